/*
 * Drives the spot order form inside an already inflated view tree. The constructor finds the
 * views, wires the side and limit/market toggles, subscribes to SpotTradeViewModel and EventBus,
 * starts the book and selects buy, then posts SpotInflateFinishEvent. State lives in isBuy,
 * isMarket and the balance map. showForm redraws every label from that state, so every toggle,
 * balance update and pair change ends with it. place validates, then calls spotBuy or spotSell.
 * Success clears the quantity and posts RefreshCurrSpotEntrust, which refetches the balance.
 */
package io.lorravan.contract.sdk.tt.saas.ui.activity.spot

import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import io.lorravan.contract.common.event.SpotEvent
import io.lorravan.contract.common.event.SpotInflateFinishEvent
import io.lorravan.contract.common.event.SpotTickSocketEvent
import io.lorravan.contract.common.livedata.SpotHandicapDepthLiveData
import io.lorravan.contract.common.utlis.NumberUtils
import io.lorravan.contract.manager.MarketManager
import io.lorravan.contract.sdk.tt.saas.LoginManager
import io.lorravan.contract.sdk.tt.saas.R
import io.lorravan.contract.sdk.tt.saas.ui.activity.spot.viewmodel.SpotTradeViewModel
import io.lorravan.contract.util.ColorTheme
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.Locale

/**
 * The order form of the Trade tab (views in fragment_spot_trade): buy or sell, limit or market, price and
 * quantity (a market buy takes the quote amount to spend), placed through [SpotTradeViewModel.spotBuy] /
 * [SpotTradeViewModel.spotSell]; beside it the open pair's book ([SpotHandicapDepthLiveData]) and last price.
 * Posts [SpotInflateFinishEvent] once its views are bound.
 */
class SpotOrderPanel(private val fragment: Fragment, private val root: View) : DefaultLifecycleObserver {
    /**
     * Scoped to the fragment, so it is the same SpotTradeViewModel instance other code gets from
     * that fragment.
     */
    private val viewModel = ViewModelProvider(fragment).get(SpotTradeViewModel::class.java)
    /**
     * Read once at construction, so the fragment's view must already exist; every observer and the
     * EventBus registration end with this view lifecycle.
     */
    private val owner = fragment.viewLifecycleOwner
    private val context = root.context
    private var isBuy = true
    private var isMarket = false
    private var depth: SpotHandicapDepthLiveData? = null
    /**
     * Available balance per upper-case coin code; a coin missing from the map reads as 0.
     */
    private var balances: Map<String, Double> = emptyMap()

    private val etPrice: EditText = root.findViewById(R.id.etSpotPrice)
    private val etAmount: EditText = root.findViewById(R.id.etSpotAmount)
    private val tvOrder: TextView = root.findViewById(R.id.tvSpotOrder)

    init {
        root.findViewById<View>(R.id.tvSpotBuy).setOnClickListener { setSide(true) }
        root.findViewById<View>(R.id.tvSpotSell).setOnClickListener { setSide(false) }
        root.findViewById<View>(R.id.tvSpotLimit).setOnClickListener { setMarket(false) }
        root.findViewById<View>(R.id.tvSpotMarket).setOnClickListener { setMarket(true) }
        tvOrder.setOnClickListener { place() }
        root.findViewById<TextView>(R.id.tvSpotBookPrice).setText(R.string.spot_book_price)
        root.findViewById<TextView>(R.id.tvSpotBookAmount).setText(R.string.spot_book_amount)
        viewModel.buyLiveData.observe(owner) { onPlaced(it) }
        viewModel.sellLiveData.observe(owner) { onPlaced(it) }
        viewModel.toastLiveData.observe(owner) { LoginManager.appHelper.showToast(it, 0) }
        viewModel.spotBalancesLiveData.observe(owner) { account ->
            balances = account?.currencies?.associate { (it.code ?: "").uppercase(Locale.ROOT) to (it.balance?.available ?: 0.0) } ?: emptyMap()
            showForm()
        }
        // Hooks onResume and onDestroy below: a balance fetch on each resume, and EventBus
        // unregistration on view destruction, pairing with the register on the next line.
        owner.lifecycle.addObserver(this)
        EventBus.getDefault().register(this)
        observeBook()
        // setSide also runs showForm, so the labels are filled before the inflate event goes out.
        setSide(true)
        EventBus.getDefault().post(SpotInflateFinishEvent().apply { view = root })
    }

    override fun onResume(owner: LifecycleOwner) {
        viewModel.getSpotBalance()
    }

