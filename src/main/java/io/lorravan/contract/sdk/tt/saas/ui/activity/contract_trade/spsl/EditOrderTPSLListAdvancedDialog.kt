/*
 * A bottom dialog that lists one position's take-profit/stop-loss orders in two swipeable tabs:
 * fixed-quantity orders (stopType "2") and whole-position orders (stopType "1"). The caller must
 * call setTPSLBean before the view is built, because the tab fragments and observers read base,
 * positionBean and forcePositionValue. All data goes through an activity-scoped
 * PermanentProfitLossViewModel that the child fragments and the nested edit dialog share. Each
 * loaded list updates the tab counts and publishes the remaining fixed-quantity amount. Add and
 * delete results post a ProfitLossDelegateDataEvent and reload, and a CoinListSwapEvent repaints
 * the mark price.
 */
package io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade.spsl

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.lifecycle.ViewModelProviders
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayoutMediator
import io.lorravan.contract.base.mvvm.MvvmBottomDialog
import io.lorravan.contract.common.bean.all.LorravanUserUsableBalances
import io.lorravan.contract.common.bean.all.PermanentProfitLossBean
import io.lorravan.contract.common.bean.spsl.TPSLAdvancedBean
import io.lorravan.contract.common.event.CoinListSwapEvent
import io.lorravan.contract.common.event.ProfitLossDelegateDataEvent
import io.lorravan.contract.common.utlis.DensityUtils
import io.lorravan.contract.common.utlis.NumberUtils
import io.lorravan.contract.manager.CoinConfigManager
import io.lorravan.contract.sdk.tt.saas.AppHelper
import io.lorravan.contract.sdk.tt.saas.R
import io.lorravan.contract.sdk.tt.saas.databinding.DialogEditPerpetualSpslAdvancedBinding
import io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade.profitloss.PermanentProfitLossViewModel
import io.lorravan.contract.util.ColorTheme
import io.lorravan.contract.util.DrawableFactory
import io.lorravan.contract.widget.LorravanTabLayout
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import kotlin.properties.Delegates

/**
 * listType picks the starting tab: "1" opens the whole-position tab, and any other value opens the
 * fixed-quantity tab.
 */
