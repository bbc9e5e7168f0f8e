/*
 * Renders the user's personal-center screen and sends each row tap to another screen, a web page
 * or a dialog. The presenter (KycFailPresenter) holds the user profile: onResume and login events
 * ask it for a fresh copy, and the view callback refreshUserInfo draws the name, UID and identity
 * status from it. A version request started in initData fills appVersion, which the version row
 * reads when tapped. kycEventId ties an identity flow started here to the KycEvent that later
 * comes back on the EventBus. Logout, night-mode toggling and sharing each change shared app state
 * before leaving or restarting screens.
 */
package io.lorravan.contract.ui.activity.rmex_mycenter

import android.app.Dialog
import android.content.Intent
import android.content.res.Configuration
import android.net.Uri
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatDelegate
import androidx.core.content.ContextCompat

import app.toast.ToastUtils
import app.util.hide

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import io.lorravan.contract.BuildConfig
import io.lorravan.contract.R
import io.lorravan.contract.base.BaseApp
import io.lorravan.contract.common.base.activity.MvpBaseActivity
import io.lorravan.contract.common.base.app.ActivityStack
import io.lorravan.contract.common.bean.all.LorravanVersion
import io.lorravan.contract.common.event.KycEvent
import io.lorravan.contract.common.http.request1.HttpRequestHelper
import io.lorravan.contract.common.http.request1.ResponseCallback
import io.lorravan.contract.common.http.result.BaseHttpResult
import io.lorravan.contract.common.http.utils.AppLogger
import io.lorravan.contract.funcsupport.jumio.JumioHelper
import io.lorravan.contract.manager.MainActivityTracker
import io.lorravan.contract.manager.RemoteConfig
import io.lorravan.contract.manager.StorageCache
import io.lorravan.contract.net.http.ConstantsProxy
import io.lorravan.contract.net.http.urls.Constants
import io.lorravan.contract.sdk.tt.saas.LoginManager
import io.lorravan.contract.sdk.tt.saas.SpotVipState
import io.lorravan.contract.sdk.tt.saas.option.OptionPlanManager
import io.lorravan.contract.sdk.tt.saas.option.OptionPositionManager
import io.lorravan.contract.share.PermissionListener
import io.lorravan.contract.share.ShareManager
import io.lorravan.contract.ui.activity.main.LorravanMainActivity
import io.lorravan.contract.ui.activity.other.SystemSettingActivity
import io.lorravan.contract.ui.activity.otc.OtcHelper
import io.lorravan.contract.ui.activity.red_envelope.CreateRedEnvelopeActivity
import io.lorravan.contract.ui.activity.rmex_mycenter.address.AddressManageActivity
import io.lorravan.contract.ui.activity.safesetting.SafeSettingActivity
import io.lorravan.contract.ui.activity.share.ShareActivity
import io.lorravan.contract.ui.fragment.asset.statistics.AssetsStatisticsActivity
import io.lorravan.contract.user.UserManager
import io.lorravan.contract.util.AppPreferences
import io.lorravan.contract.util.ConfirmDialog
import io.lorravan.contract.util.tip.TipDialogs
import io.lorravan.contract.view.CommonHeaderView
import io.lorravan.login.LoginManager as LoginRouter
import io.lorravan.login.event.LoginEvent
import io.lorravan.contract.common.utlis.ClipboardUtils

import okhttp3.Call

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import java.io.IOException
import java.util.TreeMap

class MyCenterActivity : MvpBaseActivity<KycFailPresenter>(), KycFailView, ShareManager.ShareCallback {
    /**
     * Id returned by KycFlowManager.startKyc when the identity row starts a flow. It stays -1
     * until then, and onKycEvent handles only events whose eventId equals it.
     */
    private var kycEventId = -1

    /**
     * Set through attachPermissionListener. When it is null, permission results go only to the
     * superclass.
     */
    var permissionListener: PermissionListener? = null

    /**
     * Null until showAppVersion stores a successful response. While it is null, tapping the
     * version row does nothing.
     */
    private var appVersion: LorravanVersion? = null

    override fun getContentViewId(): Int {
        return R.layout.activity_my_center;
    }

    /**
     * The response comes back later through the callback in fetchAppVersion, so the version row
     * starts from the default set in updateVersionView.
     */
    override fun initData() {
        fetchAppVersion()
    }

