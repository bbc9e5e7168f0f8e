/*
 * View contract that receives two CountryHpx lists with a loadMore flag, and a call to hide the
 * list.
 */
package io.lorravan.contract.ui.view;

import io.lorravan.contract.common.base.MvpView;
import io.lorravan.contract.common.bean.all.CountryHpx;

import java.util.ArrayList;

public interface CountryListView extends MvpView {


    void showCountryLists(ArrayList<CountryHpx> hyperTradeCountries, ArrayList<CountryHpx> busyCountries, boolean loadMore);

    void hideCountryList();
}
