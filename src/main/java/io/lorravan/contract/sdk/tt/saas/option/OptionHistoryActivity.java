/*
 * Hosts the option history screen: a title, a tab strip and a pager of five OptionHistoryFragment
 * pages. Each page is created with a "type" argument from TYPE_PLAN to TYPE_MONEY. start opens the
 * screen on the first tab, while startWithBill sets the "toBill" extra that initViewsAndEvents
 * reads to jump to the last page. Views come from @BindView fields, and the back icon is wired to
 * finish.
 */
package io.lorravan.contract.sdk.tt.saas.option;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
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

@RouteName("期权历史")
public class OptionHistoryActivity extends BaseActivity {


    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.bottomTab)
    TabLayout bottomTab;
    @BindView(R.id.bottomViewPager)
    ViewPager bottomViewPager;

    /**
     * Set from the "toBill" extra; it stays false when the activity is opened through start.
     */
    boolean openBill=false;

    public static void start(Context context){
        Intent intent = new Intent(context, OptionHistoryActivity.class);
        context.startActivity(intent);
    }

    public static void startWithBill(Context context,boolean bill){
        Intent intent = new Intent(context, OptionHistoryActivity.class);
        intent.putExtra("toBill",bill);
        context.startActivity(intent);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_option_history;
    }

    @Override
    protected void initViewsAndEvents() {
        openBill=getIntent().getBooleanExtra("toBill",false);

        tvTitle.setText(R.string.hyp_tiny_saas_option_tittle);

        // The array order matches the TYPE constants 0 to 4, so a page's position equals its type.
        // The setCurrentItem(4) call below depends on this order.
        OptionHistoryFragment[] fragments = {
                createFragment(OptionHistoryFragment.TYPE_PLAN),
                createFragment(OptionHistoryFragment.TYPE_RECORD),
                createFragment(OptionHistoryFragment.TYPE_TRADE),
                createFragment(OptionHistoryFragment.TYPE_STRIKE),
                createFragment(OptionHistoryFragment.TYPE_MONEY),
        };


        // With five pages, a limit of 5 keeps every other page alive, so switching tabs does not
        // destroy and rebuild them.
        bottomViewPager.setOffscreenPageLimit(5);
        bottomViewPager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            // Titles are indexed by page position, so this string array needs at least as many
            // entries as there are fragments.
            private String[] tabTitles = OptionHistoryActivity.this.getResources().getStringArray(R.array.optionHistoryTabTitle);

            @Override
            public int getCount() {
                return fragments.length;
            }

            @Override
            public Fragment getItem(int position) {
                return fragments[position];
            }

            @Override
            @Nullable
            @org.jetbrains.annotations.Nullable
            public CharSequence getPageTitle(int position) {
                return tabTitles[position];
            }
        });
        // Registers every page as a page-change listener on the pager.
        for (OptionHistoryFragment fragment : fragments) {
            bottomViewPager.addOnPageChangeListener(fragment);
        }

        ((LorravanTabLayout) bottomTab).setSelectTabAppearance(R.style.TextView_Contract_History_tab_select);
        // The adapter is set first so the tabs are built from getPageTitle. The cast above
        // requires bottomTab to be a LorravanTabLayout in the layout, or it throws
        // ClassCastException.
        bottomTab.setupWithViewPager(bottomViewPager);

        // jump straight to the bill tab
        if (openBill){
            // Index 4 is the TYPE_MONEY page.
            bottomViewPager.setCurrentItem(4);
        }



    }


    @Override
    @OnClick(R.id.back_iv)
    public void finish() {
        super.finish();
    }

    /**
     * Stores the type under the "type" key, which OptionHistoryFragment reads back in
     * createTabFragment.
     */
    private OptionHistoryFragment createFragment(int type) {
        OptionHistoryFragment fragment = new OptionHistoryFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }
}
