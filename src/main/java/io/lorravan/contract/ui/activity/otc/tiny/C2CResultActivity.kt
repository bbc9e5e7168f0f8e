/*
 * Shows the result of a small OTC buy or sell order. launch packs the buy flag and the order into
 * Intent extras, and the lazy properties read them back on first use. initViewsAndEvents closes
 * the screen if no order arrived, otherwise binds both values to the layout and wires the buttons.
 * The asset button posts GoAssetOtcEvent and opens the main activity, while the support button
 * opens the customer-service page through the app host.
 */
package io.lorravan.contract.ui.activity.otc.tiny

import android.content.Context
import android.content.Intent
import android.text.Html
import android.view.View
import android.widget.TextView
import io.lorravan.contract.R
import io.lorravan.contract.base.mvvm.MvvmBaseActivity
import io.lorravan.contract.common.AccountProvider
import io.lorravan.contract.common.bean.otc.TinyOTCOrderDetailBean
import io.lorravan.contract.common.event.GoAssetOtcEvent
import io.lorravan.contract.databinding.ActivityC2cOrderResultBinding
import io.lorravan.contract.net.http.ConstantsProxy
import io.lorravan.contract.ui.activity.main.LorravanMainActivity
import io.lorravan.contract.util.ColorTextHelper
import io.lorravan.contract.view.CommonHeaderView
import org.greenrobot.eventbus.EventBus

class C2CResultActivity :
    MvvmBaseActivity<ActivityC2cOrderResultBinding>(){

    /**
     * Falls back to true when the intent or the extra is missing, so a launch without KEY_BUY is
     * shown from the buyer's side.
     */
    val buy by lazy {
        intent?.getBooleanExtra(KEY_BUY, true) ?: true
    }

    /**
     * Null when the extra is absent or is not a TinyOTCOrderDetailBean, which makes
     * initViewsAndEvents finish at once.
     */
    val order by lazy {
        intent?.getSerializableExtra(KEY_ORDER).let {
            it as? TinyOTCOrderDetailBean
        }
    }
    override fun getContentViewId() = R.layout.activity_c2c_order_result



    override fun initViewsAndEvents() {
        // Nothing to show without an order
        order ?: run {
            finish()
            return
        }
        findViewById<CommonHeaderView>(R.id.chv).apply {
            ivBack.setOnClickListener(::onBackClick)
        }
        binding.orderDetail = order
        binding.buyer = buy

        // The colorized string is then parsed by Html.fromHtml, so any markup that ColorTextHelper
        // produces is shown as styled text.
        val str = getString(R.string.hyp_tiny_saas_check)
        val text = ColorTextHelper.colorize(str)
        findViewById<TextView>(R.id.tvViewAssets).text = Html.fromHtml(text)

        findViewById<TextView>(R.id.tvViewAssets).setOnClickListener(::onAssetClick)
        findViewById<TextView>(R.id.tvComplete).setOnClickListener(::onCompleteClick)

        findViewById<TextView>(R.id.tv_to_order2).setOnClickListener(::onOrderClick)
        findViewById<TextView>(R.id.tv_to_support).setOnClickListener(::onSupportClick)
    }

    private fun onBackClick(view: View){
        finish()
    }

    private fun onAssetClick(view: View) {
        // The event is posted before the main activity starts and before this screen finishes.
        EventBus.getDefault().post(GoAssetOtcEvent())
        startActivity(Intent(this, LorravanMainActivity::class.java))
        finish()
    }
    private fun onCompleteClick(view: View) {
        finish()
    }
    /**
     * Like the complete button, this only closes the screen and opens nothing else.
     */
    private fun onOrderClick(view: View) {
        finish()
    }

    private fun onSupportClick(view: View) {
        // If no app host is set, the tap does nothing.
        val host = AccountProvider.appRuntime.appHost ?: return
        host.openWebPage(
            this,
            getString(R.string.hyp_tiny_saas_online_service),
            ConstantsProxy.getCustomerService(this),
            true,
        )
    }

    companion object {
        const val KEY_BUY = "buy"
        const val KEY_ORDER = "order"

        /**
         * The order is read back with getSerializableExtra, so it is carried as a Serializable
         * extra under KEY_ORDER.
         */
        fun launch(context: Context, buy: Boolean, order: TinyOTCOrderDetailBean) {
            val intent = Intent(context, C2CResultActivity::class.java).apply {
                putExtra(KEY_BUY, buy)
                putExtra(KEY_ORDER, order)
            }
            context.startActivity(intent)
        }
    }
}
