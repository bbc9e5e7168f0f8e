/*
 * Hosts the staking function area. Its trade view either routes inside the app or opens the
 * staking web screen, depending on AppConfig.SUPPORT_STAKING_SUBTAB.
 */
package io.lorravan.contract.ui.fragment.asset

import android.content.Intent
import android.view.View
import android.widget.FrameLayout
import io.lorravan.contract.R
import io.lorravan.contract.AppConfig
import io.lorravan.contract.base.BaseFragment
import io.lorravan.contract.common.event.GoFinancialEvent
import io.lorravan.contract.ui.activity.staking.h5.StakingWebActivity
import io.lorravan.contract.user.UserManager
import io.lorravan.login.LoginManager
import org.greenrobot.eventbus.EventBus

/**
 * 资产 理财 功能区 Fragment
 */
class AssetStakingFunctionFragment : BaseFragment() {

    override fun getContentViewId(): Int = R.layout.fragment_asset_staking_function

    override fun initViewsAndEvents(rootView: View) {

        (findView(R.id.view_trade) as FrameLayout).setOnClickListener {

            if(AppConfig.SUPPORT_STAKING_SUBTAB) {
                // Logged-in users post GoFinancialEvent(20) on the default EventBus only when 9 is
                // in AppConfig.MAIN_FRAGMENTS; otherwise the click has no effect. Logged-out users
                // are sent to the login flow instead.
                if (UserManager.isLogin()) {
                    // 主页含对应 Fragment 时发送理财跳转事件
                    if (9 in AppConfig.MAIN_FRAGMENTS) {
                        EventBus.getDefault().post(GoFinancialEvent(20))
                    }
                } else {
                    LoginManager.loginCallback.toLogin(mContext)
                }

            }else{
                // Without the subtab, the web screen opens whether or not the user is logged in.
                mContext.startActivity(Intent(context,StakingWebActivity::class.java))
            }


        }

    }
}
