/*
 * Lists the user's perpetual positions without loading anything itself. showPositions reads the
 * balances TradeHelper holds, keeps contract type 1, and passes both the balances and the rows to
 * the adapter. It runs on view setup, on each refreshDepositUi event and on login changes. Row
 * buttons open screens with the position as an extra, or start a reverse through a short-lived
 * ContractTradePresenter. A tap on the row opens the TP/SL dialog with a liquidation price worked
 * out here.
 */
package io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade

import android.app.Dialog
import android.content.Intent
import android.view.View
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import io.lorravan.contract.base.BaseFragment
import io.lorravan.contract.common.bean.all.LorravanPlanPositions
import io.lorravan.contract.common.bean.all.LorravanUserUsableBalances
import io.lorravan.contract.common.event.BizEvent
import io.lorravan.contract.common.event.LoginStateEvent
import io.lorravan.contract.sdk.tt.saas.LoginManager
import io.lorravan.contract.sdk.tt.saas.R
import io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade.adapter.CurrentPositionAdapter
import io.lorravan.contract.manager.CoinConfigManager
import io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade.helper.TradeHelper
import io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade.presenter.ContractTradePresenter
import io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade.presenter.PlanPositionView
import io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade.spsl.EditOrderTPSLListAdvancedDialog
import io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade.viewmodel.PermanentContractViewModel
import io.lorravan.contract.util.calculator.PositionCalculator
import io.lorravan.contract.util.ConfirmDialog
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The holdings tab of the perpetual trade page: the open positions of the last usable balances
 * (TradeHelper, loaded by the order panel). Their count goes to the shared view model's
 * positionModel, which the page shows in the tab title. A row's buttons open the app's
 * screens for that position: close, stop-loss / take-profit, margin, reverse, share; the row itself its TP/SL list.
 */
class PermanentPositionFragment : BaseFragment() {

    /**
     * Starts empty; updateData later supplies both the balances and the rows.
     */
    private val adapter = CurrentPositionAdapter(null)

    override fun getContentViewId(): Int = R.layout.layout_only_recyclerview

    override fun isRegisterEventBus(): Boolean = true

    override fun initViewsAndEvents(view: View?) {
        // Looks up the list through requireView, not the view parameter, so it needs the
        // fragment's view to exist.
        val rvContent = requireView().findViewById<RecyclerView>(R.id.rvContent)
        rvContent.layoutManager = LinearLayoutManager(requireContext())
        rvContent.adapter = adapter
        adapter.setOnItemChildClickListener { _, view, position ->
            val item = adapter.getItem(position) ?: return@setOnItemChildClickListener
            // The three screen buttons pick an activity class. Reverse and share act in place and
            // return early, so only those three reach startActivity.
            val screen = when (view.id) {
                R.id.btn_liquidate -> PermanentCloseActivity::class.java
                R.id.btn_modify_profit_loss -> PermanentModifyLossActivity::class.java
                R.id.btn_add_position -> PermanentModifyMarginActivity::class.java
                R.id.btn_reverse_increase -> {
                    confirmReverse(item)
                    return@setOnItemChildClickListener
                }
                R.id.btn_score_board -> {
                    LoginManager.appHelper.showShare(requireActivity(), view, item, false)
                    return@setOnItemChildClickListener
                }
                else -> return@setOnItemChildClickListener
            }
            // The target screens read the position as "item" and the flag under the key
            // "isPostion", spelled as written.
            startActivity(Intent(requireContext(), screen).putExtra("item", item).putExtra("isPostion", true))
        }
        adapter.setOnItemClickListener { _, _, position ->
            val item = adapter.getItem(position) ?: return@setOnItemClickListener
            // With no balances held, the tap is ignored, because the liquidation price needs them.
            val balances = TradeHelper.getUsableBalances() ?: return@setOnItemClickListener
            val precision = CoinConfigManager.getCoinConfig(item.instrument)?.pricePrecision ?: 2
            val dialog = EditOrderTPSLListAdvancedDialog(item.id, "1")
            // calcForcePrice gets the position, the whole balances and the price precision, which
            // falls back to 2 decimals.
            dialog.setTPSLBean(item, PositionCalculator.calcForcePrice(item, balances, precision))
            dialog.show(childFragmentManager, "EditOrderTPSLListAdvancedDialog")
        }
        showPositions()
    }

    /** As the flash page's rows: after confirming, the position closes and the same size opens the other way. */
    private fun confirmReverse(item: LorravanUserUsableBalances.UserPositionsBean) {
        val confirm = ConfirmDialog()
        confirm.showWithButtons(requireContext(), getString(R.string.hyp_tiny_saas_sure_teverssition),
            getString(R.string.hyp_tiny_saas_cancel), getString(R.string.hyp_tiny_saas_confirm))
        confirm.setListener(object : ConfirmDialog.DialogListener {
            override fun onConfirm(dialog: Dialog?, view: View?) {
                // The confirm dialog closes before the request starts.
                dialog?.dismiss()
                // This presenter's view ignores everything but onPlanCleared, so no loader or
                // server message is shown during the reverse.
                ContractTradePresenter(object : PlanPositionView {
                    override fun showPlanPositions(datas: LorravanPlanPositions?) {}
                    override fun showUsableBalances(balances: LorravanUserUsableBalances?) {}
                    override fun onPlanLoadDone() {}
                    override fun onPlanCleared() {
                        // Only asks for new balances by event. This list redraws when a
                        // refreshDepositUi event reaches onBalancesLoaded.
                        EventBus.getDefault().post(BizEvent.Permanent.RefreshUserBalanceEvent())
                    }
                    override fun showHttpMsg(msg: String?) {}
                    override fun showDialogLoading() {}
                    override fun hideDialogLoading() {}
                }, requireActivity()).closeAndOpenReverse(item.contractType, item.instrument, item.id.toString())
            }
        })
    }

    /** Logged out there are no holdings; flash positions (contract type other than 1) are the flash page's. */
    private fun showPositions() {
        // When logged out the list is empty whatever balances are held. For positions of types [1,
        // 2, 1], two rows remain.
        val positions = if (LoginManager.isLogin()) TradeHelper.getUsableBalances()?.userPositions.orEmpty()
            .filter { it.contractType == 1 } else emptyList()
        adapter.updateData(TradeHelper.getUsableBalances(), positions.toMutableList())
        // The count is written even when it is 0, so the tab title also drops to zero.
        ViewModelProviders.of(requireActivity()).get("permanent_limit", PermanentContractViewModel::class.java)
            .positionModel.value = positions.size
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onBalancesLoaded(event: BizEvent.Permanent.refreshDepositUi) {
        showPositions()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLoginStateChanged(event: LoginStateEvent) {
        showPositions()
    }
}
