/*
 * Screen for adding or editing a generic payment method whose inputs are a free-text account field
 * and an optional QR image. With a pay item present, the header gets a delete action, the item's
 * QR image is loaded and the method picker gets no click handler. Without one, the method can be
 * picked from a dialog and the account text starts from the bankAddress extra. A text watcher
 * keeps the confirm button enabled only while the account field has non-blank text, and
 * submitRequest sends the collected fields to the presenter's updatePayMethod.
 */
package io.lorravan.contract.ui.activity.otc.cw_otc.edit

import android.content.Context
import android.text.TextWatcher
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.util.hide
import app.util.setVisible
import app.util.show
import io.lorravan.contract.R
import io.lorravan.contract.common.bean.otc.BrandCardsEneity
import io.lorravan.contract.common.utlis.DensityUtils
import io.lorravan.contract.ui.activity.otc.cw_otc.PayMethodNames
import io.lorravan.contract.ui.dialog.select.SelectAddGenericPayMethodDialog
import io.lorravan.contract.ui.dialog.select.SelectImageDialog
import io.lorravan.contract.user.UserManager
import io.lorravan.contract.util.DrawableFactory
import io.lorravan.contract.util.myglide.GlideImageLoader
import io.lorravan.contract.view.CommonHeaderView
import io.lorravan.login.LoginManager

class OtcAddGenericActivity : OtcAddQrBaseActivity() {

    companion object {
        /**
         * Opens the screen for a new entry, passing type, status and bankAddress as extras.
         */
        fun start(context: Context, type: Int, status: Int, bankAddress: String?) {
            val intent = android.content.Intent(context, OtcAddGenericActivity::class.java)
            intent.putExtra("status", status)
            intent.putExtra("type", type)
            intent.putExtra("bankAddress", bankAddress)
            context.startActivity(intent)
        }

        /**
         * Only the item extra is set here, so the type and bankAddress fallbacks in this class
         * would read -1 and null.
         */
        fun startWithItem(context: Context, item: BrandCardsEneity.DataBeanX.DataBean) {
            val intent = android.content.Intent(context, OtcAddGenericActivity::class.java)
            intent.putExtra("item", item)
            context.startActivity(intent)
        }
    }

  // bank address of the edited item, or the one passed in the intent
  private val bankAddress: String? by lazy {
    // Being lazy, it is read on first use and the same value then serves both branches of
    // initViewsAndEvents.
    getPayItem()?.bankAdress ?: intent.getStringExtra("bankAddress")
  }

  override fun getContentViewId(): Int = R.layout.activity_otc_add_generic
  override fun getConfirmButton(): View = findViewById(R.id.btnConfirm)
  override fun getQrCodeView(): android.widget.ImageView = findViewById(R.id.ivQrCode)

