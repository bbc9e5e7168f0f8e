/*
 * Declares the contract through which this module reads app-level state from the hosting
 * application and asks it to report errors, show messages and open web pages. The interface gives
 * no bodies, so all behaviour comes from the implementing class.
 */
package app.bridge

import android.app.Application
import android.content.Context
import io.lorravan.contract.common.bean.all.InstrumentsBean
import io.lorravan.contract.common.bean.enumpkg.PermanentOrderTypeEnum

interface AppHost {
    fun getApplication(): Application
    fun getVersionCode(): Int
    fun getVersionName(): String
    fun getChannel(): String
    /**
     * Only the user id may be null, so callers must handle null.
     */
    fun getUserId(): String?
    fun getAccountId(): String
    fun isLoggedIn(): Boolean
    fun isOnline(): Boolean
    fun isDarkMode(): Boolean
    fun isFirstLaunch(): Boolean
    fun isVip(): Boolean
    fun getBalance(): Double
    fun getRate(): Double
    fun getFee(): Double
    fun isDebugMode(): Boolean
    fun isTestEnv(): Boolean
    fun getInstrument(): InstrumentsBean
    fun isMarketOpen(): Boolean
    fun getOrderType(): PermanentOrderTypeEnum
    fun reportError(throwable: Throwable)
    fun showErrorMessage(code: String, msg: String?)
    fun openWebPage(context: Context, title: String, url: String,showTitle:Boolean)
}
