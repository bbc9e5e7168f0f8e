/*
 * Shows deposit details for one coin: it reads the coin from the launching intent, builds a row of
 * chain tabs, and requests the deposit address for the coin's business name and the selected chain
 * code. A reply fills in the address, an optional memo row, a 200dp QR code and a block of notes.
 * A failure or an unsuccessful reply empties those views. The methods share coinBean, currentCode
 * and qrImage, so coinBean must be set and initCoinData run before any request. Picking another
 * coin or chain recomputes currentCode and then fetches again.
 */
package io.lorravan.contract.ui.activity.rmex_assets.recharge

import android.content.Intent
import android.graphics.Bitmap
import android.text.Html
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.github.kayvannj.permission_utils.Func
import com.github.kayvannj.permission_utils.PermissionUtil
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import io.lorravan.contract.R
import io.lorravan.contract.common.base.BasePresenter
import io.lorravan.contract.common.base.activity.MvpBaseActivity
import io.lorravan.contract.common.bean.all.LorravanUserBalances
import io.lorravan.contract.common.http.request1.HttpRequestHelper
import io.lorravan.contract.common.http.request1.ResponseCallback
import io.lorravan.contract.common.http.result.BaseHttpResult
import io.lorravan.contract.common.http.utils.AppLogger
import io.lorravan.contract.common.utlis.ClipboardUtils
import io.lorravan.contract.common.utlis.NumberUtils
import io.lorravan.contract.ui.activity.rmex_assets.choosecoins.ChooseCoinsActivity
import io.lorravan.contract.ui.activity.rmex_assets.history.WithdrawHistoryActivity
import io.lorravan.contract.util.BarcodeBitmapUtil
import io.lorravan.contract.util.ColorTextHelper
import io.lorravan.contract.util.CoinIconLoader
import io.lorravan.contract.util.MediaUtils
import io.lorravan.contract.util.PermissionHelper
import io.lorravan.contract.user.UserManager
import io.lorravan.contract.view.CommonHeaderView
import app.toast.ToastUtils

import okhttp3.Call

import java.io.IOException
import java.util.ArrayList
import java.util.Locale

import kotlin.properties.Delegates


/**
 * 资产模块-充值
 */
class RechargeActivity : MvpBaseActivity<BasePresenter<*>>() {
    /**
     * The coin being deposited. It is set from the launch intent and replaced by the chooser
     * result; every label, tab and request is built from it.
     */
    lateinit var coinBean : LorravanUserBalances.AccountsBean.CurrenciesBean
    /**
     * The code sent as the last path segment of the address request. It is the selected chain's
     * code, or the coin's own code when the coin has no chains.
     */
    lateinit var currentCode: String
    /**
     * Kept so the permission result delivered to the activity can be handed back to the request
     * that asked for it.
     */
    var permissionRequestObject: PermissionUtil.PermissionRequestObject? = null
    var REQUEST_CODE_CONTACT = 103 // 权限请求码
    /**
     * The notNull delegate throws if this is read before initViewsAndEvents assigns it, for
     * example by the history button.
     */
    private var isSpot by Delegates.notNull<Boolean>()
    /**
     * The last generated QR bitmap. doSave saves it and returns early while it is null.
     */
    var qrImage:Bitmap ?= null

    /**
     * No presenter is used; the address request goes straight through HttpRequestHelper.
     */
    override fun createPresenter(): BasePresenter<*>? {
        return null
    }

