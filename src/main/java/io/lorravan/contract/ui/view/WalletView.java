/*
 * View contract that receives addresses tied to a coin string, an asset bean, account info and a
 * fee bean, plus an empty-wallet signal.
 */
package io.lorravan.contract.ui.view;

import io.lorravan.contract.common.base.MvpView;
import io.lorravan.contract.common.bean.AssetsBean;
import io.lorravan.contract.common.bean.all.AccountInfo;
import io.lorravan.contract.common.bean.hpx.Address;
import io.lorravan.contract.common.bean.hpx.Fee;

import java.util.ArrayList;

public interface WalletView extends MvpView {



    void showWalletEmpty();


    void showAddresses(ArrayList<Address> addresses, String coin);

    void showAssets(AssetsBean assetsBean);

    void showAccountInfo(AccountInfo accountInfo);

    void showFee(Fee fee);

}
