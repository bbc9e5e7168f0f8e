/*
 * Add screen built on OtcAddQrBaseActivity that submits an account, QR image data, the real name
 * and an optional brief through the presenter's addQrPayMethod. Its input check is a constant
 * true, so nothing in this class gates confirmation on the field contents.
 */
package io.lorravan.contract.ui.activity.otc.cw_otc.edit

import android.content.Context
import android.view.View
import android.widget.EditText
import android.widget.TextView
import io.lorravan.contract.R
import io.lorravan.contract.common.bean.otc.BrandCardsEneity

class OtcAddMoMoActivity : OtcAddQrBaseActivity() {
  companion object {
    fun start(
        context: Context,
        id: String?,
        imageUrl: String?,
        type: Int,
        status: Int
    ) {
        val intent = android.content.Intent(context, OtcAddMoMoActivity::class.java)
        // id and imageUrl are put only when non-null, while status and type are always put.
        id?.let { intent.putExtra("id", it) }
        imageUrl?.let { intent.putExtra("imageUrl", it) }
        intent.putExtra("status", status)
        intent.putExtra("type", type)
        context.startActivity(intent)
    }

    fun startWithItem(
        context: Context,
        item: BrandCardsEneity.DataBeanX.DataBean
    ) {
        val intent = android.content.Intent(context, OtcAddMoMoActivity::class.java)
        intent.putExtra("item", item)
        context.startActivity(intent)
    }
  }

  /**
   * Argument order differs from the generic screen: the pay type comes after the real name and
   * brief, and the status string comes last.
   */
  override fun submitRequest(
      code: String?,
      verifyType: String?
  ) {
    mPresenter
        .addQrPayMethod(
            findViewById<EditText>(R.id.et_account).text.toString(),
            getQrImageName(),
            getQrImagePath(),
            getQrCodeUrl(),
            findViewById<TextView>(R.id.realName_tv).text.toString(),
            findViewById<EditText>(R.id.et_brief).text?.toString(),
            getPayType(),
            code,
            verifyType,
            getPayStatus().toString()
        )
  }

  override fun isInputValid(): Boolean {
    return true
  }

  override fun getOverlayView(): View? {
      return null
  }
}
