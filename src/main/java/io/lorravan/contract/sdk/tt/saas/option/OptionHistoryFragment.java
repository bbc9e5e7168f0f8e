/*
 * Wraps one history list for a pager page. It reads "type" from its arguments, creates the
 * matching list fragment, and places it into listContainer as a child fragment. It implements
 * ViewPager.OnPageChangeListener so that OptionHistoryActivity can register it with the pager.
 */
package io.lorravan.contract.sdk.tt.saas.option;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import io.lorravan.contract.base.BaseFragment;
import io.lorravan.contract.common.utlis.RouteName;
import io.lorravan.contract.sdk.tt.saas.R;

@RouteName("期权历史-可筛选列表")
public class OptionHistoryFragment extends BaseFragment
        implements ViewPager.OnPageChangeListener {

    public static final int TYPE_PLAN = 0;
    public static final int TYPE_RECORD = 1;
    public static final int TYPE_TRADE = 2;
    public static final int TYPE_STRIKE = 3;
    public static final int TYPE_MONEY = 4;
    /**
     * Overwritten from the arguments in createTabFragment.
     */
    private int type = TYPE_PLAN;

    private Fragment currentFragment;


    /**
     * Maps TYPE_PLAN to OptionPlanHisFragment and the other types to the OptionHis list fragments.
     * It returns null when there are no arguments or when the type is outside 0 to 4. If arguments
     * exist but have no "type" key, it falls back to TYPE_PLAN.
     */
    private Fragment createTabFragment() {
        if (getArguments() != null) {
            type = getArguments().getInt("type", TYPE_PLAN);
            if (type == TYPE_PLAN)
                return new OptionPlanHisFragment();
            else if (type == TYPE_RECORD) {
                return new OptionHisRecordFragment();
            } else if (type == TYPE_TRADE) {
                return new OptionHisTradeFragment();
            } else if (type == TYPE_STRIKE) {
                return new OptionHisStrikeFragment();
            } else if (type == TYPE_MONEY) {
                return new OptionHisMoneyFragment();
            }
        }

        return null;
    }

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_contract_history_order;
    }

    @Override
    protected void initViewsAndEvents(View view) {

        currentFragment = createTabFragment();
        // commitAllowingStateLoss lets the replace go through even after state has been saved, but
        // then this transaction may not be restored.
        getChildFragmentManager().beginTransaction().replace(R.id.listContainer, currentFragment)
                .commitAllowingStateLoss();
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
