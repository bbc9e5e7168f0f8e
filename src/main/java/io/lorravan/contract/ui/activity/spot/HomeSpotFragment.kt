/*
 * Shows the spot-trading tab of the main screen, with a TabLayout above a SpotTradeFragment hosted
 * in flContent. Only the first tab stays selected: picking another tab jumps back to the first and
 * opens the quick-exchange or OTC screen instead. The trade-data hooks from MainTab forward to the
 * child fragment. The root view is taken from either an inflate event or bindView, whichever
 * supplies it first.
 */
package io.lorravan.contract.ui.activity.spot

import android.os.Bundle
import android.view.View
import android.widget.TextView

import com.google.android.material.tabs.TabLayout

import io.lorravan.contract.R
import io.lorravan.contract.base.BaseFragment
import io.lorravan.contract.common.event.SpotInflateFinishEvent
import io.lorravan.contract.sdk.tt.saas.ui.activity.spot.SpotTradeFragment
import io.lorravan.contract.ui.activity.main.MainTab
import io.lorravan.contract.ui.activity.otc.OtcHelper

import org.greenrobot.eventbus.ThreadMode
import org.greenrobot.eventbus.Subscribe

class HomeSpotFragment : BaseFragment(), MainTab {

    companion object {
        fun createInstance(): HomeSpotFragment {
            val bundle = Bundle().apply {

            }

            return HomeSpotFragment().apply {
                arguments = bundle
            }
        }
    }

    /**
     * Null until initViewsAndEvents adds or restores the child, so refreshTradeData and
     * resumeTradeData do nothing before then.
     */
    var spotTradeFragment: SpotTradeFragment? = null

    override val type: Int = 3

    override val tabName: Int = R.string.hyp_tiny_saas_trade

    override val tabDrawable: Int = R.drawable.hyp_tiny_saas_tab_btn_trade

    override val needCheckLogin: Boolean = false

    override fun refreshTradeData() {
        spotTradeFragment?.saveSymbolState()
    }

    override fun resumeTradeData() {
        spotTradeFragment?.persistSymbol()
    }

    override fun getContentViewId(): Int {
        return R.layout.fragment_home_spot
    }

    override fun initViewsAndEvents(view: View?) {
        requireView().findViewById<TabLayout>(R.id.tabLayout)
            .addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                override fun onTabSelected(tab: TabLayout.Tab) {

                    // The custom view is created on demand so that the style below has a text1
                    // view to act on; if the layout has none, the ?. chain skips the styling.
                    if (tab.customView == null) {
                        tab.setCustomView(R.layout.hyp_tiny_saas_tab_text_layout)
                    }
                    tab.customView?.findViewById<TextView>(android.R.id.text1)?.apply {
                        setTextAppearance(R.style.TextView_18_333333_bold)
                    }

                    // Only the spot tab stays selected; the other tabs open their own screens.
                    if (tab.position != 0) {
                        // Selecting tab 0 fires onTabUnselected for the tapped tab and
                        // onTabSelected for tab 0, whose position check stops any further
                        // recursion.
                        requireView().findViewById<TabLayout>(R.id.tabLayout).getTabAt(0)?.select()
                        // The tags are compared with the values set when the tabs are added below:
                        // 12 for asset swap and 13 for OTC, while the spot tab's 16 never reaches
                        // here.
                        if (tab.tag == 12) {
                            QuickExchangeActivity.start(requireContext())
                        }  else if(tab.tag == 13) {
                            OtcHelper.showOtcEntry(requireContext())
                        }
                    }
                }

                override fun onTabUnselected(tab: TabLayout.Tab) {

                    if (tab.customView == null) {
                        tab.setCustomView(R.layout.hyp_tiny_saas_tab_text_layout)
                    }
                    tab.customView?.findViewById<TextView>(android.R.id.text1)?.apply {
                        setTextAppearance(R.style.TextView_16_888c95_bold)
                    }

                }

                override fun onTabReselected(tab: TabLayout.Tab) {

                }
            })

        // The listener is registered before the tabs are added, so adding the spot tab with
        // setSelected true runs onTabSelected and gives it the selected style.
        requireView().findViewById<TabLayout>(R.id.tabLayout)
            .addTab(requireView().findViewById<TabLayout>(R.id.tabLayout).newTab().apply {
                tag = 16
                text = getString(R.string.hyp_tiny_saas_spot)
            }, true)

        requireView().findViewById<TabLayout>(R.id.tabLayout)
            .addTab(requireView().findViewById<TabLayout>(R.id.tabLayout).newTab().apply {
                tag = 12
                text = getString(R.string.hyp_tiny_saas_asset_swap)
            }, false)

        // The OTC tab is added only when hasOtcList returns true, leaving two or three tabs.
        if (OtcHelper.hasOtcList()) {
            requireView().findViewById<TabLayout>(R.id.tabLayout)
                .addTab(requireView().findViewById<TabLayout>(R.id.tabLayout).newTab().apply {
                    tag = 13
                    text = getString(R.string.hyp_tiny_saas_otc_m2)
                }, false)
        }

        // After recreation the child manager has already restored the fragment in flContent;
        // reusing it avoids stacking a second SpotTradeFragment on top.
        val restored = this.childFragmentManager.findFragmentById(R.id.flContent) as? SpotTradeFragment
        if (restored != null) {
            spotTradeFragment = restored
            return
        }
        this.childFragmentManager.beginTransaction()
            .add(
                R.id.flContent, SpotTradeFragment.Factory.newInstance().also {
                    spotTradeFragment = it
                })
            .commitAllowingStateLoss()
    }

    override fun isRegisterEventBus(): Boolean {
        return true
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onInflate(event: SpotInflateFinishEvent) {
        // The first view to arrive is kept, whether from this main-thread event or from bindView,
        // and later ones are ignored.
        if (view != null) return
        view = event.view
    }

    override fun bindView(view: View) {
        if (this.view != null) return
        this.view = view
    }
}
