/*
 * Drives a currency exchange screen: it loads the exchangeable and supported currencies, one
 * currency's balance and the quoted rate, and it submits an exchange. The public fields
 * sourceCurrency, targetCurrency and amount hold the current selection. startPolling, each timer
 * tick and refreshRate read these fields and skip the rate request while any of them is empty.
 * Polling is an RxJava interval held in disposable; stopRefresh clears it, and polled rate
 * responses that arrive after that are dropped. Most endpoints choose between an account path and
 * a public path, based on whether the user is logged in when the request is made.
 */
package io.lorravan.contract.ui.present;

import android.app.Activity;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import app.toast.ToastUtils;
import io.lorravan.contract.common.base.BasePresenter;
import io.lorravan.contract.common.bean.all.LorravanUserBalances;
import io.lorravan.contract.common.bean.all.ExchangeRateBean;
import io.lorravan.contract.common.bean.exchange.ExchangeCurrency;
import io.lorravan.contract.common.http.request1.HttpRequestHelper;
import io.lorravan.contract.common.http.request1.ResponseCallback;
import io.lorravan.contract.common.http.result.BaseHttpResult;
import io.lorravan.contract.ui.view.ExchangeView;
import io.lorravan.contract.user.UserManager;
import io.lorravan.contract.util.NetworkUtils;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.disposables.Disposable;
import okhttp3.Call;

import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;

/**
 * 币币交易
 */
public class QuickExchangePresenter extends BasePresenter<ExchangeView> {

    private static final String TAG = "QuickExchangePresenter";

    /**
     * Non-null exactly while polling runs. getRate also reads it as the flag that decides whether
     * a polled result is still wanted.
     */
    private Disposable disposable;
    /**
     * Current selection, set from outside. A null or empty value in any of the three fields
     * suppresses rate requests from polling and refreshRate.
     */
    public String sourceCurrency;
    public String targetCurrency;
    public String amount;

    public QuickExchangePresenter(ExchangeView mvpView, Activity baseActivity) {
        attachView(mvpView);
        this.baseActivity = baseActivity;
    }


    /**
     * Runs on the main thread for each interval emission. The tick count t is ignored, and the
     * fields are re-read on every tick, so later selection changes are picked up.
     */
    private void onTimerTick(Long t) throws Throwable {
        if (TextUtils.isEmpty(sourceCurrency) || TextUtils.isEmpty(targetCurrency) || TextUtils.isEmpty(amount))
            return;
        requestRate(sourceCurrency, targetCurrency, amount);
    }

    public void startPolling() {
        // A call while polling is already running does nothing, not even an immediate rate
        // request, so two intervals never run at once.
        if (disposable != null) return;
        // Re-request the rate every 3 seconds on the main thread
        disposable = Flowable.interval(3L, 3L, TimeUnit.SECONDS).onBackpressureDrop().observeOn(AndroidSchedulers.mainThread()).subscribe(this::onTimerTick);
        // The first interval emission comes only after 3 seconds, so a complete selection is
        // quoted immediately here. Ticks the subscriber cannot keep up with are dropped rather
        // than buffered.
        if (TextUtils.isEmpty(sourceCurrency) || TextUtils.isEmpty(targetCurrency) || TextUtils.isEmpty(amount)) {
            return;
        }
        requestRate(sourceCurrency, targetCurrency, amount);
    }