    override fun getContentViewId(): Int {
        return R.layout.activity_recharge_rmex
    }

override fun initViewsAndEvents() {
    findViewById<CommonHeaderView>(R.id.chv).ivBack.setOnClickListener { finish() }
    findViewById<CommonHeaderView>(R.id.chv).tvTitle.setText(getString(R.string.hyp_tiny_saas_asset_deposit))
    // 历史纪录
    findViewById<CommonHeaderView>(R.id.chv).ivRight.visibility = View.VISIBLE
    findViewById<CommonHeaderView>(R.id.chv).ivRight.setImageResource(R.drawable.hyp_tiny_saas_ic_history)
    findViewById<CommonHeaderView>(R.id.chv).ivRight.setOnClickListener {
        // Opens the history screen with the same transfer type used for the coin chooser, plus the
        // current coin and the spot flag.
        WithdrawHistoryActivity.launch(
            this@RechargeActivity, ChooseCoinsActivity.toCb, coinBean,isSpot
        )
    }

        findViewById<TextView>(R.id.tv_choose).setOnClickListener{
            // Opens the coin chooser for a result with request code 101, which onActivityResult
            // matches to swap the coin.
            val intent = Intent(mContext, ChooseCoinsActivity::class.java)
            intent.putExtra("type", ChooseCoinsActivity.toCb)
            intent.putExtra("forResultTag",true)
            startActivityForResult(intent, 101)
        }

        //保存二维码
        findViewById<TextView>(R.id.btn_save).setOnClickListener{
            val permissions = PermissionHelper.getStoragePermissions()
            // The grant callback runs doSave and any denial only shows a toast; the callbacks fire
            // once onRequestPermissionsResult forwards code 103.
            permissionRequestObject = PermissionUtil.with(this) //必需的一步，传递activity或者fragment
                .request(*permissions) //添加权限.
                .onAllGranted(object : Func() { //授权回调接口
                    override fun call() {
                        AppLogger.getInstance().logWarn("获取权限成功")
                        doSave()
                    }
                })
                .onAnyDenied(object : Func() { // 拒绝回调接口
                    override fun call() {
                        AppLogger.getInstance().logWarn("获取权限失败")
                        ToastUtils.showShort("请先授权.")
                    }
                }).ask(REQUEST_CODE_CONTACT) //定义请求码
        }

        //复制地址
        findViewById<ImageView>(R.id.tv_copy).setOnClickListener {
            // Nothing is copied while no address has loaded yet or after clear() has emptied the
            // field.
            if (findViewById<TextView>(R.id.tv_address).text == null || findViewById<TextView>(R.id.tv_address).text!!.isEmpty()){
                return@setOnClickListener
            }

            ClipboardUtils.copyText(this@RechargeActivity, findViewById<TextView>(R.id.tv_address).text.toString())
        }

        findViewById<ImageView>(R.id.tv_copy_memo).setOnClickListener {
            if (findViewById<TextView>(R.id.tv_address).text == null || findViewById<TextView>(R.id.tv_address).text!!.isEmpty()){
                return@setOnClickListener
            }
            ClipboardUtils.copyText(this@RechargeActivity, findViewById<TextView>(R.id.tv_memo).text.toString())
            ToastUtils.showShort(getString(R.string.hyp_tiny_saas_cope_suc))
        }

        // The coin must arrive under the "coinBean" extra; without it the non-null assertion
        // throws. It has to be assigned before initCoinData, which reads it at once.
        coinBean = intent.getParcelableExtra<LorravanUserBalances.AccountsBean.CurrenciesBean>("coinBean")!!
        isSpot = intent.getBooleanExtra("isSpot", false)!!
        initCoinData()
    }

    var blockTabs :ArrayList<TextView> = ArrayList<TextView>()
    private fun initCoinData() {
        // Starts from the coin code so currentCode is set even when the coin has no chains.
        currentCode = coinBean.code
        findViewById<TextView>(R.id.tv_coin_name).setText(coinBean.displayCode)
        // When chains exist, the first chain's code is queried instead. For a coin with chains
        // [first, second], currentCode becomes first.code.
        if (coinBean.chains!= null && coinBean.chains!!.size!=0){
            currentCode = coinBean.chains!![0].code
        }else{
            currentCode = coinBean.code
        }

        findViewById<TextView>(R.id.tv_memo_label).setText(coinBean.displayCode+" Tag")
        CoinIconLoader.loadCoinIcon(this, coinBean.name, findViewById(R.id.iv_coin))
        // Turns the ARGB color int into a #RRGGBB string. For 0xFF1A2B3C, toHexString gives
        // "ff1a2b3c", and dropping two chars gives "#1a2b3c". For a low-alpha value like
        // 0x00123456, toHexString gives only "123456", so padStart restores "00123456" before the
        // alpha pair is cut.
        var s = Integer.toHexString(getColor(R.color.hyp_tiny_saas_daynight_333333_ffffff))
        val color = "#" + s.padStart(8, '0').substring(2)
        val sp1 = ColorTextHelper.applyColor(getString(R.string.hyp_tiny_saas_tag_tip_sub1),color)
        val sp2= ColorTextHelper.applyColor(getString(R.string.hyp_tiny_saas_tag_tip_sub2,coinBean.displayCode),color)

        // The filled-in template is parsed as HTML, so markup in the two colored parts is rendered
        // instead of shown as text.
        findViewById<TextView>(R.id.tv_memo_tip).setText(Html.fromHtml(java.lang.String.format(getString(R.string.hyp_tiny_saas_tag_tip,sp1,sp2))))
        initLianName()
    }

    /**
     * The request is skipped while coinBean is unassigned, because reading an uninitialized
     * lateinit throws. Chain tab clicks and the chooser result also call this method to refetch.
     */
    override fun afterInitPresenter() {
        super.afterInitPresenter()
        if (this::coinBean.isInitialized)
        getRechargeInfo(coinBean.bizName,currentCode)
    }

