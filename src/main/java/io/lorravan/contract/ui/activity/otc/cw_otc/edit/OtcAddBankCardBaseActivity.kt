/*
 * Base screen for adding or editing a bank card payment method; it runs in edit mode when an
 * "item" extra is present and in add mode otherwise. Account and bank name text, plus the
 * subclass's isAdditionValid, decide whether Next is enabled. Next starts security verification,
 * and a successful result is handed to the subclass through onVerifyResult to submit the card.
 * Deleting goes through PayMethodPresenter, and its success callback closes the screen.
 */
package io.lorravan.contract.ui.activity.otc.cw_otc.edit

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import app.util.setVisible
import io.lorravan.contract.R
import io.lorravan.contract.common.base.activity.MvpBaseActivity
import io.lorravan.contract.common.bean.otc.BrandCardsEneity
import io.lorravan.contract.ui.activity.otc.cw_otc.PayMethodNames
import io.lorravan.contract.ui.present.PayMethodPresenter
import io.lorravan.contract.ui.view.SuccessView
import io.lorravan.contract.user.UserManager
import io.lorravan.login.LoginManager
import kotlinx.android.synthetic.main.activity_otc_add_bank_card.*

abstract class OtcAddBankCardBaseActivity : MvpBaseActivity<PayMethodPresenter>(), SuccessView {
    // Lazy properties
    protected val item by lazy { intent.getSerializableExtra("item") as? BrandCardsEneity.DataBeanX.DataBean }
    // Without an item this falls back to the "status" extra, defaulting to 2 when that extra is
    // absent too.
    protected val status by lazy { item?.status ?: intent.getIntExtra("status", 2) }
    // Can be null when there is no item and no "id" extra.
    protected val id by lazy { item?.id?.toString() ?: intent.getStringExtra("id") }
    // Defaults to -1 when neither an item nor a "type" extra supplies one; the value is used as
    // the key into PayMethodNames.names.
    protected val type by lazy { item?.type ?: intent.getIntExtra("type", -1) }
    
    // Security verification launcher
    private val forSecurityLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        onSecurityResult(result)
    }
    
    // Abstract methods for subclasses
    abstract fun getAdditionView(): View?
    abstract fun isAdditionValid(): Boolean
    // Both values come straight from the verification result intent and may be null.
    abstract fun onVerifyResult(code: String?, verifyType: String?)
    
    // Security result handler
    private fun onSecurityResult(result: ActivityResult) {
        // A cancelled result or one without a data intent is dropped, so onVerifyResult runs only
        // after verification succeeds.
        result.data?.let { data ->
            if (result.resultCode == RESULT_OK) {
                val verifyType = data.getStringExtra("verifyType")
                val code = data.getStringExtra("code")
                onVerifyResult(code, verifyType)
            }
        }
    }
    
    // Back button handler
    fun onBackClick(view: View) {
        finish()
    }
    
    // Delete button handler
    fun onDeleteClick(view: View) {
        // The non-null assertion relies on the delete icon being wired only in edit mode, when
        // item is set.
        mPresenter.confirmDeletePayMethod(item!!.id.toString(), item!!.status)
    }
    
    // Next button handler
    fun onNextClick(view: View) {
        // The result comes back through forSecurityLauncher to onSecurityResult.
        LoginManager.loginCallback.startSecurityVerify(this, forSecurityLauncher, 0, 11)
    }
    
    // Validation method
    private fun areFieldsFilled(): Boolean {
        // Trimming makes whitespace-only input count as empty.
        return et_account.text.toString().trim().isNotEmpty() &&
               et_bankname.text.toString().trim().isNotEmpty()
    }
    
    // Updates the enabled state of the next button
    fun updateNextButton() {
        // Only the account and bank name fields get watchers here, so subclasses must call this
        // themselves when their addition view's input changes.
        btn_next.isEnabled = areFieldsFilled() && isAdditionValid()
    }
    
    // Presenter creation method
    override fun createPresenter(): PayMethodPresenter {
        return PayMethodPresenter(this, this)
    }
    
    // Layout resource
    override fun getContentViewId(): Int {
        return R.layout.activity_otc_add_bank_card
    }
    
    // View initialization
    override fun initViewsAndEvents() {
        // Header setup
        chv.tvTitle.text = resources.getString(R.string.hyp_tiny_saas_add_pay_method)
        chv.ivBack.setOnClickListener { onBackClick(it) }
        
        // Delete button setup
        if (item != null) {
            // The delete icon is shown only when editing an existing card.
            chv.ivRight.setVisible(true)
            chv.ivRight.setImageResource(R.drawable.hyp_tiny_saas_ic_otc_delete_red)
            chv.ivRight.setOnClickListener { onDeleteClick(it) }
        }
        
        // Addition view setup
        fl_addition.addView(getAdditionView())
        
        // Next button setup
        btn_next.setOnClickListener { onNextClick(it) }
        
        // TextView updates
        payMethodName.text = PayMethodNames.names[type]
        // The real name is taken from the logged-in user's info and only displayed, not entered.
        realName_tv.text = UserManager.getInstance().getUserInfo().realNameSrc
        
        // Pre-fill fields if item exists
        item?.let {
            // Pre-filling happens before the watchers are attached, so it does not trigger
            // updateNextButton; the explicit call at the end sets the initial button state
            // instead.
            et_brief.setText(it.remarks)
            et_account.setText(it.account)
            et_bankname.setText(it.bankName)
        }
        
        // Text watchers setup
        et_account.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                updateNextButton()
            }
        })
        
        et_bankname.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                updateNextButton()
            }
        })
        
        // Initial button state
        updateNextButton()
    }
    
    // Nothing to do here
    override fun onRetry() {}
    
    // Success callback
    override fun success() {
        // Called by the presenter after an operation succeeds; finishing returns to the previous
        // screen.
        finish()
    }
}
