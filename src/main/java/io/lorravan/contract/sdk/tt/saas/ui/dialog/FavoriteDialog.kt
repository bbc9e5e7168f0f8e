/*
 * Shows a bottom sheet with two on/off switches, each backed by a boolean in
 * SettingsHolder.prefs() that defaults to true. onCreate applies the bottom sheet theme and
 * onCreateView inflates the layout. onViewCreated then calls initViews, which sets each switch
 * icon from the stored value and wires row clicks that flip that value and swap the icon. The
 * preferences are the only state; the views keep no copy of their own, so reopening the dialog
 * shows the last stored choice.
 */
package io.lorravan.contract.sdk.tt.saas.ui.dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import io.lorravan.contract.common.base.widget.BaseBottomSheetDialogFragment
import io.lorravan.contract.common.http.utils.TagLogger
import io.lorravan.contract.sdk.tt.saas.R
import io.lorravan.contract.sdk.tt.saas.ui.SettingsHolder

class FavoriteDialog : BaseBottomSheetDialogFragment() {

    companion object {
        fun newInstance(): FavoriteDialog {
            return FavoriteDialog()
        }
    }

    /**
     * Must run after the view exists, because every lookup goes through requireView; onViewCreated
     * is its only caller here.
     */
    private fun initViews() {
        requireView().findViewById<ImageView>(R.id.ivClose).setOnClickListener {
            dismiss()
        }
        // Both switches read as on until a value has been stored.
        val dialogMarket = SettingsHolder.prefs().getBoolean("OPEN_DIALOG_MARKET", true)
        val dialogLimit = SettingsHolder.prefs().getBoolean("OPEN_DIALOG_LIMIT", true)
        if (dialogMarket) {
            requireView().findViewById<ImageView>(R.id.iv_market).setImageResource(R.drawable.hyp_tiny_saas_ic_switch_open)
        } else {
            requireView().findViewById<ImageView>(R.id.iv_market).setImageResource(R.drawable.hyp_tiny_saas_ic_switch_close)
        }
        if (dialogLimit) {
            requireView().findViewById<ImageView>(R.id.iv_limit).setImageResource(R.drawable.hyp_tiny_saas_ic_switch_open)
        } else {
            requireView().findViewById<ImageView>(R.id.iv_limit).setImageResource(R.drawable.hyp_tiny_saas_ic_switch_close)
        }
        requireView().findViewById<LinearLayout>(R.id.view_market).setOnClickListener {
            // The stored value is read again on each click instead of reusing the one read at
            // setup, so repeated taps alternate: true writes false and shows the closed icon, then
            // false writes true and shows the open icon.
            val dialogMarket = SettingsHolder.prefs().getBoolean("OPEN_DIALOG_MARKET", true)
            if (dialogMarket) {
                SettingsHolder.prefs().putBoolean("OPEN_DIALOG_MARKET", false)
                requireView().findViewById<ImageView>(R.id.iv_market).setImageResource(R.drawable.hyp_tiny_saas_ic_switch_close)
            } else {
                SettingsHolder.prefs().putBoolean("OPEN_DIALOG_MARKET", true)
                requireView().findViewById<ImageView>(R.id.iv_market).setImageResource(R.drawable.hyp_tiny_saas_ic_switch_open)
            }
        }
        requireView().findViewById<LinearLayout>(R.id.view_limit).setOnClickListener {
            // Same toggle as the market row, applied to the OPEN_DIALOG_LIMIT key and the iv_limit
            // icon.
            val dialogLimit = SettingsHolder.prefs().getBoolean("OPEN_DIALOG_LIMIT", true)
            if (dialogLimit) {
                SettingsHolder.prefs().putBoolean("OPEN_DIALOG_LIMIT", false)
                requireView().findViewById<ImageView>(R.id.iv_limit).setImageResource(R.drawable.hyp_tiny_saas_ic_switch_close)
            } else {
                SettingsHolder.prefs().putBoolean("OPEN_DIALOG_LIMIT", true)
                requireView().findViewById<ImageView>(R.id.iv_limit).setImageResource(R.drawable.hyp_tiny_saas_ic_switch_open)
            }
        }

        // The safe calls turn these two window steps into no-ops when dialog is null.
        dialog?.window?.setWindowAnimations(R.style.AnimBottomIn)
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle only takes effect if called before the dialog is created, which is why it sits
        // in onCreate after super.
        setStyle(STYLE_NORMAL, R.style.CustomBottomSheetDialogTheme)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        TagLogger.getInstance().logInfoWithTag(TAG, "onCreateView")
        return inflater.inflate(R.layout.dialog_favorite, container, false)
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        TagLogger.getInstance().logInfoWithTag(TAG, "onViewCreated")
        initViews()
    }
}
