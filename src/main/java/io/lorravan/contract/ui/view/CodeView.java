/*
 * View contract with one call, which takes a URL string.
 */
package io.lorravan.contract.ui.view;

import io.lorravan.contract.common.base.MvpView;

public interface CodeView extends MvpView{


    void showCode(String url);

}
