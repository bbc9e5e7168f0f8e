/*
 * View contract that receives notices with a status string, the inner entries of Banner, and home
 * market items with a refresh flag; all three arrive as ArrayLists.
 */
package io.lorravan.contract.ui.view;

import io.lorravan.contract.common.base.MvpView;
import io.lorravan.contract.common.bean.all.Banner;
import io.lorravan.contract.common.bean.all.HomeMarketItem;
import io.lorravan.contract.common.bean.all.Notice;

import java.util.ArrayList;

public interface NoticeBannerView extends MvpView {


    void showNotices(ArrayList<Notice> noticesArrayList, String status);

    void showBannerList(ArrayList<Banner.InnerBanner> bannerList);

    void showHomeMarket(ArrayList<HomeMarketItem> homeMarketArrayList, boolean refresh);

}
