/*
 * Lets the user pick a leverage by typing into an edit field, tapping one of a row of preset
 * chips, or pressing the reduce and add buttons. The value is kept between the coin config's
 * minimum and maximum. setUpViews does all the wiring; it runs from onViewCreated and again from
 * updateCoinsConfig, and does nothing until the config supplies a maximum. Every path ends in
 * setText on the edit field, so one text watcher handles clamping, button colours, the label, chip
 * highlighting and notifying the LeverChangeListener.
 */
package io.lorravan.contract.sdk.tt.saas.ui.fragment.lever

import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import io.lorravan.contract.common.bean.all.LorravanCoinsConfig
import io.lorravan.contract.common.http.utils.TagLogger
import io.lorravan.contract.common.utlis.DensityUtils
import io.lorravan.contract.common.utlis.NumberUtils
import io.lorravan.contract.sdk.tt.saas.R
import io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade.helper.TradeHelper
import io.lorravan.contract.widget.DecimalInputWatcher

/**
 * Implements LeverView: callers read the value with getLeverText and are notified through
 * setLeverListener.
 */
class AdjustLeverFragment : Fragment(), LeverView {

    /**
     * Copied from coinConfig.maxLeverage on each setUpViews; while it is null, setUpViews leaves
     * the views unwired.
     */
    var maxLever: Int? = null

    private var leverListener: LeverChangeListener? = null


    var coinConfig: LorravanCoinsConfig? = null

    /**
     * Preset values shown as chips. Chip i in llLever is built from entry i, so an index into this
     * list is also a child index.
     */
    var leverList: List<Int>? = null

    private val logTag = "jdoe"

    val unit = "X"

    /**
     * Text put into the edit field once the watcher is attached. setLever overwrites it, so a
     * later setUpViews re-applies the caller's value.
     */
    private var initialLever: String? = TradeHelper.defaultLever().toString()

    /**
     * Kept so a repeated setUpViews can detach the old watcher first; otherwise each config update
     * would stack another watcher and repeat every notification.
     */
    private var leverWatcher: DecimalInputWatcher? = null

    var minLever: Int? = null

    /**
     * Clears all chips, then selects the one whose value equals the parsed text; a value not in
     * leverList leaves every chip unselected.
     */
    private fun highlightLever(text: String) {
        clearSelection()
        val value = NumberUtils.toInt(text.toString())
        val list = leverList ?: return  // 避免空指针异常
        val index = list.indexOf(value)
        if (index != -1) {
            val child = view?.findViewById<LinearLayout>(R.id.llLever)?.getChildAt(index)
            child?.isSelected = true
        }
    }

    private fun clearSelection() {
        val size = leverList?.size ?: return // 避免空指针异常
        for (i in 0 until size) {
            val child = view?.findViewById<LinearLayout>(R.id.llLever)?.getChildAt(i)
            child?.isSelected = false
        }
    }

