/*
 * Full-screen spot kline view built on SpotKlineViewFragment that shows the pair title, last
 * price, 24h change, high, low, volume and amount, and highlights the selected main and sub chart
 * indexes. initViewsAndEvents sets titles and listeners and seeds the price from cached klines.
 * onResume subscribes to the current symbol's ticker and onPause unsubscribes. Ticker events come
 * through EventBus on the main thread; events for other symbols are dropped, and the rest refresh
 * the ticker, volume and price views. Index clicks re-read the selection from ContractCache to
 * recolor the labels.
 */
package io.lorravan.contract.sdk.tt.saas.ui.activity.spot

import android.text.TextUtils
import android.view.View
import io.lorravan.contract.common.utlis.formatDecimal
import app.util.hide
import app.util.show
import io.lorravan.contract.common.event.SpotTickSocketEvent
import io.lorravan.contract.common.utlis.NumberUtils
import io.lorravan.contract.manager.MarketManager
import io.lorravan.contract.manager.OptionManager
import io.lorravan.contract.sdk.tt.saas.R
import io.lorravan.contract.sdk.tt.saas.ui.fragment.kline.BaseKlineFragment
import io.lorravan.contract.util.ColorTheme
import io.lorravan.contract.util.ContractCache
import io.lorravan.contract.util.NumberFormatUtils
import io.lorravan.contract.view.kline.KLineMainIndex
import io.lorravan.contract.view.kline.KLineSubIndex
import kotlinx.android.synthetic.main.fragment_permanent_kline_fullscreen.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.Locale

class SpotKlineFullScreenFragment : SpotKlineViewFragment(), BaseKlineFragment.KlineValueListener {
    
    // The part of the second channel name that follows the manager's channel prefix
    override fun parseChannelSymbol(channels: Array<out kotlin.String>): String {
        val channelPrefix = OptionManager.getChannelPrefix()
        // Needs at least two channels, and a second channel at least as long as the prefix, or the
        // indexing throws.
        val channel = channels[1]
        val eventType = channel.substring(channelPrefix.length)
        return eventType
    }

    override fun setPriceText(priceText: String?) {
        // The old text is read before it is overwritten, so the color compares the previous price
        // with the new one, such as 1.20 against 1.25.
        val previousText = tv_price.text 
        tv_price.text = priceText
        tv_price.setImmediateTextColor(resources.getColor(ColorTheme.getPriceChangeColor(NumberUtils.toDouble(previousText), NumberUtils.toDouble(tv_price.text))))
    }

    override fun setSymbol(symbol: String?) {
        // With a null symbol the template prints the word null before /USDT.
        tv_coin.text = "${symbol?.uppercase(Locale.getDefault())}/USDT"
    }

    override fun getContentViewId(): Int {
        return R.layout.fragment_permanent_kline_fullscreen
    }

    override fun initViewsAndEvents(view: View?) {
        super.initViewsAndEvents(view)
        val coinConfig = MarketManager.CoinConfigManager.getCurrentConfig()
        // The title here uses the config's quote, while setSymbol always appends USDT.
        tv_coin.text = "${coinConfig?.base?.uppercase()}/${coinConfig?.quote?.uppercase()}"
        // Volume is labelled in the base coin and amount in the quote coin, matching how
        // updateVolumeViews derives them.
        kline_target_24h_vol.setTitle(getString(R.string.hyp_tiny_saas_x24h_vol) + "(${coinConfig?.base?.uppercase()})")
        kline_target_24h_amt.setTitle(getString(R.string.hyp_tiny_saas_x24h_amt) + "(${coinConfig?.quote?.uppercase()})")
        setListener(this)
        iv_close.setOnClickListener { requireActivity().finish() }
        // Mark price is hidden on this screen, and the two 24h fields are shown in its place.
        kline_target_MarkPrice.hide()
        kline_target_24h_amt.show()
        kline_target_24h_vol.show()
        // Seeds the price from klines cached for the current granularity, so a price appears
        // before the first tick; nothing is shown when the cache is empty.
        val klines = getCachedKlines(granularity)
        if (!klines.isNullOrEmpty()) {
            updateLatestPrice(klines)
        }
        
        updateMaColors()
        updateMacdColors()
    }

    private fun updateMaColors() {
        val context = requireContext()
        val currentMa = ContractCache.getMainIndex()
        
        // All three labels are reset to grey first, so at most one stays highlighted; an index
        // outside these three leaves all of them grey.
        tvMa.setTextColor(context.resources.getColor(R.color.hyp_tiny_saas_ff878999))
        tvEma.setTextColor(context.resources.getColor(R.color.hyp_tiny_saas_ff878999))
        tvBoll.setTextColor(context.resources.getColor(R.color.hyp_tiny_saas_ff878999))
        
        when (currentMa) {
            KLineMainIndex.MA -> tvMa.setTextColor(context.resources.getColor(R.color.hyp_tiny_saas_main_theme))
            KLineMainIndex.EMA -> tvEma.setTextColor(context.resources.getColor(R.color.hyp_tiny_saas_main_theme))
            KLineMainIndex.BOLL -> tvBoll.setTextColor(context.resources.getColor(R.color.hyp_tiny_saas_main_theme))
            else -> {}
        }
    }

