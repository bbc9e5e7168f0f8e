/*
 * Shows a bottom sheet where the user picks a lucky or normal red envelope type, or cancels.
 * createInstance stores the caller's callback through holdBack in a private field, and
 * onViewCreated wires three taps: each type tap passes its RedEnvelopeType to that callback and
 * then dismisses, while cancel only dismisses. The callback is held only in that field, not in the
 * arguments Bundle.
 */
package io.lorravan.contract.ui.activity.red_envelope

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import io.lorravan.contract.R
import io.lorravan.contract.common.base.widget.BaseBottomSheetDialogFragment

class SwitchRedEnvelopeTypeDialog : BaseBottomSheetDialogFragment() {

    private var typeListener: ((RedEnvelopeType) -> Unit)? = null

    /**
     * Public access to the private listener: reading returns the field and writing replaces it, so
     * the last assignment wins.
     */
    var holdBack: ((RedEnvelopeType) -> Unit)?
        get() = typeListener
        set(listener) {
            this.typeListener = listener
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs before the dialog is built, so the custom bottom sheet theme applies to it.
        setStyle(STYLE_NORMAL, R.style.CustomBottomSheetDialogTheme)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_switch_red_envelope_type, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The lookups are null-safe, so if the layout lacks one of these ids, that tap is left
        // without a handler.
        this.view?.findViewById<TextView>(R.id.tvLuckyType)?.let { it.setOnClickListener(::onLuckyTypeClick) }
        this.view?.findViewById<TextView>(R.id.tvNormalType)?.let { it.setOnClickListener(::onNormalTypeClick) }
        this.view?.findViewById<TextView>(R.id.tvCancel)?.let { it.setOnClickListener(::onCancelClick) }
    }

    private fun onLuckyTypeClick(view: View) {
        // With no listener set, the tap still dismisses the sheet but reports nothing.
        typeListener?.invoke(RedEnvelopeType.LUCKY)
        dismiss()
    }

    private fun onNormalTypeClick(view: View) {
        typeListener?.invoke(RedEnvelopeType.NORMAL)
        dismiss()
    }

    private fun onCancelClick(view: View) {
        dismiss()
    }

    companion object {

        fun createInstance(holdBack: (RedEnvelopeType) -> Unit): SwitchRedEnvelopeTypeDialog {
            val args = Bundle()

            val fragment = SwitchRedEnvelopeTypeDialog()
            fragment.arguments = args
            fragment.holdBack = holdBack
            return fragment
        }
    }


}
