/*
 * Shows red envelope records in two tabs, received and sent, each a list fragment in a ViewPager
 * linked to a TabLayout. Selecting a tab restyles its label, stores its index in currentPos and
 * asks that fragment to update its summary. The header counts are written only through
 * updateCounts, which ignores calls whose position is not the current tab.
 */
package io.lorravan.contract.ui.activity.red_envelope

import android.text.Html
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentStatePagerAdapter
import com.google.android.material.tabs.TabLayout
import io.lorravan.contract.R
import io.lorravan.contract.common.base.activity.BaseActivity
import io.lorravan.contract.util.ColorTextHelper
import io.lorravan.contract.util.TextStyleHelper
import kotlinx.android.synthetic.main.activity_red_envelope_records.*

class RedEnvelopeRecordsActivity : BaseActivity() {
    override fun getContentViewId(): Int = R.layout.activity_red_envelope_records

    private val titles by lazy {
        arrayOf(getString(R.string.hyp_tiny_saas_red_envelope_received),
            getString(R.string.hyp_tiny_saas_red_envelope_sended))
    }
    // Order must match titles and the tab positions: index 0 is received, index 1 is sent.
    private val fragments by lazy {
        listOf(
            ReceivedRedEnvelopeFragment(),
            SendRedEnvelopeFragment()
        )
    }
    // Index of the visible tab; updateCounts compares its pos argument against this to drop totals
    // from the hidden tab.
    private var currentPos = 0

    override fun initViewsAndEvents() {
        chv.ivBack.setOnClickListener{
            finish()
        }
        chv.tvTitle?.text = getString(R.string.hyp_tiny_saas_red_envelope_record)
        // Fills the header with zero totals for tab 0 before any list data arrives.
        updateCounts(0, "0", "0")
        //初始化 viewpager
        vp.adapter = object :
            FragmentStatePagerAdapter(supportFragmentManager) {
            override fun getCount(): Int {
                // Fixed at two, the size of both fragments and titles.
                return 2
            }

            override fun getItem(position: Int): Fragment {
                return fragments[position]
            }

            override fun getPageTitle(position: Int): CharSequence? {
                return titles[position]
            }
        }
        //加载 TabLayout
        tabLayout?.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                // The tab view's child at index 1 is taken as its label; the safe cast gives null
                // and skips styling if that child is not a TextView.
                val tvTab = tab?.view?.getChildAt(1) as? TextView
                if (tvTab != null) TextStyleHelper.setSelectedStyle(this@RedEnvelopeRecordsActivity, tvTab)
                val position = tab?.position ?: 0
                currentPos = position
                // The newly current fragment refreshes the header, since updateCounts ignored its
                // position until currentPos changed above.
                fragments[position].updateSummary()
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                val tvTab = tab?.view?.getChildAt(1) as? TextView
                if (tvTab != null) TextStyleHelper.setUnselectedStyle(this@RedEnvelopeRecordsActivity, tvTab)
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {

            }
        })
        tabLayout?.setupWithViewPager(vp)
    }

    // Example: with currentPos 1, a call with pos 0 returns at once; a call with pos 1 fills the
    // send-all string with count and the amount string with amount highlighted in #F26247.
    fun updateCounts(pos: Int, count: String, amount: String) {
        if (pos != currentPos) return
        val title = getString(if (currentPos == 0)
            R.string.hyp_tiny_saas_red_envelope_receive_all
        else R.string.hyp_tiny_saas_red_envelope_send_all)
        tvCount?.text = Html.fromHtml(String.format(title, count))
        tvAmount?.text = Html.fromHtml(
            String.format(
                getString(R.string.hyp_tiny_saas_red_envelope_all_amount),
                ColorTextHelper.highlight(amount, "#F26247")
            )
        )
    }
}