    private fun setUpViews() {

        maxLever = coinConfig?.maxLeverage
        minLever = coinConfig?.minLeverage
        if (maxLever != null) {
            val etLever = R.id.etLever
            val editText = requireView().findViewById<android.widget.EditText>(etLever)
            leverWatcher?.let { editText.removeTextChangedListener(it) }
            leverWatcher = object : DecimalInputWatcher(editText) {
                override fun afterTextChanged(s: Editable?) {
                    super.afterTextChanged(s)
                    // The listener gets the raw text before any clamping below, so an out-of-range
                    // entry is reported once as typed and again after it is corrected.
                    leverListener?.onLeverChanged(s.toString())
                    // Reduce turns grey at the minimum and add at the maximum. The comparison is
                    // on strings, so "05" with a minimum of 5 keeps the theme colour.
                    if (requireView().findViewById<EditText>(etLever)
                            .text.toString() == minLever.toString()
                    ) {
                        requireView().findViewById<TextView>(R.id.tv_reduce)
                            .setTextColor(resources.getColor(R.color.hyp_tiny_saas_FF878999))
                    } else {
                        requireView().findViewById<TextView>(R.id.tv_reduce)
                            .setTextColor(resources.getColor(R.color.hyp_tiny_saas_main_theme))
                    }
                    if (requireView().findViewById<EditText>(etLever)
                            .text.toString() == maxLever.toString()
                    ) {
                        requireView().findViewById<TextView>(R.id.tv_add)
                            .setTextColor(resources.getColor(R.color.hyp_tiny_saas_FF878999))
                    } else {
                        requireView().findViewById<TextView>(R.id.tv_add)
                            .setTextColor(resources.getColor(R.color.hyp_tiny_saas_main_theme))
                    }
                    // Above the maximum, the last typed character is dropped: with a maximum of
                    // 100, typing "1000" becomes "100". That setText re-enters this watcher with
                    // the shorter text, which takes the normal path, so this pass returns early.
                    val toDouble = s.toString().toDoubleOrNull() ?: 0.0
                    if (toDouble > maxLever!!.toDouble()) {
                        val s = s?.subSequence(0, s.length - 1)?.toString()
                        requireView().findViewById<EditText>(etLever).setText(s)
                        requireView().findViewById<TextView>(R.id.tv_lever).text =
                            "${s}$unit"

                        val newText = requireView().findViewById<EditText>(etLever).text
                        if (newText != null && newText.isNotEmpty()) {
                            requireView().findViewById<EditText>(etLever)
                                .setSelection(newText.length) // 将光标移到文本末尾
                        }
                        return
                    }
                    // Empty or non-numeric text counts as 0, so with a minimum of 1, clearing the
                    // field snaps it back to "1"; this setText also re-enters the watcher.
                    val toDouble1 = s.toString().toDoubleOrNull() ?: 0.0
                    if (toDouble1 < minLever!!) {
                        requireView().findViewById<TextView>(R.id.tv_lever).text =
                            "${minLever.toString()}$unit"
                        requireView().findViewById<EditText>(etLever)
                            .setText(minLever.toString())
                        val newText = requireView().findViewById<EditText>(etLever).text
                        if (newText != null && newText.isNotEmpty()) {
                            requireView().findViewById<EditText>(etLever)
                                .setSelection(newText.length) // 将光标移到文本末尾
                        }
                    } else if (TextUtils.isEmpty(s.toString())) {
                        requireView().findViewById<TextView>(R.id.tv_lever).text = ""
                    } else {
                        requireView().findViewById<TextView>(R.id.tv_lever).text =
                            "${s.toString()}$unit"
                    }
                    // Reads the field rather than s, because a nested setText may have replaced
                    // the text during this call.
                    s?.let { highlightLever(requireView().findViewById<EditText>(etLever).text.toString()) }

                }
            }
            // Attached before the initial text is set, so that value is clamped, labelled,
            // highlighted and reported like typed input.
            editText.addTextChangedListener(leverWatcher)
            if (initialLever != null) {
                requireView().findViewById<EditText>(etLever)
                    .setText(initialLever)
            }
            (coinConfig?.configBo?.marginsKeys()
                ?: TradeHelper.defaultLeverList())?.let {
                // Chips come from the config's margin keys, or from the default list when there
                // are none; the row is rebuilt from scratch on each call.
                leverList = it

                requireView().findViewById<LinearLayout>(R.id.llLever).removeAllViews()
                (0 until it.size).forEach { i ->
                    val inflate =
                        View.inflate(context, R.layout.fragment_adjust_lever_item, null) as TextView
                    inflate.text = it[i].toString()
                    // Zero width with weight 1 shares the row equally; every chip after the first
                    // gets a 6dp start gap.
                    val params = LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT)
                    if (i > 0) {
                        params.marginStart = DensityUtils.dp2px(requireContext(), 6f)
                    }
                    params.weight = 1f
                    inflate.layoutParams = params
                    requireView().findViewById<LinearLayout>(R.id.llLever).addView(inflate)
                    // Pre-selects the chip matching the field's text, since the watcher's
                    // highlight ran before these chips existed.
                    if (requireView().findViewById<EditText>(R.id.etLever)
                            .text?.toString() == it[i].toString()
                    ) {
                        inflate.isSelected = true
                    }
                    // A tap only sets the text; validation and the listener call happen in the
                    // watcher.
                    inflate.setOnClickListener { v ->
                        clearSelection()
                        v.isSelected = true
                        requireView().findViewById<EditText>(etLever)
                            .setText(it[i].toString())
                        val text = requireView().findViewById<EditText>(etLever)
                            .text
                        if (text != null && text.isNotEmpty()) {
                            requireView().findViewById<EditText>(etLever)
                                .setSelection(text.length) // 将光标移到文本末尾
                        }
                    }
                }
                requireView().findViewById<LinearLayout>(R.id.llLever).requestLayout()

                requireView().findViewById<TextView>(R.id.tv_reduce).setOnClickListener {
                    // Non-integer text makes the button do nothing. The step applies only while
                    // the result stays at or above minLever, so with a minimum of 1 a value of 1
                    // stays 1; a null minLever blocks it.
                    val leverage = requireView().findViewById<EditText>(etLever)
                        .text.toString().toIntOrNull() ?: return@setOnClickListener
                    val addLeverage = leverage - 1
                    if (minLever != null && addLeverage >= minLever!!) {
                        val newLevString = (leverage - 1).toString()
                        requireView().findViewById<EditText>(etLever).setText(newLevString)
                    }
                }
                requireView().findViewById<TextView>(R.id.tv_add).setOnClickListener {
                    val lever = requireView().findViewById<EditText>(etLever).text.toString()
                    // Adds 1 only if the result does not pass maxLever: with a maximum of 125, 124
                    // becomes 125 and 125 stays.
                    val addLeverage = NumberUtils.toInt(lever) + 1
                    if (addLeverage <= maxLever!!) {
                        val newLevString = (addLeverage).toString()
                        requireView().findViewById<EditText>(etLever).setText(newLevString)
                    }
                }
            }
        }
    }

    override fun getLeverText(): String {
        return requireView().findViewById<EditText>(R.id.etLever).text.toString()
    }

    /**
     * Pushes the current text to the new listener at once, so it need not wait for an edit; this
     * needs the view to exist.
     */
    override fun setLeverListener(listener: LeverChangeListener?) {
        leverListener = listener
        listener?.onLeverChanged(requireView().findViewById<EditText>(R.id.etLever).text.toString())
    }

    override fun setLever(lever: String?) {
        // Stored even without a view, so the next setUpViews applies it. With a view, setting the
        // text also runs the attached watcher.
        initialLever = lever
        lever?.let { l ->
            view?.findViewById<TextView>(R.id.etLever)?.text = l
            highlightLever(l)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        TagLogger.getInstance().logInfoWithTag(logTag, "onCreateView")
        return inflater.inflate(R.layout.fragment_adjust_lever, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        TagLogger.getInstance().logInfoWithTag(logTag, "onViewCreated")
        // Wiring needs the inflated view, so it starts here rather than in onCreateView.
        setUpViews()
    }

    override fun updateCoinsConfig(coinsConfig: LorravanCoinsConfig?) {
        // Re-runs the whole wiring for the new config. When that config has a maximum leverage,
        // the view must already exist, because setUpViews uses requireView.
        coinConfig = coinsConfig
        setUpViews()
    }
}
