/*
 * Shows a bottom sheet for a mock deposit. onViewCreated subscribes to the view model's recharge
 * amount and recharge result, then asks it to load the amount. Each amount update refills the
 * amount text and both tip texts. Confirm sends the latest loaded amount to recharge, and a
 * successful result shows a toast and closes the sheet. The optional callback runs whenever the
 * sheet is dismissed.
 */
package io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import io.lorravan.contract.common.base.widget.BaseBottomSheetDialogFragment
import io.lorravan.contract.common.utlis.NumberFormatter
import io.lorravan.contract.sdk.tt.saas.LoginManager
import io.lorravan.contract.sdk.tt.saas.R
import io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade.infinite.viewmodel.InfinitePositionViewModel

/**
 * 模拟充值子视图
 */
class MockRechargeDialog : BaseBottomSheetDialogFragment() {

    private var rootView: View? = null
    /**
     * ViewModelProvider(this) scopes the view model to this dialog fragment, so its amount and
     * result live only as long as the dialog.
     */
    private val viewModel by lazy {
        ViewModelProvider(this).get(InfinitePositionViewModel::class.java)
    }

    /**
     * This is kept only in a field and not in the arguments, so after the system recreates the
     * fragment it starts as null and onDismiss calls nothing.
     */
    private var dismissCallback: (() -> Unit)? = null

    companion object {
        fun newInstance(
            dismissCallback: (() -> Unit)? = null
        ): MockRechargeDialog {
            val fragment = MockRechargeDialog()
            val args = Bundle()
            fragment.arguments = args
            fragment.dismissCallback = dismissCallback
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(
            STYLE_NORMAL,
            R.style.CustomBottomSheetDialogTheme
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The view is inflated once and reused on later calls, while both click listeners are set
        // again each time.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.dialog_mock_recharge, container, false)
        }
        rootView?.findViewById<View>(R.id.ivClose)?.setOnClickListener {
            dismiss()
        }
        rootView?.findViewById<View>(R.id.tvConfirm)?.setOnClickListener {
            // If no amount has been loaded yet, the value is null and a tap sends nothing.
            viewModel.rechargeAmount().value?.let {
                viewModel.recharge(it)
            }
        }

        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The observers are tied to the view's lifecycle, so updates stop once the view is
        // destroyed.
        viewModel.rechargeAmount().observe(viewLifecycleOwner) {
            updateDepositTips(it)
        }
        viewModel.rechargeResult().observe(viewLifecycleOwner) {
            handleRechargeResult(it)
        }
        viewModel.loadRechargeAmount()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        dismissCallback?.invoke()
    }

    /**
     * A null amount leaves tvAmount empty, while both tips format "0" instead.
     */
    private fun updateDepositTips(amount: String?) {
        view?.findViewById<TextView>(R.id.tvAmount)?.let {
            it.text = amount
        }
        view?.findViewById<TextView>(R.id.tvTip1)?.let {
            it.text = getString(
                R.string.hyp_tiny_saas_demo_Deposit_tips1,
                NumberFormatter
                    .instance
                    .insertThousandsSeparators(amount ?: "0")
            )
        }
        view?.findViewById<TextView>(R.id.tvTip2)?.let {
            it.text = getString(
                R.string.hyp_tiny_saas_demo_Deposit_tips2,
                NumberFormatter
                    .instance
                    .insertThousandsSeparators(amount ?: "0")
            )
        }
    }

    private fun handleRechargeResult(isSuccess: Boolean?) {
        // A false or null result leaves the sheet open and shows no message.
        if (isSuccess == true) {
            LoginManager.appHelper.showToast(
                getString(R.string.hyp_tiny_saas_demo_Deposit_tips4),
                0
            )
            dismiss()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
