/*
 * Holds two views of the option chain, a full list and a compact two-sided list, and routes calls
 * to them. Data refreshes and socket updates reach only the view that is visible at the time. When
 * the mode flips, the newly shown view is refreshed so it catches up. Index price, listener,
 * column settings and scroll requests go to both views, whichever one is showing.
 */
package io.lorravan.contract.sdk.tt.saas.option.view;

import android.view.View;

import io.lorravan.contract.common.bean.all.OptionBean;
import io.lorravan.contract.common.bean.socket.option.OptionSocketBean;

import java.util.ArrayList;
import java.util.HashMap;

public class OptionsListSwitcher {
    /**
     * Starts true without setting any visibility, so the layout must begin in compact mode;
     * otherwise the first setCompactMode(true) changes nothing.
     */
    boolean isCompactMode = true;
    OptionsListView listView;
    OptionsListViewT compactListView;
    private ArrayList<OptionBean> options;

    public OptionsListSwitcher(OptionsListView listView, OptionsListViewT compactListView) {
        this.listView = listView;
        this.compactListView = compactListView;
    }

    public void refresh() {
        if (listView.getVisibility() == View.VISIBLE) {
            listView.refreshItems();
        }
        if (compactListView.getVisibility() == View.VISIBLE) {
            compactListView.refreshAllItems();
        }
    }

    public void updateSocketData(HashMap<String, OptionSocketBean> map) {
        if (listView.getVisibility() == View.VISIBLE) {
            listView.updateItems(map);
        }
        if (compactListView.getVisibility() == View.VISIBLE) {
            compactListView.updateSocketData(map);
        }
    }

    public void updateColumnVisibility() {
        listView.refreshColumns();
        compactListView.refreshColumnVisibility();
    }

    /**
     * Feeds the full list only; the compact view gets its data separately through setOptionData.
     */
    public void setListData(ArrayList<OptionBean> optionItems) {
        listView.setData(optionItems);
    }

    public void setOptionData(ArrayList<OptionBean> options) {
        this.options = options;
        compactListView.setData(options);
    }

    public void setIndexPrice(double price) {
        listView.setIndexPrice(price);
        compactListView.setIndexPrice(price);
    }

    public void setListener(OptionListener listener) {
        listView.setListener(listener);
        compactListView.setListener(listener);
    }

    public void scrollToIndexPrice() {
        listView.scrollToIndexPrice();
        compactListView.scrollToIndexPrice();
    }

    // 模式切换
    public void setCompactMode(boolean compactMode) {
        // Acts only on a real change. The view being shown is refreshed right away because it
        // skipped refresh and socket updates while it was hidden.
        if (this.isCompactMode != compactMode) {
            if (compactMode) {
                listView.setVisibility(View.GONE);
                compactListView.setVisibility(View.VISIBLE);
                compactListView.refreshAllItems();
            } else {
                listView.setVisibility(View.VISIBLE);
                compactListView.setVisibility(View.GONE);
                listView.refreshItems();
            }
            this.isCompactMode = compactMode;
        }
    }
}
