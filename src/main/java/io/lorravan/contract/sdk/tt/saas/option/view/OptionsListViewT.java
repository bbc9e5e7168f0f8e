/*
 * Shows the option chain as rows of paired call and put cells. Each row's title, left and right
 * parts sit in three separate containers that scroll together. setData splits the beans into calls
 * and puts, then reuses or creates OptionItemViewT rows to match; refresh, socket and
 * column-visibility calls then fan out to every row. The two horizontal lists mirror each other's
 * scroll and carry their own title bars along, but mirroring stays off until scrollToIndexPrice
 * has made its first horizontal jump. The call list kept from setData is also searched to find the
 * row where the index price marker sits.
 */
package io.lorravan.contract.sdk.tt.saas.option.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;

import io.lorravan.contract.common.bean.all.OptionBean;
import io.lorravan.contract.common.bean.socket.option.OptionSocketBean;
import io.lorravan.contract.common.utlis.DensityUtils;
import io.lorravan.contract.manager.CoinConfigManager;
import io.lorravan.contract.sdk.tt.saas.R;
import io.lorravan.contract.util.LogUtil;
import io.lorravan.contract.view.option.OptionConfig;
import io.lorravan.contract.view.option.OptionIndexCoverView;
import io.lorravan.contract.widget.CustomScrollView;

import java.util.ArrayList;
import java.util.HashMap;

public class OptionsListViewT extends LinearLayout {
    private HorizontalScrollView titleLeftScroll, titleRightScroll;
    private CustomScrollView listLeftScroll, listRightScroll;
    private LinearLayout contentRightLayout, titleLayout;
    private OptionIndexCoverView indexCoverView;
    private LinearLayout contentLeftLayout;
    private OptionListener listener;
    /**
     * Calls from the latest setData. It stays null until then, which makes setIndexPrice return
     * early and makes scrollToIndexPrice skip its row lookup.
     */
    private ArrayList<OptionBean> callOptions;
    private NestedScrollView verticalScroll;

    // Title views - Left row
    private View tvTitleBuyVol, tvTitleSellVol, tvTitleDelta, tvTitlePosition, tvTitle24Vol, tvTitleLastPrice;
    // Title views - Right row
    private View tvTitleBuyVolRight, tvTitleSellVolRight, tvTitleDeltaRight, tvTitlePositionRight, tvTitle24VolRight, tvTitleLastPriceRight;

    /**
     * Set by the first scrollToIndexPrice that finds a measured width; until then, user scrolls on
     * either list are not mirrored to the other.
     */
    private boolean initialScrollDone = false;

    public OptionsListViewT(Context context) {
        super(context);
        initView();
    }

