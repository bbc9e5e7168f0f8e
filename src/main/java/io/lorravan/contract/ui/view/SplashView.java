/*
 * Declares no methods of its own, only those inherited from MvpView.
 */
package io.lorravan.contract.ui.view;

import io.lorravan.contract.common.base.MvpView;

public interface SplashView extends MvpView {



}
