/*
 * Shows the about screen, with a link to a remotely configured page and the app's version state,
 * which is checked against the server when the screen opens. initViewsAndEvents wires the clicks
 * and then starts the request. On success, the parsed version is stored in appVersion and toggles
 * the update hint. The version row reads that stored value later and compares its newVersion with
 * the same literal shown as the current version.
 */
package io.lorravan.contract.ui.activity.rmex_mycenter

import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import android.view.View
import app.toast.ToastUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import io.lorravan.contract.R
import io.lorravan.contract.common.base.activity.BaseActivity
import io.lorravan.contract.common.bean.all.LorravanVersion
import io.lorravan.contract.common.http.request1.HttpRequestHelper
import io.lorravan.contract.common.http.request1.ResponseCallback
import io.lorravan.contract.common.http.result.BaseHttpResult
import io.lorravan.contract.common.http.utils.AppLogger
import io.lorravan.contract.manager.RemoteConfig
import io.lorravan.contract.share.PermissionListener
import io.lorravan.contract.share.ShareHelper
import io.lorravan.contract.util.tip.TipDialogs
import kotlinx.android.synthetic.main.activity_about_us.*
import okhttp3.Call
import java.io.IOException
import java.util.TreeMap

/**
 * 关于我们
 */
class AboutUsActivity : BaseActivity(), ShareHelper.ShareCallback {

    /**
     * Stays null until a successful response arrives, so taps on the version row before then, or
     * after a failed request, do nothing.
     */
    private var appVersion: LorravanVersion? = null

    /**
     * Empty implementation of the ShareCallback member; nothing is shared from this screen.
     */
    override fun setShareData(listener: PermissionListener?) {

    }

    override fun getContentViewId(): Int = R.layout.activity_about_us

    override fun initViewsAndEvents() {
        tv_current_version.text = "v1.0.6"
        chv.ivBack.setOnClickListener { finish() }
        chv.tvTitle.text = getString(R.string.hyp_tiny_saas_fragment_me_about_us_text)
        rl_about_us.setOnClickListener {
            gotoWeb(
                resources.getString(R.string.hyp_tiny_saas_fragment_me_about_us_text),
                RemoteConfig.getInstance().getUrl("1001"),
                true
            )
        }

        rl_version.setOnClickListener {
            appVersion?.let {
                if (it.newVersion == "1.0.6") {
                    ToastUtils.showShortRes(R.string.hyp_tiny_saas_user_center_newest_version)
                } else {
                    // The second argument is true only when forceUpdate's string form equals "2".
                    // Confirming the dialog opens downloadUrl with a VIEW intent, which is handled
                    // by whatever app claims that URI.
                    TipDialogs().showUpdateDialog(this@AboutUsActivity,
                        TextUtils.equals(it.forceUpdate.toString(), "2"), { _ ->
                            val intent = Intent()
                            intent.action = "android.intent.action.VIEW"
                            intent.data = Uri.parse(it.downloadUrl)
                            startActivity(intent)
                        }, it.newVersion, it.content
                    )
                }
            }
        }

        requestVersionInfo()
    }

    /**
     * Hides both hint views when the server's newVersion equals the built-in version string and
     * shows them otherwise; for example, "1.0.7" makes them visible.
     */
    private fun showVersionInfo(data: LorravanVersion) {
        this.appVersion = data
        if (data.newVersion == "1.0.6") {
            tv_version_name.visibility = View.GONE
            tv_version_tip.visibility = View.GONE
        } else {
            tv_version_name.visibility = View.VISIBLE
            tv_version_tip.visibility = View.VISIBLE
        }
    }

    fun requestVersionInfo() {
        val params: MutableMap<String, String> = TreeMap()
        HttpRequestHelper.getInstance().postUrl("v1/aux/cms/app/versions/2", params, object : ResponseCallback(){
            override fun onFailure(call: Call, e: IOException) {
                AppLogger.getInstance().logWarnWithTag("version_lorravan", "onFailure: ${e}")
            }

            override fun onSuccess(data: String) {
                AppLogger.getInstance().logWarnWithTag("version_lorravan", "onSuccess: ${data}")
                // The anonymous TypeToken subclass keeps the generic argument, so Gson builds a
                // LorravanVersion for data instead of a plain map.
                val type = object : TypeToken<BaseHttpResult<LorravanVersion>>() {}.type
                val gson = Gson()
                val result = gson.fromJson<BaseHttpResult<LorravanVersion>>(data, type)
                // When the response reports failure, its msg is shown as a toast. A success with
                // null data changes nothing.
                if (result.isRequsetSuccess()) {
                    result.data?.let {
                        showVersionInfo(it)
                    }
                } else {
                    ToastUtils.showShort(result.msg)
                }
            }

        })

    }

}
