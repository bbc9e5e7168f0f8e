/*
 * Drives a withdrawal form for one coin. It can send funds to an on-chain address or transfer them
 * inside the platform to a phone, email or UID. The presenter fetches a WithdrawalInfoBean for the
 * current coin and chain code, and its fee, minimum and spot and fund balances feed calcAmount,
 * which sets mAmountValid. Every input watcher funnels into refreshWithdrawButton to enable or
 * disable btn_next, and pressing it (after a server address check for regular withdrawals) starts
 * security verification through forSecurityLauncher, whose result calls submitData. Changing coin,
 * chain or mode resets parts of the form and fetches the info again, so withdrawalInfo is null
 * until a fetch succeeds.
 */
package io.lorravan.contract.ui.activity.rmex_assets.withdrawal

import android.content.Intent
import android.text.Editable
import android.text.InputFilter
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.TextWatcher
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts

import app.util.hide
import app.util.show

import io.lorravan.contract.R
import io.lorravan.contract.api.ContractApi
import io.lorravan.contract.common.base.activity.MvpBaseActivity
import io.lorravan.contract.common.bean.AddressBean
import io.lorravan.contract.common.bean.WithdrawalInfoBean
import io.lorravan.contract.common.bean.all.LorravanUserBalances.AccountsBean.CurrenciesBean
import io.lorravan.contract.common.http.request2.RetrofitClient
import io.lorravan.contract.common.http.rxjava3.ErrorHandlingObserver
import io.lorravan.contract.common.utlis.NumberUtils
import io.lorravan.contract.common.utlis.StringUtils
import io.lorravan.contract.sdk.tt.saas.AppHelper
import io.lorravan.contract.ui.activity.rmex_assets.choosecoins.ChooseCoinsActivity
import io.lorravan.contract.ui.activity.rmex_assets.history.WithdrawHistoryActivity
import io.lorravan.contract.ui.activity.rmex_mycenter.address.AddressChooseActivity
import io.lorravan.contract.util.CoinIconLoader
import io.lorravan.contract.util.DecimalDigitsInputFilter
import io.lorravan.contract.common.utlis.DensityUtils
import io.lorravan.contract.util.NumberFormatUtils
import io.lorravan.contract.util.zxing.MipcaActivityCapture
import io.lorravan.login.LoginManager
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers

import java.math.BigDecimal
import java.util.ArrayList

import kotlin.properties.Delegates

import kotlinx.android.synthetic.main.activity_withdraw.*

class WithdrawalActivity : MvpBaseActivity<WithdrawalPresenter>(), WithdrawalView {

    companion object {
        /**
         * Passed to DecimalDigitsInputFilter on et_amount to limit the decimal digits the amount
         * field accepts.
         */
        const val WITHDRAWAL_PRECISION = 9
    }

    // Read only while withdrawType is 1; it picks which of etPhone, etEmail or etUID getToAddress
    // and refreshWithdrawButton read.
    private var accountType = 0 //withdrawType=1，0手机 1 邮箱 2 uid
    // In mode 0 the fee is subtracted in calcAmount, the llFee row shows and the address is
    // checked by the server before verification; mode 1 skips all three.
    private var withdrawType = 0 //0常规提现  1 站内转账
    // Set from the launching intent and replaced when ChooseCoinsActivity returns request 102; its
    // bizName, code and chains drive every request and the chain tabs.
    lateinit var coinBean: CurrenciesBean
    // Chain code sent with the info, check and submit requests; initCoinData sets it to the coin's
    // code, then initLianName overrides it with the first chain's code when the coin has chains.
    lateinit var currentCode: String
    // Set from the selected chain's standard; while it is empty the address watcher keeps
    // mAddressValid false.
    var chainName: String = ""
    // One tab per chain, tagged with the chain code and rebuilt by initLianName.
    var blockTabs: ArrayList<TextView> = arrayListOf()
    // True only when a chain name and address text are both present; refreshWithdrawButton
    // requires it only for coins that have chains.
    var mAddressValid: Boolean = false
    // Written only by calcAmount, and left unchanged when calcAmount returns early because
    // withdrawalInfo is still null.
    var mAmountValid: Boolean = false
    // Read from the intent and only forwarded to the history screen.
    private var isSpot: Boolean by Delegates.notNull()
    // Null until getWithdrawInfoSucess runs; while null, calcAmount, resetAvailableAssets and the
    // all-amount button skip their balance work.
    var withdrawalInfo: WithdrawalInfoBean? = null