    /**
     * 获取充值地址
     * [bizName] 业务名
     * [coinCode] 币种（链）代码
     */
    fun getRechargeInfo(bizName:String?,coinCode:String?){
        // A logged-out user gets no request, no loading dialog and no clearing of the views.
        if (!UserManager.isLoggedIn()) {
            return
        }
        // An empty sorted map; the endpoint takes bizName and coinCode only from the path.
        val params: Map<String, String> = java.util.TreeMap()

        // Both callbacks hide the dialog before doing anything else, so a null or failed reply
        // does not leave it showing.
        showDialogLoading()
        HttpRequestHelper.getInstance().postUrl(java.lang.String.format("v1/asset/accounts/%s/%s/deposit/address",bizName,coinCode),
            params, object : ResponseCallback() {

                override fun onFailure(call: Call, e: IOException) {
                    AppLogger.getInstance().logWarnWithTag("getRechargeInfo", "onFailure: $e")
                    hideDialogLoading()
                    ToastUtils.showShort(getString(R.string.hyp_tiny_saas_net_error))
                    clear()
                }

                override fun onSuccess(data: String) {
                    AppLogger.getInstance().logWarnWithTag("getRechargeInfo", "onSuccess: $data")
                    hideDialogLoading()

                    val httpResult: BaseHttpResult<ReChargeInfoBean?>? = Gson().fromJson(data, object : TypeToken<BaseHttpResult<ReChargeInfoBean?>?>(){}.type)
                    // A reply that parses to null returns without clearing, so whatever the views
                    // showed before stays.
                    if (httpResult==null)return

                    if (!httpResult.isRequsetSuccess){
                        clear()
                        ToastUtils.showShort(httpResult.msg)
                        return
                    }
                    var dataResult = httpResult.data

                    findViewById<TextView>(R.id.tv_address).setText(dataResult?.address)
                    // The memo row appears only for a non-empty memo and is hidden otherwise, so a
                    // coin without a memo does not keep the last coin's row.
                    if (!TextUtils.isEmpty(dataResult?.memo)){
                        findViewById<LinearLayout>(R.id.view_memo).visibility = View.VISIBLE
                        findViewById<TextView>(R.id.tv_memo).setText(dataResult?.memo)
                    }else{
                        findViewById<LinearLayout>(R.id.view_memo).visibility = View.GONE
                    }

                    // Encodes the address in a square QR code, 200dp on each side converted to
                    // pixels.
                    qrImage  = BarcodeBitmapUtil.createQrCode(
                        dataResult?.address,
                        MediaUtils.dpToPx(mContext, 200f),
                        MediaUtils.dpToPx(mContext, 200f),
                        false
                    )
                    findViewById<ImageView>(R.id.ivQrCode).setImageBitmap(qrImage)

                        val warning1 = getString(R.string.hyp_tiny_saas_recharge_note_4297)
                        val warning2 = getString(R.string.hyp_tiny_saas_recharge_note1)
                        // The confirmations note is added only when the coin code is USDT in any
                        // letter case. It starts with a newline and names the chain code in upper
                        // case, so a chain code abc appears as ABC.
                        val warning3 = if (coinBean.code.lowercase(Locale.getDefault()) == "usdt") {
                            "\n" + java.lang.String.format(getString(R.string.hyp_tiny_saas_recharge_note2), currentCode.uppercase(Locale.getDefault()),dataResult?.updateConfirmations)
                        } else {
                            ""
                        }
                        // Arguments follow the placeholder order of the note3 template: code,
                        // minimum deposit, code, code, then "ai_analysis".
                        val warning = java.lang.String.format(getString(R.string.hyp_tiny_saas_recharge_note3),
                        coinBean.code.uppercase(Locale.getDefault())
                        ,(""+dataResult?.minDepositAmount?.let { NumberUtils.formatDouble(it) }),
                        coinBean.code.uppercase(Locale.getDefault()),
                        coinBean.code.uppercase(Locale.getDefault()),
                        "ai_analysis".trim()
                        )

                        // Order is warning1, newline, warning2, the optional confirmation line,
                        // then the formatted note3 text.
                        val warning_all = "$warning1\n$warning2$warning3$warning"
                        val spannableString = SpannableString(warning_all)
                        // Colors only the first part, from index 0 up to warning1.length. If
                        // warning1 is 12 chars, chars 0–11 take the color. The inclusive start
                        // means text inserted at index 0 would also take the color.
                        spannableString.setSpan(
                            ForegroundColorSpan(getResources().getColor(R.color.hyp_tiny_saas_color_1111111)),
                            0,
                            warning1.length,
                            Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                        )
                        spannableString.setSpan(
                            ForegroundColorSpan(getResources().getColor(R.color.hyp_tiny_saas_color_1111111)),
                            0,
                            warning1.length,
                            Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                        )

                        findViewById<TextView>(R.id.tv_tips).setText(spannableString)

                }
            })
    }
    /**
     * Used after a network failure or an unsuccessful reply so no stale address or QR from an
     * earlier coin or chain is left showing.
     */
    fun clear(){
        findViewById<ImageView>(R.id.ivQrCode).setImageBitmap(null)
        findViewById<TextView>(R.id.tv_tips).setText("")
        findViewById<TextView>(R.id.tv_address).setText("")
        findViewById<TextView>(R.id.tv_memo).setText("")
    }

