/*
 * Hosts one airdrop record list chosen by the "type" extra. start passes the type and the airdrop
 * coin. initViewsAndEvents sets the header title and places the matching fragment in R.id.content,
 * with the coin in its arguments. Types 2 and 3 pick points and releases; 1 or any other value
 * falls back to the received-airdrops list.
 */
package io.lorravan.contract.ui.activity.finance

import android.content.Context
import android.content.Intent
import androidx.core.os.bundleOf
import io.lorravan.contract.R
import io.lorravan.contract.common.base.activity.BaseActivity
import io.lorravan.contract.view.CommonHeaderView

/** The airdrop records: 1 airdrops received, 2 points, 3 releases, in the airdrop coin. */
class AirdropActivity : BaseActivity() {

    companion object {
        fun start(context: Context, type: Int, airdropCoin: String) {
            context.startActivity(Intent(context, AirdropActivity::class.java)
                .putExtra("type", type).putExtra("airdropCoin", airdropCoin))
        }
    }

    override fun getContentViewId(): Int = R.layout.activity_airdrop

    override fun initViewsAndEvents() {
        // A missing extra reads as 1, the received airdrops.
        val type = intent.getIntExtra("type", 1)
        val header = findViewById<CommonHeaderView>(R.id.chv)
        header.ivBack.setOnClickListener { finish() }
        header.tvTitle.setText(when (type) {
            2 -> R.string.hyp_tiny_saas_airdrop_points
            3 -> R.string.hyp_tiny_saas_ReleasePlatformTokens
            else -> R.string.hyp_tiny_saas_ReceiveAirdropped
        })
        val fragment = when (type) {
            2 -> PointsFragment()
            3 -> ReleasesFragment()
            else -> AirdropFragment()
        }
        fragment.arguments = bundleOf("airdropCoin" to intent.getStringExtra("airdropCoin"))
        // commitAllowingStateLoss still commits if the activity's state has already been saved.
        supportFragmentManager.beginTransaction().replace(R.id.content, fragment).commitAllowingStateLoss()
    }
}
