/*
 * Shows a bottom-sheet dialog where the user picks one or more reasons for blacklisting an ad,
 * then sends them through the view model. On opening, it builds one checkbox for each reason in
 * the view model's reason list. If that list is null or empty, it fetches the list first. A final
 * "other" checkbox is always added last. The `reasons` map, keyed by reason code and using
 * REASON_OTHER for "other", is the only selection state. Each toggle edits the map and then calls
 * updateConfirmState, which enables confirm only when something is selected and shows the text box
 * only while "other" is selected.
 */
package io.lorravan.contract.ui.activity.otc.cw_otc.blacklist

import android.text.Editable
import android.text.TextWatcher
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import app.toast.ToastUtils
import app.util.hide
import app.util.show

import io.lorravan.contract.R
import io.lorravan.contract.common.base.widget.TitleBottomSheetDialogFragment
import io.lorravan.contract.common.bean.otc.BlackReasonListItem
import io.lorravan.contract.common.utlis.dp
import io.lorravan.contract.util.DrawableFactory

class AddBlacklistDialog(val adId: String, val viewModel: BlackListViewModel) :
    TitleBottomSheetDialogFragment() {

    /**
     * Holds each selected code and its displayed message. addReasonViews clears it whenever it
     * rebuilds the checkboxes, so no stale codes survive a reloaded list.
     */
    val reasons = HashMap<Int, String>()

    override fun initViewAndEvents(view: View) {
        // 先填充现有数据
        val rs = viewModel.getBlackResonListLiveData().value
        // If no reasons are cached, it observes the list and then asks for a fetch. Every later
        // emission rebuilds all checkboxes through addReasonViews, not just the first.
        if (rs.isNullOrEmpty()) {
            viewModel.getBlackResonListLiveData().observe(viewLifecycleOwner) { rs ->
                addReasonViews(rs)
            }
            viewModel.getBlackReasonList()
        } else {
            addReasonViews(rs)
        }
        setTitle(R.string.hyp_tiny_saas_otc_blacklist_add_reason_title)

        // 原因、 其他 、 取消 、 确认按钮 样式设置
        requireView().findViewById<EditText>(R.id.etReason).run {
            background = DrawableFactory
                .createSolid(
                    resources.getColor(R.color.hyp_tiny_saas_daynight_f7f8fa_20242C),
                    requireContext().dp(4F).toFloat()
                )
            addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

                override fun afterTextChanged(s: Editable?) {
                    // Every edit re-runs updateConfirmState. While "other" is checked, that call
                    // also asks for focus on this field again.
                    updateConfirmState()
                }
            })
        }

        requireView().findViewById<TextView>(R.id.cancel)
            .background = DrawableFactory
            .createSolid(
                resources.getColor(R.color.hyp_tiny_saas_daynight_eff0f3_20242C),
                requireContext().dp(4F).toFloat()
            )
        requireView().findViewById<TextView>(R.id.confirm)
            .background = DrawableFactory
            .createSolid(
                resources.getColor(R.color.hyp_tiny_saas_daynight_eff0f3_20242C),
                requireContext().dp(4F).toFloat()
            )
        // Nothing is selected yet, because addReasonViews clears the map. So this call disables
        // confirm, greys it out over the background set just above, and hides the text box.
        updateConfirmState()

        // 取消
        requireView().findViewById<TextView>(R.id.cancel).setOnClickListener { this@AddBlacklistDialog.dismiss() }
        // 确认
        requireView().findViewById<TextView>(R.id.confirm).setOnClickListener {
            // Only "other" needs text. If the text is blank, a toast is shown and the dialog stays
            // open without calling the view model.
            if (reasons.containsKey(REASON_OTHER)) {
                val etReason = requireView().findViewById<EditText>(R.id.etReason)
                if (etReason.text.isNullOrBlank()) {
                    ToastUtils.showError(resources.getString(R.string.hyp_tiny_saas_otc_blacklist_add_reason_desc1))
                    return@setOnClickListener
                }
            }
            // Values come out in HashMap order, not click order. The trimmed text goes only with
            // "other"; otherwise null is sent.
            viewModel.addToBlacklist(adId, reasons.values.toList(),
                if (reasons.containsKey(REASON_OTHER))
                    requireView().findViewById<EditText>(R.id.etReason).text?.trim()?.toString()?.ifEmpty { null }
                else null)
            dismiss()
        }

        // 字数统计
        requireView().findViewById<EditText>(R.id.etReason).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

            override fun afterTextChanged(s: Editable?) {
                // Shows the untrimmed length against 200. For example, 12 typed characters read
                // "12/200". This code only displays the 200; it does not enforce it.
                requireView().findViewById<TextView>(R.id.tvReasonCount).text = "${s?.length ?: 0}/${200}"
            }
        })
    }

    private fun addReasonViews(reasonList: ArrayList<BlackReasonListItem>) {
        // The views and the map are cleared together, so a new emission never leaves checked boxes
        // with no map entry, or the reverse.
        requireView().findViewById<LinearLayout>(R.id.llReason).removeAllViews()
        reasons.clear()
        reasonList.forEach {

            requireView().findViewById<LinearLayout>(R.id.llReason)
                .addView(createReasonCheckBox(it.msg).apply {
                    this.setOnCheckedChangeListener { _, isChecked ->
                        if (isChecked) {
                            // Entries are keyed by code, so two items with the same code share one
                            // entry. Unchecking either one removes it, even if the other is still
                            // checked.
                            reasons[it.code] = it.msg
                        } else {
                            reasons.remove(it.code)
                        }
                        updateConfirmState()
                    }
                })
        }
        // The "other" box must stay the last child of llReason, because updateConfirmState finds
        // it by the index childCount - 1.
        val others = requireView().findViewById<LinearLayout>(R.id.llReason)
        val otherText = resources.getString(R.string.hyp_tiny_saas_otc_blacklist_add_reason_other)
        others
            .addView(createReasonCheckBox(otherText).apply {
                this.setOnCheckedChangeListener { _, isChecked ->
                    if (isChecked) {
                        // The localized label is stored as the value, so it goes into the list
                        // sent on confirm along with the other messages.
                        reasons[REASON_OTHER] = otherText
                    } else {
                        reasons.remove(REASON_OTHER)
                    }
                    updateConfirmState()
                }
            })
        updateConfirmState()
    }

    /**
     * Syncs the confirm button and the text box with the map, after every toggle, every text edit,
     * and every rebuild. An empty map disables confirm and shows grey text on a grey background. A
     * non-empty map enables confirm and gives it the theme color.
     */
    private fun updateConfirmState() {
        if (reasons.isEmpty()) {
            requireView().findViewById<TextView>(R.id.confirm)
                .apply {
                    isEnabled = false
                    background = DrawableFactory.createSolid(
                        resources.getColor(R.color.hyp_tiny_saas_daynight_eff0f3_20242C),
                        requireContext().dp(4F).toFloat()
                    )
                    setTextColor(resources.getColor(R.color.hyp_tiny_saas_daynight_888C95))
                }
        } else {
            requireView().findViewById<TextView>(R.id.confirm)
                .apply {
                    isEnabled = true
                    background = DrawableFactory.createSolid(
                        resources.getColor(R.color.hyp_tiny_saas_main_theme),
                        requireContext().dp(4F).toFloat()
                    )
                    setTextColor(resources.getColor(R.color.hyp_tiny_saas_daynight_333333_ffffff))
                }
        }
        // Sets the last checkbox's checked state from the map. Setting a CompoundButton to the
        // value it already has fires no listener, so calling this from inside that box's listener
        // does not loop.
        if (reasons.containsKey(REASON_OTHER)) {
            (requireView().findViewById<LinearLayout>(R.id.llReason)
                .getChildAt(requireView().findViewById<LinearLayout>(R.id.llReason).childCount - 1) as? CheckBox)?.isChecked =
                true
            requireView().findViewById<RelativeLayout>(R.id.flReason).show()
            requireView().findViewById<EditText>(R.id.etReason).requestFocus()
        } else {
            (requireView().findViewById<LinearLayout>(R.id.llReason)
                .getChildAt(requireView().findViewById<LinearLayout>(R.id.llReason).childCount - 1) as? CheckBox)?.isChecked =
                false
            requireView().findViewById<RelativeLayout>(R.id.flReason).hide()
        }
    }

    /**
     * Builds one reason row. The default button is removed and replaced by a 16dp icon drawn to
     * the left of the text, with 9dp margins above and below.
     */
    private fun createReasonCheckBox(reasonStr: String): CheckBox {
        return CheckBox(requireContext()).apply {
            val params = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
            params.topMargin = requireContext().dp(9F)
            params.bottomMargin = requireContext().dp(9F)
            this@apply.layoutParams = params
            setButtonDrawable(0)
            background = null
            val cbIcon = resources.getDrawable(R.drawable.hyp_tiny_saas_checkbox)
            val size = requireContext().dp(16F)
            cbIcon.setBounds(0, 0, size, size)
            setCompoundDrawables(cbIcon, null, null, null)
            gravity = Gravity.CENTER_VERTICAL
            compoundDrawablePadding = requireContext().dp(6F)
            text = reasonStr
            setTextColor(resources.getColor(R.color.hyp_tiny_saas_daynight_333333_ffffff))
            setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14F)
        }
    }

    override fun onCreateContentView(from: LayoutInflater): View {
        return layoutInflater.inflate(R.layout.dialog_otc_add_blacklist, null)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        /**
         * Map key for the "other" option in `reasons`, checked on confirm and in
         * updateConfirmState.
         */
        const val REASON_OTHER = -1
    }

}
