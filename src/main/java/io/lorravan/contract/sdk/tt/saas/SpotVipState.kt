/*
 * Records spot VIP status after login. Only a true result sets the flag and refreshes
 * SaasSdkManager, so a false result never clears it.
 */
package io.lorravan.contract.sdk.tt.saas

import io.lorravan.contract.common.event.SpotEvent
import io.lorravan.contract.common.utlis.DummyLog
import org.greenrobot.eventbus.EventBus

object SpotVipState {
    var spotVip = false

    fun onLoginResult(spotVip:Boolean){
        DummyLog.debugTagged("JTL_TEST","登录成功：是不是VIP：$spotVip")
        if(spotVip) {
            this.spotVip = spotVip
            SaasSdkManager.refresh()
        }
    }

    fun postChangeCoinEvent() {
        SaasSdkManager.refresh()
        // Posts the coin change for lowercase btc and usdt after the refresh.
        EventBus.getDefault().post(SpotEvent.ChangeCoin("BTC".lowercase(), "USDT".lowercase()))
    }
}
