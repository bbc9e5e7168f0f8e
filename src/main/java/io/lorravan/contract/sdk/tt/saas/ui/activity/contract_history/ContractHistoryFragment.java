/*
 * Hosts one page of the contract history screen. The "type" argument chooses the list fragment,
 * which is then paired with a filter header and both are committed into the container and
 * listContainer views. Current and history orders get ContractFilterNewFragment, positions and
 * deals get ContractFilterFragment, and each filter is given the list fragment as its listener. As
 * a pager listener it refreshes its list when its own page is selected.
 */
package io.lorravan.contract.sdk.tt.saas.ui.activity.contract_history;

import android.annotation.SuppressLint;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import io.lorravan.contract.base.BaseFragment;
import io.lorravan.contract.common.utlis.RouteName;
import io.lorravan.contract.sdk.tt.saas.R;

@SuppressLint("StringFormatInvalid")
@RouteName("合约历史-可筛选列表")
public class ContractHistoryFragment extends BaseFragment implements ViewPager.OnPageChangeListener {

    public static final int TYPE_CURRENT = 0;
    public static final int TYPE_HISTORY = 1;
    public static final int TYPE_POSITION = 2;
    public static final int TYPE_DEAL = 3;

    private ContractHistoryPageFragment pageFragment;
    private ContractFilterFragment contractFilterFragment = new ContractFilterFragment();
    private ContractFilterNewFragment contractFilterNewFragment = new ContractFilterNewFragment();

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_contract_history_order;
    }

    private int pageType = 0;

    /**
     * Returns null when there are no arguments or the type is outside 0 to 3; initViewsAndEvents
     * then matches neither branch and adds nothing. pageType is set here as a side effect and
     * later compared with pager positions.
     */
    ContractHistoryPageFragment createPageFragment() {
        if (getArguments() == null)
            return null;
        this.pageType = getArguments().getInt("type", 0);
        if (this.pageType == TYPE_CURRENT) {
            return new CurrentDelegateFragment();
        } else if (this.pageType == TYPE_HISTORY) {
            return new HistoryDelegateFragment();
        } else if (this.pageType == TYPE_POSITION) {
            return new HistoryPositionFragment();
        } else if (this.pageType == TYPE_DEAL) {
            return new DealRecordFragment();
        }
        return null;
    }

    @Override
    protected void initViewsAndEvents(View view) {
        pageFragment = createPageFragment();
        if (pageFragment instanceof HistoryPositionFragment || pageFragment instanceof DealRecordFragment) {
            contractFilterFragment.setListener(pageFragment);
            pageFragment.onFilterFragmentAttached(contractFilterFragment);
            // commitAllowingStateLoss lets the transaction proceed even after the host's state has
            // been saved.
            getChildFragmentManager().beginTransaction().replace(R.id.container, contractFilterFragment).replace(R.id.listContainer, pageFragment).commitAllowingStateLoss();
        } else if (pageFragment instanceof CurrentDelegateFragment || pageFragment instanceof HistoryDelegateFragment) {
            contractFilterNewFragment.setFilterListener(pageFragment);
            pageFragment.onNewFilterFragmentAttached(contractFilterNewFragment);
            getChildFragmentManager().beginTransaction().replace(R.id.container, contractFilterNewFragment).replace(R.id.listContainer, pageFragment).commitAllowingStateLoss();

        }

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        //当前页面item被选择显示出来 触发刷新
        if (pageType == position) {
            pageFragment.onRefresh();
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

}
