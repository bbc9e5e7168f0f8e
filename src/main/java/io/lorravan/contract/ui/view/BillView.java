/*
 * View contract that receives a list of ContractBillBean entries.
 */
package io.lorravan.contract.ui.view;

import io.lorravan.contract.common.base.MvpView;
import io.lorravan.contract.common.bean.ContractBillBean;

import java.util.List;

public interface BillView extends MvpView {



    void showBills(List<ContractBillBean> list);
}
