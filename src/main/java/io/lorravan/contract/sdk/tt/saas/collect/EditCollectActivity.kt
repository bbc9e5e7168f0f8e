/*
 * Shows a batch-edit screen with one BatchEditCollectFragment per enabled kind, "cfd" for contract
 * and "spot", paged in a ViewPager2 and labelled by a TabLayout. The titles and fragments lists
 * are built from the same LoginManager checks in the same order, so each page index matches its
 * tab title. Launcher passes the "type" and optional "hidetab" extras that initViewsAndEvents
 * reads to choose the first page and whether tabs show.
 */
package io.lorravan.contract.sdk.tt.saas.collect

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import io.lorravan.contract.common.base.activity.BaseActivity
import io.lorravan.contract.common.event.CollectChangeEvent
import io.lorravan.contract.sdk.tt.saas.LoginManager
import io.lorravan.contract.sdk.tt.saas.R
import org.greenrobot.eventbus.EventBus
import app.util.hide

class EditCollectActivity : BaseActivity() {

    /**
     * Built lazily, with the contract title before the spot title, matching the order used when
     * fragments are added.
     */
    private val titles: ArrayList<String> by lazy {
        arrayListOf<String>().apply {
            if (LoginManager.isContractEnabled()) add(resources.getString(R.string.hyp_tiny_saas_contract))
            if (LoginManager.isSpotEnabled()) add(resources.getString(R.string.hyp_tiny_saas_spot))
        }
    }

    /**
     * Filled in initViewsAndEvents; the adapter counts pages by titles.size, so this list must
     * hold the same number of entries.
     */
    val fragments = arrayListOf<BatchEditCollectFragment>()

    var type = "cfd"

    var hidetab: Boolean = false


    override fun getContentViewId() = R.layout.activity_edit_collection

    override fun initViewsAndEvents() {
        findViewById<TextView>(R.id.tvBack)?.setOnClickListener {
            onBackClick(it)
        }
        // A missing extra falls back to "cfd", which leaves the first page selected.
        type = intent.getStringExtra("type") ?: "cfd"
        hidetab = intent.getBooleanExtra("hidetab", false)
        // With hidetab set, the tab strip and divider are hidden and swiping is off, so the page
        // changes only through setCurrentItem.
        if (hidetab){
            findViewById<TabLayout>(R.id.tabLayout).isVisible = false
            findViewById<View>(R.id.view_line_10).isVisible = false
            findViewById<ViewPager2>(R.id.vpCollect).isUserInputEnabled = false
        }
        fragments.addAll(arrayListOf<BatchEditCollectFragment>().apply {
            if (LoginManager.isContractEnabled()) add(BatchEditCollectFragment.newInstance("cfd"))
            if (LoginManager.isSpotEnabled()) add(BatchEditCollectFragment.newInstance("spot"))
        })
        findViewById<TextView>(R.id.tvComplete)?.setOnClickListener {
            onCompleteClick(it)
        }
        findViewById<ViewPager2>(R.id.vpCollect).apply {
            adapter = object : FragmentStateAdapter(this@EditCollectActivity) {
                override fun createFragment(position: Int) = fragments[position]
                override fun getItemCount() = titles.size
            }
            // A limit of 2 keeps both pages built when both kinds are enabled.
            offscreenPageLimit = 2
        }
        val tabLayout = findViewById<TabLayout>(R.id.tabLayout)
        val tabLayoutMediator = TabLayoutMediator(
            tabLayout, findViewById(R.id.vpCollect)
        ) { tab, position ->
            bindTabTitle(tab, position)
        }
        tabLayoutMediator.attach()
        // Index 1 is the spot page when both kinds are enabled, because the contract fragment is
        // added first.
        if ("spot" == type){
            findViewById<ViewPager2>(R.id.vpCollect).setCurrentItem(1,false)
        }
        // With one page or none, tabs add nothing, so the strip and divider are hidden.
        if (titles.size < 2) {
            findViewById<View>(R.id.view_line_10).hide()
            tabLayout.hide()
        }
    }

    private fun onBackClick(view: View) {
        finish()
    }


    private fun onCompleteClick(view: View) {
        // For each fragment in list order, submit runs, then a CollectChangeEvent is posted and
        // finish is called.
        fragments.forEach {
            it.submit()
            EventBus.getDefault().post(CollectChangeEvent())
            finish()
        }
    }

    private fun bindTabTitle(tab: TabLayout.Tab, position: Int) {
        tab.text = titles[position]
    }

    companion object Launcher {

        fun start(context: Context, type: String) {
            val intent = Intent(context, EditCollectActivity::class.java)
            intent.putExtra("type", type)
            context.startActivity(intent)
        }

        /**
         * Same as start, but also passes the hidetab flag.
         */
        fun startWithHideTab(context: Context, type: String, hideTab: Boolean) {
            val intent = Intent(context, EditCollectActivity::class.java)
            intent.putExtra("type", type)
            intent.putExtra("hidetab", hideTab)
            context.startActivity(intent)
        }
    }
}