    override fun initViewsAndEvents() {
        findViewById<CommonHeaderView>(R.id.chv).getIvBack().setOnClickListener { finish() }
        findViewById<CommonHeaderView>(R.id.chv).getIvRight().setVisibility(View.VISIBLE)
        // A stored value of true means night mode, so the icon shows the sun. toggleNightMode
        // stores the same flag and picks the icon the same way.
        if (AppPreferences.isDayNightMode(this)) {
            findViewById<CommonHeaderView>(R.id.chv).getIvRight()
                .setImageResource(R.drawable.hyp_tiny_saas_ic_sun)
        } else {
            findViewById<CommonHeaderView>(R.id.chv).getIvRight()
                .setImageResource(R.drawable.hyp_tiny_saas_ic_night)
        }
        findViewById<CommonHeaderView>(R.id.chv).getIvRight().setOnClickListener {
            toggleNightMode()
        }
        findViewById<CommonHeaderView>(R.id.chv).getTvTitle()
            .setText(getString(R.string.hyp_tiny_saas_self_center))

        // The safe call lets a layout without this row skip it. The row shows only when
        // BuildConfig.RED_ENVELOPE is true.
        findViewById<RelativeLayout>(R.id.rlRedEnvelope)?.apply {
            visibility = if (!BuildConfig.RED_ENVELOPE) View.GONE else View.VISIBLE
        }


        //uid
        findViewById<TextView>(R.id.tv_uid).setOnClickListener {
            // Copying the UID is ignored while logged out.
            if (!isLoggedIn()) {
                return@setOnClickListener
            }
            ClipboardUtils.copyText(this@MyCenterActivity, "" + mPresenter?.userProfile?.userId)
            ToastUtils.showShort(getString(R.string.hyp_tiny_saas_cope_suc))
        }

        //退出登录
        findViewById<TextView>(R.id.tvLogout).setOnClickListener {
            // Sign-out asks for confirmation first. Cancel only closes the dialog; confirm runs
            // the whole sequence below.
            ConfirmDialog().apply {
                show(
                    mContext,
                    getString(R.string.hyp_tiny_saas_safe_finish),
                    getString(R.string.hyp_tiny_saas_sure_exist),
                    getString(R.string.hyp_tiny_saas_cancel),
                    getString(R.string.hyp_tiny_saas_confirm)
                )
                setDialogListener(object : ConfirmDialog.DialogListener {
                    override fun onCancel(
                        dialog: Dialog,
                        view: View,
                    ) {
                        dialog.dismiss()
                    }

                    override fun onConfirm(
                        dialog: Dialog,
                        view: View,
                    ) {
                        // Read before the clearing steps below, so it reflects the account that is
                        // about to sign out. It decides whether a change-coin event is posted
                        // afterwards.
                        val spotVipHint =
                            (SpotVipState.spotVip ||
                                    (StorageCache.getUserProfile()?.isSpotVip ?: false)
                                    )
                        // Runs before the local clearing, because logout() sends the sign-out
                        // request only while UserManager still reports a session.
                        logout()
                        dialog.dismiss()
                        LoginManager.onLogout()
                        OptionPositionManager.getInstance().clear2()
                        OptionPlanManager.getInstance().clearPlans()
                        AppPreferences.clearUserInfo(mContext)
                        // Besides clearUserInfo, the app-wide "user_info" entry is overwritten
                        // with an empty string.
                        AppPreferences.putString2(
                            BaseApp.getApplicationInstance(),
                            "user_info",
                            ""
                        )
                        // This activity also subscribes to LoginEvent, so posting LOGIN_OFF here
                        // makes it redraw its logged-out state before finish() closes it.
                        val loginEvent = LoginEvent()
                        loginEvent.loginEnum = LoginEvent.LoginEnum.LOGIN_OFF
                        EventBus.getDefault().post(loginEvent)
                        if (spotVipHint) {
                            SpotVipState.postChangeCoinEvent()
                        }
                        finish()
                    }
                })
            }
        }

        //安全设置
        findViewById<RelativeLayout>(R.id.rl_safe_setting).setOnClickListener {
            SafeSettingActivity.start(this@MyCenterActivity)
        }

        //实名认证
        if (KycFlowManager.kycType == KycFlowManager.KYC_NO_SUPPORT) {
            findViewById<RelativeLayout>(R.id.rl_identity).hide()
        }
        //实名认证
        findViewById<RelativeLayout>(R.id.rl_identity).setOnClickListener {
            // Needs a loaded profile and uses only the first KYC entry. An empty kyc list does
            // nothing, and the returned id is kept to match the later KycEvent.
            if (mPresenter?.userProfile == null) {
                return@setOnClickListener
            }
            if (mPresenter.userProfile!!.kyc.size > 0) {
                kycEventId = KycFlowManager.startKyc(
                    this@MyCenterActivity,
                    mPresenter.userProfile!!.kyc[0],
                    mPresenter.userProfile!!
                )
            }
        }

        //地址管理
        findViewById<RelativeLayout>(R.id.rl_address).setOnClickListener {
            startActivity(
                AddressManageActivity::class.java
            )
        }

        //福利中心
        findViewById<RelativeLayout>(R.id.rl_fl_center).setOnClickListener {
            // TextUtils.isEmpty treats null and "" alike. Either one for key "2011" shows the
            // not-yet-open toast instead of the page.
            if (!TextUtils.isEmpty(RemoteConfig.getInstance().getUrl("2011"))) {
                gotoWeb(
                    getString(R.string.hyp_tiny_saas_welfare_center),
                    RemoteConfig.getInstance().getUrl("2011"),
                    true
                )
            } else {
                ToastUtils.showShort(
                    getString(R.string.hyp_tiny_saas_to_be_open)
                )
            }
        }

        //邀请码
        findViewById<RelativeLayout>(R.id.rl_invite_url).setOnClickListener {
            onShareClick()
        }

        // RedPack
        findViewById<RelativeLayout>(R.id.rlRedEnvelope)?.setOnClickListener {
            startActivity(CreateRedEnvelopeActivity::class.java)
        }

        // The funds overview row is kept only when both build flags are true; otherwise it is
        // hidden and no listener is set.
        if (BuildConfig.PERPETUAL_CONTRACT && BuildConfig.CONTRACT_GRADE) {
            //資金概览
            findViewById<RelativeLayout>(R.id.rl_hyzj).setOnClickListener {
                val intent = Intent(this, AssetsStatisticsActivity::class.java)
                startActivity(intent)
            }
        } else {
            findViewById<RelativeLayout>(R.id.rl_hyzj).hide()
        }

        //系統設置
        findViewById<RelativeLayout>(R.id.rl_system_setting).setOnClickListener {
            startActivity(
                SystemSettingActivity::class.java
            )
        }

        //消息中心

        findViewById<RelativeLayout>(R.id.rl_message_center).setOnClickListener {
            // Unlike the welfare center, this URL for key "1002" is passed to gotoWeb without an
            // empty check.
            gotoWeb(
                resources.getString(R.string.hyp_tiny_saas_support_center),
                RemoteConfig.getInstance().getUrl("1002"),
                true
            )
        }

        //在線客服
        findViewById<RelativeLayout>(R.id.rl_online_kf).setOnClickListener() {
            gotoWeb(
                getString(R.string.hyp_tiny_saas_online_service),
                ConstantsProxy.getCustomerService(this),
                true
            )
        }

        //关于我们
        findViewById<RelativeLayout>(R.id.rl_about_us).setOnClickListener {
            gotoWeb(
                resources.getString(R.string.hyp_tiny_saas_fragment_me_about_us_text),
                RemoteConfig.getInstance().getUrl("1001"),
                true
            )
        }

        //版本信息
        findViewById<RelativeLayout>(R.id.rl_version).setOnClickListener({
            // The row reacts only after a version has loaded. A newVersion equal to the literal
            // "1.0.6" shows the newest-version toast. Any other value opens the update dialog,
            // whose force flag is true when forceUpdate's string form is "2": a value of 2 gives
            // true, and 1 gives false.
            appVersion?.let { version ->
                if (version.newVersion == "1.0.6") {
                    ToastUtils.showShortRes(
                        R.string.hyp_tiny_saas_user_center_newest_version
                    )
                } else {
                    val needForceUpdate = version.forceUpdate.toString().equals("2")
                    TipDialogs().showUpdateDialog(this@MyCenterActivity, needForceUpdate,
                        View.OnClickListener {
                            // The download button hands downloadUrl to any app that handles
                            // ACTION_VIEW for that URI.
                            val intent = Intent()
                            intent.setAction("android.intent.action.VIEW")
                            intent.setData(Uri.parse(version.downloadUrl))
                            startActivity(intent)
                        },
                        version.newVersion,
                        version.content
                    )
                }
            }
        })
        // Sets the initial state before the profile and version responses arrive. Those responses
        // later overwrite the username and version views.
        refreshLoginState()
        updateVersionView()
    }

