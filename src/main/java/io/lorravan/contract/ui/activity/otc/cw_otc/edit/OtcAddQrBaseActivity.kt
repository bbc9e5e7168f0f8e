/*
 * Serves as the base screen for adding or editing a QR-code payment method. It seeds type, status,
 * id, image URL and the account fields from an optional serialized item in the intent, falling
 * back to plain extras. The next button is enabled only when the account text is non-blank and
 * either an image URL or a local image path is set. Pressing next starts security verification,
 * whose result reaches onVerifyResult and then submitRequest, which is empty here. Images from the
 * gallery or camera arrive in onActivityResult, where a local path replaces the URL.
 */
package io.lorravan.contract.ui.activity.otc.cw_otc.edit

import android.content.Intent
import android.net.Uri
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import app.util.setVisible
import io.lorravan.contract.R
import io.lorravan.contract.common.base.activity.MvpBaseActivity
import io.lorravan.contract.common.bean.otc.BrandCardsEneity
import io.lorravan.contract.ui.activity.otc.cw_otc.PayMethodNames
import io.lorravan.contract.ui.dialog.select.SelectImageDialog
import io.lorravan.contract.ui.present.PayMethodPresenter
import io.lorravan.contract.ui.view.SuccessView
import io.lorravan.contract.user.UserManager
import io.lorravan.contract.util.ImageFileHelper
import io.lorravan.contract.util.myglide.GlideImageLoader
import io.lorravan.login.LoginManager
import kotlinx.android.synthetic.main.activity_otc_add_qr.*
import kotlin.properties.Delegates

abstract class OtcAddQrBaseActivity : MvpBaseActivity<PayMethodPresenter>(), SuccessView {

    protected val item: BrandCardsEneity.DataBeanX.DataBean? by lazy {
        intent.getSerializableExtra("item") as? BrandCardsEneity.DataBeanX.DataBean
    }
    /**
     * Lazy, so the intent is read on first use; with no item and no "status" extra it is 2.
     */
    protected val status: Int by lazy {
        item?.status ?: intent.getIntExtra("status", 2)
    }
    /**
     * Null when there is no item and no "id" extra.
     */
    protected val id: String? by lazy {
        item?.id?.toString() ?: intent.getStringExtra("id")
    }

    /**
     * Reading type before initViewsAndEvents assigns it throws IllegalStateException from the
     * notNull delegate.
     */
    protected var type by Delegates.notNull<Int>()

    /**
     * Stored by the image dialog callback or onQrImageSelected, and read back when request code
     * 1002 returns.
     */
    protected var imageUri: Uri? = null
    protected var imagePath: String? = null

    var imageUrl: String? = null

    override fun createPresenter(): PayMethodPresenter {
        return PayMethodPresenter(this, this)
    }

    override fun getContentViewId() = R.layout.activity_otc_add_qr

    open protected fun accountView(): TextView {
        return getAccountInfoView()
    }

    protected open fun qrCodeView(): ImageView {
        return getQrCodeView()
    }

    protected open fun nextButton(): View {
        return getConfirmButton()
    }

