/*
 * Runs the seconds-contract order panel. show() renders the instrument the activity-scoped
 * SecondsViewModel delivers, while symbol(), the Max button and order() always reread
 * SecondsSymbolManager. The terms fill a four-column grid, and the estimated profit is recomputed
 * whenever the stake text or the selected term changes. available holds the USDT swap balance from
 * loadBalance. It caps the Max button and is refreshed at view creation, after each successful
 * order and on every position-change event. OptionManager ticker updates only redraw the price and
 * the change.
 */
package io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade.seconds

import android.content.Intent
import android.view.View
import android.widget.Toast
import androidx.core.widget.doAfterTextChanged
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import io.lorravan.contract.base.mvvm.MvvmBaseFragment
import io.lorravan.contract.common.bean.all.LorravanUserBalances
import io.lorravan.contract.common.bean.all.SecondsSymbolBean
import io.lorravan.contract.common.event.SecondEvent
import io.lorravan.contract.common.utlis.NumberUtils
import io.lorravan.contract.manager.OptionManager
import io.lorravan.contract.manager.SecondsSymbolManager
import io.lorravan.contract.sdk.tt.saas.LoginManager
import io.lorravan.contract.sdk.tt.saas.R
import io.lorravan.contract.sdk.tt.saas.api.SecondsApi
import io.lorravan.contract.sdk.tt.saas.databinding.FragmentSecondsContractTopBinding
import io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade.seconds.viewmodel.SecondsViewModel
import io.lorravan.contract.sdk.tt.saas.ui.activity.second.SecondPostionManager
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The seconds order panel, the fragment of fragment_seconds_contract's topFragment (SecondsContractFragment
 * finds it there and the k-line in its klineFragment): pair and price, the terms with their payout rates,
 * the stake (inside the instrument's range), the estimated profit, and up/down orders through
 * SecondsApi.openOrder. The stake comes from the contract ("swap") account.
 */
class SecondsContractTopFragment : MvvmBaseFragment<FragmentSecondsContractTopBinding>() {
    /**
     * Scoped to the activity, so the instrument list this panel or its hosting page loads is
     * shared between them.
     */
    private val viewModel: SecondsViewModel by activityViewModels()
    private val rates = ProfitRateAdapter()
    /**
     * Stays 0 until loadBalance succeeds, so Max fills in 0 before then.
     */
    private var available = 0.0

    override fun getContentViewId() = R.layout.fragment_seconds_contract_top

    override fun isRegisterEventBus() = true

    override fun initViewsAndEvents(rootView: View?) {
        binding.scale = 2
        binding.hidden = LoginManager.isLogin()
        binding.rvProfitRate.layoutManager = GridLayoutManager(requireContext(), 4)
        binding.rvProfitRate.adapter = rates
        // Choosing another term recomputes the estimated profit.
        rates.onSelectedIndexChagned = { showProfit() }
        // The k-line is added only when it is missing, so a recreated fragment reuses the restored
        // one instead of stacking a second. commitNow makes it findable right away by show().
        if (childFragmentManager.findFragmentById(R.id.klineFragment) == null) {
            childFragmentManager.beginTransaction().replace(R.id.klineFragment, SecondContractKlineFragment()).commitNow()
        }
        viewModel.symbolLiveData().observe(viewLifecycleOwner) { show(it) }
        // The page's instruments, unless the page has loaded them already.
        if (viewModel.symbolLiveData().value == null) viewModel.refresh(LoginManager.isLogin())
        OptionManager.observeOptionTickers(viewLifecycleOwner) { showPrice() }
        for ((view, amount) in listOf(binding.tvAdd10 to 10, binding.tvAdd50 to 50, binding.tvAdd100 to 100)) {
            // Adds to the current stake and drops the fraction: a stake of 12.7 plus 10 gives 22.
            view.setOnClickListener { binding.etQuantity.setText((stake() + amount).toInt().toString()) }
        }
        binding.tvAddToMax.setOnClickListener {
            // The smaller of the single-order maximum and the available balance, truncated. For
            // example, a maximum of 500 with 123.9 available gives 123. With no config the result
            // is 0.
            val max = symbol()?.commonConfigBo?.secondsMaxOneAmount ?: 0
            binding.etQuantity.setText(minOf(max.toDouble(), available).toInt().toString())
        }
        binding.etQuantity.doAfterTextChanged { showProfit() }
        for (rules in listOf(binding.ivQuestionMark, binding.ivQuestionMark1)) {
            rules.setOnClickListener { startActivity(Intent(requireContext(), SecondDescriptionActivity::class.java)) }
        }
        binding.tvBuyUp.setOnClickListener { order("long") }
        binding.tvBuyFall.setOnClickListener { order("short") }
        show(SecondsSymbolManager.getCurrentSymbolConfig())
        loadBalance()
    }

    private fun symbol(): SecondsSymbolBean? = SecondsSymbolManager.getCurrentSymbolConfig()

    private fun stake(): Double = NumberUtils.toDouble(binding.etQuantity.text.toString())

    private fun show(symbol: SecondsSymbolBean?) {
        binding.symbol = symbol ?: return
        OptionManager.subscribeTicker(SecondsSymbolManager.currentSymbol)
        rates.setNewData(symbol.commonConfigBo.periodConfigs?.toMutableList())
        // Preselects the first term so an order can go out without the user picking one.
        if (rates.data.isNotEmpty()) rates.selectPosition(0)
        showPrice()
        // The k-line draws the symbol it now has: on the page's first show nothing else loads it (the page was told it
        // shows before it was added, and the k-line's own symbol switch selects no tab for its "1s" line).
        (childFragmentManager.findFragmentById(R.id.klineFragment) as? SecondContractKlineFragment)?.refreshData(false)
    }

    private fun showPrice() {
        val ticker = OptionManager.getTicker(SecondsSymbolManager.currentSymbol) ?: return
        binding.tvPrice.text = NumberUtils.formatFloor(ticker.close ?: 0.0, symbol()?.pricePrecision ?: 2)
        // rose is a fraction, so 0.0123 is shown as 1.23%.
        binding.tvRose.text = NumberUtils.formatFloor((ticker.rose ?: 0.0) * 100, 2) + "%"
    }

    /** Profit if the order wins: stake x the chosen term's rate. */
    private fun showProfit() {
        val rate = rates.getSelectedItem()?.profitRate ?: 0.0
        // The rate is a fraction shown as a whole percent, floored: 0.856 becomes 85.6, shown as
        // 85%.
        binding.tvProfitRate.text = getString(R.string.second_term_rate, NumberUtils.formatFloor(rate.toBigDecimal().movePointRight(2).toDouble(), 0) + "%")
        // BigDecimal multiplies the decimal forms before flooring to two places. For example, a
        // stake of 100 at a rate of 0.85 shows 85 USDT.
        binding.tvProfit.text = NumberUtils.formatFloor(stake().toBigDecimal().multiply(rate.toBigDecimal()).toDouble(), 2) + " USDT"
        binding.tvFeeValue.text = "0 USDT"
    }

    private fun loadBalance() {
        if (!LoginManager.isLogin()) return
        lifecycleScope.launch {
            // A thrown call or missing data leaves available and the shown currency as they were.
            val account = runCatching { SecondsApi.create().getBalances("swap") }.getOrNull()?.data ?: return@launch
            // The code is matched case-insensitively. Without a USDT entry, available drops to 0
            // and the binding receives null.
            val usdt: LorravanUserBalances.AccountsBean.CurrenciesBean? = account.currencies?.firstOrNull { "USDT".equals(it.code, true) }
            available = usdt?.balance?.available ?: 0.0
            binding.currency = usdt
        }
    }

    /** The positions changed (SecondPostionManager: ended ones dropped): their stakes and payouts moved the balance. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPositionsChanged(event: SecondEvent.SecondPostionUIEvent?) {
        loadBalance()
    }

    private fun order(direction: String) {
        if (!LoginManager.isLogin()) {
            LoginManager.appHelper.toLogin(requireContext())
            return
        }
        val symbol = symbol() ?: return
        val term = rates.getSelectedItem()
        if (term == null) {
            LoginManager.appHelper.showToast(getString(R.string.second_pick_term), Toast.LENGTH_SHORT)
            return
        }
        val config = symbol.commonConfigBo
        val amount = stake()
        // The instrument's limits are checked here, before any request. With a minimum of 10 and a
        // maximum of 500, a stake of 5 or 600 stops here with a toast naming both bounds.
        if (amount < config.secondsMinOneAmount || amount > config.secondsMaxOneAmount) {
            LoginManager.appHelper.showToast(getString(R.string.second_amount_range, config.secondsMinOneAmount, config.secondsMaxOneAmount), Toast.LENGTH_SHORT)
            return
        }
        lifecycleScope.launch {
            // The amount sent is the field's raw text, not the parsed stake that the range check
            // used.
            val answer = runCatching {
                SecondsApi.create().openOrder(SecondsSymbolManager.currentSymbol,
                    mapOf("direction" to direction, "amount" to binding.etQuantity.text.toString(), "period" to term.period.toString()))
            }.getOrNull()
            // A thrown call or an unsuccessful answer shows the server's message, or the
            // network-error text when there is none.
            if (answer == null || !answer.isRequsetSuccess) {
                LoginManager.appHelper.showToast(answer?.msg ?: getString(R.string.hyp_tiny_saas_net_error), Toast.LENGTH_SHORT)
                return@launch
            }
            LoginManager.appHelper.showToast(getString(R.string.hyp_tiny_saas_order_success), Toast.LENGTH_SHORT)
            // Hands the answer's data to SecondPostionManager.requestPositions, then reloads the
            // balance that the stake was taken from.
            SecondPostionManager.getInstance().requestPositions(answer.data)
            loadBalance()
        }
    }
}
