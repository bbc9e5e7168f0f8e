/*
 * Shows a two-column grid of payment methods as a drop-down, with an "all" entry at the head, and
 * reports the chosen one when the popup closes. showDropDown rebuilds the list, sets the adapter's
 * currPaymentBean and opens the lazily built popup. Tapping a cell stores that item in
 * currPaymentBean and dismisses. The dismiss listener then hands currPaymentBean to callback,
 * unless ClickGuard reports a rapid click. Tapping viewOutside also dismisses, reporting whatever
 * selection is already held.
 */
package io.lorravan.contract.ui.activity.otc.tiny

import android.content.Context
import android.graphics.Rect
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import io.lorravan.contract.R
import io.lorravan.contract.common.bean.otc.CurrencyPayment
import io.lorravan.contract.common.utlis.ClickGuard
import io.lorravan.contract.common.utlis.DensityUtils
import io.lorravan.contract.util.DrawableFactory
import io.lorravan.contract.view.CommonPopupWindow

class OTCPaymentFilterPopupWindow(
    val context: Context,
    val dismiss: () -> Unit,
    val callback: (CurrencyPayment?) -> Unit
) {
    /**
     * showDropDown clears and refills this list on every call before passing it to the adapter.
     */
    val paymentList: ArrayList<CurrencyPayment> = ArrayList()
    val adapter: PaymentAdapter by lazy {
        object : PaymentAdapter(null) {
            override fun convert(holder: PaymentHolder, item: CurrencyPayment) {
                super.convert(holder, item)
                // A row counts as chosen when its payment field equals the selection's, so the
                // caller's object need not be the same instance as the row's item.
                holder.binding.root.isSelected = (item.payment == currPaymentBean?.payment)
                holder.binding.selectedValue =
                    (item.payment == currPaymentBean?.payment)
                // The tag colour comes from CurrencyPaymentHelper for this item's payment value.
                holder.binding.viewTag.background =
                    DrawableFactory.createSolid(
                        CurrencyPaymentHelper.getPaymentColor(this@OTCPaymentFilterPopupWindow.context, item.payment),
                        DensityUtils.getDensity(this@OTCPaymentFilterPopupWindow.context)
                    )
                // The click only records the choice; callback runs later from the popup's dismiss
                // listener.
                holder.binding.root.setOnClickListener {
                    currPaymentBean = item
                    popupWindow.dismiss()
                }
            }
        }
    }
    /**
     * Built on the first showDropDown call. The listeners that refer back to popupWindow only run
     * after this initializer has finished.
     */
    private val popupWindow: CommonPopupWindow by lazy {

        val contentView = LayoutInflater.from(context)
            .inflate(R.layout.layout_c2c_optional_payment_filter, null, false)

        contentView.findViewById<View>(R.id.viewOutside)
            .setOnClickListener {
                popupWindow.dismiss()
            }

        contentView.findViewById<RecyclerView>(io.bilian.saas.ai_analysis.R.id.rvContent)
            .run {
                // At a density of 3 this gives a 36px radius.
                val radius = DensityUtils.getDensity(context) * 12f
                // Only the last four of the eight radius values are non-zero.
                background = DrawableFactory.createRadii(
                    backgroundColor = context.getColor(R.color.hyp_tiny_saas_main_bg),
                    cornerRadii = listOf(0f, 0f, 0f, 0f, radius, radius, radius, radius).toFloatArray()
                )
                layoutManager = GridLayoutManager(context, 2, RecyclerView.VERTICAL, false)
                adapter = this@OTCPaymentFilterPopupWindow.adapter

                // Two columns: outer edges get a double gap, rows inside the grid a half gap
                addItemDecoration(object : RecyclerView.ItemDecoration() {
                    override fun getItemOffsets(
                        outRect: Rect,
                        view: View,
                        parent: RecyclerView,
                        state: RecyclerView.State
                    ) {
                        val position =
                            (view.layoutParams as RecyclerView.LayoutParams).viewLayoutPosition
                        val spacing = DensityUtils.dp2px(context, 11F)
                        val bottomMargin = spacing / 2
                        val right: Int
                        val left: Int
                        // Even positions are the left column. If dp2px returns 22, an even cell
                        // gets 44 left and 22 right, and an odd cell 22 left and 44 right.
                        if (position % 2 == 0) {
                            left = spacing * 2
                            right = spacing
                        } else {
                            left = spacing
                            right = spacing * 2
                        }

                        // Positions 0 and 1 form the first row and get the full top gap.
                        val top = if (position < 2) {
                            spacing
                        } else {
                            spacing / 2
                        }
                        // With 6 items, positions 0 to 3 get the half bottom gap and positions 4
                        // and 5 the full one. A null adapter counts as 0 items.
                        val bottom = if (position < (this@run.adapter?.itemCount ?: 0) - 2) {
                            bottomMargin
                        } else {
                            spacing
                        }
                        outRect.set(left, top, right, bottom)
                    }
                })
            }

        // Full width and content height, with no dimming and focusable so it takes touches.
        CommonPopupWindow.CustomPopupBuilder(context)
                .setView(contentView)
                .size(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
                .setBgDarkAlpha(0f)
                .setFocusable(true)
                .setOutsideTouchable(false)
                .setOnDismissListener {
                    // The selection is not reported when ClickGuard flags a rapid click, but
                    // dismiss is still invoked either way.
                    if (!ClickGuard.isRapidClick()) {
                        callback.invoke(adapter.currPaymentBean)
                    }
                    dismiss.invoke()
                }.create()
    }

    fun showDropDown(drop: View, payment: CurrencyPayment?, paymentList: ArrayList<CurrencyPayment>) {
        this.paymentList.clear()
        val all = context.getString(R.string.hyp_tiny_saas_all)
        // The "all" entry uses the localized label for its first two fields and blanks or zero for
        // the rest.
        val currencyPayment = CurrencyPayment(all, all, "", "", 0, "", "", "", "", "", "", "")
        this.paymentList.add(currencyPayment)
        this.paymentList.addAll(paymentList)
        // A selection whose payment equals the "all" label maps onto the new entry; any other
        // value, including null, is kept as given.
        if (payment?.payment == currencyPayment.payment) {
            adapter.currPaymentBean = currencyPayment
        } else {
            adapter.currPaymentBean = payment
        }
        adapter.setNewData(this.paymentList)
        popupWindow.showAsDropDown(drop)
    }
}
