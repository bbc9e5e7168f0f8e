/*
 * View contract for a home screen that receives an OTC token bean, banners, a HyperToken, coin
 * configs and a floating-button bean. It also gets onCardHidden and onStatusLoaded signals and a
 * boolean query that the implementer answers.
 */
package io.lorravan.contract.ui.view;

import io.lorravan.contract.common.base.MvpView;
import io.lorravan.contract.common.bean.OtcTokenBean;
import io.lorravan.contract.common.bean.all.LorravanBanner;
import io.lorravan.contract.common.bean.all.LorravanCoinsConfig;
import io.lorravan.contract.common.bean.all.LorravanFloatingBtnBean;
import io.lorravan.contract.common.bean.all.HyperToken;

import java.util.List;

public interface HomeView extends MvpView {

    void showOtcToken(OtcTokenBean otcTokenBean);

    void showBanners(List<LorravanBanner> bannerList);

    void showHyperToken(HyperToken hyperToken);

    void showCoinsConfig(List<LorravanCoinsConfig> data);

    void showFloatingButton(LorravanFloatingBtnBean home_floatbtn);

    void onCardHidden();

    /** Whether the page holds back its loads for now. */
    boolean isLoadingBlocked();

    void onStatusLoaded();

}
