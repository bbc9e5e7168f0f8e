/*
 * Supplies the extra form section and submit step for adding a bank card payment method on top of
 * the base add-card activity. The section holds a branch field prefilled from item. After
 * verification, the account, branch, bank name, real name and brief text are read from the layout
 * and passed to the presenter with the code, verify type, id and status. Two launchers open the
 * screen, either with id, status and type extras or with a single item extra.
 */
package io.lorravan.contract.ui.activity.otc.cw_otc.edit

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import io.lorravan.contract.R
import io.lorravan.contract.common.bean.otc.BrandCardsEneity
import io.lorravan.contract.ui.present.PayMethodPresenter

class OtcAddVNDBankCardActivity : OtcAddBankCardBaseActivity() {
    override fun getAdditionView(): View {
        val additionView = layoutInflater.inflate(R.layout.activity_otc_add_vnd_bank_card, null)
        // With no item, as after a launch through start, the branch field stays empty.
        item?.let {
            additionView.findViewById<EditText>(io.bilian.saas.ai_analysis.R.id.bankBranch).setText(it.bankAdress)
        }
        return additionView
    }

    override fun isAdditionValid(): Boolean {
        return true
    }

    /**
     * A null brief text is passed on as null, and status is sent in its string form.
     */
    override fun onVerifyResult(code: String?, verifyType: String?) {
        mPresenter.addPayMethodType29(
            findViewById<EditText>(R.id.et_account).text.toString(),
            findViewById<EditText>(R.id.bankBranch).text.toString(),
            findViewById<EditText>(R.id.et_bankname).text.toString(),
            id,
            findViewById<TextView>(R.id.realName_tv).text.toString(),
            findViewById<EditText>(R.id.et_brief).text?.toString(),
            code,
            verifyType,
            status.toString()
        )
    }

    companion object {
        fun start(context: Context, id: String?, type: Int, status: Int) {
            val intent = Intent(context, OtcAddVNDBankCardActivity::class.java).apply {
                // The id extra is written only for a non-null id.
                id
                    ?.let { putExtra("id", it) }
                putExtra("status", status)
                putExtra("type", type)

            }
            context.startActivity(intent)
        }
        fun startWithBrandCard(context: Context, item: BrandCardsEneity.DataBeanX.DataBean){
            val intent = Intent(context, OtcAddVNDBankCardActivity::class.java).apply {
                putExtra("item",item)
            }
            context.startActivity(intent)
        }
    }

}
