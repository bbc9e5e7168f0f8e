/*
 * Hosts a shortcut buy or sell screen for one OTC advert. launch puts the advert, and the payment
 * list when one is given, into the Intent. The activity reads both back lazily and closes at once
 * if the advert is missing. Otherwise it passes them to OTCShortcutBuyFragment as arguments and
 * fills the header with the coin icon and a title.
 */
package io.lorravan.contract.ui.activity.otc.tiny

import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.activity.viewModels

import app.util.show

import com.githang.statusbar.StatusBarCompat

import io.lorravan.contract.R
import io.lorravan.contract.common.base.activity.BaseActivity
import io.lorravan.contract.common.bean.otc.OTCCommdityBean
import io.lorravan.contract.common.bean.otc.PaymentBean
import io.lorravan.contract.util.CoinIconLoader
import io.lorravan.contract.view.CommonHeaderView

import java.util.Locale

class OTCShortcutBuyActivity : BaseActivity() {

    /**
     * Null when the extra is absent or not an AdvertBean, and in that case initViewsAndEvents
     * finishes the screen.
     */
    private val advert by lazy {
        intent?.getSerializableExtra(ADVERT) as? OTCCommdityBean.AdvertBean
    }

    val viewModel: TinyOtcViewModel by viewModels()

    private val selfPayments by lazy {
        intent?.getSerializableExtra(SELF_PAYMENTS) as? ArrayList<PaymentBean>
    }

    /**
     * First used after the null check in initViewsAndEvents, so the non-null assertion on advert
     * holds. selfPayments may be null.
     */
    val fragment by lazy {
        OTCShortcutBuyFragment().apply {
            arguments = Bundle().apply {
                putSerializable(ADVERT, advert!!)
                putSerializable(SELF_PAYMENTS, selfPayments)
            }
        }
    }

    override fun getContentViewId(): Int = R.layout.activity_fragment_header_container

    override fun initViewsAndEvents() {
        if (advert == null){
            finish()
            return
        }
        findViewById<CommonHeaderView>(R.id.chv).ivBack.setOnClickListener {
            finish()
        }
        // Uses replace, so the container holds only this fragment.
        supportFragmentManager.beginTransaction().replace(R.id.fg_container, fragment).commit()
        findViewById<CommonHeaderView>(R.id.chv).apply {
            ivTitle.show()
            CoinIconLoader.loadCoinIcon(this@OTCShortcutBuyActivity, advert!!.coin, ivTitle)
            tvTitle.show()
            // The title names the opposite side: side "BUY" with coin "usdt" shows the sell string
            // followed by " USDT". Any other side shows the buy string.
            tvTitle.text = getString(if (advert!!.side == "BUY") R.string.hyp_tiny_saas_otc_order_sell else R.string.hyp_tiny_saas_otc_order_buy) + " " + advert!!.coin.toUpperCase(Locale.ROOT)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StatusBarCompat.setStatusBarColor(this, getColor(R.color.hyp_tiny_saas_daynight_f7f8fa_14161B))
    }

    companion object {
        val ADVERT = "advert"
        val SELF_PAYMENTS = "selfPayments"

        fun launch(context: Context, advert: OTCCommdityBean.AdvertBean, selfPayments: ArrayList<PaymentBean>?) {
            context.startActivity(
                Intent(context, OTCShortcutBuyActivity::class.java).apply {
                    putExtra(ADVERT, advert)
                    // When the list is null the extra is left out, so selfPayments reads null.
                    if (selfPayments != null)
                        putExtra(SELF_PAYMENTS, selfPayments)
                }
            )
        }
    }
}
