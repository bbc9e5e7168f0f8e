/*
 * Shows the user's payment methods as one unpaged list, where each row can be deleted, edited or
 * switched on and off. Data comes from a fragment-scoped TinyOtcViewModel. loadPaymentMethods
 * fills paymentListLiveData, which feeds onLoadSuccess, and a successful delete or toggle shows a
 * toast and reloads the whole list. Row icons and edit templates come from CurrencyPaymentHelper,
 * so the visible rows are rebound when its shared paymentsLiveData changes.
 */
package io.lorravan.contract.ui.activity.otc.tiny

import android.app.Dialog
import android.view.LayoutInflater
import android.view.View
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.RecyclerView
import io.lorravan.contract.R
import io.lorravan.contract.base.mvvm.MvvmAdapter
import io.lorravan.contract.base.mvvm.MvvmListBaseFragment
import io.lorravan.contract.common.bean.otc.CurrencyPaymentsBean
import io.lorravan.contract.common.bean.otc.PaymentBean
import io.lorravan.contract.databinding.ItemC2cPayListBinding
import io.lorravan.contract.ui.activity.otc.tiny.edit.AbsAddPayActivity
import io.lorravan.contract.util.ConfirmDialog
import io.lorravan.contract.util.myglide.GlideImageLoader
import app.toast.ToastUtils

class C2CPaymentFragment(override val PAGE_SIZE: Int = 20) :
    MvvmListBaseFragment<PaymentBean, ItemC2cPayListBinding, PayMethodHolder>() {

    /**
     * Scoped to this fragment, so it is a separate instance from the one C2CPaymentActivity
     * declares.
     */
    private val viewModel: TinyOtcViewModel by viewModels(
        ownerProducer = { this },
    )


    override fun initViewsAndEvents(view: View?) {
        super.initViewsAndEvents(view)
        viewModel.paymentListLiveData.observe(viewLifecycleOwner, this::onListLoaded)
        viewModel.delPaymentLiveData.observe(viewLifecycleOwner, this::onStatusSuccess)
        viewModel.permanentOpenLiveData.observe(viewLifecycleOwner, this::onSubmitSuccess)
        CurrencyPaymentHelper.paymentsLiveData.observe(viewLifecycleOwner, this::refreshAdapter)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private fun onListLoaded(data: ArrayList<PaymentBean>?) {
        this.onLoadSuccess(data)
    }

    private fun onStatusSuccess(id: String?) {
        ToastUtils.showSuccessRes(R.string.hyp_tiny_saas_success)
        onRefresh()
    }

    private fun onSubmitSuccess(id: String?) {
        ToastUtils.showSuccessRes(R.string.hyp_tiny_saas_success)
        onRefresh()
    }

    /**
     * Pull-to-refresh and paging are both off, so loading happens only through onRefresh: from
     * onResume and after each successful change.
     */
    override fun isRefreshEnabled(): Boolean {
        return false
    }

    override fun onRefresh() {
        viewModel.loadPaymentMethods()
    }

    override fun isLoadMoreEnabled(): Boolean {
        return false
    }

    /**
     * Reloads the full list rather than a page, because loadPaymentMethods takes no page argument.
     */
    override fun onLoadMore(page: Int) {
        viewModel.loadPaymentMethods()
    }

    /**
     * Sets an empty-state view with its action button hidden, so an empty list shows only the
     * placeholder.
     */
    override fun onPreRefresh() {
        val emptyView = LayoutInflater.from(requireContext()).inflate(R.layout.hyp_tiny_saas_view_empty, null, false)
        emptyView.findViewById<View>(R.id.buttonEmpty).visibility = View.GONE
        adapter.setEmptyView(emptyView)
    }

    override fun getItemDecoration(): RecyclerView.ItemDecoration? {
        return null
    }

    override fun createAdapter(): MvvmAdapter<PaymentBean, ItemC2cPayListBinding, PayMethodHolder> {
        return object : PayMethodAdapter() {
            override fun convert(holder: PayMethodHolder, item: PaymentBean) {
                super.convert(holder, item)
                // When payment is null, the loader gets null instead of a source from the helper.
                GlideImageLoader.with(requireContext()).load(item.payment?.let {
                    CurrencyPaymentHelper.getPaymentSrc(item.paycoin,it)
                }).into(holder.binding.payIcon)
                holder.binding.deleteIcon.setOnClickListener {
                    val confirmDialog = ConfirmDialog()
                    confirmDialog.setListener(object : ConfirmDialog.DialogListener {
                        override fun onCancel(dialog: Dialog, dialogView: View) {
                            confirmDialog.dismiss()
                        }

                        override fun onConfirm(dialog: Dialog, dialogView: View) {
                            confirmDialog.dismiss()
                            // Deletion is sent only after confirmation, and the list reloads once
                            // delPaymentLiveData reports success.
                            viewModel.deletePaymentMethod(item.id)
                        }
                    })
                    confirmDialog.show(
                        requireContext(),
                        this@C2CPaymentFragment.getString(R.string.hyp_tiny_saas_confirm_delete),
                        this@C2CPaymentFragment.getString(R.string.hyp_tiny_saas_cancel),
                        this@C2CPaymentFragment.getString(R.string.hyp_tiny_saas_confirm)
                    )
                }
                holder.binding.editIcon.setOnClickListener {
                    // If the helper has no template for this coin and payment, the tap is ignored.
                    val templateId = CurrencyPaymentHelper.getPaymentTemplateId(item.paycoin,item.payment?:"")?:return@setOnClickListener
                    AbsAddPayActivity.start(requireContext(), templateId, item.payment?:"", item.paycoin, item.isOpen, item)
                }
                // Only 0 and 1 have images, and any other status sets resource 0, which clears the
                // image.
                val status = item.isOpen
                holder.binding.checkIcon.setImageResource(
                    when (status) {
                        0 -> R.mipmap.hyp_tiny_saas_ic_otc_uncheked
                        1 -> R.mipmap.hyp_tiny_saas_ic_otc_checked
                        else -> 0
                    }
                )
                // Toggles the method between enabled (1) and disabled (0)
                holder.binding.checkIcon.setOnClickListener {
                    // For example, isOpen 1 sends 0, and the check image changes only after the
                    // reload that follows a successful call.
                    viewModel.setPermanentOpen(item.id,1- item.isOpen)
                }

            }
        }
    }


    private fun refreshAdapter(list: ArrayList<CurrencyPaymentsBean>?) {
        // Ignores a null catalogue, and when rows exist it rebinds them all so convert reruns its
        // helper lookups.
        list ?:return
        adapter.let {
            if (it.itemCount > 0) {
                it.notifyItemRangeChanged(0, it.itemCount)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Reloads each time the screen returns to the foreground, which covers the first load and
        // edits made in AbsAddPayActivity.
        onRefresh()
    }


}
