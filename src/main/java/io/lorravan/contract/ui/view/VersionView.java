/*
 * View contract that receives a LorravanVersion bean to show.
 */
package io.lorravan.contract.ui.view;

import io.lorravan.contract.common.base.MvpView;
import io.lorravan.contract.common.bean.all.LorravanVersion;

/**
 * 版本
 */

public interface VersionView extends MvpView {

    void showVersion(LorravanVersion version);

}
