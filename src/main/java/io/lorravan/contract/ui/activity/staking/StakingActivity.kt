/*
 * Shows a staking balance summary above three tabbed order lists, with amounts converted into the
 * user's display currency. StakingPresenter supplies the balance through LiveData; each emitted
 * StakingBalanceBean goes to updateEarnings, which fills the title and value TextViews. A
 * ViewPager2 holds three StakingFragment instances, and a TabLayoutMediator labels each tab from a
 * title array with the same order.
 */
package io.lorravan.contract.ui.activity.staking

import android.view.View
import android.widget.TextView
import androidx.activity.viewModels
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import io.lorravan.contract.R
import io.lorravan.contract.common.base.activity.BaseActivity
import io.lorravan.contract.common.bean.staking.StakingBalanceBean
import io.lorravan.contract.common.utlis.NumberFormatter
import io.lorravan.contract.common.utlis.NumberUtils
import io.lorravan.contract.manager.CurrencyManager
import io.lorravan.contract.ui.activity.staking.balance.StakingPresenter
import io.lorravan.contract.ui.activity.staking.orders.CompletedFragment
import io.lorravan.contract.ui.activity.staking.orders.StakingFragment
import io.lorravan.contract.ui.activity.staking.orders.UnderPledgeFragment
import io.lorravan.contract.ui.activity.staking.orders.UnderRedemptionFragment
import io.lorravan.contract.util.ColorTheme
import io.lorravan.contract.view.CommonHeaderView

class StakingActivity : BaseActivity() {

    /**
     * Obtained through viewModels(), so it is scoped to this activity and survives configuration
     * changes.
     */
    private val viewModel: StakingPresenter by viewModels()

    override fun getContentViewId(): Int = R.layout.activity_staking

    override fun initViewsAndEvents() {
        findViewById<CommonHeaderView>(R.id.chv).apply {
            ivBack.setOnClickListener(this@StakingActivity::onBackClicked)
        }
        // The observer is bound to this activity's lifecycle, so updateEarnings only runs while
        // the activity is active. fetchBalance is called right after so that a result arrives at
        // an observer that is already registered.
        viewModel.getBalanceLiveData().observe(this@StakingActivity) {
            updateEarnings(it)
        }
        viewModel.fetchBalance()
        // 设置 TabLayout 和 ViewPager2
        val tabLayout = findViewById<TabLayout>(R.id.tabLayout)
        val viewPager = findViewById<ViewPager2>(R.id.viewPager)

        // 从资源中获取标题数组
        val fragmentTitles = arrayOf(
            getString(R.string.hyp_tiny_saas_earn_pledge),
            getString(R.string.hyp_tiny_saas_earn_redeem),
            getString(R.string.hyp_tiny_saas_earn_completed)
        )

        // 创建 Fragment 列表
        val fragmentList = mutableListOf<StakingFragment>()
        // The order here must match fragmentTitles: index 0 is pledge, 1 is redeem and 2 is
        // completed.
        fragmentList.add(UnderPledgeFragment())
        fragmentList.add(UnderRedemptionFragment())
        fragmentList.add(CompletedFragment())

        // 设置 ViewPager2 的适配器
        viewPager.adapter = object : FragmentStateAdapter(this) {
            override fun getItemCount(): Int = fragmentList.size

            // Returns the instance already stored in fragmentList, not a new one, so there is one
            // fragment object per position.
            override fun createFragment(position: Int): StakingFragment {
                return fragmentList[position]
            }
        }

        // 使用 TabLayoutMediator 连接 TabLayout 和 ViewPager2
        TabLayoutMediator(tabLayout, viewPager) { tab: TabLayout.Tab, position: Int ->
            setTabTitle(fragmentTitles, tab, position)
        }.attach()
    }

    /**
     * Position comes from the mediator and ranges from 0 to itemCount - 1. An index beyond
     * fragmentTitles would throw, so both arrays must stay the same length.
     */
    private fun setTabTitle(fragmentTitles: Array<String>, tab: TabLayout.Tab, position: Int) {
        tab.text = fragmentTitles[position]
    }

    private fun onBackClicked(v: View) {
        finish()
    }

    private fun updateEarnings(value: StakingBalanceBean) {
        // The rate multiplies each raw balance before formatting, converting the stored amounts
        // into the currency whose code appears in the titles.
        val rate = CurrencyManager.getExchangeRate()
        findViewById<TextView>(R.id.totalEarningsTitle).text =
            "" + getString(R.string.hyp_tiny_saas_earn_income) + "(" + CurrencyManager.getCurrencyCode()
                ?.uppercase() + ")"
        //昨日
        val usdt = value.yesterdayProfitBalanceUsdt
        findViewById<TextView>(R.id.yesterdayEarningsTitle).text =
            "" + getString(R.string.hyp_tiny_saas_earn_yesterdayearnings) + "(" + CurrencyManager.getCurrencyCode()
                ?.uppercase() + ")"
        findViewById<TextView>(R.id.assetTitle).text =
            "" + getString(R.string.hyp_tiny_saas_asset_recharge_ziczh) + "(" + CurrencyManager.getCurrencyCode()
                ?.uppercase() + ")"
        // A raw balance of exactly 0.0 skips formatting and shows "0.00". Any other value is
        // multiplied by rate, formatted by formatAndSubZero with 8 as the second argument, then
        // given thousands separators.
        findViewById<TextView>(R.id.assetValue).text =
            if (value.balanceUsdt == 0.0) "0.00" else NumberFormatter.insertThousandsSeparators(
                NumberUtils.formatAndSubZero(value.balanceUsdt * rate, 8)
            )
        // Zero counts as non-negative, so 0.0 shows "+0.00". A negative value gets no "+" here,
        // and any minus sign comes from the formatted number itself.
        findViewById<TextView>(R.id.yesterdayEarningsValue).text =
            (if (usdt >= 0) "+" else "") + (if (usdt == 0.0) "0.00" else NumberFormatter.insertThousandsSeparators(
                NumberUtils.formatAndSubZero(usdt * rate, 8)
            ))
        // The color follows the same test as the sign: usdt = 0.0 gets the rise color, while usdt
        // = -2.0 gets the fall color.
        findViewById<TextView>(R.id.yesterdayEarningsValue).setTextColor(
            getColor(if (usdt >= 0) ColorTheme.getRiseColorRes() else ColorTheme.getFallColorRes())
        )
        //收入
        val usdtIncome = value.profitUsdt
        // Total earnings use the same sign and zero rules as yesterday's earnings, but are based
        // on profitUsdt.
        findViewById<TextView>(R.id.totalEarningsValue).text =
            (if (usdtIncome >= 0) "+" else "") + (if (usdtIncome == 0.0) "0.00" else NumberFormatter.insertThousandsSeparators(
                NumberUtils.formatAndSubZero(
                    rate * usdtIncome,
                    8
                )
            ))
        findViewById<TextView>(R.id.totalEarningsValue).setTextColor(
            getColor(if (usdtIncome >= 0) ColorTheme.getRiseColorRes() else ColorTheme.getFallColorRes())
        )
    }
}