    override fun afterInitPresenter() {
        mPresenter.initialize()
    }

    override fun createPresenter(): KycFailPresenter {
        return KycFailPresenter(this, this)
    }

    override fun showNoData() {
        TODO("Not yet implemented")
    }

    override fun showError() {
        TODO("Not yet implemented")
    }

    /**
     * Maps the first KYC entry through KycFlowManager.mapKycStatus. "audit" and "init" use the
     * theme color, "pass" uses green and hides the arrow, and any other value uses red. An empty
     * kyc list leaves the status view as it is.
     */
    override fun refreshUserInfo() {
        findViewById<TextView>(R.id.tv_username).setText(mPresenter?.userProfile?.nickname)
        findViewById<TextView>(R.id.tv_uid).setText("UID：" + mPresenter?.userProfile?.userId)
        if (mPresenter?.userProfile?.kyc!!.size > 0) {
            when (KycFlowManager.mapKycStatus(mPresenter?.userProfile?.kyc!![0])) {
                "audit" -> {
                    findViewById<TextView>(R.id.tv_identity_status).setTextColor(
                        ContextCompat.getColor(this, R.color.hyp_tiny_saas_main_theme)
                    )
                    findViewById<TextView>(R.id.tv_identity_status).setText(
                        getString(
                            R.string.hyp_tiny_saas_kyc_checking
                        )
                    )
                }

                "pass" -> {
                    // A passed KYC is shown as an OTC failure when OTC type "1" exists and
                    // otcStatus is "-1". The early return skips the green label and keeps the
                    // arrow visible.
                    if (OtcHelper.containsOtcType("1")) {
                        if (mPresenter?.userProfile?.kyc!![0].otcStatus.equals("-1")) {
                            findViewById<TextView>(R.id.tv_identity_status).setTextColor(
                                ContextCompat.getColor(this, R.color.hyp_tiny_saas_color_red)
                            )
                            findViewById<TextView>(R.id.tv_identity_status).setText(
                                getString(
                                    R.string.hyp_tiny_saas_coinw_otc_fail
                                )
                            )
                            return
                        }
                    }

                    findViewById<TextView>(R.id.tv_identity_status).setTextColor(
                        ContextCompat.getColor(this, R.color.hyp_tiny_saas_color_green)
                    )
                    findViewById<TextView>(R.id.tv_identity_status).setText(
                        getString(
                            R.string.hyp_tiny_saas_kyc_verifyed
                        )
                    )
                    // INVISIBLE keeps the arrow's space, so the row layout does not shift.
                    findViewById<ImageView>(R.id.iv_kyc_right).setVisibility(View.INVISIBLE)
                }

                "init" -> {
                    findViewById<TextView>(R.id.tv_identity_status).setTextColor(
                        ContextCompat.getColor(this, R.color.hyp_tiny_saas_main_theme)
                    )
                    findViewById<TextView>(R.id.tv_identity_status).setText(
                        getString(
                            R.string.hyp_tiny_saas_select_certificate_30
                        )
                    )
                }

                else -> {
                    findViewById<TextView>(R.id.tv_identity_status).setTextColor(
                        ContextCompat.getColor(this, R.color.hyp_tiny_saas_color_red)
                    )
                    findViewById<TextView>(R.id.tv_identity_status).setText(
                        getString(
                            R.string.hyp_tiny_saas_select_certificate_39
                        )
                    )
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the identity status updates after the user returns from a KYC
        // or other screen.
        mPresenter.requestUserProfile()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Refreshes Jumio status for every activity result, whatever the request or result code.
        JumioHelper.refreshStatus()
    }

    /**
     * Returning true opts this activity into EventBus registration, which onLoginEvent and
     * onKycEvent depend on.
     */
    override fun isRegisterEventBus(): Boolean {
        return true
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLoginEvent(loginEvent: LoginEvent) {
        // Fires for both sign-in and sign-out. The section visibility is redrawn first, then the
        // profile is asked for again.
        refreshLoginState()
        mPresenter.requestUserProfile()
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onKycEvent(event: KycEvent) {
        // Events from flows started by other screens carry other ids and are ignored here.
        if (kycEventId == event.eventId) {
            KycFlowManager.handleKycEvent(this@MyCenterActivity, event)
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray,
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Forwards results so a listener attached through attachPermissionListener, for example
        // during sharing, sees the grant outcome.
        if (permissionListener != null) {
            permissionListener!!.onRequestPermissionsResult(
                requestCode,
                permissions,
                grantResults
            )
        }
    }

    override fun attachPermissionListener(listener: PermissionListener?) {
        permissionListener = listener
    }

    fun isLoggedIn(): Boolean {
        return UserManager.isLoggedIn()
    }

    /**
     * Posts an empty TreeMap to the sign-out endpoint and does not wait for it. The caller clears
     * local state right away, whatever the server answers.
     */
    fun logout() {
        if (!UserManager.isLoggedIn()) {
            return
        }

        val params: MutableMap<String?, String?> = TreeMap<String?, String?>()
        HttpRequestHelper.getInstance()
            .postUrl("v1/users/membership/sign-out", params, object : ResponseCallback() {
                override fun onFailure(call: Call, e: IOException) {
                    "onFailure: $e"
                }

                override fun onSuccess(body: String) {
                    "onSucess: $body"
                }

            })
    }

    /**
     * When logged in, it shows the account sections and removes the login click. It also blanks
     * the name until refreshUserInfo fills it. When logged out, it hides those sections and shows
     * the welcome text, and the user-info block opens the login flow.
     */
    fun refreshLoginState() {
        if (isLoggedIn()) {
            findViewById<TextView>(R.id.tv_welcome).setVisibility(View.GONE)
            findViewById<LinearLayout>(R.id.ll_safe).setVisibility(View.VISIBLE)
            findViewById<LinearLayout>(R.id.ll_activity).setVisibility(View.VISIBLE)
            findViewById<TextView>(R.id.tvLogout).setVisibility(View.VISIBLE)
            findViewById<TextView>(R.id.tv_uid).setVisibility(View.VISIBLE)
            findViewById<LinearLayout>(R.id.ll_userInfo).setOnClickListener(null)
            findViewById<TextView>(R.id.tv_username).setText("")
        } else {
            findViewById<TextView>(R.id.tv_welcome).setVisibility(View.VISIBLE)
            // The greeting template is filled with the brand string through String.format.
            findViewById<TextView>(R.id.tv_welcome).setText(
                String.format(
                    getString(
                        R.string.hyp_tiny_saas_hi
                    ), getString(R.string.hyp_tiny_saas_brand)
                )
            )
            findViewById<LinearLayout>(R.id.ll_safe).setVisibility(View.GONE)
            findViewById<LinearLayout>(R.id.ll_activity).setVisibility(View.GONE)
            findViewById<TextView>(R.id.tv_uid).setVisibility(View.GONE)
            findViewById<TextView>(R.id.tvLogout).setVisibility(View.GONE)
            findViewById<LinearLayout>(R.id.ll_userInfo).setOnClickListener {
                LoginRouter.loginCallback.toLogin(
                    mContext
                )
            }
            findViewById<TextView>(R.id.tv_username).setText(getString(R.string.hyp_tiny_saas_click_to_login))
        }
    }


    /**
     * The success path parses the body into BaseHttpResult<LorravanVersion?>. A success with data
     * goes to showAppVersion, and a success with null data changes nothing. A failure flag shows
     * the server msg as a toast, while a network failure is only logged.
     */
    fun fetchAppVersion() {
        val params: MutableMap<String?, String?> = TreeMap<String?, String?>()
        HttpRequestHelper.getInstance().postUrl(
            "v1/aux/cms/app/versions/2",
            params,
            object :
                ResponseCallback() {
                override fun onFailure(call: Call, e: IOException) {
                    AppLogger.getInstance().logWarnWithTag("version_lorravan", "onFailure: $e")
                }

                override fun onSuccess(body: String) {
                    AppLogger.getInstance().logWarnWithTag("version_lorravan", "onSuccess: $body")
                    // The TypeToken keeps the generic argument, which type erasure would otherwise
                    // drop, so Gson builds LorravanVersion for data.
                    var tmp: BaseHttpResult<LorravanVersion?> =
                        Gson().fromJson<BaseHttpResult<LorravanVersion?>>(
                            body,
                            object :
                                TypeToken<BaseHttpResult<LorravanVersion?>?>() {}.type
                        )
                    if (tmp.isRequsetSuccess) {
                        if (tmp.data != null) {
                            showAppVersion(tmp.data!!)
                        }
                        return
                    }
                    ToastUtils.showShort(tmp.msg)
                }

            })
    }

    /**
     * Stores the version for the row's click handler. Only a newVersion equal to "1.0.6" shows the
     * current-version label and hides the tip; every other value shows the new-version text and
     * the tip.
     */
    private fun showAppVersion(version: LorravanVersion) {
        appVersion = version
        if (version.newVersion == "1.0.6") {
            findViewById<TextView>(R.id.tv_version_name).setText(
                getString(
                    R.string.hyp_tiny_saas_user_center_current_version,
                    "1.0.6"
                )
            )
            findViewById<TextView>(R.id.tv_version_tip).setVisibility(View.GONE)
        } else {
            findViewById<TextView>(R.id.tv_version_name).setText(getString(R.string.hyp_tiny_saas_new_version))
            findViewById<TextView>(R.id.tv_version_tip).setVisibility(View.VISIBLE)
        }
    }

    /**
     * Default text shown before any response arrives: the current-version label filled with
     * "1.0.6", with the tip hidden.
     */
    private fun updateVersionView() {
        findViewById<TextView>(R.id.tv_version_name).text = getString(
            R.string.hyp_tiny_saas_user_center_current_version,
            "1.0.6"
        )
        findViewById<TextView>(R.id.tv_version_tip).visibility = View.GONE
    }

    private fun toggleNightMode() {
        // Reads the night bits of the live configuration, not the stored preference. For example,
        // UI_MODE_NIGHT_NO makes IS_NIGHT_MODE true and selects MODE_NIGHT_YES, while
        // UI_MODE_NIGHT_YES or UNDEFINED makes it false and selects MODE_NIGHT_NO.
        val currentUiMode = resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK
        // Currently in day mode means switching to night mode
        Constants.IS_NIGHT_MODE = currentUiMode == Configuration.UI_MODE_NIGHT_NO
        val nightMode =
            if (Constants.IS_NIGHT_MODE) AppCompatDelegate.MODE_NIGHT_YES else AppCompatDelegate.MODE_NIGHT_NO
        // The mode applies to the whole app. It is also stored so the header icon chosen in
        // initViewsAndEvents matches on later launches.
        AppCompatDelegate.setDefaultNightMode(nightMode)
        AppPreferences.setDayNightMode(this, Constants.IS_NIGHT_MODE)
        if (Constants.IS_NIGHT_MODE) {
            findViewById<CommonHeaderView>(R.id.chv).getIvRight()
                .setImageResource(R.drawable.hyp_tiny_saas_ic_sun)
        } else {
            findViewById<CommonHeaderView>(R.id.chv).getIvRight()
                .setImageResource(R.drawable.hyp_tiny_saas_ic_night)
        }
        // Rebuilds the stack under the new mode. The tracker is reset and the old main activity is
        // finished. A new main activity starts, then a new copy of this screen on top of it, and
        // this instance closes.
        MainActivityTracker.reset()
        ActivityStack.getInstance().finishActivity(LorravanMainActivity::class.java)
        startActivity(LorravanMainActivity::class.java)
        startActivity(MyCenterActivity::class.java)
        finish()
    }

    /**
     * A logged-in user with a loaded profile either sees the frozen toast when isFrozen is "1" or
     * opens ShareActivity with isPartner. A missing profile does nothing, and a logged-out user is
     * sent to login.
     */
    private fun onShareClick() {
        if (UserManager.isLoggedIn()) {
            if (mPresenter.userProfile != null) {
                if ("1" == mPresenter.userProfile!!.isFrozen) {
                    ToastUtils.showShort(getString(R.string.hyp_tiny_saas_share_frozen))
                    return
                } else {
                    ShareActivity.start(this, mPresenter.userProfile!!.isPartner)
                }
            }

        } else {
            LoginRouter.loginCallback.toLogin(
                mContext
            )
        }
    }
}
