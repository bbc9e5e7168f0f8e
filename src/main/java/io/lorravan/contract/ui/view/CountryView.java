/*
 * View contract that receives countries as plain Country entries or as two CountryHpx lists, each
 * call with a loadMore flag, plus an empty-result signal.
 */
package io.lorravan.contract.ui.view;

import io.lorravan.contract.common.base.MvpView;
import io.lorravan.contract.common.bean.all.Country;
import io.lorravan.contract.common.bean.all.CountryHpx;

import java.util.ArrayList;

public interface CountryView extends MvpView {


    void showCountries(ArrayList<Country> CountryHpxes,boolean loadMore);

    void showCountryHpx(ArrayList<CountryHpx> hyperTradeCountries, ArrayList<CountryHpx> busyCountries, boolean loadMore);

    void onCountryEmpty();

}
