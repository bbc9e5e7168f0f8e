/*
 * Shows the current spot symbol's trading limits in a bottom sheet with two tabs, one for price
 * and one for amount. onCreate applies the sheet theme and onCreateView inflates the layout.
 * onViewCreated then calls bindViews, which reads the symbol from MarketManager once and writes
 * each limit as text, so the figures reflect the symbol at the moment the view is built. The two
 * tab handlers are mirror images that swap the title colors, the underline views and which content
 * layout is visible.
 */
package io.lorravan.contract.sdk.tt.saas.ui.activity.spot

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.fragment.app.DialogFragment

import io.lorravan.contract.common.base.widget.BaseBottomSheetDialogFragment
import io.lorravan.contract.common.bean.all.SpotSymbolBean
import io.lorravan.contract.common.http.utils.TagLogger
import io.lorravan.contract.common.utlis.NumberUtils
import io.lorravan.contract.manager.MarketManager
import io.lorravan.contract.sdk.tt.saas.R

import kotlin.math.pow

class SpotRuleDialog : BaseBottomSheetDialogFragment() {

    private fun bindViews() {

        requireView().findViewById<ImageView>(R.id.iv_close).setOnClickListener { view -> onCloseClick(view) }
        //切换Tab
        requireView().findViewById<LinearLayout>(R.id.tab_1).setOnClickListener { view -> onPriceTabClick(view) }
        requireView().findViewById<LinearLayout>(R.id.tab_2).setOnClickListener { view -> onAmountTabClick(view) }

        // The symbol is read once here, and nothing in this class re-reads it while the dialog is
        // open. If there is no current symbol or its maxSellPrice is null, the !! on the next text
        // line throws NullPointerException. Past that line Kotlin treats bean as non-null, which
        // is why later lines use bean. without ?.
        val bean: SpotSymbolBean? = MarketManager.getCurrentSpotSymbol()

        //价格限制
        requireView().findViewById<TextView>(R.id.tv_max_price).setText(NumberUtils.toPlainDecimalString(bean?.maxSellPrice!!).toString() + " " + bean.quote.uppercase())
        requireView().findViewById<TextView>(R.id.tv_min_price).setText(NumberUtils.toPlainDecimalString(bean.minBuyPrice!!).toString() + " " + bean.quote.uppercase())
        // The price step is 1 / 10^pricePrecision: a pricePrecision of 2 gives 1 / 100 = 0.01,
        // shown with the quote asset in upper case. A null pricePrecision throws here.
        requireView().findViewById<TextView>(R.id.tv_price_unit).setText(NumberUtils.toPlainDecimalString(1 / (10.0.pow(bean.pricePrecision!!))).toString() + " " + bean.quote.uppercase())
        //金额限制
        requireView().findViewById<TextView>(R.id.tv_max_money).setText(bean.oneMaxPosition.toString() + " " + bean.quote.uppercase())
        requireView().findViewById<TextView>(R.id.tv_min_money).setText(NumberUtils.toPlainDecimalString(bean.minEntryAmount) + " " + bean.quote.uppercase())

        //数量限制
        requireView().findViewById<TextView>(R.id.tv_max_amount).setText(NumberUtils.stripZeros(bean.maxQuantity))
        requireView().findViewById<TextView>(R.id.tv_min_amount).setText(NumberUtils.toPlainDecimalString(bean.minQuantity))
        // The quantity step uses basePrecision the same way, so 4 gives 0.0001. Unlike the price
        // rows, it carries no unit suffix.
        requireView().findViewById<TextView>(R.id.tv_min_amount_unit).setText(NumberUtils.toPlainDecimalString(1 / (10.0.pow(bean.basePrecision!!))))

        //数量限制 2
        requireView().findViewById<TextView>(R.id.tv_limit_max_amount_unit).setText(NumberUtils.toPlainDecimalString(bean.maxEntryQuantity))

        // Both window calls go through the nullable dialog and window, so they are silently
        // skipped when either is absent. The transparent background lets only the inflated
        // layout's own background show.
        dialog?.window?.setWindowAnimations(R.style.AnimBottomIn)
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }


    private fun onCloseClick(view: View) {
        dismiss()

    }

    /**
     * 价格Tab点击
     */
    private fun onPriceTabClick(view: View) {
        // getColor goes through context!!, which throws if the fragment has no context. Tab 1 gets
        // the highlighted color and tab 2 the gray one, and onAmountTabClick applies the exact
        // reverse.
        requireView().findViewById<TextView>(R.id.tab_title_1).setTextColor(context?.getColor(R.color.hyp_tiny_saas_daynight_333333_ffffff)!!)
        requireView().findViewById<TextView>(R.id.tab_title_2).setTextColor(context?.getColor(R.color.hyp_tiny_saas_color_888c95)!!)

        requireView().findViewById<View>(R.id.tab_sub_1).setVisibility(View.VISIBLE)
        requireView().findViewById<View>(R.id.tab_sub_2).setVisibility(View.GONE)

        requireView().findViewById<LinearLayout>(R.id.layout_price).setVisibility(View.VISIBLE)
        requireView().findViewById<LinearLayout>(R.id.layout_amount).setVisibility(View.GONE)
    }

    /**
     * 数量Tab点击
     */
    private fun onAmountTabClick(view: View) {
        requireView().findViewById<TextView>(R.id.tab_title_1).setTextColor(context?.getColor(R.color.hyp_tiny_saas_color_888c95)!!)
        requireView().findViewById<TextView>(R.id.tab_title_2).setTextColor(context?.getColor(R.color.hyp_tiny_saas_daynight_333333_ffffff)!!)

        requireView().findViewById<View>(R.id.tab_sub_1).setVisibility(View.GONE)
        requireView().findViewById<View>(R.id.tab_sub_2).setVisibility(View.VISIBLE)

        requireView().findViewById<LinearLayout>(R.id.layout_price).setVisibility(View.GONE)
        requireView().findViewById<LinearLayout>(R.id.layout_amount).setVisibility(View.VISIBLE)
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle has to run before DialogFragment creates its dialog, which happens after
        // onCreate, so it cannot move to onViewCreated.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.CustomBottomSheetDialogTheme)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        TagLogger.getInstance().logInfoWithTag(TAG, "onCreateView")
        // attachToRoot is false because the fragment system adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.dialog_spot_rule, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        TagLogger.getInstance().logInfoWithTag(TAG, "onViewCreated")
        // bindViews relies on requireView, which only succeeds once onCreateView has returned a
        // view, so it cannot be called earlier in the lifecycle.
        bindViews()
    }



    override fun onResume() {
        super.onResume()
    }



    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    companion object {

        /**
         * The arguments are an empty Bundle, because the dialog takes its data from MarketManager
         * rather than from its arguments.
         */
        fun newInstance(): SpotRuleDialog {
            val fragment = SpotRuleDialog()
            val bundle = Bundle()
            fragment.arguments = bundle
            return fragment
        }
    }
}
