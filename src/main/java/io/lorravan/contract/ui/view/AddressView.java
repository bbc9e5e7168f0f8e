/*
 * View contract that receives a list of Address entries to show.
 */
package io.lorravan.contract.ui.view;

import io.lorravan.contract.common.base.MvpView;
import io.lorravan.contract.common.bean.hpx.Address;

import java.util.ArrayList;

public interface AddressView extends MvpView {


    void showAddressList(ArrayList<Address> addressList);

}
