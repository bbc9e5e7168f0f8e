/*
 * Shows the user's standing profit/loss orders in a list, with a header button to cancel them all
 * and a per-row cancel button, each behind a confirm dialog. Data moves from the view model's
 * LiveData into the adapter. Delete results come back through LiveData and trigger a full reload.
 * Reloads also run on resume, on becoming visible or unhidden, and on EventBus events for login
 * state, position changes and trade-unit changes. refreshData asks the view model for data only
 * when logged in and otherwise clears the list.
 */
package io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade.profitloss

import android.app.Dialog
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.util.hide
import app.util.show
import io.lorravan.contract.common.event.LoginStateEvent
import io.lorravan.contract.base.mvvm.MvvmBaseFragment
import io.lorravan.contract.common.bean.all.PermanentProfitLossBean
import io.lorravan.contract.common.event.PositionChangeScoketEvent
import io.lorravan.contract.common.event.ProfitLossDelegateDataEvent
import io.lorravan.contract.common.event.TradeUnitChangedEvent
import io.lorravan.contract.sdk.tt.saas.LoginManager
import io.lorravan.contract.sdk.tt.saas.R
import io.lorravan.contract.sdk.tt.saas.databinding.FragmentPermanentProfitLossBinding
import io.lorravan.contract.util.ConfirmDialog
import kotlinx.android.synthetic.main.fragment_permanent_profit_loss.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class PermanentProfitLossFragment : MvvmBaseFragment<FragmentPermanentProfitLossBinding>() {
    companion object {
        fun newInstance() = PermanentProfitLossFragment()
    }

    // Shared with the activity under a fixed key
    private val viewModel by lazy {
        ViewModelProviders.of(
            requireActivity()
        )
            .get(
                "permanent_profit_loss",
                PermanentProfitLossViewModel::class.java
            )
    }
    private val adapter by lazy { PermanentProfitLossAdapter() }
    /**
     * Inflated with rvPermanentProfitLoss as parent but not attached, so it must first be read
     * after the view exists, as initViewsAndEvents does.
     */
    private val mHeaderView by lazy {
        LayoutInflater.from(requireContext())
            .inflate(R.layout.item_permanent_position_header, rvPermanentProfitLoss, false)
            .apply {
                findViewById<TextView>(R.id.tvInfo).text =
                    getString(R.string.hyp_tiny_saas_order_info2)
                findViewById<TextView>(R.id.tvLiquidateAll).text =
                    getString(R.string.hyp_tiny_saas_cancel_all)
                findViewById<TextView>(R.id.tvLiquidateAll).setOnClickListener { onCancelAllClick() }
            }
    }

    override fun getContentViewId() = R.layout.fragment_permanent_profit_loss
    override fun initViewsAndEvents(rootView: View?) {
        rvPermanentProfitLoss.layoutManager = LinearLayoutManager(requireContext()).apply {
            orientation = RecyclerView.VERTICAL
        }
        // With setHeaderAndEmpty(false) the header is not shown while the empty view is showing.
        // This layout-id empty view is replaced by refreshEmptyView at the end of this method.
        adapter.apply {
            bindToRecyclerView(binding.rvPermanentProfitLoss)
            setHeaderView(mHeaderView)
            setHeaderAndEmpty(false)
            setEmptyView(R.layout.view_empty_spot)
        }
        rvPermanentProfitLoss.adapter = adapter
        viewModel.apply {
            toastLiveData.observe(viewLifecycleOwner) {
                LoginManager.appHelper.showToast(it, 2)
            }
            // A null list is ignored, so the current rows stay. Clearing on logout goes through
            // refreshData instead.
            profitLossListAll.observe(viewLifecycleOwner) { profitLossList ->
                if (profitLossList != null) {
                    adapter.apply {
                        setNewData(profitLossList)
                        notifyDataSetChanged()
                    }
                }
            }
            // Any delete-all result, whatever its value, causes a reload from the view model
            // rather than a local removal of rows.
            profitLossDeleteAll.observe(viewLifecycleOwner) {
                refreshData()
            }
            profitLossDeleteOne.observe(viewLifecycleOwner) {
                refreshData()
            }
        }

        adapter.setOnItemChildClickListener { adapter, view, position ->
            val data = adapter.getItem(position) as PermanentProfitLossBean
            when (view.id) {
                R.id.btnCancelOrder -> {
                    ConfirmDialog().apply {
                        showConfirmDialog(mContext,
                            getString(R.string.hyp_tiny_saas_sureto_cancel_theorder),
                            getString(R.string.hyp_tiny_saas_cancel),
                            getString(R.string.hyp_tiny_saas_confirm)
                        )
                        setDialogListener(object : ConfirmDialog.DialogListener {
                            override fun onCancel(hypDialog: Dialog, view1: View) {
                                hypDialog.dismiss()
                            }

                            override fun onConfirm(hypDialog: Dialog, view1: View) {
                                hypDialog.dismiss()
                                // The outcome comes back through profitLossDeleteOne, whose
                                // observer reloads the list.
                                viewModel.deleteOneProfitLoss(data.id)
                            }
                        })

                    }
                }
                else -> {

                }
            }
        }
        refreshEmptyView()
    }

    private fun onCancelAllClick() {
        ConfirmDialog().apply {
            showTitleDialog(
                requireContext(),
                getString(R.string.hyp_tiny_saas_cancel_all),
                getString(R.string.hyp_tiny_saas_sure_cancel_all),
                getString(R.string.hyp_tiny_saas_cancel),
                getString(R.string.hyp_tiny_saas_confirm),
                {
                    // The callback receives the tapped view. Only the tv_yes view deletes
                    // everything; any other click just closes the dialog.
                    if (it.id == R.id.tv_yes) {
                        dismissDialog()
                        viewModel.deleteALLProfitLoss()
                    } else {
                        dismissDialog()
                    }
                }
            )
        }
    }

    // Shows the "no data" hint when logged in, the "not logged in" hint otherwise
    private fun refreshEmptyView() {
        // A new empty view is inflated on each call and handed to the adapter, replacing the
        // previous one, so the hints always match the current login state.
        val emptyView = LayoutInflater.from(requireContext())
            .inflate(R.layout.view_spot_empty, rvPermanentProfitLoss, false)
        val tvNoData = emptyView.findViewById<TextView>(R.id.tvNoData)
        val tvNoLogin = emptyView.findViewById<TextView>(R.id.tvNoLogin)
        if (LoginManager.isLogin()) {
            tvNoData.show()
            tvNoLogin.hide()
        } else {
            tvNoData.hide()
            tvNoLogin.show()
        }
        adapter.setEmptyView(emptyView)
    }

    override fun isRegisterEventBus() = true

    /**
     * Called from several lifecycle and event paths, so one appearance of the screen can request
     * data more than once, for example from both onResume and setUserVisibleHint.
     */
    private fun refreshData() {
        if (LoginManager.isLogin()) {
            viewModel.getProfitLossData()
        } else {
            // Passing null empties the adapter's list, which lets the not-logged-in empty view
            // show.
            adapter.setNewData(null)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun loginSuccessOrLoginOutEvent(eventSaas: LoginStateEvent) {
        // Reloading before rebuilding the empty view means that after logout the list is cleared
        // and then shows the not-logged-in hint.
        refreshData()
        refreshEmptyView()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            refreshData()
        }
    }

    override fun onResume() {
        super.onResume()
        refreshData()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun positionChange(event: ProfitLossDelegateDataEvent?) {
        refreshData()
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // The isAdded check matters because the hint can arrive before the fragment is attached,
        // when the view model's requireActivity() would throw.
        if (isVisibleToUser && isAdded) {
            refreshData()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun positionChange(positionChangeScoketEvent: PositionChangeScoketEvent) {
        // Only socket position changes flagged tpsl cause a reload; all others are ignored here.
        if (positionChangeScoketEvent.tpsl) {
            refreshData()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun positionChange(event: TradeUnitChangedEvent) {
        refreshData()
    }
}
