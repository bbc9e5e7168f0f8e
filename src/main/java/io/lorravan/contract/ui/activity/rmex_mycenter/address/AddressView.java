/*
 * View contract through which AddressPresenter delivers the withdraw address list it fetched from
 * the server.
 */
package io.lorravan.contract.ui.activity.rmex_mycenter.address;

import io.lorravan.contract.common.base.MvpView;
import io.lorravan.contract.common.bean.AddressBean;

import java.util.List;

public interface AddressView extends MvpView {
    void showAddressList(List<AddressBean> recordList);
}
