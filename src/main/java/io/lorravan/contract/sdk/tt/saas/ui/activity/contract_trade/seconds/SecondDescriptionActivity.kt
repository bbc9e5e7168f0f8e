/*
 * Shows the rules screen from a fixed layout and restyles its header with a rules title, white
 * title text and a white back icon that closes the activity.
 */
package io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade.seconds

import io.lorravan.contract.common.base.activity.BaseActivity
import io.lorravan.contract.common.utlis.DensityUtils
import io.lorravan.contract.sdk.tt.saas.R
import kotlinx.android.synthetic.main.activity_contract_seconds_description.*

class SecondDescriptionActivity: BaseActivity() {
    override fun getContentViewId(): Int {
        return R.layout.activity_contract_seconds_description
    }

    override fun initViewsAndEvents() {
        chv.tvTitle.setText(R.string.second_rules_title)
        chv.tvTitle.setTextColor(getColor(R.color.hyp_tiny_saas_FFFFFF))
        chv.ivBack.setImageResource(R.drawable.hyp_tiny_saas_ic_back_white)
        chv.ivBack.setOnClickListener { finish() }
        // Pads the back icon by 8dp on each side, converted to pixels for the screen density.
        chv.ivBack.setPadding(
            DensityUtils.dp2px(this, 8f),
            DensityUtils.dp2px(this, 8f),
            DensityUtils.dp2px(this, 8f),
            DensityUtils.dp2px(this, 8f),
        )
    }

}