    override fun onDestroy(owner: LifecycleOwner) {
        EventBus.getDefault().unregister(this)
    }

    /**
     * With no open pair these fall back to an empty base and USDT, so the labels still format.
     */
    private fun base() = MarketManager.currentSymbol()?.base?.uppercase(Locale.ROOT) ?: ""
    private fun quote() = MarketManager.currentSymbol()?.quote?.uppercase(Locale.ROOT) ?: "USDT"

    private fun setSide(buy: Boolean) {
        isBuy = buy
        root.findViewById<TextView>(R.id.tvSpotBuy).isSelected = buy
        root.findViewById<TextView>(R.id.tvSpotSell).isSelected = !buy
        tvOrder.setBackgroundResource(if (buy) ColorTheme.getBuyButtonBackground() else ColorTheme.getSellButtonBackground())
        showForm()
    }

    private fun setMarket(market: Boolean) {
        isMarket = market
        // In market mode the price box is hidden and a market-price label takes its place; place()
        // then ignores the price text.
        etPrice.visibility = if (market) View.GONE else View.VISIBLE
        root.findViewById<View>(R.id.tvSpotMarketPrice).visibility = if (market) View.VISIBLE else View.GONE
        showForm()
    }

    /** Labels of the open pair and side: hints, the paid coin's balance, the button. */
    private fun showForm() {
        // Rise colour when selected, axis colour otherwise; the sell tab uses the fall colour
        // instead when sell is the chosen side.
        val sideColor = { selected: Boolean -> ContextCompat.getColor(context, if (selected) ColorTheme.getRiseColorRes() else R.color.hyp_tiny_saas_axis_color) }
        root.findViewById<TextView>(R.id.tvSpotBuy).setTextColor(sideColor(isBuy))
        root.findViewById<TextView>(R.id.tvSpotSell).setTextColor(if (isBuy) sideColor(false) else ContextCompat.getColor(context, ColorTheme.getFallColorRes()))
        root.findViewById<TextView>(R.id.tvSpotLimit).setTextColor(sideColor(!isMarket))
        root.findViewById<TextView>(R.id.tvSpotMarket).setTextColor(sideColor(isMarket))
        etPrice.hint = context.getString(R.string.hyp_tiny_saas_spot_pricing, quote())
        // A market buy is entered as the quote amount to spend, every other order as a base
        // quantity. Example: on BTC/USDT a market buy hints USDT, while a limit buy or any sell
        // hints BTC.
        etAmount.hint = if (isMarket && isBuy) context.getString(R.string.spot_amount, quote())
        else context.getString(R.string.hyp_tiny_saas_spot_num2, base())
        // The balance shown is the coin the order pays: quote for buys, base for sells.
        val coin = if (isBuy) quote() else base()
        root.findViewById<TextView>(R.id.tvSpotAvailable).text =
            context.getString(R.string.spot_available, NumberUtils.formatNumberString(balances[coin] ?: 0.0), coin)
        tvOrder.text = context.getString(if (isBuy) R.string.spot_buy_coin else R.string.spot_sell_coin, base())
    }

    private fun place() {
        // Logged-out users are sent to login; nothing is checked or sent.
        if (!LoginManager.isLogin()) {
            LoginManager.appHelper.toLogin(context)
            return
        }
        val price = etPrice.text.toString().toDoubleOrNull()
        val amount = etAmount.text.toString().toDoubleOrNull()
        // Checks run in order and the first match wins; 0 means none. price!! cannot fail, since a
        // limit order without a valid price stops at the first branch. Example: a limit buy at 100
        // for 2 costs 200, so with 150 USDT available the order is refused as insufficient.
        val refusal = when {
            !isMarket && (price == null || price <= 0) -> R.string.spot_enter_price
            amount == null || amount <= 0 -> R.string.spot_enter_amount
            // what the order pays: quote coin for a buy (a market buy's amount is already in it), base coin for a sell
            (if (!isBuy || isMarket) amount else amount * price!!) > (balances[if (isBuy) quote() else base()] ?: 0.0) ->
                R.string.spot_insufficient
            else -> 0
        }
        if (refusal != 0) {
            LoginManager.appHelper.showToast(context.getString(refusal), Toast.LENGTH_SHORT)
            return
        }
        val priceType = if (isMarket) "MARKET" else "LIMIT"
        val symbol = MarketManager.getSymbol()
        // The typed text is sent rather than the parsed double, so the digits go out as entered.
        val text = etAmount.text.toString()
        if (isBuy) {
            // A market buy sends QUOTE with the text as the fourth argument and the last two null;
            // a limit buy sends BASE, the price text and the text last. Sells always send BASE,
            // with a price only for limit orders.
            if (isMarket) viewModel.spotBuy(priceType, "QUOTE", symbol, text, null, null)
            else viewModel.spotBuy(priceType, "BASE", symbol, null, etPrice.text.toString(), text)
        } else {
            viewModel.spotSell(priceType, "BASE", symbol, null, if (isMarket) null else etPrice.text.toString(), text)
        }
    }

