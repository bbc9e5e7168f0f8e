/*
 * View contract that receives the balance account currencies, exchange currencies as a two-level
 * map keyed by strings, a rate for a from/to pair with its value and bean, an error message, and
 * an amount as a double for a currency.
 */
package io.lorravan.contract.ui.view;

import io.lorravan.contract.common.base.MvpView;
import io.lorravan.contract.common.bean.all.LorravanUserBalances;
import io.lorravan.contract.common.bean.all.ExchangeRateBean;
import io.lorravan.contract.common.bean.exchange.ExchangeCurrency;

import java.util.List;
import java.util.Map;

public interface ExchangeView extends MvpView {


    void showCurrencies(List<LorravanUserBalances.AccountsBean.CurrenciesBean> currenciesBeans);

    void showExchangeCurrencies(Map<String, Map<String, ExchangeCurrency>> currencies);

    void showExchangeRate(String from,String to,String value,ExchangeRateBean exchangeRateBean);

    void showExchangeError(String error);

    void showExchangeAmount(String currency,double value);

}
