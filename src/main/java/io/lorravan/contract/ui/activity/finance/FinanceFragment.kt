/*
 * A main-screen tab that shows a row of sub-pages in a ViewPager2 driven by a TabLayout.
 * fragmentLists supplies the pages and tabsName supplies their labels, both keyed by the same
 * position, so the two must stay in step when a page is added or reordered. initViewsAndEvents
 * wires the adapter, the tab labels and the selection styling, then opens position 0. Afterwards,
 * event-bus events can jump to another page by function code. The fourth page and its label exist
 * only when AppConfig.SUPPORT_STAKING_SUBTAB is set.
 */
package io.lorravan.contract.ui.activity.finance

import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import io.lorravan.contract.AppConfig
import io.lorravan.contract.R
import io.lorravan.contract.base.BaseFragment
import io.lorravan.contract.common.event.GoFinancialEvent
import io.lorravan.contract.sdk.tt.saas.ui.activity.finance.platform.PlatformProxyFragment
import io.lorravan.contract.sdk.tt.saas.ui.activity.finance.vip.FinanceVipFragment
import io.lorravan.contract.ui.activity.main.MainTab
import io.lorravan.contract.ui.activity.staking.h5.StakingWebFragment
import io.lorravan.contract.util.TextStyleHelper
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class FinanceFragment : BaseFragment(), MainTab {

    override fun onPageShown() {

    }

    override fun onPageHidden() {

    }

    companion object {
        fun newInstance(): FinanceFragment {
            return FinanceFragment()
        }

    }

    override val type = 9
    override val tabName = R.string.hyp_tiny_saas_earn_moneyManagement
    override val tabDrawable = R.drawable.hyp_tiny_saas_tabbutton_9
    override val needCheckLogin = true

    override fun getContentViewId(): Int {
        return R.layout.fragment_finance
    }

    /**
     * Switches to the sub-tab requested by the event's function code.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public fun goFinanceEvent(event: GoFinancialEvent) {
        // launchWhenCreated suspends the block until the lifecycle reaches CREATED, so an event
        // that arrives early waits instead of touching the pager too soon.
        lifecycleScope.launchWhenCreated {
            // Function codes map to pages as follows: 25 to 0, 23 to 1, 24 to 2 and 20 to 3. Any
            // other code leaves the current page unchanged.
            if (event.function == 24) {
                requireView().findViewById<ViewPager2>(R.id.viewpager2).setCurrentItem(2, false)
            } else if (event.function == 25) {
                requireView().findViewById<ViewPager2>(R.id.viewpager2).setCurrentItem(0, false)
            } else if (event.function == 23) {
                requireView().findViewById<ViewPager2>(R.id.viewpager2).setCurrentItem(1, false)
            } else if (event.function == 20) {
                requireView().findViewById<ViewPager2>(R.id.viewpager2).setCurrentItem(3, false)
            }
        }
    }

    /**
     * Built lazily on first use in initViewsAndEvents. The add order fixes each page's position,
     * which the tab labels and the event codes both rely on.
     */
    private val fragmentLists: List<Fragment> by lazy {
        listOf<Fragment>().toMutableList().apply {
            add(0, PlatformProxyFragment())
            add(1, PlatformAirdropFragment())
            add(2, FinanceVipFragment())
            if (AppConfig.SUPPORT_STAKING_SUBTAB) {
                add(3, StakingWebFragment(true))
            }
        }
    }

    /**
     * Uses mContext, so it must first be read once the fragment has a context. With the staking
     * flag off there is no key 3, which matches the three-page list.
     */
    private val tabsName: HashMap<Int, String> by lazy {
        hashMapOf<Int, String>().apply {
            put(0, mContext.getString(R.string.hyp_tiny_saas_Affiliates))
            put(1, mContext.getString(R.string.hyp_tiny_saas_Airdrop9))
            put(2, mContext.getString(R.string.hyp_tiny_saas_EarnVIP))

            if (AppConfig.SUPPORT_STAKING_SUBTAB) {
                put(3, mContext.getString(R.string.hyp_tiny_saas_staking))

            }
        }
    }

    override fun initViewsAndEvents(view: View?) {
        val mFragmentAdapter = FinanceFragmentAdapter(fragmentLists, requireActivity())
        requireView().findViewById<ViewPager2>(R.id.viewpager2).adapter = mFragmentAdapter
        // Swiping is disabled, so the page changes only through tab taps, events or code.
        requireView().findViewById<ViewPager2>(R.id.viewpager2).isUserInputEnabled = false
        TabLayoutMediator(
            requireView().findViewById<TabLayout>(R.id.tabLayout),
            requireView().findViewById<ViewPager2>(R.id.viewpager2)
        ) { tab, position ->
            val textView = TextView(getContext())
            TextStyleHelper.instance.applyStyle(mContext, textView)
            textView.text = tabsName[position]
            // Only position 0 starts in the selected style, matching the setCurrentItem(0) at the
            // end of setup.
            setTabStyle(textView, position == 0)
            tab.customView = textView
        }.attach()
        requireView().findViewById<TabLayout>(R.id.tabLayout)
            .addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                override fun onTabSelected(tab: TabLayout.Tab) {
                    // The jump to the tapped page is made without the scroll animation.
                    requireView().findViewById<ViewPager2>(R.id.viewpager2)
                        .setCurrentItem(tab.position, false)
                    // This cast holds because the mediator gives every tab a TextView as its
                    // custom view.
                    val textView: TextView = tab.customView as TextView
                    setTabStyle(textView, true)
                }

                override fun onTabUnselected(tab: TabLayout.Tab) {
                    val textView: TextView = tab.customView as TextView
                    setTabStyle(textView, false)
                }

                override fun onTabReselected(tab: TabLayout.Tab?) {
                }
            })

        // Setting the limit to the page count keeps every page alive once created, so switching
        // tabs does not rebuild them.
        requireView().findViewById<ViewPager2>(R.id.viewpager2).offscreenPageLimit =
            fragmentLists.size
        requireView().findViewById<ViewPager2>(R.id.viewpager2).setCurrentItem(0, false)

    }


    /**
     * Selected tabs get the primary colour at 18sp and unselected tabs the grey colour at 16sp.
     * The method does nothing while the fragment has no context.
     */
    private fun setTabStyle(textView: TextView, selected: Boolean) {
        context?.let { it ->
            if (selected) {
                textView.setTextColor(
                    ContextCompat.getColor(
                        it,
                        R.color.hyp_tiny_saas_daynight_333333_ffffff
                    )
                )
                textView.setTextSize(18f)
            } else {
                textView.setTextColor(
                    ContextCompat.getColor(
                        it,
                        R.color.hyp_tiny_saas_daynight_888C95
                    )
                )
                textView.setTextSize(16f)
            }
        }
    }


    override fun isRegisterEventBus(): Boolean {
        return true
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Only the first root view is kept, and any later call is ignored.
     */
    override fun attachRootView(view: View) {
        if (this.view != null) {
            return
        }
        this.view = view
    }


}