    private fun updateMacdColors() {
        val context = requireContext()
        val currentMacd = ContractCache.getSubIndex()
        
        // Same reset-then-highlight pattern as updateMaColors, applied to the sub-index labels.
        tvMacd.setTextColor(context.resources.getColor(R.color.hyp_tiny_saas_ff878999))
        tvKdj.setTextColor(context.resources.getColor(R.color.hyp_tiny_saas_ff878999))
        
        when (currentMacd) {
            KLineSubIndex.MACD -> tvMacd.setTextColor(context.resources.getColor(R.color.hyp_tiny_saas_main_theme))
            KLineSubIndex.KDJ -> tvKdj.setTextColor(context.resources.getColor(R.color.hyp_tiny_saas_main_theme))
            else -> {}
        }
    }

    /**
     * Delivered on the main thread because the handler writes to views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun observeSingleTicker(singleTicker: SpotTickSocketEvent) {
        if (!TextUtils.equals(singleTicker.symbol, symbol)) return
        updateTickerViews(singleTicker.symbol, singleTicker.data)
        updateVolumeViews(singleTicker.data)
        // The close is floored to the event symbol's pricePrecision, or to 4 places without a
        // config; null data leaves latestPrice null, and "--" is passed as the default.
        val latestPrice = singleTicker.data?.let {
            NumberUtils.formatFloor(
                it.close, 
                MarketManager.CoinConfigManager.getConfig(singleTicker.symbol)?.pricePrecision ?: 4
            )
        }
        setPriceText(NumberUtils.toStringOrDefault(latestPrice, "--"))
    }

    private fun updateTickerViews(selectedSymbol: String?, item: SpotTickSocketEvent.DataBean?) {
        if (!TextUtils.equals(selectedSymbol, symbol)) return
        if (item == null) {
            tv_rate.text = "--"
            kline_target_24hHigh.setValue("--")
            kline_target_24hLow.setValue("--")
            return
        }

        // Only a positive rate gets a plus sign and the rise color; zero and negative rates take
        // the fall color. For example, 0.0123 shows as +1.23%.
        if (NumberUtils.toDouble(item.changeRate) > 0.0) {
            tv_rate.text = "+" + formatDecimal(NumberUtils.toDouble(item.changeRate) * 100, 2) + "%"
            tv_rate.setTextColor(requireContext().resources.getColor(ColorTheme.getRiseColorRes()))
        } else {
            tv_rate.text = formatDecimal(NumberUtils.toDouble(item.changeRate) * 100, 2) + "%"
            tv_rate.setTextColor(requireContext().resources.getColor(ColorTheme.getFallColorRes()))
        }
        
        // High and low use the current symbol's config; this matches the event symbol after the
        // check above.
        val config = MarketManager.CoinConfigManager.getCurrentConfig()
        
        kline_target_24hHigh.setValue(
            NumberUtils.formatFloor(
                NumberUtils.toDouble(item.high),
                config?.pricePrecision ?: 4
            )
        )
        kline_target_24hLow.setValue(
            NumberUtils.formatFloor(
                NumberUtils.toDouble(item.low),
                config?.pricePrecision ?: 4
            )
        )
    }

    private fun updateVolumeViews(itemData: SpotTickSocketEvent.DataBean?) {
        if (itemData == null) {
            kline_target_24h_amt.setValue("--")
            kline_target_24h_vol.setValue("--")
            return
        }

        // Base-coin volume is derived as quote amount divided by close. For example, 50000 / 25000
        // gives 2.
        kline_target_24h_vol.setValue(
            NumberFormatUtils.formatAmount(
                (itemData.amount / itemData.close)
            )
        )

        kline_target_24h_amt.setValue(
            NumberFormatUtils.formatAmount(itemData.amount)
        )
    }

    override fun onResume() {
        super.onResume()
        // Pairs with the unsubscribe in onPause, so the ticker stream is live only while the
        // screen is resumed; both use the lowercased current symbol.
        OptionManager.subscribeTicker(MarketManager.CoinConfigManager.getCurrentSymbol().lowercase())
    }

    override fun onPause() {
        super.onPause()
        OptionManager.unsubscribeTicker(MarketManager.CoinConfigManager.getCurrentSymbol().lowercase())
    }

    override fun shouldClearOnDestroy(): Boolean = false

    override fun onViewClicked(view: View?) {
        // super runs first, and the label colors are then re-read from ContractCache for whichever
        // index label was tapped.
        super.onViewClicked(view)
        when (view?.id) {
            R.id.tvMa -> updateMaColors()
            R.id.tvEma -> updateMaColors()
            R.id.tvBoll -> updateMaColors()
            R.id.tvMacd -> updateMacdColors()
            R.id.tvKdj -> updateMacdColors()
        }
    }
}
