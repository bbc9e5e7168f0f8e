/*
 * Turns a tapped search result into navigation. doItemClick may first save the item to search
 * history, then branches on the item's type to post EventBus events that switch the spot pair, the
 * perpetual coin or the option instrument, and to close the search dialog. The "coinFrom" argument
 * is read once, lazily, and picks extra steps such as finishing the host activity or forcing the
 * event's type. Subclasses supply getFragmentType and call doItemClick from their own click
 * handlers.
 */
package io.lorravan.contract.sdk.tt.saas.ui.activity.search.fragment

import android.text.TextUtils

import io.lorravan.contract.base.BaseFragment
import io.lorravan.contract.common.bean.all.SearchHistoryBean
import io.lorravan.contract.common.event.BizEvent
import io.lorravan.contract.common.event.OptionEvent
import io.lorravan.contract.common.event.SearchDialogDismissEvent
import io.lorravan.contract.common.event.SpotEvent
import io.lorravan.contract.manager.CoinConfigManager
import io.lorravan.contract.manager.MarketManager
import io.lorravan.contract.sdk.tt.saas.manager.SearchHistoryManager
import io.lorravan.contract.sdk.tt.saas.option.OptionTradeActivity
import io.lorravan.contract.view.option.OptionConfig

import org.greenrobot.eventbus.EventBus

abstract class SearchDialogFilterDataBaseFragment : BaseFragment() {

    /**
     * Cached on first access, so arguments must be set before any read. If there are no arguments
     * or no key, the value is 0.
     */
    private val coinFromDelegate = lazy {
        arguments?.getInt("coinFrom") ?: 0
    }

    abstract fun getFragmentType(): Int

    fun doItemClick(bean: SearchHistoryBean, needSaveItem: Boolean = false) {
        // The item is saved only when the caller forces it or the search box holds text. A click
        // with an empty query and needSaveItem false is not recorded.
        if(needSaveItem || !TextUtils.isEmpty(getSearchText())) {
            SearchHistoryManager.addHistory(bean)
        }
        when (bean.type) {
            1 -> {
                // 币对名由 first 与 second 直接拼接
                val config = MarketManager.getMarketCoinConfig(bean.coinName?.first + bean.coinName?.second)
                // Both the coin change and the dialog dismissal are posted only when a market
                // config is found for the pair.
                if (config != null) {
                    EventBus.getDefault().post(
                        SpotEvent.ChangeCoin(config.base, config.quote).apply {
                            needJump = true
                        })
                    EventBus.getDefault().post(SearchDialogDismissEvent())
                }
                // The activity finishes for coinFrom 2 or 7 even when no config was found.
                if (getCoinFrom() == 2 ||
                    getCoinFrom() == 7) {
                    requireActivity().finish()
                }
            }
            2 -> {
                val config = CoinConfigManager.getCoinConfig(bean.coinName?.first)
                if (config != null) {
                    EventBus.getDefault().post(BizEvent.Permanent.ChangeCoin(config.base, config.quote).apply {
                        // For coinFrom 3, 4 or 5 the event's type is forced to 0; in other cases
                        // the constructor's value is kept.
                        if (getCoinFrom() == 3 ||
                            getCoinFrom() == 4 ||
                            getCoinFrom() == 5) {
                            type = 0
                        }
                    })
                    EventBus.getDefault().post(SearchDialogDismissEvent())
                }
                if (getCoinFrom() == 4) {
                    requireActivity().finish()
                }
            }
            3 -> {
                // An option item without optionBean ends the click here, possibly after it was
                // already saved to history.
                val optionBean = bean.optionBean ?: return
                EventBus.getDefault().post(
                    OptionEvent.OptionCoinBeforChangeEvent(optionBean.currency)
                )
                OptionConfig.setOptionName(optionBean.instrumentName)
                context?.let {
                    OptionTradeActivity.start(it)
                }
                // Runs about 300 ms later on the view's handler, after the immediate change and
                // dismiss events below. If the view is already null it is skipped.
                view?.postDelayed({
                    postChangeCoinEvent()
                }, 300)
                EventBus.getDefault().post(
                    OptionEvent.OptionChangeCoinEvent(
                        bean.optionCoin,
                        bean.optionDate
                    )
                )
                EventBus.getDefault().post(SearchDialogDismissEvent())
                if (getCoinFrom() == 4) {
                    requireActivity().finish()
                }
            }
        }
    }

    private fun postChangeCoinEvent() {
        EventBus.getDefault().post(BizEvent.Permanent.ChangeCoin(5))
    }

    protected fun getCoinFrom(): Int {
        return coinFromDelegate.value
    }

    /**
     * Reads the query from SearchDialogFragment's shared accessor and maps null to "".
     */
    fun getSearchText() = SearchDialogFragment.getSearchText() ?: ""
}
