/*
 * View contract that receives a CommonsAll.AppVersion to present as an update.
 */
package io.lorravan.contract.ui.view;

import io.lorravan.contract.common.base.MvpView;
import io.lorravan.contract.common.bean.all.CommonsAll;

public interface VersionUpdateView extends MvpView {

    void showVersionUpdate(CommonsAll.AppVersion appVersion);

}
