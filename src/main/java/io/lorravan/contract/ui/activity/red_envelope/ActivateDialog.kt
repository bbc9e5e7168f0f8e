package io.lorravan.contract.ui.activity.red_envelope

import android.app.Activity
import android.app.Dialog
import android.widget.TextView
import io.lorravan.contract.R
import saas.functions.Mapper

/**
 * A red envelope waiting for activation: its amount, the activate button and, once activated,
 * the way to the assets. The callback gets false for the main button (activate) and true for
 * "to assets".
 */
class ActivateDialog(activity: Activity, private val callback: (Boolean) -> Unit) : Dialog(activity) {

    constructor(activity: Activity, mapper: Mapper<Boolean, Unit>) : this(activity, { mapper(it) })

    /** Id of the envelope shown, null for all waiting ones. */
    var redEnvelopeId: String? = null
        private set

    init {
        setContentView(R.layout.dialog_red_envelope_activate)
        findViewById<TextView>(R.id.tvActivate).setOnClickListener { callback(false) }
        findViewById<TextView>(R.id.tvToAssets).setOnClickListener { callback(true) }
        findViewById<TextView>(R.id.tvClose).setOnClickListener { dismiss() }
    }

    fun show(id: String?, amount: String?) {
        redEnvelopeId = id
        findViewById<TextView>(R.id.tvAmount).text = amount
        setActivated(false)
        show()
    }

    /** The envelope was activated: the amount is in the assets now. */
    fun onActivated() = setActivated(true)

    /** After an activation from the records list. */
    fun refresh() = setActivated(true)

    private fun setActivated(activated: Boolean) {
        findViewById<TextView>(R.id.tvActivate).isEnabled = !activated
        findViewById<TextView>(R.id.tvActivate).setText(
            if (activated) R.string.hyp_tiny_saas_red_envelope_activated else R.string.hyp_tiny_saas_red_envelope_activate)
    }
}
