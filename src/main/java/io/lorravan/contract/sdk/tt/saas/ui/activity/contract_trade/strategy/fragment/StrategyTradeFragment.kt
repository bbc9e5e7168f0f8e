/*
 * Shows the strategy trade screen's running count, margin and total balance, and forwards each
 * strategy list from its view model to whichever child fragment is current. Data binding gets the
 * context, the view model and the child fragment manager. Observers are registered against the
 * view lifecycle before psReset and refreshData run. A login state event repeats refreshData.
 * Toggling balance visibility masks the balance, swaps the eye icon and broadcasts the new state
 * over EventBus.
 */
package io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade.strategy.fragment

import android.view.View
import androidx.lifecycle.ViewModelProvider
import io.lorravan.contract.common.bean.all.StrategyBaseBean
import io.lorravan.contract.common.bean.all.StrategyRunningBean
import io.lorravan.contract.common.utlis.NumberFormatter
import io.lorravan.contract.sdk.tt.saas.R
import io.lorravan.contract.sdk.tt.saas.databinding.FragmentStrategyTradeBinding
import io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade.strategy.viewmodel.StrategyTradeViewModel
import io.lorravan.contract.common.event.AssetVisibilityEvent
import io.lorravan.contract.common.event.LoginStateEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class StrategyTradeFragment : StrategyBaseFragment<FragmentStrategyTradeBinding>() {

    /**
     * Built lazily on first use, so the view model is scoped to this fragment and is first created
     * inside initViewsAndEvents.
     */
    private val viewModel: StrategyTradeViewModel by lazy {
        ViewModelProvider(this).get(StrategyTradeViewModel::class.java)
    }

    companion object {
        @JvmStatic
        fun newInstance() = StrategyTradeFragment()
    }

    override fun getContentViewId(): Int = R.layout.fragment_strategy_trade

    override fun initViewsAndEvents(view: View?) {
        // Inside run, a bare viewModel means the binding's own variable, so the fragment's
        // property needs the qualified this reference.
        binding.run {
            context = mContext
            viewModel = this@StrategyTradeFragment.viewModel
            fragmentManager = childFragmentManager
        }
        // Observers use viewLifecycleOwner, so updates stop when the view is destroyed and do not
        // reach a stale binding.
        viewModel.vmRunning.observe(viewLifecycleOwner) { updateCountAndMargin(it) }
        viewModel.vmWeekData.observe(viewLifecycleOwner) { dispatchWeekData(it) }
        viewModel.vmHotData.observe(viewLifecycleOwner) { dispatchHotData(it) }
        viewModel.vmVolatilityData.observe(viewLifecycleOwner) { dispatchVolatilityData(it) }
        viewModel.vmAssetVisibility.observe(viewLifecycleOwner) { updateBalanceVisibility(it) }

        // The child fragment manager is passed to psReset only after the binding has it and every
        // observer is registered.
        viewModel.psReset(0, childFragmentManager)
        viewModel.refreshData()
    }

    /**
     * A null bean leaves both texts unchanged; count and margin are turned into strings before
     * separators are added.
     */
    private fun updateCountAndMargin(bean: StrategyRunningBean?) {
        bean?.let {
            binding.textViewFive.text = NumberFormatter.insertThousandsSeparators(it.count.toString())
            binding.textViewEight.text = NumberFormatter.insertThousandsSeparators(it.margin.toString())
        }
    }

    private fun dispatchWeekData(list: List<StrategyBaseBean>?) {
        list ?: return
        // A list is handed on only if the current child is the week fragment; otherwise it is
        // dropped here and not kept for later.
        if (viewModel.currentFragment is StrategyTradeWeekFragment) {
            (viewModel.currentFragment as? StrategyTradeWeekFragment)?.onDataLoaded(list)
        }
    }

    private fun dispatchHotData(list: List<StrategyBaseBean>?) {
        list ?: return
        if (viewModel.currentFragment is StrategyTradeHotFragment) {
            (viewModel.currentFragment as? StrategyTradeHotFragment)?.onDataLoaded(list)
        }
    }

    private fun dispatchVolatilityData(list: List<StrategyBaseBean>?) {
        list ?: return
        if (viewModel.currentFragment is StrategyTradeVolatilityFragment) {
            (viewModel.currentFragment as? StrategyTradeVolatilityFragment)?.onDataLoaded(list)
        }
    }

    private fun updateBalanceVisibility(visible: Boolean) {
        // Other subscribers get the new visibility before this fragment updates its own balance
        // text.
        EventBus.getDefault().post(AssetVisibilityEvent(visible))
        // The balance is masked while hidden
        binding.textViewOne.text = if (visible) viewModel.totalAssets.get().toString() else "*****"

        // The open eye means the balance is shown and the closed eye means it is masked.
        val drawableRes = if (visible) R.drawable.hyp_tiny_saas_ic_eye
            else R.drawable.hyp_tiny_saas_ic_eye_closed
        binding.imageViewOne.setImageResource(drawableRes)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: LoginStateEvent) {
        // Each login state change triggers a new fetch, whatever state the event carries.
        viewModel.refreshData()
    }

    override fun isRegisterEventBus(): Boolean = true

    override fun onDestroyView() {
        super.onDestroyView()

    }
}
