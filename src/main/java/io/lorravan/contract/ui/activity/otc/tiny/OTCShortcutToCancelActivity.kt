/*
 * Screen for cancelling an order: the user picks a reason, may type free text, and the order is
 * then cancelled through TinyOtcViewModel. initViewsAndEvents wires the views, asks for the reason
 * list and observes two LiveData streams. populateReasons turns each reason into a RadioButton in
 * llReason, and its check listener stores the item in `reason`. refreshState then restyles the
 * confirm button and shows or hides the text box from that field. When cancelOrderLiveData emits,
 * the activity returns RESULT_OK and closes.
 */
package io.lorravan.contract.ui.activity.otc.tiny

import android.app.Activity
import android.util.TypedValue
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.RadioButton
import androidx.activity.viewModels
import androidx.core.widget.addTextChangedListener
import androidx.core.widget.doAfterTextChanged
import io.lorravan.contract.R
import io.lorravan.contract.common.base.activity.BaseActivity
import io.lorravan.contract.common.bean.otc.CancelReasonListItem
import io.lorravan.contract.common.utlis.DensityUtils
import io.lorravan.contract.util.DrawableFactory
import kotlinx.android.synthetic.main.activity_c2c_shortcut_cancel.*
import app.toast.ToastUtils
import app.util.hide
import app.util.show

class OTCShortcutToCancelActivity : BaseActivity() {
    companion object {
        /**
         * Reason code that needs a typed explanation and reveals the text box.
         */
        const val REASON_OTHER = 9
        const val ORDERID = "orderId"
    }

    /**
     * Read lazily from the launching intent; null if the extra is absent.
     */
    private val orderId by lazy {
        intent?.getStringExtra(ORDERID)
    }

    val viewModel: TinyOtcViewModel by viewModels()
    /**
     * The last checked reason, or null until a button is checked; unchecking a button does not
     * clear it.
     */
    var reason: CancelReasonListItem? = null

    override fun getContentViewId(): Int {
        return R.layout.activity_c2c_shortcut_cancel
    }

    override fun initViewsAndEvents() {
        // Without an order id the screen closes before any setup, so submitCancel can assume
        // orderId is non-null.
        orderId ?: return finish()
        with(chv) {
            ivBack.setOnClickListener {
                finish()
            }
        }
        setTitle(R.string.hyp_tiny_saas_otc_blacklist_add_reason_title)


        etReason.background = DrawableFactory.createSolid(
            resources.getColor(
                R.color.hyp_tiny_saas_daynight_f7f8fa_20242C
            ),
            DensityUtils.dp2px(this, 4f)
        )

        // Any edit re-runs refreshState, which also re-requests focus on etReason while the
        // "other" reason is selected.
        etReason.doAfterTextChanged {
            refreshState()
        }

        tvConfirm.background = DrawableFactory.createSolid(
            resources.getColor(
                R.color.hyp_tiny_saas_daynight_eff0f3_20242C
            ),
            DensityUtils.dp2px(this, 4f)
        )

        tvConfirm.setOnClickListener {
            // "Other" needs a written reason before submitting
            if (reason?.code == REASON_OTHER && etReason.text.isNullOrEmpty()) {
                ToastUtils.showShort(resources.getString(R.string.hyp_tiny_saas_otc_blacklist_add_reason_desc1))
                return@setOnClickListener
            }
            submitCancel()
        }

        // The counter shows the current length, for example 12 characters gives "12/200"; null
        // text counts as 0.
        etReason.addTextChangedListener {
            val count = it?.length ?: 0
            tvReasonCount.text =
                "$count/200"
        }

        // The request is made before observing, but LiveData hands its latest value to a new
        // active observer, so a fast result is not lost.
        viewModel.loadCancelReasons()
        viewModel.cancelReasonLiveData.observe(this) { reasons ->
            populateReasons(reasons)
        }

        // The emitted value is ignored; any emission counts as a completed cancellation.
        viewModel.cancelOrderLiveData.observe(this) {
            setResult(Activity.RESULT_OK)
            finish()
        }
    }

    /**
     * Confirm is disabled with grey colours while no reason is chosen, and enabled in theme
     * colours once one is.
     */
    private fun refreshState() {
        if (reason == null) {
            tvConfirm.isEnabled = false
            tvConfirm.background = DrawableFactory.createSolid(
                resources.getColor(
                    R.color.hyp_tiny_saas_daynight_eff0f3_20242C
                ),
                DensityUtils.dp2px(this, 4f)
            )
            tvConfirm.setTextColor(
                resources.getColor(
                    R.color.hyp_tiny_saas_daynight_888C95
                )
            )

        } else {
            tvConfirm.isEnabled =  true

            tvConfirm.background = DrawableFactory.createSolid(
                resources.getColor(
                    R.color.hyp_tiny_saas_main_theme
                ),
                DensityUtils.dp2px(this, 4f)
            )
            tvConfirm.setTextColor(
                resources.getColor(
                    R.color.hyp_tiny_saas_daynight_333333_ffffff
                )
            )
        }


        // Treats the last child of llReason as the button to tick for REASON_OTHER; changing its
        // checked state fires its listener again, which stops once the state stops changing.
        if (reason?.code == REASON_OTHER) {
            (llReason.getChildAt(llReason.childCount - 1) as? RadioButton)?.apply {
                isChecked = true
            }
            flReason.show()
            etReason.requestFocus()
        } else  {
            (llReason.getChildAt(llReason.childCount - 1) as? RadioButton)?.apply {
                isChecked = false
            }
            flReason.hide()
        }
    }

    private fun populateReasons(reasons: List<CancelReasonListItem>) {
        // Buttons are appended in list order, so they match the list only if llReason starts with
        // no children.
        reasons.forEach { item ->
            llReason.addView(
                createReasonButton(item.msg).apply {
                    // Only a check stores the item, but both check and uncheck refresh the UI.
                    setOnCheckedChangeListener { _, isChecked ->
                        if (isChecked) {
                            reason = item
                        }
                        refreshState()
                    }
                }
            )
        }
    }

    private fun createReasonButton(text: String): RadioButton {
        val rb = RadioButton(this)
        rb.apply {
            layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            ).apply {
                val space = DensityUtils.dp2px(context, 9f)
                topMargin = space
                bottomMargin = space
            }
            // Removes the default radio indicator and draws the checkbox drawable at the start
            // edge instead.
            setButtonDrawable(0)
            background = null
            val drawable = resources.getDrawable(R.drawable.hyp_tiny_saas_checkbox)
            val size = DensityUtils.dp2px(context, 16f)
            // setCompoundDrawablesRelative uses the drawable's existing bounds, so they are set
            // here to 16dp square.
            drawable.setBounds(0, 0, size, size)
            setCompoundDrawablesRelative(drawable, null, null, null)
            gravity = Gravity.CENTER_VERTICAL
            compoundDrawablePadding = DensityUtils.dp2px(context, 6f)
            setText(text)
            setTextColor(resources.getColor(R.color.hyp_tiny_saas_daynight_333333_ffffff))
            setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14f)
        }
        return rb
    }

    /**
     * Empty typed text is sent as null rather than an empty string; the reason message and code
     * are null if none was chosen.
     */
    private fun submitCancel() {
        viewModel.cancelOrder(
            orderId!!,
            reason?.msg,
            etReason.text?.takeIf { it.isNotEmpty() }?.toString(),
            reason?.code
        )
    }
}
