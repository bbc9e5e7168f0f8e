/*
 * View contract that receives user info and account state, each with a loadMore flag, a CommonsAll
 * app version, and a loading toggle named ensure.
 */
package io.lorravan.contract.ui.view;

import io.lorravan.contract.common.base.MvpView;
import io.lorravan.contract.common.bean.all.AccountInfo;
import io.lorravan.contract.common.bean.all.CommonsAll;
import io.lorravan.contract.common.bean.hpx.UserHpx;

public interface UserView extends MvpView {


    void showUserInfo(UserHpx.UserInfo userInfo, boolean loadMore);

    void showAccountState(AccountInfo accountInfo, boolean loadMore);

    void setUserLoading(boolean ensure);

    void showAppVersion(CommonsAll.AppVersion appVerion);

}
