/*
 * Shows the contract history screen as four tabbed pages, one ContractHistoryFragment per type in
 * the order current, history, position, deal. Each page learns its type through the "type"
 * argument. A FragmentStatePagerAdapter serves the pages and the TabLayout takes its titles from
 * the contractHistoryTabTitle array. Every page is also registered as a pager listener, which is
 * how a page learns it was selected and refreshes.
 */
package io.lorravan.contract.sdk.tt.saas.ui.activity.contract_history;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;


import com.google.android.material.tabs.TabLayout;

import io.lorravan.contract.common.base.activity.BaseActivity;
import io.lorravan.contract.common.utlis.RouteName;
import io.lorravan.contract.sdk.tt.saas.R;
import io.lorravan.contract.widget.LorravanTabLayout;

@RouteName("合约历史")
public class PermanentContractHistoryActivity extends BaseActivity {

    @BindView(6874)
    TabLayout bottomTab;
    @BindView(6875)
    ViewPager bottomViewPager;

    @BindView(8724)
    TextView tvTitle;

    /**
     * The key "type" must match the one ContractHistoryFragment reads; its default of 0 would
     * select the current-orders page.
     */
    private ContractHistoryFragment createHistoryFragment(int pageType) {
        ContractHistoryFragment fragment = new ContractHistoryFragment();
        Bundle mBundle = new Bundle();
        mBundle.putInt("type", pageType);
        fragment.setArguments(mBundle);
        return fragment;
    }

    /**
     * Also bound as a click handler, so tapping the bound view closes the screen.
     */
    @Override
    @OnClick(6860)
    public void finish() {
        super.finish();
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_permanent_contract_history_new;
    }

    @Override
    protected void initViewsAndEvents() {
        tvTitle.setText(R.string.hyp_tiny_saas_futures_history);
        // Array order must follow the TYPE_ values, because each page compares the selected pager
        // position with its own type.
        ContractHistoryFragment[] pages = new ContractHistoryFragment[]{
                createHistoryFragment(ContractHistoryFragment.TYPE_CURRENT),
                createHistoryFragment(ContractHistoryFragment.TYPE_HISTORY),
                createHistoryFragment(ContractHistoryFragment.TYPE_POSITION),
                createHistoryFragment(ContractHistoryFragment.TYPE_DEAL)
        };

        // A limit of 4 with four pages keeps every other page alive off screen, so lists keep
        // their state while switching tabs.
        bottomViewPager.setOffscreenPageLimit(4);
        // getItem returns the instances built above. The same objects are registered as
        // page-change listeners below; fragments restored from saved state replace them.
        bottomViewPager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            // The title array needs at least four entries, since getPageTitle indexes it by page
            // position.
            private String[] titles = getResources().getStringArray(R.array.contractHistoryTabTitle);

            @Override
            public int getCount() {
                return pages.length;
            }

            @Override
            public Fragment getItem(int position) {
                return pages[position];
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ContractHistoryFragment fragment = (ContractHistoryFragment) super.instantiateItem(container, position);
                // When the fragment manager hands back a different instance than the array holds,
                // the listener registration moves to it and the array is updated, so refreshes
                // reach the fragment actually shown.
                if (fragment != pages[position]) {
                    bottomViewPager.removeOnPageChangeListener(pages[position]);
                    bottomViewPager.addOnPageChangeListener(fragment);
                    pages[position] = fragment;
                }
                return fragment;
            }

            @Override
            @Nullable
            @org.jetbrains.annotations.Nullable
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }
        });
        // Four matches pages.length.
        for (int i = 0; i < 4; i++) {
            bottomViewPager.addOnPageChangeListener(pages[i]);
        }

        ((LorravanTabLayout)bottomTab).setSelectTabAppearance(R.style.TextView_Contract_History_tab_select);
        bottomTab.setupWithViewPager(bottomViewPager);
    }
}