    /**
     * Takes its values as arguments rather than reading the selection fields. sourceCurrency and
     * targetCurrency must be non-null, since they are lowercased ("USDT" becomes "usdt"); amount
     * is sent as given. Each call gets a fresh requestId.
     */
    public void exchange(String sourceCurrency, String targetCurrency, String amount) {
        Map<String, String> payload = new TreeMap<>();
        payload.put("requestId", getRequestId());
        payload.put("sourceCurrency", sourceCurrency.toLowerCase());
        payload.put("targetCurrency", targetCurrency.toLowerCase());
        payload.put("amount", amount);
        payload.put("http_form_847894", "123");

        // The loading dialog is shown before the request, and both callbacks hide it first, so it
        // clears on failure and on success.
        mvpView.get().showDialogLoading();

        HttpRequestHelper.getInstance().submitSimple("v1/asset/accounts/exchange", payload, false, new ResponseCallback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mvpView.get().hideDialogLoading();
            }

            @Override
            public void onSuccess(String json) throws Exception {
                mvpView.get().hideDialogLoading();
                BaseHttpResult<String> httpResult = new Gson().fromJson(json, new TypeToken<BaseHttpResult<String>>() {
                }.getType());
                // A null parse result only leaves the dialog hidden; nothing else happens.
                if (httpResult == null) return;
                if (!httpResult.isRequsetSuccess()) {
                    ToastUtils.showShort(httpResult.msg);
                    return;
                }
                mvpView.get().showExchangeError(httpResult.data);
            }
        });
    }

    public void getCoinBalance(String currency) {
        // Logged-out users get no request at all, since balances exist only under the account
        // path.
        if (!UserManager.isLoggedIn()) {
            return;
        }
        TreeMap<String, String> map = new TreeMap<>();
        map.put("currency", currency);

        HttpRequestHelper.getInstance().postUrl("v1/asset/accounts/exchange/balances", map, new ResponseCallback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Failure is ignored here
            }

            @Override
            public void onSuccess(String json) throws Exception {
                // The balance is parsed as a Double. A successful envelope with no data passes
                // null to the view.
                BaseHttpResult<Double> httpResult = new Gson().fromJson(json, new TypeToken<BaseHttpResult<Double>>() {
                }.getType());
                if (httpResult == null) return;
                if (!httpResult.isRequsetSuccess()) {
                    ToastUtils.showShort(httpResult.msg);
                    return;
                }
                // The currency captured from the argument is returned with the value, so the view
                // knows which currency the balance belongs to.
                mvpView.get().showExchangeAmount(currency, httpResult.data);
            }
        });
    }

    public void stopRefresh() {
        // Safe to call repeatedly or before startPolling. Setting disposable to null lets
        // startPolling create a new interval later, and it also makes any polled response still in
        // flight be discarded.
        if (disposable == null || disposable.isDisposed()) return;
        disposable.dispose();
        disposable = null;
    }

    public void loadSupportCurrencies() {
        TreeMap<String, String> map = new TreeMap<>();
        // Login state is checked on each call, so the path follows the user's current state.
        String url = UserManager.isLoggedIn() ? "v1/asset/accounts/support-currencys" : "v1/asset/public/support-currencys";
        HttpRequestHelper.getInstance().postUrl(url, map, new ResponseCallback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Failure is ignored here
            }

            @Override
            public void onSuccess(String json) throws Exception {
                BaseHttpResult<List<LorravanUserBalances.AccountsBean.CurrenciesBean>> httpResult = new Gson().fromJson(json, new TypeToken<BaseHttpResult<List<LorravanUserBalances.AccountsBean.CurrenciesBean>>>() {}.getType());
                if (httpResult == null)
                    return;
                if (!httpResult.isRequsetSuccess()) {
                    ToastUtils.showShort(httpResult.msg);
                    return;
                }
                // The list, possibly null, goes to the view unchanged.
                mvpView.get().showCurrencies(httpResult.data);
            }
        });
    }

    public void getExchangeCurrencies() {
        // The loading dialog and the refresh spinner are both cleared in each callback before
        // anything else, so neither stays visible on failure.
        mvpView.get().showDialogLoading();

        TreeMap<String, String> map = new TreeMap<>();
        String url = UserManager.isLoggedIn() ? "v1/asset/accounts/exchange/currencies" : "v1/asset/public/exchange/currencies";

        HttpRequestHelper.getInstance().postUrl(url, map, new ResponseCallback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mvpView.get().hideDialogLoading();
                if (refreshLayout != null) refreshLayout.setRefreshing(false);
            }

            @Override
            public void onSuccess(String json) throws Exception {
                mvpView.get().hideDialogLoading();
                if (refreshLayout != null) refreshLayout.setRefreshing(false);
                // The data is a two-level map keyed by strings and is passed to the view without
                // any processing.
                BaseHttpResult<Map<String, Map<String, ExchangeCurrency>>> httpResult = new Gson().fromJson(json, new TypeToken<BaseHttpResult<Map<String, Map<String, ExchangeCurrency>>>>() {
                }.getType());
                if (httpResult == null) return;
                if (!httpResult.isRequsetSuccess()) {
                    ToastUtils.showShort(httpResult.msg);
                    return;
                }
                mvpView.get().showExchangeCurrencies(httpResult.data);
            }
        });
    }

    public void requestRate(String sourceCurrency, String targetCurrency, String amount) {
        // Marks the request as polled, so its result is shown only if polling is still active when
        // the response arrives. A direct call made while polling is stopped therefore has its
        // result dropped.
        getRate(sourceCurrency, targetCurrency, amount, true);
    }

    public void getRate(String sourceCurrency, String targetCurrency, String amount, boolean loopReq) {
        TreeMap<String, String> map = new TreeMap<>();
        map.put("sourceCurrency", sourceCurrency);
        map.put("targetCurrency", targetCurrency);
        map.put("amount", amount);
        // Failures are swallowed, so a failed poll just waits for the next tick.
        String url = UserManager.isLoggedIn() ? "v1/asset/accounts/exchange/rate" : "v1/asset/public/exchange/rate";

        HttpRequestHelper.getInstance().postUrl(url, map, new ResponseCallback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Failure is ignored here
            }

            @Override
            public void onSuccess(String json) throws Exception {
                BaseHttpResult<ExchangeRateBean> httpResult = new Gson().fromJson(json, new TypeToken<BaseHttpResult<ExchangeRateBean>>() {
                }.getType());
                if (httpResult == null) return;
                if (!httpResult.isRequsetSuccess()) {
                    ToastUtils.showShort(httpResult.msg);
                    return;
                }
                // Polled results are dropped once polling has stopped
                if (loopReq) {
                    // The check runs when the response arrives, not when the request is sent. A
                    // request sent just before stopRefresh is therefore ignored.
                    if (disposable != null) {
                        mvpView.get().showExchangeRate(sourceCurrency, targetCurrency, amount, httpResult.data);
                    }
                } else {
                    mvpView.get().showExchangeRate(sourceCurrency, targetCurrency, amount, httpResult.data);
                }
            }
        });
    }

    public void refreshRate() {
        // A one-off quote from the current selection. It uses the same empty-field guard, but its
        // result is shown whether or not polling is running.
        if (TextUtils.isEmpty(sourceCurrency) || TextUtils.isEmpty(targetCurrency) || TextUtils.isEmpty(amount)) return;
        getRate(sourceCurrency, targetCurrency, amount, false);
    }

    public String getRequestId() {
        // Each call yields a new id, so every exchange submission carries its own requestId.
        return NetworkUtils.createUniqueId();
    }
}