    private fun onPlaced(ok: Boolean?) {
        // A null value carries no result and is ignored.
        ok ?: return
        LoginManager.appHelper.showToast(context.getString(if (ok) R.string.spot_order_placed else R.string.spot_order_failed), Toast.LENGTH_SHORT)
        if (!ok) return
        // Only the quantity is cleared, so a limit price stays for the next order.
        etAmount.setText("")
        // This panel's own onRefreshEntrust also receives this event and refetches the balance.
        EventBus.getDefault().post(SpotEvent.RefreshCurrSpotEntrust())
    }

    /** The book of the open pair: five asks above the last price, five bids below. */
    private fun observeBook() {
        // Drops the old pair's book observer so only one book feeds the rows after a pair change.
        depth?.removeObservers(owner)
        depth = SpotHandicapDepthLiveData(MarketManager.getStep()).also { live ->
            live.observe(owner) { (asks, bids, _) ->
                showRows(root.findViewById(R.id.llSpotAsks), asks.take(5).reversed().map { it.price to it.num }, ColorTheme.getFallColorRes())
                showRows(root.findViewById(R.id.llSpotBids), bids.take(5).map { it.price to it.num }, ColorTheme.getRiseColorRes())
            }
        }
    }

    private fun showRows(list: LinearLayout, rows: List<Pair<String, String>>, color: Int) {
        // Rows are created only when more are needed and reused afterwards; extra rows are hidden,
        // not removed. Example: with 5 rows and 3 entries, rows 0 to 2 are filled and rows 3 and 4
        // go GONE.
        while (list.childCount < rows.size) {
            val row = LinearLayout(context)
            for (i in 0..1) {
                row.addView(TextView(context).apply {
                    textSize = 11f
                    gravity = if (i == 0) android.view.Gravity.START else android.view.Gravity.END
                }, LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f))
            }
            list.addView(row)
        }
        for (i in 0 until list.childCount) {
            val row = list.getChildAt(i) as LinearLayout
            row.visibility = if (i < rows.size) View.VISIBLE else View.GONE
            if (i >= rows.size) continue
            (row.getChildAt(0) as TextView).apply { text = rows[i].first; setTextColor(ContextCompat.getColor(context, color)) }
            (row.getChildAt(1) as TextView).text = rows[i].second
            // Copies the row's price into the price box without thousands separators, e.g.
            // 27,500.5 becomes 27500.5. Does nothing in market mode. The listener is replaced on
            // every update, so it holds the current price.
            row.setOnClickListener { if (!isMarket) etPrice.setText(rows[i].first.replace(",", "")) }
        }
    }

    /** An order placed or cancelled: the paid coin's balance moved. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRefreshEntrust(event: SpotEvent.RefreshCurrSpotEntrust) {
        viewModel.getSpotBalance()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onTicker(event: SpotTickSocketEvent) {
        // Ticks for other pairs are ignored; the symbol match ignores case.
        if (!event.symbol.equals(MarketManager.getSymbol(), true)) return
        val precision = MarketManager.currentSymbol()?.pricePrecision ?: 2
        // A tick without a close price returns before the text changes; the price is floored to
        // the pair's precision, or 2 when unknown.
        root.findViewById<TextView>(R.id.tvSpotLastPrice).text = NumberUtils.formatFloor(event.data?.close ?: return, precision)
    }

    /** The pair changed: its book, its labels. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSymbolChanged(event: SpotEvent.AfterSymbolChanged) {
        // Inputs and the last price are cleared so nothing from the old pair carries over; the
        // book is rebuilt with the new pair's step.
        etPrice.setText("")
        etAmount.setText("")
        root.findViewById<TextView>(R.id.tvSpotLastPrice).text = "--"
        observeBook()
        showForm()
    }

    /** Buy or Sell on the k-line page opens this form on that side. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onClickBuyOrSell(event: SpotEvent.ClickBuyOrSell) {
        // Only the side changes; limit or market stays as it was.
        setSide(event.isBuy)
    }
}
