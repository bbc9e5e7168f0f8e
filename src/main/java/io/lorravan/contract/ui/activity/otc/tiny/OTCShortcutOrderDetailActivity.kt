/*
 * Hosts an order detail fragment under a common header for a buy-side or sell-side shortcut order.
 * The static starters pack the order id, pay key and buy flag into the intent. Lazy properties
 * read them back and pass them on as fragment arguments. initViewsAndEvents closes the screen when
 * the order id is missing. Otherwise it labels the header's right button for the seller or buyer
 * and routes its clicks to the fragment's openChat. The fragment calls back through showBadge,
 * which adds a Material badge to that button's overlay or removes it.
 */
package io.lorravan.contract.ui.activity.otc.tiny

import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.view.Gravity
import android.view.View
import androidx.activity.viewModels
import app.util.show
import com.githang.statusbar.StatusBarCompat
import com.google.android.material.badge.BadgeDrawable
import io.lorravan.contract.R
import io.lorravan.contract.common.base.activity.BaseActivity
import io.lorravan.contract.common.utlis.DensityUtils
import io.lorravan.contract.view.CommonHeaderView

class OTCShortcutOrderDetailActivity : BaseActivity(),
    OTCShortcutOrderDetailFragment.BadgeListener {
    companion object {
        val ORDERID: String = "orderId"
        val PAYKEY: String = "payKey"

        fun start(
            context: Context,
            orderId: String,
            payKey: String,
            buy: Boolean
        ) {
            context.startActivity(
                Intent(context, OTCShortcutOrderDetailActivity::class.java).apply {
                    putExtra(ORDERID, orderId)
                    putExtra(PAYKEY, payKey)
                    putExtra("buy", buy)
                })
        }

        /**
         * Puts the same extras as start, and adds FLAG_ACTIVITY_NEW_TASK so the screen can be
         * launched from a context that is not an Activity.
         */
        fun startNewTask(
            context: Context,
            orderId: String,
            payKey: String,
            buy: Boolean
        ) {
            context.startActivity(
                Intent(context, OTCShortcutOrderDetailActivity::class.java).apply {
                    putExtra(ORDERID, orderId)
                    putExtra(PAYKEY, payKey)
                    putExtra("buy", buy)
                    flags = Intent.FLAG_ACTIVITY_NEW_TASK
                })
        }
    }

    override fun getContentViewId() = R.layout.activity_fragment_header_container

    private val orderId: String? by lazy {
        intent?.getStringExtra(ORDERID)
    }

    private val payKey: String? by lazy {
        intent?.getStringExtra(PAYKEY)
    }

    private val buy: Boolean by lazy {
        // Falls back to true when the extra or the intent is absent, so an unspecified order is
        // treated as a buy.
        intent?.getBooleanExtra("buy", true) ?: true
    }

    val viewModel by viewModels<TinyOtcViewModel>()



    /**
     * Lazy, so the instance committed to the container is the same one that later receives
     * openChat. The arguments use the ORDERID constant, but the literal keys "buy" and "payKey",
     * which match the values the intent uses.
     */
    val fragment: OTCShortcutOrderDetailFragment by lazy {
        OTCShortcutOrderDetailFragment().apply {
            arguments = Bundle().apply {
                putString(ORDERID, this@OTCShortcutOrderDetailActivity.orderId)
                putBoolean("buy", this@OTCShortcutOrderDetailActivity.buy)
                putString("payKey", this@OTCShortcutOrderDetailActivity.payKey)
            }
        }
    }

    override fun initViewsAndEvents() {

        // Returns before the header is wired or the fragment is created, so a launch without an
        // order id shows nothing.
        if (orderId == null) {
            finish()
            return
        }
        val chv = findViewById<CommonHeaderView>(R.id.chv)

        chv.ivBack.setOnClickListener(::onBackClick)

        chv.tvRight.show()
        chv.tvRight.setText(if (buy) {
            R.string.hyp_tiny_saas_c2c_contact_seller
        } else {
            R.string.hyp_tiny_saas_c2c_contact_buyer
        })
        chv.tvRight.setCompoundDrawablesWithIntrinsicBounds(
            R.drawable.hyp_tiny_saas_c2c_chat, 0, 0, 0
        )
        chv.tvRight.setOnClickListener(::onContactClick)

        supportFragmentManager.beginTransaction().replace(
            R.id.fg_container,
            fragment
        ).commit()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StatusBarCompat.setStatusBarColor(this, getColor(R.color.hyp_tiny_saas_daynight_f7f8fa_14161B))
    }

    private fun onBackClick(view: View) {
        finish()
    }
    private fun onContactClick(view: View) {
        fragment.openChat()
    }


    var badgeDrawable: BadgeDrawable? = null

    // Shows or hides the badge drawn over the contact button in the header
    override fun showBadge(show: Boolean) {
        if (show) {
            // The badge is built only on the first show, or after a hide has cleared it; otherwise
            // the existing styled instance is reused.
            if (badgeDrawable == null) {
                createBadgeDrawable()
            }
            val chv = findViewById<CommonHeaderView>(R.id.chv)
            val tvRight = chv.tvRight

            val rect = Rect()
            // Gets the button's bounds in its own coordinates; updateBadgeCoordinates then places
            // the badge relative to tvRight, with no custom parent.
            tvRight.getDrawingRect(rect)

            badgeDrawable!!.bounds = rect
            badgeDrawable!!.updateBadgeCoordinates(tvRight, null)

            val overlay = tvRight.overlay
            // The overlay draws the badge above the button without changing its layout.
            overlay.add(badgeDrawable!!)

        } else {
            if (badgeDrawable == null) {
                return
            }
            val chv = findViewById<CommonHeaderView>(R.id.chv)
            val tvRight = chv.tvRight

            val overlay = tvRight.overlay
            overlay.remove(badgeDrawable!!)

            // Clearing the reference lets the next show build a fresh badge through
            // createBadgeDrawable.
            badgeDrawable = null
        }
    }

    private fun createBadgeDrawable() {
        badgeDrawable = BadgeDrawable.create(this)
        // The hex literal exceeds the Int range and so is a Long in Kotlin; toInt keeps its ARGB
        // bits as a color int.
        badgeDrawable!!.backgroundColor = 0xffe05a59.toInt()
        badgeDrawable!!.badgeGravity = Gravity.TOP or Gravity.START
        // The offsets are given in dp and converted to pixels, so the badge sits at the same
        // visual spot on any screen density.
        badgeDrawable!!.horizontalOffset = DensityUtils.dp2px(this, 21f)
        badgeDrawable!!.verticalOffset = DensityUtils.dp2px(this, 9f)
    }
}