    public OptionsListViewT(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public OptionsListViewT(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Rows in display order; row i is bound to the i-th call and the i-th put. Field initialisers
     * run before the constructor body, so this list exists before initView.
     */
    private ArrayList<OptionItemViewT> items = new ArrayList<>();

    /**
     * Builds one row, attaches its three parts to the containers and appends it to items, so
     * updateItems can grow the list just by calling this. Each click reports the bean bound to
     * that side; the listener is read at click time, so setListener may come after rows exist.
     */
    private OptionItemViewT createItemView() {
        OptionItemViewT itemView = new OptionItemViewT(getContext());
        // 一键生效：同时把title,left,right加到容器里
        itemView.attachToContainers(titleLayout, contentLeftLayout, contentRightLayout);
        itemView.leftContentView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onOptionClick(itemView.leftContentView.getOptionBean());
                }
            }
        });
        itemView.rightContentView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onOptionClick(itemView.rightContentView.getOptionBean());
                }
            }
        });
        items.add(itemView);
        return itemView;
    }

    private void initView() {
        // The layout must be inflated before findViews, which looks up every id below inside it.
        inflate(getContext(), R.layout.view_options_listview_t, this);
        findViews();

    }

    private void findViews() {
        titleLayout = findViewById(R.id.titlelayout);
        contentRightLayout = findViewById(R.id.contentLayout_right);
        listRightScroll = findViewById(R.id.srollView_list);
        titleRightScroll = findViewById(R.id.srollView_title);
        indexCoverView = findViewById(R.id.index_cover);

        indexCoverView.setCenter();
        verticalScroll = findViewById(R.id.vScrollView);
        listLeftScroll = findViewById(R.id.srollView_list_left);
        titleLeftScroll = findViewById(R.id.srollView_title_left);
        contentLeftLayout = findViewById(R.id.contentLayout_left);
        // Each list keeps its own title scroller at the same x. Mirroring maps offset l to the
        // left content width minus l minus the viewport width. With 1000 px of content, a 400 px
        // viewport and l = 100, the other list goes to 500, so the two sides move in opposite
        // directions. The other list's userScroll flag is cleared before it is moved.
        listRightScroll.setViewListener(new CustomScrollView.ViewListener() {
            @Override
            public void onScrollChanged(int l, int t, int oldl, int oldt, boolean fromUser) {
                titleRightScroll.scrollTo(l, 0);
                // Mirror the scroll position onto the other list
                if (fromUser && initialScrollDone) {
                    listLeftScroll.userScroll = false;
                    listLeftScroll.scrollTo(contentLeftLayout.getWidth() - l - listRightScroll.getWidth(), 0);
                }
            }
        });
        // Same mapping in the other direction. The formula is symmetric, so mirroring an offset
        // there and back lands on the original value.
        listLeftScroll.setViewListener(new CustomScrollView.ViewListener() {
            @Override
            public void onScrollChanged(int l, int t, int oldl, int oldt, boolean fromUser) {
                titleLeftScroll.scrollTo(l, 0);
                // Mirror the scroll position onto the other list
                if (fromUser && initialScrollDone) {
                    listRightScroll.userScroll = false;
                    listRightScroll.scrollTo(contentLeftLayout.getWidth() - listRightScroll.getWidth() - l, 0);
                }
            }
        });

        // Find title views - Left row
        tvTitleBuyVol = findViewById(R.id.tv_title_buy_vol);
        tvTitleSellVol = findViewById(R.id.tv_title_sell_vol);
        tvTitleDelta = findViewById(R.id.tv_title_delta);
        tvTitlePosition = findViewById(R.id.tv_title_postion);
        tvTitle24Vol = findViewById(R.id.tv_title_24vol);
        tvTitleLastPrice = findViewById(R.id.tv_title_lastprice);

        // Find title views - Right row
        tvTitleBuyVolRight = findViewById(R.id.tv_title_buy_vol_right);
        tvTitleSellVolRight = findViewById(R.id.tv_title_sell_vol_right);
        tvTitleDeltaRight = findViewById(R.id.tv_title_delta_right);
        tvTitlePositionRight = findViewById(R.id.tv_title_postion_right);
        tvTitle24VolRight = findViewById(R.id.tv_title_24vol_right);
        tvTitleLastPriceRight = findViewById(R.id.tv_title_lastprice_right);

        // Set initial visibility - Left row
        setViewVisible(tvTitleBuyVol, OptionConfig.settingBean.isShowBuyVol());
        setViewVisible(tvTitleSellVol, OptionConfig.settingBean.isShowBuyVol());
        setViewVisible(tvTitleDelta, OptionConfig.settingBean.isShowDelta());
        setViewVisible(tvTitlePosition, OptionConfig.settingBean.isShowPostion());
        setViewVisible(tvTitle24Vol, OptionConfig.settingBean.isShow24Vol());
        setViewVisible(tvTitleLastPrice, OptionConfig.settingBean.isShowLastPrice());

        // Set initial visibility - Right row
        setViewVisible(tvTitleBuyVolRight, OptionConfig.settingBean.isShowBuyVol());
        setViewVisible(tvTitleSellVolRight, OptionConfig.settingBean.isShowBuyVol());
        setViewVisible(tvTitleDeltaRight, OptionConfig.settingBean.isShowDelta());
        setViewVisible(tvTitlePositionRight, OptionConfig.settingBean.isShowPostion());
        setViewVisible(tvTitle24VolRight, OptionConfig.settingBean.isShow24Vol());
        setViewVisible(tvTitleLastPriceRight, OptionConfig.settingBean.isShowLastPrice());

    }

    /**
     * Shrinks or grows the rows to the shorter of callOptions and putOptions, then binds both by
     * index. Calls without a put at the same index get no row.
     */
    private void updateItems(ArrayList<OptionBean> callOptions, ArrayList<OptionBean> putOptions) {
        // Any exception is caught and only logged, which can leave the rows partly rebound.
        try {
            // Rows are paired by position. Example: 3 calls and 4 puts give count 3, and the
            // fourth put gets no row.
            int count = Math.min(callOptions.size(), putOptions.size());
            // Surplus rows are first detached from all three containers and then dropped from
            // items; with 5 rows and count 3, rows 3 and 4 are removed.
            if (count < items.size()) {
                // 把多余的删除
                for (int i = count; i < items.size(); i++) {
                    // 一键移除
                    items.get(i).detachFromContainers();
                }
                items.subList(count, items.size()).clear();
            }
            for (int i = 0; i < count; i++) {
                // Existing rows are rebound in place. Past the end, createItemView appends a row,
                // so items.size() grows to i + 1 on each pass.
                if (i < items.size()) {
                    items.get(i).bind(callOptions.get(i), putOptions.get(i)); // 直接复用UI
                } else {
                    OptionItemViewT iv = createItemView();
                    iv.bind(callOptions.get(i), putOptions.get(i)); // 新建
                }
            }
        } catch (Exception e) {
            LogUtil.logDebug("optlist:setData2:" + e.getMessage());
        }
    }

    /**
     * setIndexPrice also calls this when the cover view reports a change.
     */
    public void refreshAllItems() {
        for (int i = 0; i < items.size(); i++) {
            items.get(i).refresh();
        }
    }

    // socket数据
    public void updateSocketData(HashMap<String, OptionSocketBean> map) {
        // Passes the whole map to every row; rows are neither added nor removed here.
        for (int i = 0; i < items.size(); i++) {
            items.get(i).updateFromSocket(map);
        }
    }

    // 纯UI刷新
    public void refreshColumnVisibility() {
        // Update left title visibility
        setViewVisible(tvTitleBuyVol, OptionConfig.settingBean.isShowBuyVol());
        setViewVisible(tvTitleSellVol, OptionConfig.settingBean.isShowBuyVol());
        setViewVisible(tvTitleDelta, OptionConfig.settingBean.isShowDelta());
        setViewVisible(tvTitlePosition, OptionConfig.settingBean.isShowPostion());
        setViewVisible(tvTitle24Vol, OptionConfig.settingBean.isShow24Vol());
        setViewVisible(tvTitleLastPrice, OptionConfig.settingBean.isShowLastPrice());

        // Update right title visibility
        setViewVisible(tvTitleBuyVolRight, OptionConfig.settingBean.isShowBuyVol());
        setViewVisible(tvTitleSellVolRight, OptionConfig.settingBean.isShowBuyVol());
        setViewVisible(tvTitleDeltaRight, OptionConfig.settingBean.isShowDelta());
        setViewVisible(tvTitlePositionRight, OptionConfig.settingBean.isShowPostion());
        setViewVisible(tvTitle24VolRight, OptionConfig.settingBean.isShow24Vol());
        setViewVisible(tvTitleLastPriceRight, OptionConfig.settingBean.isShowLastPrice());

        // Rows are updated too, so body cells stay aligned with the title columns that were just
        // hidden or shown.
        for (int i = 0; i < items.size(); i++) {
            items.get(i).leftContentView.applyVisibility();
            items.get(i).rightContentView.applyVisibility();
        }
    }

    public void scrollToIndexPrice() {
        // The horizontal jump happens once, and only after layout has given contentLeftLayout a
        // width. A call made before measuring skips it and leaves mirroring off, so a later call
        // can still make the jump.
        if (!initialScrollDone && contentLeftLayout.getWidth() > 0) {
            // Scroll horizontally (left column) only on first call when width is ready
            listLeftScroll.scrollBy(contentLeftLayout.getWidth(), 0);
            initialScrollDone = true;
        }
        // Scroll vertically
        verticalScroll.scrollTo(0, 0);
        double indexPrice = CoinConfigManager.INSTANCE.getIndexPrice(OptionConfig.COIN);
        if (callOptions != null) {
            int index = 0;
            for (; index < callOptions.size(); index++) {
                if (callOptions.get(index).getStrike() > indexPrice) {
                    break;
                }
            }
            // No strike above the index price: fall back to the first row
            if (index >= callOptions.size()) {
                index = 0;
            }
            // Turns the row index into a pixel offset that puts that row's top at the middle of
            // the viewport, taking 48 dp per row. Example: row 10 at density 3 is 1440 px, and
            // with a 1200 px viewport the target is 1440 - 600 = 840.
            index = index * DensityUtils.dp2px(getContext(), 48.0F) - verticalScroll.getHeight() / 2;
            // When the target is zero or negative, the list stays at the top where the earlier
            // scrollTo(0, 0) left it.
            if (index > 0)
                verticalScroll.smoothScrollTo(0, index, 800);
            // Also moves the index marker to the same price.
            setIndexPrice(indexPrice);
        }
    }

    /**
     * Hidden columns use GONE, not INVISIBLE, so they give up their width and the remaining
     * columns close up.
     */
    public void setViewVisible(View view, boolean show) {
        if (show) {
            view.setVisibility(VISIBLE);
        } else {
            view.setVisibility(GONE);
        }
    }

    /**
     * Any option type other than exactly "C" is treated as a put. Input order is kept within each
     * side, and rows pair calls with puts by that order, not by strike.
     */
    public void setData(ArrayList<OptionBean> optionBeans) {
        ArrayList<OptionBean> callOptions = new ArrayList<>();
        ArrayList<OptionBean> putOptions = new ArrayList<>();
        for (int i = 0; i < optionBeans.size(); i++) {
            if (optionBeans.get(i).getOptionType().equals("C")) {
                callOptions.add(optionBeans.get(i));
            } else {
                putOptions.add(optionBeans.get(i));
            }
        }

        this.callOptions = callOptions;
        updateItems(callOptions, putOptions);
    }

    /**
     * Finds the same row as scrollToIndexPrice: the first call with a strike above price, or row 0
     * when there is none. Rows are redrawn only when the cover view returns true for the new index
     * and price.
     */
    public void setIndexPrice(double price) {
        if (callOptions == null)
            return;
        int index = 0;
        for (; index < callOptions.size(); index++) {
            if (callOptions.get(index).getStrike() > price) {
                break;
            }
        }
        // No strike above the index price: fall back to the first row
        if (index >= callOptions.size()) {
            index = 0;
        }

        if (indexCoverView.setIndexPrice(index, price)) {
            refreshAllItems();
        }
    }

    /**
     * Held by reference and read on every click, so a new listener takes effect for rows that
     * already exist.
     */
    public void setListener(OptionListener listener) {
        this.listener = listener;
    }

}
