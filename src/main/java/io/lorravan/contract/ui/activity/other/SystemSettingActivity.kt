/*
 * Builds the system settings screen, where each tappable row opens a sub-screen for language,
 * network check, route choice or currency, or opens a color picker for chart colors. The language
 * and chart-color labels are filled once in initViewsAndEvents. The currency label is refreshed in
 * every onResume, so a value changed on the currency screen shows as soon as the user comes back.
 * Picking a chart color saves it, posts an event and restarts LorravanMainActivity so the new
 * color applies.
 */
package io.lorravan.contract.ui.activity.other

import android.view.View
import android.widget.ImageButton
import android.widget.RelativeLayout
import android.widget.TextView
import io.lorravan.contract.BuildConfig
import io.lorravan.contract.R
import io.lorravan.contract.common.base.activity.BaseActivity
import io.lorravan.contract.common.base.app.ActivityStack
import io.lorravan.contract.common.event.BizEvent
import io.lorravan.contract.common.utlis.SpUtils
import io.lorravan.contract.manager.MainActivityTracker
import io.lorravan.contract.ui.activity.main.LorravanMainActivity
import io.lorravan.contract.ui.activity.mine.ChangeLanguageActivity
import io.lorravan.contract.util.ColorTheme
import io.lorravan.contract.util.LocaleUtils
import io.lorravan.contract.view.CommonHeaderView
import org.greenrobot.eventbus.EventBus

class SystemSettingActivity : BaseActivity() {
    override fun getContentViewId(): Int{
        return R.layout.activity_system_setting
    }

    override fun initViewsAndEvents() {
        findViewById<CommonHeaderView>(R.id.chv).tvTitle.setText(R.string.hyp_tiny_saas_system_settings)

        eventClick(findViewById<RelativeLayout>(R.id.rl_lang)).subscribe {
            startActivity(ChangeLanguageActivity::class.java)
        }
        eventClick(findViewById<RelativeLayout>(R.id.rl_net_canary)).subscribe {
            startActivity(NetCanaryActivity::class.java)
        }
        eventClick(findViewById<RelativeLayout>(R.id.rlSwitchRoute)).subscribe {
            startActivity(OptimizeNetRouteActivity::class.java)
        }
        eventClick(findViewById<RelativeLayout>(R.id.rl_kline_color)).subscribe {
            showColorTypeDialog()
        }
        eventClick(findViewById<RelativeLayout>(R.id.rl_currency)).subscribe {
            startActivity(CurrencySettingActivity::class.java)
        }

        // The stored locale is checked against the supported list. If it is not in the list, the
        // label shows the first supported language instead.
        var saved = ColorTheme.getSavedLanguage(this)
        val savedCode: String = LocaleUtils.toLanguageCode(saved)
        var matched = false
        // Each entry has "-r" turned into "-" before a substring test, so "zh-rCN" becomes "zh-CN"
        // and contains "zh-CN". Because the test is contains, a short code like "en" also matches
        // "en-rUS".
        for (lang in BuildConfig.SUPPORT_LANGUAGES) {
            if (lang.replace("-r", "-").contains(savedCode)) {
                matched = true
                break
            }
        }
        // Fall back to the first supported language
        if (!matched) {
            // This assumes BuildConfig.SUPPORT_LANGUAGES has at least one entry, since index 0 is
            // read.
            saved = LocaleUtils.toLocaleTag(BuildConfig.SUPPORT_LANGUAGES[0])
        }
        val tvLang = findViewById<TextView>(R.id.tv_lang)
        tvLang.text = LocaleUtils.getLanguageName(saved)

        findViewById<ImageButton>(R.id.back_iv).setOnClickListener { finish() }

        // Only COLOR_TYPE_GREEN_UP shows color_type1; every other stored value shows color_type2.
        if (ColorTheme.getColorType() == ColorTheme.COLOR_TYPE_GREEN_UP) {
            findViewById<TextView>(R.id.tv_kline_color).setText(R.string.hyp_tiny_saas_color_type1)
        } else {
            findViewById<TextView>(R.id.tv_kline_color).setText(R.string.hyp_tiny_saas_color_type2)
        }
    }
        /**
         * The listener maps the tapped view to a color type: view_greenUp saves GREEN_UP, and any
         * other view saves RED_UP. The choice is saved and announced with an event before
         * activities are finished, so the restarted main screen reads the new value.
         */
        private fun showColorTypeDialog() {
            val popup = ColorSetPopWindow(this)

            popup.onColorSelectedListener = (object : ColorSetPopWindow.OnColorSelectedListener {
                override fun onColorSelected(view: View) {
                    if (view.id == R.id.view_greenUp) {
                        ColorTheme.saveColorType(ColorTheme.COLOR_TYPE_GREEN_UP)
                    } else {
                        ColorTheme.saveColorType(ColorTheme.COLOR_TYPE_RED_UP)
                    }
                    EventBus.getDefault().post(BizEvent.InitPositionEvent())

                    // 重启BibeexMainActivity
                    MainActivityTracker.isMainActivityVisible()
                    // Every other activity, this one included, is finished, and then
                    // LorravanMainActivity is started again.
                    ActivityStack.getInstance()
                        .finishAllExcept(LorravanMainActivity::class.java)
                    startActivity(LorravanMainActivity::class.java)
                }
            })
            popup.show()
        }

    override fun onResume() {
        super.onResume()
        // Reads the chosen currency from preferences each time the screen resumes, falling back to
        // "USDT" when nothing is stored.
        val currentCurrency = SpUtils.getStringOrDefault(
            "CURRENT_CURRENCY",
            "USDT"
        )
        val CURRENCYTV = findViewById<TextView>(R.id.tv_currency)
        CURRENCYTV.text = currentCurrency
    }
}
