/*
 * View contract for asset screens: it receives a list of AssetsBean, a BalanceHpx and its Inner
 * part, a Charge, and wallet and spot balances from MyBalanceListBean; Charge and wallet also come
 * with a currency string.
 */
package io.lorravan.contract.ui.view;

import io.lorravan.contract.common.base.MvpView;
import io.lorravan.contract.common.bean.AssetsBean;
import io.lorravan.contract.common.bean.MyBalanceListBean;
import io.lorravan.contract.common.bean.hpx.BalanceHpx;
import io.lorravan.contract.common.bean.hpx.Charge;

import java.util.List;

public interface AssetView extends MvpView{

    void showAssetList(List<AssetsBean> assetsBeanList);

    void showHpxBalance(BalanceHpx balanceHpxInfo);

    void showHpxInnerBalance(BalanceHpx.Inner innerInfo);

    void showCharge(Charge charge, String currency);

    void showWalletBalance(MyBalanceListBean.Wallet wallet, String currency);

    void showSpotBalance(MyBalanceListBean.Spot spot);

}
