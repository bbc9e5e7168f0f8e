package io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade.spsl

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import io.lorravan.contract.common.bean.all.LorravanUserUsableBalances
import io.lorravan.contract.common.bean.spsl.EXPECTED_RETURN_SL
import io.lorravan.contract.common.bean.spsl.EXPECTED_RETURN_TP
import io.lorravan.contract.sdk.tt.saas.R
import io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade.profitloss.PermanentProfitLossViewModel

/**
 * TP/SL form of one position: take-profit and stop-loss legs (ProfitLossView), the quantity of a
 * fixed-quantity order and a confirm button. On confirm the legs go into the provider's bean and
 * the callback gets (legitimacy, quantity): legitimacy is false when there is nothing to submit
 * (no leg entered, or no quantity above 0 for a fixed-quantity order).
 */
class OrderEditTPSLView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    private var type: String = "1"
    private var base: String? = null
    private var usable: Double? = null
    private var provider: PositionTpslParams? = null
    private var callback: ((Boolean, String?) -> Unit)? = null

    private val tpView: ProfitLossView
    private val slView: ProfitLossView
    private val etQuantity: EditText

    init {
        orientation = VERTICAL
        LayoutInflater.from(context).inflate(R.layout.layout_order_edit_tpsl_view, this)
        tpView = findViewById(R.id.tpView)
        slView = findViewById(R.id.slView)
        etQuantity = findViewById(R.id.etQuantity)
        tpView.expectedReturn = EXPECTED_RETURN_TP
        slView.expectedReturn = EXPECTED_RETURN_SL
        findViewById<View>(R.id.tvConfirm).setOnClickListener { submit() }
    }

    /** The position's liquidation price, shown above the legs. */
    fun setForcePositionValue(value: String?) {
        findViewById<TextView>(R.id.tvForcePrice).text = value
    }

    /** The quantity still free for fixed-quantity orders is the quantity field's hint. */
    fun bindViewModel(owner: LifecycleOwner, viewModel: PermanentProfitLossViewModel) {
        viewModel.partTpSlUsable.observe(owner) {
            usable = it.first
            updateQuantityHint()
        }
    }

    fun setBase(base: String?) {
        this.base = base
        updateQuantityHint()
    }

    /** Only fixed-quantity orders ("2") take a quantity. */
    fun setType(type: String) {
        this.type = type
        etQuantity.visibility = if (type == "1") View.GONE else View.VISIBLE
    }

    /** Until the free quantity is known the whole position's quantity is offered. */
    fun setBean(bean: LorravanUserUsableBalances.UserPositionsBean) {
        if (usable == null) usable = bean.quantity
        updateQuantityHint()
    }

    private fun updateQuantityHint() {
        etQuantity.hint = "${usable ?: ""} ${base?.uppercase() ?: ""}".trim()
    }

    fun setCallback(callback: (Boolean, String?) -> Unit) {
        this.callback = callback
    }

    /** Binds both legs to the position's provider and shows the prices its bean already holds. */
    fun setTpslProvider(provider: PositionTpslParams) {
        this.provider = provider
        tpView.setTPSLAdvancedModel(provider)
        slView.setTPSLAdvancedModel(provider)
        tpView.refreshAllFields(provider.getOrderDirectionType())
        slView.refreshAllFields(provider.getOrderDirectionType())
        provider.tpslAdvancedBean.tpPriceValue?.let { tpView.findViewById<EditText>(R.id.etPriceValue).setText(it.toString()) }
        provider.tpslAdvancedBean.slPriceValue?.let { slView.findViewById<EditText>(R.id.etPriceValue).setText(it.toString()) }
    }

    private fun submit() {
        val bean = provider?.tpslAdvancedBean ?: return
        if (!tpView.validateInputs() || !slView.validateInputs()) return
        val tp = tpView.getInput()
        val sl = slView.getInput()
        bean.tpPriceValue = tp?.first
        bean.tpLimitPrice = tp?.second
        bean.slPriceValue = sl?.first
        bean.slLimitPrice = sl?.second
        val quantity = etQuantity.text.toString().takeIf { type != "1" }
        val legitimacy = (tp != null || sl != null) && (type == "1" || (quantity?.toDoubleOrNull() ?: 0.0) > 0.0)
        callback?.invoke(legitimacy, quantity)
    }
}