class EditOrderTPSLListAdvancedDialog(
    val positionId: Long,
    val listType: String
) : MvvmBottomDialog<TPSLAdvancedBean, DialogEditPerpetualSpslAdvancedBinding>() {

    /**
     * Used only in the tab titles the mediator sets when tabs are created; after each load the
     * profitLossList observer overwrites those titles.
     */
    var partCount: Int = 0
    var allCount: Int = 0
    /**
     * Set from bean.instrument in setTPSLBean; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var base: String

    /**
     * Delegates.notNull throws IllegalStateException if this is read before setTPSLBean assigns
     * it.
     */
    var positionBean: LorravanUserUsableBalances.UserPositionsBean by Delegates.notNull()

    var forcePositionValue: String by Delegates.notNull()

    /**
     * Scoped to the activity under a fixed key, so every holder of that key gets this same
     * instance.
     */
    val viewModel: PermanentProfitLossViewModel by lazy{
        ViewModelProviders.of(requireActivity()).get(
            "permanent_profit_loss",
            PermanentProfitLossViewModel::class.java
        )
    }
    /**
     * Lets subscribers outside this dialog know the order set changed.
     */
    private fun postProfitLossDataEvent() {
        EventBus.getDefault().post(ProfitLossDelegateDataEvent())
    }

    /**
     * For example, a 2000 px screen gives 1700 px.
     */
    private val dialogHeight: Int
        get() = (0.85 * DensityUtils.getScreenHeight(requireContext())).toInt()

    /**
     * The result arrives asynchronously through the profitLossList observer.
     */
    private fun onRefresh() {
            viewModel.getProfitLossByPositionId(positionId)
    }

    override fun getLayoutId(): Int =
        R.layout.dialog_edit_perpetual_spsl_advanced

    override fun initViewAndEvents(view: View) {
        val params = binding.root.layoutParams
        // layoutParams can be null before the root is attached, so the height is set only when it
        // exists.
        if (params != null) {
            params.height = dialogHeight
        }
        setTitle(R.string.hyp_tiny_saas_tpsl)
        requireView().findViewById<TextView>(R.id.tvLabel).background =
            DrawableFactory.createSolid(
                requireContext().getColor(R.color.hyp_tiny_saas_daynight_f7f8fa_20242C),
                2 * DensityUtils.getDensity(requireContext())
            )
        // Using the dialog as owner makes the page fragments its children.
        requireView().findViewById<ViewPager2>(R.id.bottomViewPager).adapter =
            object : FragmentStateAdapter(this@EditOrderTPSLListAdvancedDialog) {
                override fun createFragment(position: Int): OrderTPSLListBaseFragment {
                    if (position == 0) {
                        val frag = OrderPartSPSLListFragment()
                        val bundle = Bundle()
                        bundle.putLong("positionId", positionId)
                        // isSelf is true only for the tab that listType opens on; the other tab
                        // gets false.
                        bundle.putBoolean("isSelf", listType == "2")
                        bundle.putString("base", base)
                        frag.arguments = bundle
                        frag.viewModel = viewModel
                        frag.bean = positionBean
                        frag.forcePositionValue = forcePositionValue
                        // Falls back to one decimal when no coin config is found.
                        frag.precision = CoinConfigManager.getCoinConfig(frag.base)?.pricePrecision ?: 1
                        return frag
                    } else {
                        val frag = OrderAllSPSLListFragment()
                        val bundle = Bundle()
                        bundle.putLong("positionId", positionId)
                        bundle.putBoolean("isSelf", listType == "1")
                        bundle.putString("base", base)
                        frag.arguments = bundle
                        frag.viewModel = viewModel
                        frag.bean = positionBean
                        frag.forcePositionValue = forcePositionValue
                        frag.precision = CoinConfigManager.getCoinConfig(frag.base)?.pricePrecision ?: 1
                        return frag
                    }
                }

                override fun getItemCount(): Int = 2
            }
        // Appearances are set before the mediator attaches, so the first tab texts pick them up.
        requireView().findViewById<LorravanTabLayout>(R.id.bottomTab)
            .setSelectTabAppearance(R.style.TextView_Strategy_tab_select)
        requireView().findViewById<LorravanTabLayout>(R.id.bottomTab)
            .setUnSelectTabAppearance(R.style.TextView_Strategy_tab_unselect)
        TabLayoutMediator(
            requireView().findViewById(R.id.bottomTab),
            requireView().findViewById(R.id.bottomViewPager)
        ) { tab, position ->
            if (position == 0) {
                tab.setText(getString(R.string.hyp_tiny_saas_fixed_quantity) + "(${partCount})")
            } else {
                tab.setText(getString(R.string.hyp_tiny_saas_all_positions) + "(${allCount})")
            }
        }.attach()
        // Jumps without animation so the dialog opens on the page that listType asks for.
        if (listType == "1") {
            requireView().findViewById<ViewPager2>(R.id.bottomViewPager).setCurrentItem(1, false)
        } else {
            requireView().findViewById<ViewPager2>(R.id.bottomViewPager).setCurrentItem(0, false)
        }
        // A null list leaves both lists empty, so no counts are shown and the full position
        // quantity counts as usable.
        viewModel.profitLossList.observe(viewLifecycleOwner) {
            val partList = ArrayList<PermanentProfitLossBean>()
            it?.forEach {
                if (it.stopType == "2")
                    partList.add(it)
            }
            val allList = ArrayList<PermanentProfitLossBean>()
            it?.forEach {
                if (it.stopType == "1")
                    allList.add(it)
            }
            requireView().findViewById<LorravanTabLayout>(R.id.bottomTab).apply {
                getTabAt(0)?.text =
                    getString(R.string.hyp_tiny_saas_fixed_quantity) + if (partList.isNotEmpty()) "(${partList.size})" else ""
                getTabAt(1)?.text =
                    getString(R.string.hyp_tiny_saas_all_positions) + if (allList.isNotEmpty()) "(${allList.size})" else ""
            }
            // With position quantity 1.0 and fixed orders of 0.3 and 0.2, this posts (0.5, 2).
            var sumPart = 0.0
            partList.forEach {
                sumPart += it.quantity
            }
            // postValue updates asynchronously, so a tap right after a load may still read the
            // older pair.
            viewModel.partTpSlUsable.postValue(Pair(positionBean.quantity - sumPart, partList.size))
        }
        viewModel.toastLiveData.observe(viewLifecycleOwner) {
            AppHelper.getToastHelper().showToast(it, 2)
        }
        // Deleting one order and deleting all orders react the same way: notify, reload and
        // confirm.
        viewModel.profitLossDeleteOne.observe(viewLifecycleOwner) {
            postProfitLossDataEvent()
            onRefresh()
            AppHelper.getToastHelper().showToast(getString(R.string.hyp_tiny_saas_perpetual_revocation), Toast.LENGTH_LONG)
        }
        viewModel.profitLossDeleteAll.observe(viewLifecycleOwner) {
            postProfitLossDataEvent()
            onRefresh()
            AppHelper.getToastHelper().showToast(getString(R.string.hyp_tiny_saas_perpetual_revocation), Toast.LENGTH_LONG)
        }
        // Adding notifies and reloads without a toast.
        viewModel.profitLossAddOne.observe(viewLifecycleOwner) {
            postProfitLossDataEvent()
            onRefresh()
        }
        // An update only reloads and posts no event.
        viewModel.profitLossUpdateOne.observe(viewLifecycleOwner) {
            onRefresh()
        }
        // The pair is (order type, existing order or null). A null second means a new order. Type
        // "1" opens at once, and fixed-quantity orders are gated by the usable pair.
        viewModel.onClickToAddTPSLLiveData.observe(viewLifecycleOwner) {
            if (it.second == null) {
                if (it.first == "1") {
                    EditOrderTPSLSimpleAdvancedDialog(
                        viewModel,
                        positionBean,
                        null,
                        forcePositionValue,
                        it.first
                    ).show(
                        childFragmentManager, "EditOrderTPSLSimpleAdvancedDialog"
                    )
                } else {
                    // With 5 fixed orders this shows tip1. With 4 orders and no quantity left it
                    // shows tip2. If no list has loaded yet, the defaults (0, 0.0) lead to tip2.
                    if ((viewModel.partTpSlUsable.value?.second ?: 0) < 5) {
                        if ((viewModel.partTpSlUsable.value?.first ?: 0.0) > 0.0) {
                            EditOrderTPSLSimpleAdvancedDialog(
                                viewModel,
                                positionBean,
                                null,
                                forcePositionValue,
                                it.first
                            ).show(
                                childFragmentManager, "EditOrderTPSLSimpleAdvancedDialog"
                            )
                        } else {
                            AppHelper.getToastHelper().showToast(
                                getString(R.string.hyp_tiny_saas_tpsl_list_tip2), 2
                            )
                        }
                    } else {
                        AppHelper.getToastHelper().showToast(
                            getString(R.string.hyp_tiny_saas_tpsl_list_tip1), 2
                        )
                    }
                }
            } else {
                // A non-null second opens the edit dialog on that existing order.
                EditOrderTPSLSimpleAdvancedDialog(
                    viewModel,
                    positionBean,
                    it.second!!,
                    forcePositionValue,
                    it.first
                ).show(
                    childFragmentManager, "EditOrderTPSLSimpleAdvancedDialog"
                )
            }
        }
        // The shared view model can close this dialog, for example from a child screen.
        viewModel.onDismissLiveData.observe(viewLifecycleOwner) {
            dismiss()
        }
        // A blank event paints the mark price once before any real event arrives, then the first
        // load starts.
        refreshMarkPriceEvent(CoinListSwapEvent())
        onRefresh()
    }

    /**
     * Runs on the main thread for each CoinListSwapEvent and reads the current mark price of base,
     * using 0.0 when none is known.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshMarkPriceEvent(event: CoinListSwapEvent) {
        val mark = CoinConfigManager.getMarkPrice(base.lowercase()) ?: 0.0
        val depth = binding.stopLossText
        // binding.marginMode holds the price precision that setTPSLBean stores, and defaults to 1
        // digit.
        val price = NumberUtils.format(mark, binding.marginMode ?: 1)
        binding.priceText = price
        requireView().findViewById<TextView>(R.id.tvMarkPriceValue).setTextColor(
            resources.getColor(
                ColorTheme.getPriceChangeColor(
                    NumberUtils.toDouble(depth),
                    NumberUtils.toDouble(price)
                )
            )
        )
    }

    /**
     * Opts in to EventBus, which the Subscribe handler above depends on.
     */
    override fun supportEventBus(): Boolean = true
    /**
     * The fields are set at once, but the binding and the leverage label need a view. Those are
     * filled in a lifecycleScope coroutine once the dialog is added.
     */
    fun setTPSLBean(
        bean: LorravanUserUsableBalances.UserPositionsBean,
        tvForcePositionValue: String
    ) {
        forcePositionValue = tvForcePositionValue
        positionBean = bean
        base = bean.instrument
        lifecycleScope.launch {
            if (this@EditOrderTPSLListAdvancedDialog.isAdded) {
                val config = CoinConfigManager.getCoinConfig(bean.instrument)
                binding.apply {
                    // Several binding variables carry other data: marginMode is the price
                    // precision, triggerPrice the open price, takeProfitText the force-position
                    // value, leverage the position model and stopLossText the instrument.
                    marginMode = config?.pricePrecision ?: 1
                    triggerPrice = bean.openPrice
                    takeProfitText = tvForcePositionValue
                    leverage = bean.positionModel
                    stopLossText = bean.instrument
                    requireView().findViewById<TextView>(R.id.tvLeverage).apply {
                        // For example, a "long" position at leverage 10 shows the long label, a
                        // space, then "10x"; any other direction shows the short label.
                        text = getString(
                            if (TextUtils.equals(
                                    bean.direction,
                                    "long"
                                )
                            ) R.string.hyp_tiny_saas_common_long else R.string.hyp_tiny_saas_common_short
                        ) + " " + bean.leverage + "x"
                    }
                    val color = requireContext().getColor(
                        if (TextUtils.equals(bean.direction, "long")) {
                            ColorTheme.riseColorRes
                        } else {
                            ColorTheme.fallColorRes
                        }
                    )
                    // The bitwise AND keeps the RGB channels and lowers alpha to 0x1a, so
                    // 0xFF00C087 becomes 0x1A00C087. This gives a faint tint of the text color.
                    requireView().findViewById<TextView>(R.id.tvLeverage).background =
                        DrawableFactory.createSolid(
                            color and 0x1affffff,
                            2 * DensityUtils.getDensity(requireContext())
                        )
                    requireView().findViewById<TextView>(R.id.tvLeverage).setTextColor(color)
                }
            } else {
                // Not attached yet: wait briefly and try again
                delay(100)
                // Each retry launches a new coroutine. Because lifecycleScope is cancelled when
                // the dialog is destroyed, the retries stop then.
                setTPSLBean(bean, tvForcePositionValue)
            }
        }

    }
}