  override fun initViewsAndEvents() {
    val pattern = getPayItem()

    // The item's type wins; without an item the intent's type is used, or -1 if that extra is
    // missing.
    setPayType( pattern?.type ?: intent.getIntExtra("type", -1))


    // header + right-delete
    pattern?.let {
      findViewById<CommonHeaderView>(R.id.chv).ivRight.setVisible(true)
      findViewById<CommonHeaderView>(R.id.chv).ivRight
        .setImageResource(R.drawable.hyp_tiny_saas_ic_otc_delete_red)
      findViewById<CommonHeaderView>(R.id.chv).ivRight.setOnClickListener { onDeleteClick(it) }
      // The item's QR url is preferred; the imageUrl extra is only a fallback when the item has
      // none.
      setQrCodeUrl( it.qrcode ?: intent.getStringExtra("imageUrl"))
      // Glide runs only for a non-empty url, so a missing or empty url leaves ivQrCode untouched.
      if (getQrCodeUrl()?.isNotEmpty() == true) {
        GlideImageLoader.with(this)
          .load( getQrCodeUrl())
          .placeholder(R.mipmap.hyp_tiny_saas_icon_add)
          .into(findViewById(R.id.ivQrCode))
      }
      // Unlike the add branch, the address is shown as-is with no line breaks inserted.
      getAccountInfoView().text = bankAddress

      // drawables
      findViewById<TextView>(R.id.tvPayMethod).background =
        DrawableFactory.createSolid(
          getColor(R.color.hyp_tiny_saas_daynight_eff0f3_20242C),
          DensityUtils.getDensity(this) * 3
        )
      // The chevron is hidden and tvPayMethod gets no click handler, so the method of an existing
      // item cannot be changed.
      findViewById<ImageView>(R.id.ivMorePayMethod).hide()


    } ?: run {
      findViewById<CommonHeaderView>(R.id.chv).ivRight.setVisible(false)
      // A line break follows each colon, e.g. "a:b:c" shows as "a:\nb:\nc"; a null address leaves
      // the text null.
      getAccountInfoView().text = bankAddress?.split(":")?.joinToString(":\n")
      findViewById<TextView>(R.id.tvPayMethod).setOnClickListener { onPayMethodClick(it) }

      // drawables
      findViewById<TextView>(R.id.tvPayMethod).background =
        DrawableFactory.createSolid(
          getColor(R.color.hyp_tiny_saas_daynight_f7f8fa_20242C),
          DensityUtils.getDensity(this) * 3
        )
      findViewById<ImageView>(R.id.ivMorePayMethod).show()

    }

    // header texts/clicks
    findViewById<CommonHeaderView>(R.id.chv).tvTitle.text =
      resources.getString(R.string.hyp_tiny_saas_add_pay_method)
    findViewById<CommonHeaderView>(R.id.chv).ivBack.setOnClickListener { onBackClick(it) }
    getConfirmButton().setOnClickListener { onConfirmClick(it) }


    val payType = getPayType()

    // The pay type is used directly as the key into PayMethodNames.names.
    val payTypeName = PayMethodNames.names[payType]
    // other UI
    findViewById<TextView>(R.id.tvPayMethod).text = payTypeName
    // The account name comes from the user's real name and is later sent as-is in submitRequest.
    findViewById<TextView>(R.id.etAccountName).text = UserManager.getInstance().getUserInfo().realNameSrc

    findViewById<ImageView>(R.id.ivQrCode).setOnClickListener { onQrCodeClick(it) }
    // Every edit of the account field re-runs isInputValid through refreshConfirmState, so the
    // button follows the text.
    getAccountInfoView().addTextChangedListener(object : TextWatcher {
      override fun afterTextChanged(s: android.text.Editable?) = refreshConfirmState()
      override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
      override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
    })

    // Run once after setup so the button state matches the prefilled address before any typing.
    refreshConfirmState()
  }

  private fun onPayMethodClick(view: View) {
    // The options are otcConfig's list for the current pay type; the list is null when otcConfig
    // is null.
    val list = PayMethodNames.otcConfig ?.typeBelongLegalCurrency(getPayType())

    val dialog = SelectAddGenericPayMethodDialog(list)

    dialog.setOnSelectListener(object : SelectAddGenericPayMethodDialog.OnSelectListener{
      override fun onSelect(position: Int) {
        // The chosen position is stored as the pay type itself and also used as the names key, so
        // the dialog's order has to match those type values.
        setPayType(position)
        findViewById<TextView>(R.id.tvPayMethod).text = PayMethodNames.names[position]
      }
    })

    dialog.show(supportFragmentManager, "paymentDialog")
  }

  override fun getAccountInfoView(): TextView = findViewById(R.id.etAccountInfo)

  /**
   * Text made only of whitespace counts as empty: "  " is invalid, while " x " is valid.
   */
  override fun isInputValid(): Boolean = getAccountInfoView().getText().toString().trim().length > 0

  override fun refreshConfirmState() {
    getConfirmButton().setEnabled(isInputValid())
  }

  override fun submitRequest(code: String?, verifyType: String?) {
    // The account text goes untrimmed; it is followed by the QR name, path and url, the account
    // name, an empty string, the status as a string and the verification code and type.
    mPresenter.updatePayMethod(
      getPayType(),
      getAccountInfoView().text.toString(),
      getQrImageName(),
      getQrImagePath(),
      getQrCodeUrl(),
      findViewById<TextView>(R.id.etAccountName).text.toString(),
      "",
      getPayStatus().toString(),
      code,
      verifyType
    )
  }

  private fun onDeleteClick(view: View) {
    mPresenter.confirmDeletePayMethod(getPayItem()!!.id.toString(), getPayItem()!!.status)
  }

  private fun onBackClick(view: View) {
    finish()
  }

  private fun onConfirmClick(view: View) {
    // Starts the login module's security verification with forSecurityLauncher; the 0 and 11
    // arguments are passed unchanged.
    LoginManager.loginCallback.startSecurityVerify(this, forSecurityLauncher, 0, 11)
  }

  private fun onQrCodeClick(view: View) {
    // The picked uri goes to onQrImageSelected, and the lambda then returns false to the dialog.
    val selectImageDialog = SelectImageDialog { uri ->
      onQrImageSelected(uri)
      false
    }
    selectImageDialog.show(supportFragmentManager, "dialog")
  }

  override fun getOverlayView(): View? = null
}