    // Receives the code and verification type from the security verification screen
    protected val forSecurityLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            // A cancelled result, or one without data, is ignored, so nothing is submitted.
            if (it.resultCode == RESULT_OK) {
                val data = it.data
                if (data != null) {
                    val verifyType = data.getStringExtra("verifyType")
                    onVerifyResult(data.getStringExtra("code"), verifyType)
                }
            }
        }

    /**
     * By default the verification code goes straight to submitRequest.
     */
    open fun onVerifyResult(code: String?, verifyType: String?) = submitRequest(code, verifyType)


    protected override fun initViewsAndEvents() {
        // Becomes -1 when neither the item nor the intent supplies a type.
        type = item?.type ?: intent.getIntExtra("type", -1)
        // The delete action exists only when editing an existing item, and it passes that item's
        // id and status to the presenter.
        if (item != null) {
            chv.ivRight.setVisible(true)
            chv.ivRight.setImageResource(R.drawable.hyp_tiny_saas_ic_otc_delete_red)
            chv.ivRight.setOnClickListener {
                mPresenter.confirmDeletePayMethod(item!!.id.toString(), item!!.status)
            }
        }

        imageUrl = item?.qrcode ?: intent.getStringExtra("imageUrl")
        // An empty URL counts as no image, so the placeholder load is skipped.
        if (null != imageUrl && imageUrl!!.isNotEmpty()) {
            GlideImageLoader.with(this)
                .load(imageUrl)
                .placeholder(R.mipmap.hyp_tiny_saas_icon_add)
                .into(findViewById<ImageView>(R.id.iv_qrCode))
        }


        chv.tvTitle.text = getResources().getString(R.string.hyp_tiny_saas_add_pay_method)
        chv.ivBack.setOnClickListener { finish() }
        val additionalView = additionView()
        // Subclasses add extra fields by returning a view from additionView, which is placed in
        // fl_addition.
        if (additionalView != null) {
            findViewById<FrameLayout>(R.id.fl_addition).apply {
                addView(additionalView)
            }
        }

        nextButton().setOnClickListener {
            // The verification outcome comes back through forSecurityLauncher, not through
            // onActivityResult.
            LoginManager.loginCallback.startSecurityVerify(
                this, forSecurityLauncher,
                0,
                11
            )
        }

        // The display name is reused below for the account label and the hint.
        val payMethodName = PayMethodNames.names[type]

        findViewById<TextView>(R.id.payMethodName).text = payMethodName
        findViewById<TextView>(R.id.realName_tv).text = UserManager.getInstance().getUserInfo().realNameSrc

        findViewById<TextView>(R.id.tv_account).text =
            getString(R.string.hyp_tiny_saas_otc_pay_account, payMethodName)
        findViewById<EditText>(R.id.et_account).hint = getString(R.string.hyp_tiny_saas_otc_enter_account, payMethodName)
        // In edit mode the fields are prefilled before the watcher is attached, so setText does
        // not trigger it.
        item?.let {
            findViewById<EditText>(R.id.et_account).setText(it.account)
            findViewById<EditText>(R.id.et_brief).setText(it.remarks)
        }
        findViewById<EditText>(R.id.et_account).addTextChangedListener(object : TextWatcher {

            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                // Each edit re-checks the button, e.g. clearing the account disables it.
                updateNextButton()
            }

        })

        qrCodeView().setOnClickListener {
            // Only the uri is kept here; the picked or captured image is handled in
            // onActivityResult.
            val imageDialog = SelectImageDialog { uri ->
                imageUri = uri
                false
            }
            imageDialog.show(supportFragmentManager, "dialog")
        }

        // Runs once after setup, so an edited item that already has an account and a URL starts
        // with the button enabled.
        updateNextButton()
    }

    open fun additionView(): View? = getOverlayView()

    protected open fun updateNextButton() {
        // Both the base check and the subclass hook must pass.
        val b = hasRequiredInput() && isExtraValid()
        nextButton().isEnabled = b
    }

    /**
     * For example, an account of "  " trims to empty, so the check fails even when an image is
     * set.
     */
    private fun hasRequiredInput(): Boolean {
        return accountView().text.toString().trim().isNotEmpty()
                && (!imageUrl.isNullOrEmpty() || imagePath != null)
    }

    open fun isExtraValid(): Boolean = isInputValid()

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A failed or cancelled pick still returns early, leaving the button state unchanged.
        if (resultCode != RESULT_OK) {
            return
        }
        // 1001: picked from the gallery, 1002: taken with the camera
        val uri = when (requestCode) {
            1001 -> data?.data
            // The camera result carries no data, so the uri saved earlier is used; unknown codes
            // or a null uri stop here.
            1002 -> imageUri
            else -> return
        } ?: return

        val inputFile = ImageFileHelper.resolveFile(uri, this)
        // When the file cannot be resolved, the previous image state is kept.
        if (null != inputFile) {
            // Clearing the URL makes the new local file the only image source.
            imageUrl = null
            this.imagePath = inputFile.absolutePath
            GlideImageLoader.with(this)
                .load(imagePath)
                .into(qrCodeView())
        }
        // Re-checked after every successful result, since the image requirement may now be met.
        updateNextButton()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears the helper's image cache when the screen is destroyed.
        ImageFileHelper.clearImageCache(this)
    }

    // The names the subclasses of this screen use for the members above.
    fun getPayItem() = item
    /**
     * This default and the two below back nextButton, qrCodeView and accountView, so overriding
     * either layer changes the views used.
     */
    open fun getConfirmButton(): View = findViewById<Button>(R.id.btn_next)
    open fun getQrCodeView(): ImageView = findViewById(R.id.iv_qrCode)
    open fun getAccountInfoView(): TextView = findViewById<EditText>(R.id.et_account)
    fun getPayType() = type
    fun setPayType(value: Int) {
        type = value
    }
    fun getQrCodeUrl() = imageUrl
    fun setQrCodeUrl(url: String?) {
        imageUrl = url
    }
    fun getQrImagePath() = imagePath
    /**
     * For example, "/data/x/qr.png" gives "qr.png"; it is null when there is no local path.
     */
    fun getQrImageName() = imagePath?.substringAfterLast('/')
    fun getPayStatus() = status
    fun onQrImageSelected(uri: Uri?) {
        imageUri = uri
    }
    open fun isInputValid(): Boolean = true
    open fun refreshConfirmState() = updateNextButton()
    open fun submitRequest(code: String?, verifyType: String?) {}
    open fun getOverlayView(): View? = null

    override fun onRetry() {}
    /**
     * A successful presenter call closes the screen.
     */
    override fun success() {
        finish()
    }

}
