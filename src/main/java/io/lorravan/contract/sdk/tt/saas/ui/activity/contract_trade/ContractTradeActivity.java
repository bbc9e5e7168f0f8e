/*
 * Hosts a single ContractBuyFragment below a two-tab TabLayout for choosing long or short.
 * initViewsAndEvents() reads the order settings from the launching intent's extras, hands them to
 * the fragment and builds the tabs. After that, each tab selection pushes a new direction into the
 * same fragment instead of replacing it. A click on touch_outside closes the activity.
 */
package io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade;

import android.os.BaseBundle;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.tabs.TabLayout;

import io.lorravan.contract.common.base.BasePresenter;
import io.lorravan.contract.common.base.activity.MvpBaseActivity;
import io.lorravan.contract.sdk.tt.saas.R;
import io.lorravan.contract.sdk.tt.saas.R2;

public class ContractTradeActivity extends MvpBaseActivity {

    @BindView(R2.id.tabLayout)
    TabLayout tabLayout;
    ContractBuyFragment buyFragment;
    private String[] tabTitles;

    private String coins;
    private String direction;
    private double price;
    private int modeType;
    private int positionModel;

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_lorravan_trade;
    }

    @Override
    protected void initViewsAndEvents() {
        // Without extras every setting keeps its default: direction and coins stay null, the ints
        // stay 0 and price stays 0.0, so neither tab is added with an explicit selection.
        BaseBundle bundle = getIntent().getExtras();
        if (bundle != null) {
            modeType = bundle.getInt("modeType");
            positionModel = bundle.getInt("positionModel");
            direction = bundle.getString("direction");
            coins = bundle.getString("coins");
            price = bundle.getDouble("price", 0.0);
        }
        tabTitles = new String[]{getString(R.string.hyp_tiny_saas_contract_kaiduo), getString(R.string.hyp_tiny_saas_contract_kaikong)};
        // Each tab is added as selected only when direction matches it, so "long" selects the
        // first tab and "short" the second.
        if ("long".equals(direction)) {
            tabLayout.addTab(tabLayout.newTab(), true);
        } else {
            tabLayout.addTab(tabLayout.newTab());
        }
        if ("short".equals(direction)) {
            tabLayout.addTab(tabLayout.newTab(), true);
        } else {
            tabLayout.addTab(tabLayout.newTab());
        }
        buyFragment = new ContractBuyFragment();
        buyFragment.setDirection(direction);
        buyFragment.setAccountType(modeType);
        buyFragment.setPositionMode(positionModel);
        buyFragment.setSymbol(coins);
        buyFragment.setLastPrice(price);
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, buyFragment).commit();
        // Each tag is its index as a string, "0" and "1", matching the strings the listener
        // compares against. tabTitles has two entries, so getTabAt only asks for the two tabs
        // added above.
        for (int i = 0; i < tabTitles.length; i++) {
            tabLayout.getTabAt(i).setText(tabTitles[i]);
            tabLayout.getTabAt(i).setTag(i + "");
        }
        // The listener is registered after the initial selection, so that selection does not call
        // setDirection again; the fragment already received direction above.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if ("0".equals(tab.getTag())) {
                    buyFragment.setDirection("long");
                } else if ("1".equals(tab.getTag())) {
                    buyFragment.setDirection("short");
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }
        });
    }

    @OnClick(R2.id.touch_outside)
    public void onViewClicked() {
        finish();
    }
}
