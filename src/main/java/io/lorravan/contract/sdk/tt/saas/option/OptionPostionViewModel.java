/*
 * Holds six observable lists of option data as MutableLiveData: positions, plans, records, trades,
 * strikes and money entries. Screens observe them and callers fill them. Each holder starts with
 * no value, so an observer receives nothing until a list is set or posted.
 */
package io.lorravan.contract.sdk.tt.saas.option;

import androidx.lifecycle.MutableLiveData;

import io.lorravan.contract.common.base.viewmodel.BaseViewModel;
import io.lorravan.contract.common.bean.all.OptionMoneyBean;
import io.lorravan.contract.common.bean.all.OptionPlanBean;
import io.lorravan.contract.common.bean.all.OptionPositionBean;
import io.lorravan.contract.common.bean.all.OptionRecordBean;
import io.lorravan.contract.common.bean.all.OptionStrikeBean;
import io.lorravan.contract.common.bean.all.OptionTradeBean;

import java.util.ArrayList;

public class OptionPostionViewModel extends BaseViewModel {
    /**
     * Public and mutable, so any holder of this view model can set or post a new list here; the
     * initial value is null.
     */
    public MutableLiveData<ArrayList<OptionPositionBean>> positionList = new MutableLiveData<>();
    public MutableLiveData<ArrayList<OptionPlanBean>> planList = new MutableLiveData<>();
    public MutableLiveData<ArrayList<OptionRecordBean>> recordList = new MutableLiveData<>();
    public MutableLiveData<ArrayList<OptionTradeBean>> tradeList = new MutableLiveData<>();
    public MutableLiveData<ArrayList<OptionStrikeBean>> strikeList = new MutableLiveData<>();
    public MutableLiveData<ArrayList<OptionMoneyBean>> moneyList = new MutableLiveData<>();

    public void reset() {

    }

    public void refresh() {

    }
}
