/*
 * Builds a tabbed pager of position pages from two bundle arguments, positionModel and modeType.
 * initViewsAndEvents first stores modeType, then builds matching titles and attaches an adapter
 * whose first use creates the lazy page list, and the tab layout mirrors the pager. A modeType of
 * 0 adds a fourth trade-history page and title, while any other value gives three pages. Each page
 * switch posts an event naming the selected page's fragment class.
 */
package io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade.infinite

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.lifecycle.ViewModelProviders
import androidx.viewpager.widget.ViewPager
import io.lorravan.contract.base.BaseFragment
import io.lorravan.contract.common.event.RefreshInfinitePageEvent
import io.lorravan.contract.sdk.tt.saas.R
import io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade.infinite.fragments.InfiniteBillFragment
import io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade.infinite.fragments.InfiniteCurrentPositionFragment
import io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade.infinite.fragments.InfiniteHistoryPositionFragment
import io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade.infinite.fragments.InfinitePlanFragment
import io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade.infinite.viewmodel.InfinitePositionViewModel
import kotlinx.android.synthetic.main.fragment_infinite_position.*
import org.greenrobot.eventbus.EventBus

class InfinitePositionFragment : BaseFragment()
{
    private var viewModel: InfinitePositionViewModel? = null
    /**
     * Built on first access, which reads modeType at that moment. It must stay after the modeType
     * assignment in initViewsAndEvents, or the default 1 is captured and the fourth page is lost.
     */
    private val fragments by lazy {
        // Only the current and plan pages receive positionModel, defaulting to 1; the history and
        // bill pages get just modeType.
        val positionModel = arguments?.getInt("positionModel") ?: 1
        arrayListOf<Fragment>(
                InfiniteCurrentPositionFragment.create(positionModel, modeType),
                InfinitePlanFragment.newInstance(positionModel, modeType),
                InfiniteHistoryPositionFragment.newInstance(modeType))
                .apply {
                    if(modeType == 0)
                    {
                        this.add(InfiniteBillFragment.newInstance(modeType))
                    }
                }

    }
    private var modeType: Int = 1

    override fun getContentViewId(): Int
    {
        return R.layout.fragment_infinite_position
    }

    override fun initViewsAndEvents(rootView: View?)
    {
        modeType = arguments?.getInt("modeType") ?: 1
        // Titles are indexed in parallel with fragments, so both lists must grow under the same
        // modeType condition: with modeType 0 both hold 4 entries, otherwise 3.
        val titles = arrayListOf(
                getString(R.string.hyp_tiny_saas_current_position),
                getString(R.string.hyp_tiny_saas_plan_position),
                getString(R.string.hyp_tiny_saas_finished_position))

        if(modeType == 0)
        {
            titles.add(getString(R.string.hyp_tiny_saas_asset_trade_history))
        }

        // A limit of 10 exceeds the three or four pages, so every page stays alive once created.
        vpContent.offscreenPageLimit = 10
        vpContent?.adapter = object : FragmentStatePagerAdapter(childFragmentManager)
        {
            override fun getPageTitle(position: Int): String
            {
                return titles[position]
            }

            override fun getCount(): Int
            {
                return this@InfinitePositionFragment.fragments.size
            }

            // Returns the same list instance each time rather than building a new fragment.
            override fun getItem(position: Int): Fragment
            {
                return this@InfinitePositionFragment.fragments[position]
            }
        }
        tabLayout?.setupWithViewPager(vpContent)
        viewModel = ViewModelProviders.of(this).get(InfinitePositionViewModel::class.java)

        vpContent?.addOnPageChangeListener(object : ViewPager.OnPageChangeListener
        {
            override fun onPageScrollStateChanged(state: Int)
            {

            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int)
            {

            }

            override fun onPageSelected(position: Int)
            {
                // The payload is the fully qualified class name of the fragment at the selected
                // index, for example InfinitePlanFragment's for position 1.
                EventBus.getDefault().post(RefreshInfinitePageEvent(this@InfinitePositionFragment.fragments[position].javaClass.name))
            }
        })
    }

    override fun onDestroyView()
    {
        super.onDestroyView()
    }

    companion object Launcher
    {
        // The bundle keys must match those read in initViewsAndEvents and in the fragments
        // initializer.
        fun newInstance(positionModel: Int, modeType: Int): InfinitePositionFragment
        {
            val fragment = InfinitePositionFragment()
            val bundle = Bundle()
            bundle.putInt("modeType", modeType)
            bundle.putInt("positionModel", positionModel)
            fragment.arguments = bundle
            return fragment
        }
    }
}
