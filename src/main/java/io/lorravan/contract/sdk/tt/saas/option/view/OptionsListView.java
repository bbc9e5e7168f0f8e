/*
 * Shows options as rows split into a fixed left title column and a horizontally scrolling content
 * area, with a header whose horizontal scroll follows the content. Row views are pooled in
 * itemViews: setData rebinds existing rows, creates rows for extra entries and detaches surplus
 * ones. Socket updates, refreshes and column visibility changes are forwarded to every row. The
 * index-price position is the first strike above the price; it is passed to the cover view and
 * used by scrollToIndexPrice to centre that row vertically.
 */
package io.lorravan.contract.sdk.tt.saas.option.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;

import io.lorravan.contract.common.R;
import io.lorravan.contract.common.bean.all.OptionBean;
import io.lorravan.contract.common.bean.socket.option.OptionSocketBean;
import io.lorravan.contract.common.utlis.DensityUtils;
import io.lorravan.contract.manager.CoinConfigManager;
import io.lorravan.contract.util.LogUtil;
import io.lorravan.contract.view.option.OptionConfig;
import io.lorravan.contract.view.option.OptionIndexCoverView;
import io.lorravan.contract.widget.CustomScrollView;

import java.util.ArrayList;
import java.util.HashMap;

public class OptionsListView extends LinearLayout {
    private LinearLayout contentLayout;
    private LinearLayout leftLayout;
    private CustomScrollView listScrollView;
    private HorizontalScrollView titleScrollView;
    private OptionIndexCoverView indexCoverView;
    private OptionListener listener;
    private ArrayList<OptionBean> options;
    private NestedScrollView verticalScrollView;
    /**
     * Row views in the same order as options; each one owns a view in leftLayout and a view in
     * contentLayout.
     */
    private ArrayList<OptionItemView> itemViews = new ArrayList<>();
    private View buyVolTitle;
    private View sellVolTitle;
    private View deltaTitle;
    private View positionTitle;
    private View volume24Title;
    private View lastPriceTitle;

    public OptionsListView(Context context) {
        super(context);
        init();
    }

