/*
 * View contract that receives market items in a map keyed by string, a separate hot list, and a
 * loadMore flag.
 */
package io.lorravan.contract.ui.view;

import io.lorravan.contract.common.base.MvpView;
import io.lorravan.contract.common.bean.all.HomeMarketItem;

import java.util.ArrayList;
import java.util.HashMap;

public interface MarketView extends MvpView {


    void showMarketData(HashMap<String,ArrayList<HomeMarketItem>> hMap, ArrayList<HomeMarketItem> hotArrayList, boolean loadMore);

}
