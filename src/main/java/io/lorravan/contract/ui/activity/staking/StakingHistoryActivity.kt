/*
 * Lists settled staking orders in two tabs, each backed by a StakingHistoryFragment built with its
 * own integer argument. A ViewPager2 pages between the fragments, and a TabLayoutMediator names
 * each tab from a title array that uses the same index order.
 */
package io.lorravan.contract.ui.activity.staking

import android.view.View
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import io.lorravan.contract.R
import io.lorravan.contract.common.base.activity.BaseActivity
import io.lorravan.contract.view.CommonHeaderView

class StakingHistoryActivity : BaseActivity() {
    override fun getContentViewId(): Int = R.layout.activity_staking_history

    override fun initViewsAndEvents() {
        findViewById<CommonHeaderView>(R.id.chv).apply {
            ivBack.setOnClickListener(this@StakingHistoryActivity::onBackClicked)
            // Sets the header title in code, so the shared header view shows this screen's name.
            tvTitle.text = getString(R.string.hyp_tiny_saas_earn_Settled_Orders)
        }
        // 设置 TabLayout 和 ViewPager2
        val tabLayout = findViewById<TabLayout>(R.id.tabLayout)
        val viewPager = findViewById<ViewPager2>(R.id.viewPager)

        // 从资源中获取标题数组
        val fragmentTitles = let {
            arrayOf(
                getString(R.string.hyp_tiny_saas_earn_Flexible),
                getString(R.string.hyp_tiny_saas_earn_regularPeriod)
            )
        }

        // 创建 Fragment 列表
        val fragmentList = let {
            // The first tab (Flexible) gets argument 2 and the second tab (regularPeriod) gets
            // argument 1. Swapping the order here without swapping the titles would mislabel the
            // tabs.
            mutableListOf<StakingHistoryFragment>().apply {
                add(
                    StakingHistoryFragment(2)
                )
                add(
                    StakingHistoryFragment(1)
                )
            }
        }

        // 设置 ViewPager2 的适配器
        viewPager.adapter = object : FragmentStateAdapter(this) {
            override fun getItemCount(): Int = fragmentList.size

            // Returns the fragment prebuilt in fragmentList for that position instead of creating
            // a new one.
            override fun createFragment(position: Int): StakingHistoryFragment {
                return fragmentList[position]
            }
        }

        // 使用 TabLayoutMediator 连接 TabLayout 和 ViewPager2
        TabLayoutMediator(tabLayout, viewPager) { tab: TabLayout.Tab, position: Int ->
            setTabTitle(fragmentTitles, tab, position)
        }.attach()
    }

    /**
     * Position indexes fragmentTitles directly, so the title array must be at least as long as
     * fragmentList.
     */
    private fun setTabTitle(fragmentTitles: Array<String>, tab: TabLayout.Tab, position: Int) {
        tab.text = fragmentTitles[position]
    }

    /**
     * The back arrow closes only this activity and returns to the previous screen.
     */
    private fun onBackClicked(v: View) {
        finish()
    }
}