    // Registered as a property so it exists before the activity starts, as the Activity Result API
    // requires. Only a RESULT_OK result with data reaches submitData; a cancelled verification
    // leaves the form as it was.
    private val forSecurityLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(ActivityResultContracts.StartActivityForResult())
    { result ->
        if (result.resultCode == RESULT_OK) {
            val data = result.data
            data?.let {
                submitData(it.getStringExtra("code"), it.getStringExtra("verifyType"), it.getStringExtra("funds_pas"))
            }
        }
    }


    override fun getContentViewId(): Int {
        return R.layout.activity_withdraw
    }

    // Reads coinBean first because initCoinData, the history button and refreshWithdrawButton all
    // use it; the !! throws if the intent carries no coinBean.
    override fun initViewsAndEvents() {

        coinBean = intent.getParcelableExtra("coinBean")!!
        isSpot = intent.getBooleanExtra("isSpot", false)

        // Sets btn_next's enabled state and background before any input exists.
        refreshWithdrawButton()
        chv.ivBack.setOnClickListener { finish() }
        chv.tvTitle.text = getString(R.string.hyp_tiny_saas_asset_withdraw)
        chv.ivRight.visibility = View.VISIBLE
        chv.ivRight.setImageResource(R.drawable.hyp_tiny_saas_ic_history)
        chv.ivRight.setOnClickListener { WithdrawHistoryActivity.launch(this, ChooseCoinsActivity.toTb, coinBean,isSpot) }
        tvWithdrawRuler.text = "*${getString(R.string.hyp_tiny_saas_withdraw_spot_tips)}"
        tvSpot.text = getString(R.string.hyp_tiny_saas_asset_account_spot)
        tvFund.text = getString(R.string.hyp_tiny_saas_bibi_assets_2)
        // Checking the total box expands the per-account spot and fund rows; unchecking collapses
        // them.
        cbTotalAvailable.setOnCheckedChangeListener { _, _ ->
            resetAvailableAssets()
        }
        // Tapping the max amount, or the coin code beside it, toggles the total box rather than
        // filling the amount.
        tv_max_amount.setOnClickListener {
            cbTotalAvailable.isChecked = !cbTotalAvailable.isChecked
        }
        tv_coin_code1.setOnClickListener {
            tv_max_amount.performClick()
        }

        // At least one of spot and fund must stay checked. Unchecking spot while fund is off
        // re-checks it, which fires this listener again with isChecked true and so still ends in
        // resetAvailableAssets.
        cbSpotAvailable.setOnCheckedChangeListener { buttonView, isChecked ->
            if (!isChecked && !cbFundAvailable.isChecked) {
                buttonView.isChecked = true
                AppHelper.instance.showToast(getString(R.string.hyp_tiny_saas_withdraw_at_least_one_account))
            } else {
                resetAvailableAssets()
            }
        }
        // Tapping the balance text or its coin code toggles the box, so the same guard applies.
        tvSpotAvailable.setOnClickListener {
            cbSpotAvailable.isChecked = !cbSpotAvailable.isChecked
        }
        tv_coin_code2.setOnClickListener {
            tvSpotAvailable.performClick()
        }
        // Mirror of the spot guard, so fund cannot be unchecked while spot is off.
        cbFundAvailable.setOnCheckedChangeListener { buttonView, isChecked ->
            if (!isChecked && !cbSpotAvailable.isChecked) {
                buttonView.isChecked = true
                AppHelper.instance.showToast(getString(R.string.hyp_tiny_saas_withdraw_at_least_one_account))
            } else {
                resetAvailableAssets()
            }
        }
        tvFundAvailable.setOnClickListener {
            cbFundAvailable.isChecked = !cbFundAvailable.isChecked
        }
        tv_coin_code3.setOnClickListener {
            tvFundAvailable.performClick()
        }
        // Set after the listeners are attached so any change from the layout's default goes
        // through them; withdrawalInfo is still null here, so only row visibility changes.
        cbTotalAvailable.isChecked = false
        cbFundAvailable.isChecked = true
        cbSpotAvailable.isChecked = true


        // Switching to regular mode re-clicks the first chain tab, which clears the address and
        // refetches withdrawal info. It then recomputes the amount with the fee subtracted.
        findViewById<TextView>(R.id.tvNormalTransfer)?.setOnClickListener {
            findViewById<LinearLayout>(R.id.llNormalTransferType)?.show()
            findViewById<LinearLayout>(R.id.llInsideTransferType)?.hide()
            it.setBackgroundResource(R.drawable.hyp_tiny_saas_shape_border_e2b96f_2)
            (it as? TextView)?.setTextColor(getColor(R.color.hyp_tiny_saas_main_theme))
            findViewById<TextView>(R.id.tvInsideTransfer).setBackgroundResource(R.drawable.hyp_tiny_saas_bg_cor3_solid_eff0f3)
            findViewById<TextView>(R.id.tvInsideTransfer)?.setTextColor(getColor(R.color.hyp_tiny_saas_FF878999))
            withdrawType = 0
            if (!blockTabs.isNullOrEmpty()) blockTabs[0].performClick()
            findViewById<LinearLayout>(R.id.llFee)?.visibility = View.VISIBLE
            calcAmount(et_amount.text)
        }


        // Switching to inside transfer always starts on the phone type with an empty phone field
        // and hides the fee row.
        findViewById<TextView>(R.id.tvInsideTransfer)?.setOnClickListener {
            findViewById<LinearLayout>(R.id.llNormalTransferType)?.hide()
            findViewById<LinearLayout>(R.id.llInsideTransferType)?.show()
            it.setBackgroundResource(R.drawable.hyp_tiny_saas_shape_border_e2b96f_2)
            (it as? TextView)?.setTextColor(getColor(R.color.hyp_tiny_saas_main_theme))
            findViewById<TextView>(R.id.tvNormalTransfer).setBackgroundResource(R.drawable.hyp_tiny_saas_bg_cor3_solid_eff0f3)
            findViewById<TextView>(R.id.tvNormalTransfer)?.setTextColor(getColor(R.color.hyp_tiny_saas_FF878999))
            withdrawType = 1
            accountType = 0
            resetInputType()
            findViewById<EditText>(R.id.etPhone)?.setText("")
            findViewById<LinearLayout>(R.id.llFee)?.visibility = View.GONE
            // Setting the amount to its own text fires the amount watcher, so calcAmount reruns
            // without the fee for this mode.
            findViewById<EditText>(R.id.et_amount)?.let { et -> et.setText(et.text) }
        }
        // Each type tab clears only its own field; the phone and UID tabs hide the email tip
        // directly.
        findViewById<TextView>(R.id.tvPhoneType)?.setOnClickListener {
            accountType = 0
            resetInputType()
            findViewById<EditText>(R.id.etPhone)?.setText("")
            findViewById<TextView>(R.id.tvEmailTip)?.visibility = View.INVISIBLE

        }

        findViewById<TextView>(R.id.tvEmailType)?.setOnClickListener {
            accountType = 1
            resetInputType()
            // Clearing etEmail runs its watcher, which hides tvEmailTip for empty text.
            findViewById<EditText>(R.id.etEmail)?.setText("")

        }

        findViewById<TextView>(R.id.tvUIDType)?.setOnClickListener {
            accountType = 2
            resetInputType()
            findViewById<EditText>(R.id.etUID)?.setText("")
            findViewById<TextView>(R.id.tvEmailTip)?.visibility = View.INVISIBLE

        }

        findViewById<EditText>(R.id.etPhone)?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                refreshWithdrawButton()
            }
        })
        et_memo.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                refreshWithdrawButton()
            }
        })
        findViewById<EditText>(R.id.etEmail)?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // The tip shows only for non-empty text that StringUtils.isEmail rejects, such as
                // "abc"; empty text keeps it hidden.
                findViewById<TextView>(R.id.tvEmailTip)?.visibility =
                    if (s.isNullOrEmpty() || StringUtils.isEmail(s.toString())) View.INVISIBLE else View.VISIBLE
                refreshWithdrawButton()
            }
        })
        findViewById<EditText>(R.id.etUID)?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                refreshWithdrawButton()
            }
        })


        // Fills the amount with the sum of the checked accounts, formatted to 6 decimals, and
        // setting the text triggers calcAmount. Does nothing before withdrawal info arrives.
        allAmountView.setOnClickListener {
            withdrawalInfo?.let {
                et_amount.setText(
                    NumberFormatUtils.formatFixedString(
                        selectedAvailableAsset(it).toString(), 6, NumberFormatUtils.DecimalFormatMode.NotFillZeroNoComma
                    )
                )
            }
        }

        // Regular withdrawals first call checkWithdrawAddress with the coin, chain code and
        // address. Only a successful response starts verification, while an error just hides the
        // loading dialog after the observer's own handling. Inside transfers go straight to
        // verification.
        btn_next.setOnClickListener {
            if (withdrawType == 0) {
                showDialogLoading()
                RetrofitClient.createService(ContractApi::class.java)
                    .checkWithdrawAddress(coinBean.bizName, currentCode, getToAddress())
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : ErrorHandlingObserver<String>(mContext) {
                        override fun error(e: Throwable) {
                            super.error(e)
                            hideDialogLoading()
                        }

                        // Both doNext overloads do the same work, so verification starts whichever
                        // one the observer calls.
                        override fun doNext(stringBaseBean: String?) {
                            hideDialogLoading()
                            LoginManager.loginCallback
                                .startSecurityVerify(mContext, forSecurityLauncher, 0, 10, getToAddress() ?: return)
                        }

                        override fun doNext() {
                            hideDialogLoading()
                            LoginManager.loginCallback
                                .startSecurityVerify(mContext, forSecurityLauncher, 0, 10, getToAddress() ?: return)
                        }
                    })
            } else {
                LoginManager.loginCallback
                    .startSecurityVerify(mContext, forSecurityLauncher, 0, 10, getToAddress() ?: return@setOnClickListener)
            }
        }
        // Request codes 100 (scanner), 102 (coin picker) and 101 (address book) are matched in
        // onActivityResult.
        iv_scan.setOnClickListener { startActivityForResult(Intent(mContext, MipcaActivityCapture::class.java), 100) }
        tv_choose.setOnClickListener {
            var intent = Intent(mContext, ChooseCoinsActivity::class.java)
            intent.putExtra("type", ChooseCoinsActivity.toTb)
            intent.putExtra("forResultTag", true)
            startActivityForResult(intent, 102)
        }

        initCoinData()

        // A non-empty address leaves addressTipsView as it is; only the empty cases hide it.
        et_address.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                if (TextUtils.isEmpty(chainName) || TextUtils.isEmpty(s?.toString())) {
                    addressTipsView.visibility = View.GONE
                    mAddressValid = false
                } else {
                    mAddressValid = true
                }
                refreshWithdrawButton()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })
        // Runs once before the watcher is attached so the net amount row and button match the
        // field's starting text.
        calcAmount(et_amount.text)
        et_amount.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                s?.let {
                    calcAmount(s)
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

        })
        et_amount.filters = arrayOf<InputFilter>(DecimalDigitsInputFilter(WITHDRAWAL_PRECISION))
        iv_choose.setOnClickListener {
            var intent = Intent(this, AddressChooseActivity::class.java)
            intent.putExtra("bizName", coinBean.bizName)
            intent.putExtra("coinCode", currentCode)
            startActivityForResult(intent, 101)
        }
    }

    // Ends by recomputing a typed amount, because the checked accounts set the upper limit
    // calcAmount compares against.
    private fun resetAvailableAssets() {
        if (cbTotalAvailable.isChecked) {
            llSpotAssets.show()
            llFundAssets.show()
        } else {
            llSpotAssets.hide()
            llFundAssets.hide()
        }
        withdrawalInfo?.apply {
            tvSpotAvailable.text = NumberFormatUtils.formatDecimal(spotAvailable, 6, NumberFormatUtils.DecimalFormatMode.NotFillZeroNoComma)
            tvFundAvailable.text = NumberFormatUtils.formatDecimal(available, 6, NumberFormatUtils.DecimalFormatMode.NotFillZeroNoComma)
            val currentSelectedAvailable = selectedAvailableAsset(this)
            tv_max_amount.text = NumberFormatUtils.formatDecimal(currentSelectedAvailable, 6, NumberFormatUtils.DecimalFormatMode.NotFillZeroNoComma)
        }
        et_amount.text?.let {
            if (it.isNotEmpty()) {
                calcAmount(it)
            }
        }
    }

    // Sums the balances of the checked accounts. For example, spot 2.5 and fund 1.0 give 3.5 with
    // both checked and 1.0 with only fund checked.
    private fun selectedAvailableAsset(it: WithdrawalInfoBean): Double {
        var currentSelectedAssets = 0.0
        if (cbSpotAvailable.isChecked) {
            currentSelectedAssets += it.spotAvailable
        }
        if (cbFundAvailable.isChecked) {
            currentSelectedAssets += it.available
        }
        return currentSelectedAssets
    }

    // Shows only the input row for accountType and highlights its tab; the other rows are hidden
    // with GONE.
    private fun resetInputType() {
        findViewById<LinearLayout>(R.id.llPhoneInput)?.visibility = if (accountType == 0) View.VISIBLE else View.GONE
        findViewById<LinearLayout>(R.id.llEmailInput)?.visibility = if (accountType == 1) View.VISIBLE else View.GONE
        findViewById<LinearLayout>(R.id.llUIDInput)?.visibility = if (accountType == 2) View.VISIBLE else View.GONE
        findViewById<TextView>(R.id.tvPhoneType)?.setBackgroundResource(if (accountType == 0) R.drawable.hyp_tiny_saas_shape_border_e2b96f_2 else R.drawable.hyp_tiny_saas_bg_cor3_solid_eff0f3)
        findViewById<TextView>(R.id.tvPhoneType)?.setTextColor(getColor(if (accountType == 0) R.color.hyp_tiny_saas_main_theme else R.color.hyp_tiny_saas_FF878999))
        findViewById<TextView>(R.id.tvEmailType)?.setBackgroundResource(if (accountType == 1) R.drawable.hyp_tiny_saas_shape_border_e2b96f_2 else R.drawable.hyp_tiny_saas_bg_cor3_solid_eff0f3)
        findViewById<TextView>(R.id.tvEmailType)?.setTextColor(getColor(if (accountType == 1) R.color.hyp_tiny_saas_main_theme else R.color.hyp_tiny_saas_FF878999))
        findViewById<TextView>(R.id.tvUIDType)?.setBackgroundResource(if (accountType == 2) R.drawable.hyp_tiny_saas_shape_border_e2b96f_2 else R.drawable.hyp_tiny_saas_bg_cor3_solid_eff0f3)
        findViewById<TextView>(R.id.tvUIDType)?.setTextColor(getColor(if (accountType == 2) R.color.hyp_tiny_saas_main_theme else R.color.hyp_tiny_saas_FF878999))
    }

    // Requests withdrawal info for the current coin and chain code, and skips the request if
    // coinBean is not yet set. It is also called directly after a chain tab click and after a coin
    // change.
    override fun afterInitPresenter() {
        super.afterInitPresenter()
        if (::coinBean.isInitialized) {
            mPresenter?.getWithdrawInfo(coinBean.bizName, currentCode)
        }
    }

    // Regular mode returns the address text, which is never null. Inside mode reads the field for
    // accountType, treats any value other than 0 and 1 as UID, and gives null only when that view
    // is absent.
    private fun getToAddress(): String? {
        return if (withdrawType == 0) {
            et_address.text.toString()
        } else {
            when (accountType) {
                0 -> {
                    findViewById<EditText>(R.id.etPhone)
                }

                1 -> {
                    findViewById<EditText>(R.id.etEmail)
                }

                else -> {
                    findViewById<EditText>(R.id.etUID)
                }
            }?.text?.toString()
        }
    }

    // In regular mode the net amount is the typed amount minus the fee: "10" with fees 0.5 gives
    // 9.5, while "0.3" gives -0.2 and is rejected like a non-positive amount. Inside transfers use
    // the typed amount unchanged.
    private fun calcAmount(amount: Editable) {
        var realAmount = if (NumberUtils.toDouble(amount) > 0) {
            if (withdrawType == 0) {
                BigDecimal(amount.toString()).minus(BigDecimal(withdrawalInfo?.fees ?: return)).toDouble()
            } else {
                amount.toString().toBigDecimal().toDouble()
            }
        } else {
            // A non-positive amount is forced to -1 so it always fails the check below, for a
            // regular withdrawal and an inside transfer alike.
            -1.0
        }
        // The balance limit compares the typed amount, fee included, against the checked accounts.
        // Typing 10 with 9.8 available fails even though the net would be 9.3.
        if (realAmount >= 0) {
            if (NumberUtils.toDouble(amount) > selectedAvailableAsset(withdrawalInfo ?: return)) {
                amountTipsView.text = mContext.resources.getString(R.string.hyp_tiny_saas_balance_no_enough)
                amountTipsView.visibility = View.VISIBLE
                tv_real_amount.text = "--  ${coinBean.code.toUpperCase()}"
                mAmountValid = false
            } else {
                amountTipsView.visibility = View.INVISIBLE
                // A net of exactly 0, where the amount equals the fee, shows "--" but still counts
                // as valid.
                tv_real_amount.text = "${if (realAmount == 0.0) "--" else NumberUtils.formatTrimmed(NumberUtils.roundDown(realAmount, 6))} ${coinBean.code.toUpperCase()}"
                mAmountValid = true
            }
        } else {
            tv_real_amount.text = "--  ${coinBean.code.toUpperCase()}"
            // An empty field hides the tip; any other rejected amount shows the amount tip.
            if (amount.toString().isNotEmpty()) {
                amountTipsView.text = mContext.resources.getString(R.string.hyp_tiny_saas_asset_withdraw_amount_tips)
                amountTipsView.visibility = View.VISIBLE
            } else {
                amountTipsView.visibility = View.INVISIBLE
            }
            mAmountValid = false
        }
        refreshWithdrawButton()
    }

    // Used only in regular mode; requires address and amount text plus a passing calcAmount.
    private fun basicCheck(): Boolean {
        if (et_address.text.toString().isNotEmpty() && et_amount.text.toString().isNotEmpty() && mAmountValid) {
            return true
        }
        return false
    }

    // Closes the screen half a second after a failed info fetch; posting on iv_coin runs finish on
    // the main thread.
    override fun getWithdrawInfoFail() {
        iv_coin.postDelayed({
            finish()
        }, 500)
    }

    // Stores the info, then refreshes the fee text, tip, memo field, coin labels and balances. A
    // memo flag of "1" shows the memo field, which refreshWithdrawButton then requires.
    override fun getWithdrawInfoSucess(infoBean: WithdrawalInfoBean?) {
        this.withdrawalInfo = infoBean
        tv_fee.text = "${infoBean?.fees?.let { NumberUtils.formatTrimmed(it) }}"
        var highlightTip = getString(R.string.hyp_tiny_saas_withdrawal_tip0)
        var baseTip = highlightTip + getString(R.string.hyp_tiny_saas_withdrawal_tip1)
        // The joined tip0 + tip1 string is the format string, filled with the minimum amount and
        // the coin code.
        var completeTip = String.format(
            baseTip, NumberUtils.formatTrimmed(infoBean?.min ?: 0.0), coinBean.code.toUpperCase(), coinBean.code.toUpperCase(), coinBean.code.toUpperCase(), "ai_analysis".trim()
        )
        // The coloured span covers the first highlightTip.length characters, so it lines up with
        // tip0 only while formatting leaves that prefix's length unchanged.
        tv_tips.text = SpannableString(completeTip).apply {
            setSpan(
                ForegroundColorSpan(
                    resources.getColor(
                        R.color.hyp_tiny_saas_color_1111111
                    )
                ),
                0, highlightTip.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE
            )
            setSpan(
                ForegroundColorSpan(
                    resources.getColor(
                        R.color.hyp_tiny_saas_color_1111111
                    )
                ),
                0, highlightTip.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE
            )
        }
        //是否需要备注
        if ("1" == infoBean?.memo) {
            // The memo is cleared in both branches, so text typed for an earlier coin or chain is
            // not kept.
            et_memo.setText("")
            view_memo.visibility = View.VISIBLE
        } else {
            et_memo.setText("")
            view_memo.visibility = View.GONE
        }
        var coinCode = coinBean.code.uppercase()
        tv_coin_code.text = coinCode
        tv_coin_code1.text = coinCode
        tv_coin_code2.text = coinCode
        tv_coin_code3.text = coinCode
        // Recomputes any typed amount against the new fee and balances.
        if (et_amount.text.isNotEmpty()) {
            calcAmount(et_amount.text)
        }
        resetAvailableAssets()
    }

    // Resets the form to its start state. Clicking tvNormalTransfer returns to regular mode and
    // re-selects the first chain, and the checkboxes go back to spot and fund checked with the
    // total collapsed.
    fun clear() {
        et_address.setText("")
        et_amount.setText("")
        findViewById<EditText>(R.id.etPhone).setText("")
        findViewById<EditText>(R.id.et_memo).setText("")
        findViewById<EditText>(R.id.etEmail).setText("")
        findViewById<EditText>(R.id.etUID).setText("")
        findViewById<TextView>(R.id.tvNormalTransfer).performClick()
        cbTotalAvailable.isChecked=false;
        cbFundAvailable.isChecked=true;
        cbSpotAvailable.isChecked=true;
    }

    // Names and icon come from the coin; currentCode defaults to the coin's code and initLianName
    // then replaces it when chains exist.
    private fun initCoinData() {
        tv_coin_name.text = coinBean.displayCode
        currencyName.text = coinBean.displayCode
        currentCode = coinBean.code
        CoinIconLoader.loadCoinIcon(this,coinBean.getName(),iv_coin)
        initLianName()
    }

    // Tags are compared with equals, so a chain code string passed from initLianName matches the
    // tag of its tab.
    private fun selectLeverTab(tag: Any) {
        for (item in blockTabs) {
            if (item.tag == tag) {
                item.background = resources.getDrawable(R.drawable.hyp_tiny_saas_shape_border_e2b96f_2)
                item.setTextColor(resources.getColor(R.color.hyp_tiny_saas_main_theme))
            } else {
                item.background = resources.getDrawable(R.drawable.hyp_tiny_saas_bg_cor3_solid_eff0f3)
                item.setTextColor(resources.getColor(R.color.hyp_tiny_saas_FF999999))
            }
        }
    }

    // Rebuilds the chain tabs from coinBean.chains; with no chains the row is hidden and
    // currentCode and chainName keep their prior values.
    fun initLianName() {
        ll_lian.removeAllViews()
        blockTabs.clear()
        if (!::coinBean.isInitialized || coinBean == null || coinBean?.chains == null || coinBean?.chains?.size == 0) {
            ll_lianname.visibility = View.GONE
            return
        }
        ll_lianname.visibility = View.VISIBLE
        coinBean?.chains?.forEach { chain ->
            val textView = TextView(this)
            val layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT)
            layoutParams.setMargins(0, 0, DensityUtils.dpToPx(this, 10f), 0)
            textView.setPadding(DensityUtils.dpToPx(this, 11.5f), DensityUtils.dpToPx(this, 3.5f), DensityUtils.dpToPx(this, 11.5f), DensityUtils.dpToPx(this, 3.5f))
            textView.layoutParams = layoutParams
            textView.tag = chain.code
            textView.text = chain.standard
            textView.setBackgroundResource(R.drawable.hyp_tiny_saas_bg_cor3_solid_eff0f3)
            textView.setTextColor(resources.getColor(R.color.hyp_tiny_saas_FF999999))
            textView.gravity = Gravity.CENTER
            // A tab click switches chain, clears the address so mAddressValid drops to false, and
            // refetches withdrawal info for the new chain code.
            textView.setOnClickListener {
                currentCode = chain.code
                chainName = chain.standard
                selectLeverTab(it.tag)
                addressTipsView.visibility = View.GONE
                mAddressValid = false
                et_address.setText("")

                afterInitPresenter()
            }
            blockTabs.add(textView)
            ll_lian.addView(textView)
        }
        // The default selection only highlights the first chain; unlike a tab click it neither
        // clears the address nor fetches info.
        currentCode = coinBean.chains[0].code
        chainName = coinBean.chains[0].standard
        selectLeverTab(currentCode)

    }

    // Regular mode needs the memo when its field is shown, basicCheck, and mAddressValid only when
    // the coin has chains. Inside mode needs a non-blank target, a valid email when email is
    // chosen, and a valid amount. The button background follows the enabled state.
    fun refreshWithdrawButton() {
        if (withdrawType == 0) {
            if (view_memo.visibility == View.VISIBLE && TextUtils.isEmpty(et_memo.text.toString())) {
                btn_next.isEnabled = false
                btn_next.setBackgroundResource(R.drawable.hyp_tiny_saas_login_unlight_btn)
            } else {
                if (!::coinBean.isInitialized || coinBean == null || coinBean?.chains == null || coinBean?.chains?.size == 0) {
                    if (basicCheck()) {
                        btn_next.isEnabled = true
                        btn_next.setBackgroundResource(R.drawable.hyp_tiny_saas_login_light_btn)
                    } else {
                        btn_next.isEnabled = false
                        btn_next.setBackgroundResource(R.drawable.hyp_tiny_saas_login_unlight_btn)
                    }
                } else {
                    if (basicCheck() && mAddressValid) {
                        btn_next.isEnabled = true
                        btn_next.setBackgroundResource(R.drawable.hyp_tiny_saas_login_light_btn)
                    } else {
                        btn_next.isEnabled = false
                        btn_next.setBackgroundResource(R.drawable.hyp_tiny_saas_login_unlight_btn)
                    }
                }
            }
        } else {
            val inputData = when (accountType) {
                0 -> findViewById<EditText>(R.id.etPhone)
                1 -> findViewById<EditText>(R.id.etEmail)
                else -> findViewById<EditText>(R.id.etUID)
            }?.text?.toString()

            btn_next?.isEnabled = inputData?.isNullOrBlank() == false &&
                    (accountType != 1 || StringUtils.isEmail(findViewById<EditText>(R.id.etEmail)?.text?.toString() ?: "")) &&
                    et_amount.text.toString().isNotEmpty() &&
                    mAmountValid

            btn_next.setBackgroundResource(if (btn_next?.isEnabled == true) R.drawable.hyp_tiny_saas_login_light_btn else R.drawable.hyp_tiny_saas_login_unlight_btn)

        }

    }

    // Called with the verification result. The memo is sent only while its field is shown, and the
    // accounts string lists the checked accounts in fixed order: both give "spot,asset" and fund
    // alone gives "asset".
    fun submitData(code: String?, type: String?, fundsPas: String?) {
        var memo = if (view_memo.visibility == View.VISIBLE) et_memo.text.toString() else ""

        var accountsBuilder = StringBuilder()
        if (cbSpotAvailable.isChecked) {
            accountsBuilder.append("spot")
        }
        if (cbFundAvailable.isChecked) {
            if (accountsBuilder.isNotEmpty()) {
                accountsBuilder.append(",")
            }
            accountsBuilder.append("asset")
        }
        // The target type is null for regular withdrawals; for transfers, phone, email and UID map
        // to "2", "3" and "1". Returns without submitting if no target could be read.
        mPresenter.submitWithdrawal(
            coinBean.bizName, currentCode, getToAddress() ?: return, accountsBuilder.toString(), et_amount.text.toString(), "${withdrawalInfo?.fees}", code, type, fundsPas, if (withdrawType == 0) {
                null
            } else {
                when (accountType) {
                    0 -> "2"
                    1 -> "3"
                    2 -> "1"
                    else -> null
                }
            }, memo
        )
    }

    override fun createPresenter(): WithdrawalPresenter? {
        return WithdrawalPresenter(this, this)
    }


    // A coin change replaces coinBean (the !! throws if the result has no coinBean), rebuilds the
    // coin labels and tabs, resets the form and refetches info.
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The scanner returns the address under "result_string", while the address book returns an
        // AddressBean.
        if (requestCode == 100 && resultCode == RESULT_OK) {
            et_address.setText(data?.getStringExtra("result_string"))
        } else if (requestCode == 101 && resultCode == RESULT_OK) {
            val addressBean = data?.getParcelableExtra<AddressBean>("addressBean")
            et_address.setText(addressBean?.address)
        } else if (requestCode == 102 && resultCode == RESULT_OK) {
            val bean: CurrenciesBean? = data?.getParcelableExtra<CurrenciesBean>("coinBean")
            coinBean = bean!!
            initCoinData()
            clear()
            afterInitPresenter()
        }
    }
}
