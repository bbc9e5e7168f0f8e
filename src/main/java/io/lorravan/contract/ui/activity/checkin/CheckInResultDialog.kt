/*
 * Shows a full-screen check-in result dialog whose reward amount rolls into a ticker-style number
 * view. newInstance stores the amount in the arguments bundle. initViewsAndEvents tints and sets
 * up the views, and makes taps on the confirm button or the root layout dismiss the dialog. It
 * then posts showAmount so the ticker animates to the stored value. Views are looked up through a
 * per-id cache that onDestroyView empties, so a recreated view hierarchy is not served stale
 * views.
 */
package io.lorravan.contract.ui.activity.checkin

import android.graphics.Typeface
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.robinhood.ticker.TickerUtils
import com.robinhood.ticker.TickerView
import io.lorravan.contract.R
import io.lorravan.contract.base.BaseDialog
import io.lorravan.contract.util.ColorTheme

class CheckInResultDialog : BaseDialog() {

    override fun getContentViewId(): Int = R.layout.dialog_check_in_result
    private val viewCache: MutableMap<Int, View> = mutableMapOf()

    // Looks a view up in the fragment's root view and caches it until the view is destroyed.
    private fun <T : View> findCachedView(id: Int): T? {
        var cached = viewCache[id]
        if (cached == null) {
            cached = view?.findViewById<View>(id) ?: return null
            viewCache[id] = cached
        }
        @Suppress("UNCHECKED_CAST")
        return cached as T
    }

    override fun initViewsAndEvents(rootView: View?) {
        findCachedView<TextView>(R.id.tvPlus)?.setTextColor(resources.getColor(ColorTheme.getRiseColorRes()))
        findCachedView<TickerView>(R.id.tvAmount)?.setTextColor(resources.getColor(ColorTheme.getRiseColorRes()))
        findCachedView<TextView>(R.id.tvUnit)?.setTextColor(resources.getColor(ColorTheme.getRiseColorRes()))
        // The ticker needs a digit character list before its text changes, so it can roll digits
        // instead of swapping them.
        findCachedView<TickerView>(R.id.tvAmount)!!.setCharacterLists(TickerUtils.provideNumberList())
        findCachedView<TickerView>(R.id.tvAmount)!!.typeface = Typeface.createFromAsset(context?.assets, "fonnts/DINPRO-BOLD.OTF")
        findCachedView<TextView>(R.id.tvConfirm)?.setOnClickListener {
            dismiss()
        }

        findCachedView<LinearLayout>(R.id.llRoot)?.setOnClickListener {
            dismiss()
        }

        // Deferred by 200 ms so the amount is set after the dialog first appears, which lets the
        // ticker's change show as an animation.
        findCachedView<TickerView>(R.id.tvAmount)?.postDelayed({
            showAmount()
        }, 200)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cached views belong to the destroyed hierarchy and must not be reused by a later view.
        viewCache.clear()
    }

    override fun onStart() {
        super.onStart()
        // The window fills the screen, so the root layout's tap-to-dismiss covers the whole
        // translucent backdrop.
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        dialog?.window?.setBackgroundDrawableResource(R.color.hyp_tiny_saas_7_black_transparent)
    }

    private fun showAmount() {
        // With no arguments or no amount entry, the ticker keeps the text from its layout.
        val amount = arguments?.getString("amount") ?: return
        findCachedView<TickerView>(R.id.tvAmount)?.text = amount
    }

    companion object {
        fun newInstance(amount: String): CheckInResultDialog {
            return CheckInResultDialog().apply {
                this.arguments = Bundle().apply {
                    putString("amount", amount)
                }
            }
        }
    }
}