    public OptionsListView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public OptionsListView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private OptionItemView createItemView() {
        OptionItemView itemView = new OptionItemView(getContext());
        itemView.attachTo(leftLayout, contentLayout);
        // getBean is read at click time, so a row rebound by setData reports its current option.
        // Title clicks go to onOptionSelect and content clicks to onOptionClick.
        itemView.titleView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onOptionSelect(itemView.getBean());
                }
            }
        });
        itemView.contentView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onOptionClick(itemView.getBean());
                }
            }
        });
        itemViews.add(itemView);
        return itemView;
    }


    public void refreshItems() {
        for (int i = 0; i < itemViews.size(); i++) {
            itemViews.get(i).refresh();
        }
    }

    public void updateItems(HashMap<String, OptionSocketBean> data) {
        int count = 0;
        for (int i = 0; i < itemViews.size(); i++) {
            // Each row decides from the map whether it changed; count is used only in the debug
            // log.
            boolean isUpdate = itemViews.get(i).updateFromSocket(data);
            if (isUpdate) {
                count++;
            }
        }

        LogUtil.logDebug("dev:更新数据：-------" + data.size() + ":" + itemViews.size() + ":" + count);
    }

    public void refreshColumns() {
        // Header titles and every row's content view are updated together from
        // OptionConfig.settingBean so columns stay aligned; both volume columns follow
        // isShowBuyVol.
        setColumnVisible(buyVolTitle, OptionConfig.settingBean.isShowBuyVol());
        setColumnVisible(sellVolTitle, OptionConfig.settingBean.isShowBuyVol());
        setColumnVisible(deltaTitle, OptionConfig.settingBean.isShowDelta());
        setColumnVisible(positionTitle, OptionConfig.settingBean.isShowPostion());
        setColumnVisible(volume24Title, OptionConfig.settingBean.isShow24Vol());
        setColumnVisible(lastPriceTitle, OptionConfig.settingBean.isShowLastPrice());
        for (int i = 0; i < itemViews.size(); i++) {
            itemViews.get(i).contentView.applyVisibilitySettings();
        }
    }

    private void init() {
        inflate(getContext(), R.layout.hyp_tiny_saas_view_options_listview, this);
        bindViews();
    }

    private void bindViews() {
        leftLayout = findViewById(R.id.leftlayout);
        contentLayout = findViewById(R.id.contentLayout);
        listScrollView = findViewById(R.id.srollView_list);
        titleScrollView = findViewById(R.id.srollView_title);
        indexCoverView = findViewById(R.id.index_cover);
        verticalScrollView = findViewById(R.id.vScrollView);

        buyVolTitle = findViewById(R.id.tv_title_buy_vol);
        sellVolTitle = findViewById(R.id.tv_title_sell_vol);
        deltaTitle = findViewById(R.id.tv_title_delta);
        positionTitle = findViewById(R.id.tv_title_postion);
        volume24Title = findViewById(R.id.tv_title_24vol);
        lastPriceTitle = findViewById(R.id.tv_title_lastprice);

        // Scrolling the rows horizontally moves the header to the same x, with its vertical offset
        // held at 0.
        listScrollView.setViewListener(new CustomScrollView.OnScrollChangedListener() {
            @Override
            public void onScrollChanged(int x, int y, int oldx, int oldy, boolean isUser) {
                titleScrollView.scrollTo(x, 0);
            }
        });

        // Applies the same rules as refreshColumns to the header once after inflation, before any
        // row exists.
        setColumnVisible(buyVolTitle, OptionConfig.settingBean.isShowBuyVol());
        setColumnVisible(sellVolTitle, OptionConfig.settingBean.isShowBuyVol());
        setColumnVisible(deltaTitle, OptionConfig.settingBean.isShowDelta());
        setColumnVisible(positionTitle, OptionConfig.settingBean.isShowPostion());
        setColumnVisible(volume24Title, OptionConfig.settingBean.isShow24Vol());
        setColumnVisible(lastPriceTitle, OptionConfig.settingBean.isShowLastPrice());
    }

    public void setColumnVisible(View view, boolean visible) {
        if (visible) {
            view.setVisibility(VISIBLE);
        } else {
            view.setVisibility(GONE);
        }
    }

    public void setData(ArrayList<OptionBean> data) {
        options = data;
        // Rows beyond the new size are detached from both columns and then dropped from the pool
        // with a single subList clear.
        if (data.size() < itemViews.size()) {
            for (int i = data.size(); i < itemViews.size(); i++) {
                OptionItemView itemView = itemViews.get(i);
                itemView.detach();
            }
            itemViews.subList(data.size(), itemViews.size()).clear();
        }
        // Rows are reused by position and rebound; only entries past the pool size create new
        // rows. With a pool of 5 and 8 entries, rows 0 to 4 are rebound and 3 are created.
        for (int i = 0; i < data.size(); i++) {
            if (i < itemViews.size()) {
                itemViews.get(i).bind(data.get(i));
            } else {
                OptionItemView itemView = createItemView();
                itemView.bind(data.get(i));
            }
        }
    }

    public void setIndexPrice(double price) {
        // Nothing happens before setData. The index is the first option in list order whose strike
        // is strictly above price, or 0 if none is. Rows refresh only when the cover view reports
        // a change.
        if (options != null) {
            int index = 0;
            for (int i = 0; i < options.size(); i++) {
                if (options.get(i).getStrike() > price) {
                    index = i;
                    break;
                }
            }

            boolean isChanged = indexCoverView.setIndexPrice(index, price);
            if (isChanged) {
                refreshItems();
            }
        }
    }


    public void setListener(OptionListener listener) {
        this.listener = listener;
    }

    public void scrollToIndexPrice() {
        // Jumps to the top first, so the smooth scroll below always starts from 0.
        verticalScrollView.scrollTo(0, 0);
        double indexPrice = CoinConfigManager.INSTANCE.getIndexPrice(OptionConfig.COIN);
        if (options != null) {
            int index = 0;
            for (int i = 0; i < options.size(); i++) {
                if (options.get(i).getStrike() > indexPrice) {
                    index = i;
                    break;
                }
            }
            // Rows are taken as 48 dp tall, and the target puts the index row mid-viewport. For
            // example, index 10 at 144 px per row and a 1200 px viewport give 1440 - 600 = 840. A
            // non-positive distance leaves the list at the top.
            int distance = index * DensityUtils.dp2px(getContext(), 48.0F) - verticalScrollView.getHeight() / 2;

            if (distance > 0) {
                verticalScrollView.smoothScrollTo(0, distance, 800);
            }
            setIndexPrice(indexPrice);
        }


    }
}