    fun initLianName(){
        // Old tabs are removed from the layout and from blockTabs first, so switching coins never
        // stacks tabs from the previous coin.
        findViewById<LinearLayout>(R.id.ll_lian).removeAllViews()
        blockTabs.clear()
        if (null == coinBean || coinBean.chains==null || coinBean.chains!!.size==0){
            return
        }else{
            findViewById<LinearLayout>(R.id.ll_lianname).visibility = View.VISIBLE
            for (bean in coinBean.chains!!){
                // One tab per chain: wrap-content, a 10dp right margin, and 20dp by 8dp padding.
                // It is tagged with the chain code that selectLeverTab matches against and labeled
                // with the chain's standard.
                var name= TextView(this).apply {
                    layoutParams = LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                    ).apply {
                        setMargins(0, 0,
                            MediaUtils.dpToPx(this@RechargeActivity, 10f), 0
                        )
                    }
                    setPadding(MediaUtils.dpToPx(this@RechargeActivity, 20f),
                        MediaUtils.dpToPx(this@RechargeActivity, 8f),
                        MediaUtils.dpToPx(this@RechargeActivity, 20f),
                        MediaUtils.dpToPx(this@RechargeActivity, 8f)
                    )
                    tag = bean.code
                    text = bean.standard
                    setBackgroundResource(R.drawable.hyp_tiny_saas_bg_cor3_solid_f8f6f5)
                    setTextColor(resources.getColor(R.color.hyp_tiny_saas_FF999999))
                    gravity = Gravity.CENTER
                    // Selecting a tab changes the queried code, highlights the tab, and refetches
                    // the address for that chain.
                    setOnClickListener {
                        currentCode = bean.code
                        selectLeverTab(it.tag)
                        afterInitPresenter()
                    }
                }
                blockTabs.add(name)
                findViewById<LinearLayout>(R.id.ll_lian).addView(name)
            }
            // The first chain is highlighted by default, matching the code initCoinData already
            // picked.
            currentCode = coinBean.chains!![0].code
            selectLeverTab(currentCode)
        }

    }

    /**
     * Tag and argument are compared with ==, which calls equals, so chain codes match by string
     * value. Exactly the matching tab gets the highlighted border and theme color; every other tab
     * is reset to the plain look.
     */
    private fun selectLeverTab(tag: Any) {

        for (v in blockTabs){
            if (v.tag==tag){
                v.background = getResources().getDrawable(R.drawable.hyp_tiny_saas_shape_border_e2b96f_2)
                v.setTextColor(resources.getColor(R.color.hyp_tiny_saas_main_theme))
            }else{
                v.background = getResources().getDrawable(R.drawable.hyp_tiny_saas_bg_cor3_solid_f8f6f5)
                v.setTextColor(resources.getColor(R.color.hyp_tiny_saas_FF999999))
            }
        }
    }

    /**
     * Only a successful return from the coin chooser (code 101) triggers this. The new coin
     * replaces coinBean, labels and tabs are rebuilt for it, and its first chain's address is
     * fetched.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

            /**
             * 充币页面 : 刷新对应币种的数据
             */
            if ( requestCode == 101 && resultCode == RESULT_OK){
                coinBean = data?.getParcelableExtra<LorravanUserBalances.AccountsBean.CurrenciesBean>("coinBean")!!
                initCoinData()
                afterInitPresenter()
            }

    }

    /**
     * Does nothing until a reply has produced a QR bitmap. It saves through the application
     * context and then shows a success toast.
     */
    private fun doSave() {
        if (qrImage==null)return
        MediaUtils.saveBitmap(getApplication(),qrImage!!)
        ToastUtils.showShort(getString(R.string.hyp_tiny_saas_save_suc))
    }


    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only results for code 103 are forwarded, and they go to the object stored when the save
        // button asked. That object then runs the grant or denial callback.
        if (requestCode == REQUEST_CODE_CONTACT) {
            // 交给权限请求对象处理授权结果
            permissionRequestObject!!.onRequestPermissionsResult(
                requestCode,
                permissions,
                grantResults
            )
        }
    }
}
