/*
 * Wraps one history list per tab: during view setup it reads the "type" argument, creates the
 * matching child list fragment and places it in listContainer. It also serves as the host
 * activity's date-range callback, passing both reads and selections to the child when the child
 * implements DateRangeCallback. Page-change callbacks from the pager are accepted but do nothing
 * here.
 */
package io.lorravan.contract.sdk.tt.saas.ui.activity.spot;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import io.lorravan.contract.base.BaseFragment;
import io.lorravan.contract.common.utlis.RouteName;
import io.lorravan.contract.sdk.tt.saas.R;
import io.lorravan.contract.sdk.tt.saas.ui.activity.spot.entrust.SpotEntrustDealHisFragment;
import io.lorravan.contract.sdk.tt.saas.ui.activity.spot.entrust.SpotEntrustHistoryFragment;

@RouteName("现货历史-可筛选列表")
public class SpotHistoryFragment extends BaseFragment implements ViewPager.OnPageChangeListener, SpotSelectDateRangeDialog.DateRangeCallback {
    public static final int TAB_CURRENT_ENTRUST = 0; //现货-当前委托
    public static final int TAB_HISTORY_ENTRUST = 1; //现货-历史委托
    public static final int TAB_DEAL_HISTORY = 2; //现货-成交历史

    /**
     * Defaults to current orders until createChildFragment reads the argument.
     */
    private int tabType = TAB_CURRENT_ENTRUST;

    private Fragment currentFragment;


    /**
     * Types 0 and 1 share SpotEntrustHistoryFragment, with the type passed through; type 2 uses
     * SpotEntrustDealHisFragment. A missing "type" key falls back to 0. The method returns null
     * when there are no arguments or the type is not one of the three.
     */
    private Fragment createChildFragment() {
        Fragment fragment = null;
        if (getArguments() != null) {
            tabType = getArguments().getInt("type", TAB_CURRENT_ENTRUST);
            if (tabType == TAB_CURRENT_ENTRUST) {
                fragment = SpotEntrustHistoryFragment.Companion.newInstance(TAB_CURRENT_ENTRUST);
            } else if (tabType == TAB_HISTORY_ENTRUST) {
                fragment = SpotEntrustHistoryFragment.Companion.newInstance(TAB_HISTORY_ENTRUST);
            } else if (tabType == TAB_DEAL_HISTORY) {
                fragment = SpotEntrustDealHisFragment.Companion.newInstance();
            }
        }

        return fragment;
    }


    @Override
    protected int getContentViewId() {
        return R.layout.fragment_contract_history_order;
    }

    @Override
    public long[] getDateRange() {
        // Children that do not implement the callback yield {0, 0}, which the dialog reads as no
        // range set.
        if (currentFragment instanceof SpotSelectDateRangeDialog.DateRangeCallback) {
            return ((SpotSelectDateRangeDialog.DateRangeCallback) currentFragment).getDateRange();
        }
        return new long[]{0, 0};
    }

    @Override
    protected void initViewsAndEvents(View view) {
        currentFragment = createChildFragment();
        FragmentManager manager = getChildFragmentManager();
        // replace keeps only one child in the container. commitAllowingStateLoss lets the change
        // go through even after state is saved, at the cost that it may not survive a state
        // restore.
        manager.beginTransaction().replace(R.id.listContainer, currentFragment).commitAllowingStateLoss();
    }

    @Override
    public void onDateSelect(Long beginTime, Long endTime) {
        // A selection is dropped without notice when the child cannot take a range.
        if (currentFragment instanceof SpotSelectDateRangeDialog.DateRangeCallback)
            ((SpotSelectDateRangeDialog.DateRangeCallback) currentFragment).onDateSelect(beginTime, endTime);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
