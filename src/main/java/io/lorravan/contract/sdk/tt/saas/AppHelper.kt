package io.lorravan.contract.sdk.tt.saas

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import io.lorravan.contract.common.AppRuntime
import io.lorravan.contract.common.bean.all.LorravanUserBalances.AccountsBean.CurrenciesBean
import io.lorravan.contract.common.bean.all.LorravanUserUsableBalances
import io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade.SharePositionMapper
import io.lorravan.contract.share.ShareHelper
import io.lorravan.contract.net.http.urls.Constants
import io.lorravan.contract.util.CoinIconLoader
import io.lorravan.contract.ui.activity.rmex_assets.choosecoins.ChooseCoinsActivity
import io.lorravan.contract.ui.fragment.asset.SpotDetailDialogFragment
import io.lorravan.login.ui.LoginActivity
import io.lorravan.contract.sdk.tt.saas.option.OptionTradeViewModel
import io.lorravan.contract.sdk.tt.saas.option.PriceChangeListener
import io.lorravan.contract.ui.activity.community.CommunityActivity

/**
 * What the SDK pages ask of the host app: showing a message and reading the session token.
 */
open class AppHelper {

    companion object {
        /** The helper LoginManager holds, so a host app's replacement is the one used. */
        @JvmStatic
        val instance: AppHelper
            get() = LoginManager.appHelper

        @JvmStatic
        fun isLoggedIn(): Boolean = LoginManager.isLogin()

        /** Spot trading is offered by this exchange. */
        @JvmStatic
        fun isSpotEnabled(): Boolean = LoginManager.isSpotEnabled()

        @JvmStatic
        fun isSpotMode(): Boolean = isSpotEnabled()

        @JvmStatic
        fun isSpotAccount(): Boolean = isSpotEnabled()

        @JvmStatic
        fun isContractAccount(): Boolean = LoginManager.isContractEnabled()

        /** The helper whose showToast the SDK pages call. */
        @JvmStatic
        fun getToastHelper(): AppHelper = instance
    }

    @JvmOverloads
    open fun showToast(msg: String?, duration: Int = Toast.LENGTH_SHORT) {
        Toast.makeText(LoginManager.context, msg, duration).show()
    }

    open fun getToken(): String? = io.lorravan.login.LoginManager.getInstance().getToken()

    /** Opens [url] in the app's web page screen under [title]. */
    open fun openWebPage(context: Context, title: String, url: String, showTitle: Boolean) =
        AppRuntime.getInstance().openWebPage(context, title, url, showTitle)

    /** The page with the rules the user agrees to when opening option trading. */
    open fun getOptionOpenRuleUrl(): String = Constants.baseUrl() + "/option/rule"

    /** Shows a message as a toast (duration as Toast's). */
    open fun showMessage(msg: String?, duration: Int) = showToast(msg, duration)

    /** Loads the icon of a coin (e.g. "BTC") into the view. */
    open fun loadCoinIcon(context: Context, coinName: String?, imageView: ImageView) {
        CoinIconLoader.loadCoinIcon(context, coinName, imageView)
    }

    open fun loadIcon(context: Context, coinName: String?, imageView: ImageView) = loadCoinIcon(context, coinName, imageView)

    /** Two-way (hedge) position mode; the host app turns it on. */
    open var isHedgeMode: Boolean = false

    /** Whether a user is logged in, so a page may load its account data. */
    open fun doLoginAction(): Boolean = LoginManager.isLogin()

    /** Opens the deposit flow: the main account's coin picker, from which the [coin]'s deposit screen opens. */
    open fun recharge(context: Context, coin: String) {
        context.startActivity(Intent(context, ChooseCoinsActivity::class.java).putExtra("type", ChooseCoinsActivity.toCb))
    }

    /** Shares [bean] as a position card over [anchor]; a history row is a closed permanent-contract position. */
    open fun showShare(activity: Activity, anchor: View, bean: LorravanUserUsableBalances.UserPositionsBean, isHistory: Boolean = false) =
        ShareHelper.sharePositionEntity(activity, anchor, bean, SharePositionMapper.fromUserPosition(bean, false, isHistory))

    /** Opens the login page; after logging in the user comes back to the calling page. */
    open fun toLogin(context: Context) {
        LoginActivity.start(context, true)
    }

    /** Shares a grid strategy [bean] as a card over [anchor]. */
    open fun shareGridPolicy(activity: Activity, anchor: View, bean: io.lorravan.contract.common.bean.GridDetailsBean) =
        ShareHelper.sharePosition(activity, anchor, bean)

    /** Opens copy trading: the community of lead traders. */
    open fun openFollowTrade(context: Context) {
        CommunityActivity.start(context)
    }

    /**
     * Hands [listener] the available USDT of the account [type] stands for (0: options), read anew
     * from the server (a transfer page of the host may change it before).
     */
    open fun pickBalance(type: Int, activity: FragmentActivity, fm: FragmentManager, listener: PriceChangeListener) {
        val model = OptionTradeViewModel()
        model.optionsAccountLiveData.observe(activity) { account ->
            account.currencies?.firstOrNull { "usdt".equals(it.code, true) }?.let { listener.onPriceChanged(it.balance.available) }
        }
        model.fetchBalances()
    }

    /** Opens the deposit flow at the main account's coin picker, no coin chosen yet. */
    open fun openRecharge(context: Context) {
        context.startActivity(Intent(context, ChooseCoinsActivity::class.java).putExtra("type", ChooseCoinsActivity.toCb))
    }

    /** The deposit link of a trade page: the same deposit flow. */
    open fun toDeposit(activity: Activity) = openRecharge(activity)

    /** Opens the transfer screen moving funds out of the [from] account (e.g. "spot"), [coin] preselected. */
    open fun openTransfer(context: Context, from: String, coin: String?) {
        context.startActivity(Intent().setClassName(context, "io.lorravan.contract.ui.fragment.asset.AssetMoveActivity")
            .putExtra("from", from).putExtra("defaultCoin", coin))
    }

    /**
     * Shows a spot coin's balance sheet; with [withActions] it offers deposit and withdraw, each
     * only where the coin allows it.
     */
    open fun showAssetDetail(fm: FragmentManager, coin: CurrenciesBean, withActions: Boolean) {
        val dialog = SpotDetailDialogFragment()
        dialog.arguments = Bundle().apply {
            putParcelable("data", coin)
            putBoolean("chongzhi", withActions && coin.isRechargeable)
            putBoolean("tibi", withActions && coin.isWithdrawable)
        }
        dialog.show(fm, "posType")
    }
}
