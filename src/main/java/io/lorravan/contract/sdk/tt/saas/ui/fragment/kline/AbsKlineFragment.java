/*
 * Base for K-line chart fragments. It turns period labels such as "5min" or "1day" into a candle
 * length in milliseconds and a date pattern, and it returns true from the event bus registration
 * hook.
 */
package io.lorravan.contract.sdk.tt.saas.ui.fragment.kline;

import io.lorravan.contract.base.MvpBaseFragment;
import io.lorravan.contract.common.base.BasePresenter;
import io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade.presenter.ContractTradeView;

public abstract class AbsKlineFragment<P extends BasePresenter> extends MvpBaseFragment<P> implements ContractTradeView {

    /**
     * Unmatched labels return 0, so callers must treat 0 as "no known interval". A null period
     * throws, as switching on a null String does.
     */
    protected double getIntervalMillis(String period) {
        double intervalMillis;
        switch (period) {
            case "1s":
                intervalMillis = 1000;
                break;
            case "1min":
                intervalMillis = 1000 * 60;
                break;
            case "5min":
                intervalMillis = 1000 * 60 * 5;
                break;
            case "15min":
                intervalMillis = 1000 * 60 * 15;
                break;
            case "60min":
                intervalMillis = 1000 * 60 * 60;
                break;
            case "4hour":
                intervalMillis = 1000 * 60 * 60 * 4;
                break;
            case "1day":
                intervalMillis = 1000 * 60 * 60 * 24;
                break;
            case "1week":
                // The product, 604,800,000, still fits in an int before it is widened to double.
                intervalMillis = 1000 * 60 * 60 * 24 * 7;
                break;
            case "1month":
                // The L suffix matters here: 2,592,000,000 exceeds the int maximum, so int
                // arithmetic would overflow to a negative value.
                intervalMillis = 1000L * 60 * 60 * 24 * 30;
                break;
            default:
                intervalMillis = 0;
                break;
        }
        return intervalMillis;
    }

    protected String getDateFormat(String period) {
        String dateFormat;
        switch (period) {
            case "1day":
            case "1week":
            case "1month":
                dateFormat = "yyyy-MM-dd";
                break;
            case "1min":
            case "5min":
            case "15min":
            case "60min":
            case "4hour":
            // "1s" and any unknown label fall through to the minute-level pattern.
            default:
                dateFormat = "yyyy-MM-dd HH:mm";
                break;
        }
        return dateFormat;
    }


    @Override
    public boolean isRegisterEventBus() {
        return true;
    }
}
