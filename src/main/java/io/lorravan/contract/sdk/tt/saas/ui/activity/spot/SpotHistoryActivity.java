/*
 * Hosts three history pages (current orders, past orders and fills) in a ViewPager linked to a
 * TabLayout. Each page is a SpotHistoryFragment that learns its tab from a "type" argument. Page
 * changes record the visible page in the fragment field and hide the filter icon on the first
 * page. Tapping the icon opens SpotSelectDateRangeDialog with a callback that reads and writes the
 * date range through the recorded page, which passes it on to its child list.
 */
package io.lorravan.contract.sdk.tt.saas.ui.activity.spot;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.tabs.TabLayout;

import io.lorravan.contract.common.base.activity.BaseActivity;
import io.lorravan.contract.sdk.tt.saas.R;

public class SpotHistoryActivity extends BaseActivity {
    @BindView(6875)
    ViewPager bottomViewPager;   //二级tab,tab切换
    @BindView(7860)
    TabLayout tabLayout;  //二级tab
    @BindView(8724)
    TextView tvTitle;
    @BindView(7326)
    ImageView ivRight;
    @BindView(6929)
    View chv;
    /**
     * Page last reported by onPageSelected. It stays null until the first page change, which is
     * also the only path that makes ivRight visible, so the filter click handler only runs once
     * this is set.
     */
    private SpotHistoryFragment fragment = null;

    public static void start(Context context) {
        context.startActivity(new Intent(context, SpotHistoryActivity.class));
    }

    /**
     * The "type" argument is read back by SpotHistoryFragment.createChildFragment to pick which
     * list the page shows, so it must be one of that class's TAB_ constants.
     */
    private SpotHistoryFragment createFragment(int type) { //type 区分不同的tab
        SpotHistoryFragment historyFragment = new SpotHistoryFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        historyFragment.setArguments(bundle);
        return historyFragment;
    }

    /**
     * Also reached from the back view, which the binding class wires to this method through a
     * debounced click listener.
     */
    @OnClick(6860)
    @Override
    public void finish() {
        super.finish();
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_spot_history;
    }

    @Override
    protected void initViewsAndEvents() {
        tvTitle.setText(R.string.hyp_tiny_saas_spot);
        chv.setBackgroundColor(getColor(R.color.hyp_tiny_saas_daynight_ffffff_181b21));
        // The filter icon starts hidden because position 0, current orders, has no filter;
        // onPageSelected shows it for the other pages.
        ivRight.setImageResource(R.drawable.hyp_tiny_saas_title_right_filter);
        ivRight.setVisibility(View.GONE);

        // Pages are built once and the adapter hands out these same instances. Their order fixes
        // positions 0, 1 and 2, which onPageSelected and the tab titles rely on.
        SpotHistoryFragment[] pageFragments = {createFragment(SpotHistoryFragment.TAB_CURRENT_ENTRUST),
                createFragment(SpotHistoryFragment.TAB_HISTORY_ENTRUST),
                createFragment(SpotHistoryFragment.TAB_DEAL_HISTORY)
        };
        // A limit of 3 with three pages keeps every page's fragment alive, so none is torn down
        // and rebuilt while swiping between them.
        bottomViewPager.setOffscreenPageLimit(3);
        bottomViewPager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            // Titles come from a string array resource indexed by page position, so the array
            // needs at least three entries.
            String[] tabTitles = getResources().getStringArray(R.array.spotHistoryTabTitle);

            @Override
            public int getCount() {
                return pageFragments.length;
            }

            @Override
            public Fragment getItem(int position) {
                return pageFragments[position];
            }

            @Override
            public
            @Nullable
            CharSequence getPageTitle(int position) {
                return tabTitles[position];
            }
        });

        //监听滑动换页事件，并实现fragment的选中
        for (SpotHistoryFragment fragment : pageFragments) {
            // Each page also receives page-change callbacks directly from the pager.
            ViewPager.OnPageChangeListener listener = fragment;
            bottomViewPager.addOnPageChangeListener(listener);
        }

        bottomViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                fragment = pageFragments[position]; //切换fragment
                if (position == 0) {  //现货-当前委托页面不显示筛选框
                    ivRight.setVisibility(View.GONE);
                } else {
                    ivRight.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        //初始化tabLayout 二级tab
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // A tab gets the custom text layout on whichever selection callback reaches it
                // first. Both callbacks therefore check for it before styling: selected tabs use
                // the dark style, unselected tabs the grey one.
                if (tab.getCustomView() == null) {
                    tab.setCustomView(R.layout.hyp_tiny_saas_tab_text_layout);
                }
                View view = tab.getCustomView();
                if (view != null) {
                    TextView textView = view.findViewById(android.R.id.text1);
                    if (textView != null) {
                        textView.setTextAppearance(R.style.TextView_14_333333_regular);
                    }
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                if (tab.getCustomView() == null) {
                    tab.setCustomView(R.layout.hyp_tiny_saas_tab_text_layout);
                }
                View view = tab.getCustomView();

                if (view != null) {
                    TextView textView = view.findViewById(android.R.id.text1);
                    if (textView != null) {
                        textView.setTextAppearance(R.style.TextView_14_888c95_regular);
                    }
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        // Builds one tab per adapter page from getPageTitle and keeps tab selection and page
        // selection in step in both directions.
        tabLayout.setupWithViewPager(bottomViewPager);//将TabLayout和ViewPager关联起来。
        //触发子fragment内的事件
        ivRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback reads the fragment field on each call. It therefore always talks to
                // the page that is current at that moment, not the one that was current when the
                // dialog opened.
                SpotSelectDateRangeDialog spotSelectDateRangeDialog = new SpotSelectDateRangeDialog();
                SpotSelectDateRangeDialog.DateRangeCallback dateRangeCallback = new SpotSelectDateRangeDialog.DateRangeCallback() {
                    @Override
                    public long[] getDateRange() {
                        return fragment.getDateRange();
                    }

                    @Override
                    public void onDateSelect(Long beginTime, Long endTime) {
                        fragment.onDateSelect(beginTime, endTime);
                    }
                };
                Bundle bundle = new Bundle();
                // Seeds the dialog with the page's current range. A page whose list takes no range
                // returns {0, 0}, which restoreRange treats as no range and replaces with
                // yesterday.
                bundle.putLong("start", dateRangeCallback.getDateRange()[0]);
                bundle.putLong("end", dateRangeCallback.getDateRange()[1]);
                spotSelectDateRangeDialog.setArguments(bundle);
                spotSelectDateRangeDialog.setDateRangeCallback(dateRangeCallback);
                spotSelectDateRangeDialog.show(getSupportFragmentManager(), "time");
            }
        });
    }

}
