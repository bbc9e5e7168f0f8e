/*
 * Presenter for the contract trading screen. It sends trade actions (close, partial close,
 * close-and-reverse, append margin, stop-price changes, cancelling plan orders, closing all) and
 * two queries (plan positions and account info) through HttpRequestHelper. Each request is skipped
 * when not logged in, runs inside the view's loading dialog, and is parsed by Gson into
 * BaseHttpResult; success shows a toast or calls the view, and failure toasts the server's msg.
 * Separately, loadPositionData builds display figures on an io thread from a balances snapshot,
 * overwriting each position's closePrice, and delivers them on the main thread to the
 * PositionDataCallback set by setPositionDataCallback and cleared by detachView.
 */
package io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade.presenter;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import io.lorravan.contract.common.base.BasePresenter;
import io.lorravan.contract.common.bean.PositionDataHolder;
import io.lorravan.contract.common.bean.all.LorravanCoinsConfig;
import io.lorravan.contract.common.bean.all.LorravanPlanPositions;
import io.lorravan.contract.common.bean.all.LorravanUserUsableBalances;
import io.lorravan.contract.common.http.request1.HttpRequestHelper;
import io.lorravan.contract.common.http.request1.ResponseCallback;
import io.lorravan.contract.common.http.result.BaseHttpResult;
import io.lorravan.contract.common.utlis.DummyLog;
import io.lorravan.contract.common.utlis.NumberUtils;
import io.lorravan.contract.manager.CoinConfigManager;
import io.lorravan.contract.sdk.tt.saas.LoginManager;
import io.lorravan.contract.sdk.tt.saas.R;

import java.io.IOException;
import java.util.Map;
import java.util.TreeMap;

import okhttp3.Call;
import rx.Subscriber;
import rx.schedulers.Schedulers;
import io.lorravan.contract.util.calculator.PositionCalculator;

/**
 * The inherited mvpView, baseActivity and refreshLayout fields are read by the request callbacks
 * below.
 */
public class ContractTradePresenter extends BasePresenter<PlanPositionView> {
    /**
     * Receiver for the computed position figures. It is set through setPositionDataCallback,
     * cleared in detachView, and checked for null before each delivery, so a result that arrives
     * with no callback registered is dropped.
     */
    private PositionDataCallback listener;

    public ContractTradePresenter(PlanPositionView view, Activity baseActivity) {
        // attachView runs first so mvpView is ready before any request method calls
        // showDialogLoading. baseActivity supplies the string resources for the success toasts and
        // is passed to calculatePlanLoss.
        attachView(view);
        this.baseActivity = baseActivity;
    }

    /**
     * Builds the display values from a balances snapshot. The positionMode argument picks the layout: 1
     * fills the account fields (balance, margin, net worth, margin rate), and any other value
     * fills the plan fields. The contractType argument is only passed to calculatePlanLoss. A null snapshot
     * skips all work and throws NullPointerException at the end.
     */
    private PositionDataHolder buildPositionHolder(int contractType, LorravanUserUsableBalances lorravanUserUsableBalances, int positionMode) {
        // 构建数据
        PositionDataHolder dataHolder = new PositionDataHolder();
        // 判断余额信息非空
        if (lorravanUserUsableBalances != null) {

            // Mode 1 fills the account fields. This loop must finish before calculateFloatingLoss
            // and calculateRequiredMargin get the same snapshot, because it writes each position's
            // closePrice in place on the object passed in.
            if (positionMode == 1) {
                String formatFloorA = NumberUtils.formatFloor(lorravanUserUsableBalances.getAvailable(), 2); // (double,精度)
                dataHolder.accountBalance = formatFloorA;
                double totalMargin = lorravanUserUsableBalances.getTotalMargin();
                dataHolder.holdsMargin = NumberUtils.formatFloor(totalMargin, 2); // (double,精度)
                // Any one failed check in this loop throws and aborts the whole build, so the view
                // never gets a partly filled holder; inside the Rx chain the exception ends in
                // logError.
                for (LorravanUserUsableBalances.UserPositionsBean userPositionsBean : lorravanUserUsableBalances.getUserPositions()) {
                    // The price lookup uses the lower-cased instrument, while getCoinConfig below
                    // gets it as given. A zero price throws before any spread is applied.
                    double currentPrice = CoinConfigManager.instance.getCurrentPrice(userPositionsBean.getInstrument().toLowerCase());
                    if (currentPrice == 0) {
                        throw new IllegalStateException("currentPrice==0");
                    }
                    // A missing coin config also throws, because both the spread and the price
                    // precision come from it.
                    LorravanCoinsConfig coinConfig = CoinConfigManager.instance.getCoinConfig(userPositionsBean.getInstrument());
                    if (coinConfig == null) {
                        throw new IllegalStateException("coinsConfig==null");
                    }
                    String predictPrice = "";
                    String direction = userPositionsBean.getDirection();
                    // c starts at 65535 as the no-match marker. The switch sets 0 for "long" and 1
                    // for "short", and each case confirms with equals, so only those exact
                    // lower-case words select a branch.
                    char c = 65535;
                    switch (direction.hashCode()) {
                        case 3327612:
                            if (direction.equals("long")) {
                                c = 0;
                                break;
                            }
                            break;
                        case 109413500:
                            if (direction.equals("short")) {
                                c = 1;
                                break;
                            }
                            break;
                    }
                    // Worked example for a long at price 100 with open spread 0.001: 100 × 0.999 =
                    // 99.9, formatted to the coin's price precision. A short at the same price
                    // gives 100 × 1.001 = 100.1 instead.
                    if (c == 0) {
                        predictPrice = NumberUtils.formatFloor(currentPrice * (1 - coinConfig.getOpenSpread()), coinConfig.getPricePrecision());
                    } else if (c == 1) {
                        predictPrice = NumberUtils.formatFloor(currentPrice * (1 + coinConfig.getOpenSpread()), coinConfig.getPricePrecision());
                    }
                    if (NumberUtils.toDouble(predictPrice) == 0) {
                        throw new IllegalStateException("predictPrice==0");
                    }

                    // The formatted string is parsed back and stored, not the raw product, so
                    // closePrice carries the same precision as the displayed price.
                    userPositionsBean.closePrice = NumberUtils.toDouble(predictPrice);
                }
                double calculateFloatingLoss = PositionCalculator.instance.calculateFloatingLoss(lorravanUserUsableBalances);
                // Net worth is available + floating loss − total fee − total funding fee. For
                // example, 1000 + 250 − 30 − 20 = 1200.
                double netWorth = (lorravanUserUsableBalances.getAvailable() + calculateFloatingLoss) - lorravanUserUsableBalances.getTotalFee() - lorravanUserUsableBalances.getTotalFundingFee();
                dataHolder.netWorth = NumberUtils.formatFloor(netWorth, 2); // (double,精度)
                // Only the funding fee is taken off the floating loss here. In the same example,
                // 250 − 20 = 230.
                dataHolder.unrealizedLoss = NumberUtils.formatFloor(calculateFloatingLoss - lorravanUserUsableBalances.getTotalFundingFee(), 2); // (double,精度)
                // The required margin is computed from the snapshot, with closePrices now set, and
                // is then turned into usable margin. Usable margin is shown to 4 decimals, while
                // the other fields use 2.
                double requiredMargin = PositionCalculator.instance.calculateRequiredMargin(lorravanUserUsableBalances);
                double usableMargin = PositionCalculator.instance.calculateUsableMargin(requiredMargin);
                dataHolder.usableMargin = NumberUtils.formatFloor(usableMargin, 4); // (double,精度)
                // Margin rate is net worth over total margin as a percentage, for example 1200 /
                // 400 × 100 = 300. When total margin is zero or negative, the text "- -" is shown
                // and the division is never reached.
                dataHolder.marginRate = totalMargin > 0 ? "" + NumberUtils.formatFloor((netWorth / lorravanUserUsableBalances.getTotalMargin()) * 100, 2) : "- -"; // (double,精度)
            } else {
                // Any positionMode other than 1 lands here. Only the margin, the available balance
                // and the plan loss are filled; netWorth, marginRate and usableMargin keep
                // whatever a new PositionDataHolder holds.
                dataHolder.positionMargin = NumberUtils.formatFloor(lorravanUserUsableBalances.getTotalMargin(), 2); // (decimals = 2)
                dataHolder.usableMarginPlan = NumberUtils.formatFloor(lorravanUserUsableBalances.getAvailable(), 2); // (decimals = 2)

                // This is the same close-price pass as in the account branch, with the same
                // abort-on-failure checks. It runs before calculatePlanLoss receives the
                // positions.
                for (LorravanUserUsableBalances.UserPositionsBean userPositionsBean : lorravanUserUsableBalances.getUserPositions()) {
                    double currentPrice = CoinConfigManager.instance.getCurrentPrice(userPositionsBean.getInstrument().toLowerCase());
                    if (currentPrice == 0) {
                        throw new IllegalStateException("currentPrice==0");
                    }
                    LorravanCoinsConfig coinConfig = CoinConfigManager.instance.getCoinConfig(userPositionsBean.getInstrument());
                    if (coinConfig == null) {
                        throw new IllegalStateException("coinsConfig==0");
                    }
                    String predictPrice = "";
                    String direction = userPositionsBean.getDirection();
                    char c = 65535;
                    switch (direction.hashCode()) {
                        case 3327612:
                            if (direction.equals("long")) {
                                c = 0;
                                break;
                            }
                            break;
                        case 109413500:
                            if (direction.equals("short")) {
                                c = 1;
                                break;
                            }
                            break;
                    }
                    if (c == 0) {
                        predictPrice = NumberUtils.formatFloor(currentPrice * (1 - coinConfig.getOpenSpread()), coinConfig.getPricePrecision());
                    } else if (c == 1) {
                        predictPrice = NumberUtils.formatFloor(currentPrice * (1 + coinConfig.getOpenSpread()), coinConfig.getPricePrecision());
                    }
                    if (NumberUtils.toDouble(predictPrice) == 0) {
                        throw new IllegalStateException("predictPrice==0");
                    }
                    userPositionsBean.closePrice = NumberUtils.toDouble(predictPrice);
                }
                // The funding fee is subtracted after calculatePlanLoss, which is the only place
                // contractType and the activity are used. The single result fills both
                // unrealizedLoss and unrealizedLossPlan.
                double calculatePlanLoss = PositionCalculator.instance.calculatePlanLoss(contractType, lorravanUserUsableBalances, this.baseActivity) - lorravanUserUsableBalances.getTotalFundingFee();
                dataHolder.unrealizedLoss = NumberUtils.formatFloor(calculatePlanLoss, 2);
                dataHolder.unrealizedLossPlan = NumberUtils.formatFloor(calculatePlanLoss, 2);

            }

            // Both branches return the same holder. Which fields are filled depends on
            // positionMode, so the callback must read the fields that match the mode it asked for.
            return dataHolder;

        }

        // Reached only when the snapshot is null. Inside loadPositionData this goes to logError,
        // and the callback receives nothing.
        throw new NullPointerException("usableBalances == null");

    }

    /**
     * Emits exactly one holder and then completes. If the build throws, onNext and onCompleted are
     * never reached, and the exception reaches the error handler given in loadPositionData.
     */
    private void emitPositionHolder(int contractType, LorravanUserUsableBalances lorravanUserUsableBalances, int positionMode, Subscriber emitter) {

        emitter.onNext(buildPositionHolder(contractType, lorravanUserUsableBalances, positionMode));
        emitter.onCompleted();
    }

    /**
     * Runs on the main thread because of observeOn in loadPositionData. The null check drops
     * results that finish after detachView or before any callback is set.
     */
    private void deliverPositionHolder(PositionDataHolder positionDataHolder) {
        if (this.listener != null) {
            this.listener.showPositionData(positionDataHolder);
        }
    }

    /**
     * Logs a failed build under the class tag. Nothing is shown to the user and the callback is
     * not called.
     */
    private static void logError(Throwable error) {
        Log.e("ContractTradePresenter", "loadPositionData failed", error);
    }

    /**
     * 一键平仓
     * 方案委托/仓位相关实现(一键平仓)
     */
    public void closePosition(int contractType, String instrument, String positionId) {
        // Returning before showDialogLoading means that when the user is not logged in, no request
        // is sent and no dialog is left open. The other request methods below follow the same
        // order.
        if (!LoginManager.isLogin()) {
            return;
        }
        // A TreeMap keeps the body fields sorted by key. Only contractType is sent as a field;
        // instrument and positionId fill the path, so "btcusdt" and "42" give
        // v1/cfd/trade/btcusdt/close/42.
        Map<String, String> params = new TreeMap<>();
        params.put("contractType", String.valueOf(contractType));
        String path = String.format("v1/cfd/trade/%s/close/%s", instrument, positionId);
        // The dialog opened here is hidden in both onFailure and onSuccess, so every response path
        // closes it.
        mvpView.get().showDialogLoading();
        HttpRequestHelper.getInstance().submitSimple(path, params, false, new ResponseCallback() {


            @Override
            public void onFailure(Call call, IOException iOException) {
                new StringBuilder().append("onFailure: ").append(iOException.toString());
                // A failure also stops any pull-to-refresh spinner. The null check covers the case
                // where no refresh layout has been set.
                if (ContractTradePresenter.this.refreshLayout != null) {
                    ContractTradePresenter.this.refreshLayout.setRefreshing(false);
                }
                mvpView.get().hideDialogLoading();
            }

            @Override
            public void onSuccess(String respContent) {
                mvpView.get().hideDialogLoading();
                new StringBuilder().append("onSuccess: ").append(respContent);
                // The raw BaseHttpResult type is enough here, because only the success flag and
                // msg are read, never data.
                BaseHttpResult baseHttpResult = (BaseHttpResult) new Gson().fromJson(respContent, new TypeToken<BaseHttpResult>() {
                }.getType());
                // A null parse returns quietly with no toast. The dialog is already hidden by this
                // point.
                if (baseHttpResult == null) {
                    return;
                }
                // On success the closed-position toast is shown and onPlanCleared lets the view
                // refresh. Otherwise the server's msg is toasted.
                if (baseHttpResult.isRequsetSuccess()) {
                    LoginManager.getAppHelper().showToast(baseActivity.getString(R.string.hyp_tiny_saas_closed_successfully), 0);
                    mvpView.get().onPlanCleared();
                    return;
                }
                LoginManager.getAppHelper().showToast(baseHttpResult.msg, 0);
            }
        });

    }

    /**
     * 条件委托
     */
    public void queryPlanPositions(int positionModel) {
        if (!LoginManager.isLogin()) {
            return;
        }
        // No body fields are sent; every value for this query is carried in the URL.
        TreeMap params = new TreeMap();
        mvpView.get().showDialogLoading();
        // Only the first page of up to 300 plan positions is requested. The contract type is fixed
        // at "0"; positionModel fills the query field of that name.
        HttpRequestHelper.getInstance().postUrl(String.format("v1/cfd/trade/positions?positionType=%s&page=1&pageSize=300&positionModel=%s&contractType=%s", "plan", Integer.valueOf(positionModel), "0"), params, new ResponseCallback() {


            @Override
            public void onFailure(Call call, IOException iOException) {
                mvpView.get().hideDialogLoading();
                new StringBuilder().append("onFailure: ").append(iOException.toString());
                if (ContractTradePresenter.this.refreshLayout != null) {
                    ContractTradePresenter.this.refreshLayout.setRefreshing(false);
                }
            }

            @Override
            public void onSuccess(String respContent) {
                mvpView.get().hideDialogLoading();
                new StringBuilder().append("onSuccess: ").append(respContent);
                // Query callbacks also stop the refresh spinner on success. The trade actions
                // reset it only on failure.
                if (ContractTradePresenter.this.refreshLayout != null) {
                    ContractTradePresenter.this.refreshLayout.setRefreshing(false);
                }
                // The parameterised TypeToken makes Gson build data as LorravanPlanPositions,
                // which the cast below depends on.
                BaseHttpResult baseHttpResult = (BaseHttpResult) new Gson().fromJson(respContent, new TypeToken<BaseHttpResult<LorravanPlanPositions>>() {
                }.getType());
                if (baseHttpResult == null) {
                    return;
                }
                // When the request did not succeed, nothing reaches the view; only the server's
                // msg is toasted.
                if (baseHttpResult.isRequsetSuccess()) {
                    mvpView.get().showPlanPositions((LorravanPlanPositions) baseHttpResult.data);
                    return;
                }
                LoginManager.getAppHelper().showToast(baseHttpResult.msg, 0);
            }
        });

    }

    public void queryAccountsCountInfo(int accountType, int positionModel) {
        if (!LoginManager.isLogin()) {
            return;
        }
        TreeMap params = new TreeMap();
        // The dialog is shown only after the login check, matching the other methods.
        mvpView.get().showDialogLoading();

        // accountType goes into the path and positionModel into the query. The parsed data is handed to the view
        // unchanged, with no calculation here.
        HttpRequestHelper.getInstance().postUrl(String.format("v1/cfd/app/accountsCountInfo/%s?positionModel=%s", Integer.valueOf(accountType), Integer.valueOf(positionModel)), params, new ResponseCallback() {


            @Override
            public void onFailure(Call call, IOException iOException) {
                mvpView.get().hideDialogLoading();
                new StringBuilder().append("onFailure: ").append(iOException.toString());
                if (ContractTradePresenter.this.refreshLayout != null) {
                    ContractTradePresenter.this.refreshLayout.setRefreshing(false);
                }

            }

            @Override
            public void onSuccess(String respContent) {
                mvpView.get().hideDialogLoading();
                new StringBuilder().append("onSuccess: ").append(respContent);
                if (ContractTradePresenter.this.refreshLayout != null) {
                    ContractTradePresenter.this.refreshLayout.setRefreshing(false);
                }
                // Parsed as LorravanUserUsableBalances, the same type that loadPositionData takes
                // as its snapshot.
                BaseHttpResult baseHttpResult = (BaseHttpResult) new Gson().fromJson(respContent, new TypeToken<BaseHttpResult<LorravanUserUsableBalances>>() {
                }.getType());
                if (baseHttpResult == null) {
                    return;
                }
                if (baseHttpResult.isRequsetSuccess()) {
                    // The balances go to the view as parsed. Any figures for display come from a
                    // separate loadPositionData call.
                    mvpView.get().showUsableBalances((LorravanUserUsableBalances) baseHttpResult.data);
                    return;
                }
                LoginManager.getAppHelper().showToast(baseHttpResult.msg, 0);
            }
        });

    }

    /**
     * 合约持仓
     */
    public void loadPositionData(LorravanUserUsableBalances lorravanUserUsableBalances, int positionMode, int contractType) {

        // Argument order differs between layers. Here contractType becomes emitPositionHolder's contractType,
        // and positionMode becomes buildPositionHolder's third argument, the layout switch. Swapping them
        // sends the mode value where the contract type is expected.
        rx.Observable.<PositionDataHolder>create((emitter) ->
                emitPositionHolder(contractType, lorravanUserUsableBalances, positionMode, emitter)
        ).subscribeOn(Schedulers.io()).

                observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).

                subscribe((positionDataHolder) ->
                        deliverPositionHolder(positionDataHolder), (error) -> logError(error)
        );


    }


    /**
     * Replaces any earlier callback, so only one receiver is held at a time.
     */
    public void setPositionDataCallback(PositionDataCallback callback) {
        this.listener = callback;
    }

    @Override
    public void detachView() {
        // The parent's detach runs first. Clearing the listener afterwards means a build still
        // running on the io thread finds no receiver when it finishes.
        super.detachView();
        this.listener = null;
    }

    /**
     * Single-method receiver for the holder built by buildPositionHolder. It is called on the main
     * thread.
     */
    public interface PositionDataCallback {
        void showPositionData(PositionDataHolder positionDataHolder);
    }


    /**
     * 追加保证金
     */
    public void appendMargin(final int contractType, String positionId, String appendMargin) {
        if (!LoginManager.isLogin()) {
            return;
        }
        Map<String, String> params = new TreeMap<>();
        params.put("contractType", String.valueOf(contractType));
        // apiVersion is fixed at "2" for this call, as it is in closeAndOpenReverse.
        params.put("apiVersion", "2");
        // Only positionId goes into this path. The amount travels as the appendMargin field, as
        // the caller's string.
        String path = String.format("v1/cfd/trade/appendMargin/%s", positionId);
        params.put("appendMargin", appendMargin);
        mvpView.get().showDialogLoading();
        HttpRequestHelper.getInstance().submitSimple(path, params, false, new ResponseCallback() {


            @Override
            public void onFailure(Call call, IOException iOException) {
                new StringBuilder().append("onFailure: ").append(iOException.toString());
                if (refreshLayout != null) {
                    refreshLayout.setRefreshing(false);
                }
                mvpView.get().hideDialogLoading();
            }

            @Override
            public void onSuccess(String respContent) {
                mvpView.get().hideDialogLoading();
                new StringBuilder().append("onSuccess: ").append(respContent);
                BaseHttpResult baseHttpResult = (BaseHttpResult) new Gson().fromJson(respContent, new TypeToken<BaseHttpResult>() {
                }.getType());
                if (baseHttpResult == null) {
                    return;
                }
                if (baseHttpResult.isRequsetSuccess()) {
                    // Success toasts the increase message and uses onPlanCleared, the same refresh
                    // hook as the close actions.
                    LoginManager.getAppHelper().showToast(baseActivity.getString(R.string.hyp_tiny_saas_increase_position_sccessfully), 0);
                    mvpView.get().onPlanCleared();
                    return;
                }
                LoginManager.getAppHelper().showToast(baseHttpResult.msg, 0);
            }
        });

    }


    /**
     * 取消委托
     */
    public void cancelPlanOrders(String positionMode) {
        // The three DummyLog calls trace progress: on entry, after the login check, and with the
        // built path.
        DummyLog.info("取消计划委托1");
        if (!LoginManager.isLogin()) {
            return;
        }
        DummyLog.info("取消计划委托2");
        TreeMap params = new TreeMap();
        // positionMode is a String here and is put into the path as given. Contract type 0 and
        // posType plan are fixed in the query, so "1" gives
        // v1/cfd/trade/cancel/all/1?contractType=0&posType=plan.
        String path = String.format("v1/cfd/trade/cancel/all/%s?contractType=0&posType=plan", positionMode);
        DummyLog.info("取消计划委托3:" + path);
        mvpView.get().showDialogLoading();
        HttpRequestHelper.getInstance().submitSimple(path, params, false, new ResponseCallback() {


            @Override
            public void onFailure(Call call, IOException iOException) {
                new StringBuilder().append("onFailure: ").append(iOException.toString());
                if (refreshLayout != null) {
                    refreshLayout.setRefreshing(false);
                }
                mvpView.get().hideDialogLoading();
            }

            @Override
            public void onSuccess(String respContent) {
                mvpView.get().hideDialogLoading();
                new StringBuilder().append("onSuccess: ").append(respContent);
                BaseHttpResult baseHttpResult = (BaseHttpResult) new Gson().fromJson(respContent, new TypeToken<BaseHttpResult>() {
                }.getType());

                if (baseHttpResult == null) {
                    return;
                }
                if (baseHttpResult.isRequsetSuccess()) {
                    // Success reports through onPlanLoadDone with no toast. The close and margin
                    // actions use onPlanCleared with a toast.
                    mvpView.get().onPlanLoadDone();
                } else {
                    LoginManager.getAppHelper().showToast(baseHttpResult.msg, 0);
                }
            }
        });
    }

    /**
     * 方案委托/仓位相关实现(取消委托)
     */
    public void cancelPosition(int contractType, String positionType, String instrument, String positionId) {


        // Same login guard as the other actions, returning before any dialog is shown.
        if (!LoginManager.isLogin()) return;
        Map<String, String> params = new TreeMap<>();
        params.put("contractType", String.valueOf(contractType));
        // positionType is sent as a body field next to contractType.
        params.put("positionType", positionType);
        String path = String.format("v1/cfd/trade/%s/cancel/%s", instrument, positionId);
        mvpView.get().showDialogLoading();
        HttpRequestHelper.getInstance().submitSimple(path, params, false, new ResponseCallback() {


            @Override
            public void onFailure(Call call, IOException iOException) {
                new StringBuilder().append("onFailure: ").append(iOException.toString());
                if (refreshLayout != null) {
                    refreshLayout.setRefreshing(false);
                }
                mvpView.get().hideDialogLoading();
            }

            @Override
            public void onSuccess(String respContent) {
                mvpView.get().hideDialogLoading();
                new StringBuilder().append("onSuccess: ").append(respContent);
                BaseHttpResult baseHttpResult = (BaseHttpResult) new Gson().fromJson(respContent, new TypeToken<BaseHttpResult>() {
                }.getType());
                if (baseHttpResult == null) {
                    return;
                }
                if (baseHttpResult.isRequsetSuccess()) {
                    // Like cancelPlanOrders, success reports through onPlanLoadDone with no toast.
                    // positionType is sent as a field, and instrument/positionId fill the path.
                    mvpView.get().onPlanLoadDone();
                } else {
                    LoginManager.getAppHelper().showToast(baseHttpResult.msg, 0);
                }
            }
        });


    }

    /**
     * Always posts to the v1/cfd/trade changeStopPrice path. Each of the four rate or price values
     * is added only when non-empty, and a side's trigger fields are attached only when that side
     * has a rate or price.
     */
    public void modifyStopPrices(int modeType, int contractType, String instrument, String positionId, String stopProfitRate, String stopLossRate, String stopProfitPrice, String stopLossPrice, String stopProfitTriggerType, String stopProfitTriggerPrice, String stopLossTriggerType, String stopLossTriggerPrice) {

        if (!LoginManager.isLogin()) {
            return;
        }
        Map<String, String> params = new TreeMap<>();
        params.put("contractType", String.valueOf(contractType));
        String path = String.format("v1/cfd/trade/%s/changeStopPrice/%s", instrument, positionId);
        // TextUtils.isEmpty treats null and "" alike, so either one leaves the field out.
        if (!TextUtils.isEmpty(stopProfitRate)) {
            params.put("stopProfitRate", stopProfitRate);
        }
        if (!TextUtils.isEmpty(stopLossRate)) {
            params.put("stopLossRate", stopLossRate);
        }
        if (!TextUtils.isEmpty(stopProfitPrice)) {
            params.put("stopProfitPrice", stopProfitPrice);
        }
        if (!TextUtils.isEmpty(stopLossPrice)) {
            params.put("stopLossPrice", stopLossPrice);
        }

        // Example: stopProfitPrice "110" with an empty rate sends stopProfitPrice and
        // stopProfitTriggerType, and sends stopProfitTriggerPrice only if it is non-empty. When
        // both profit inputs are empty, no profit trigger field is sent, whatever trigger values
        // were passed.
        if (!TextUtils.isEmpty(stopProfitRate) || !TextUtils.isEmpty(stopProfitPrice)) {
            // The trigger type is put as passed, including null or empty, because only the trigger
            // price has its own emptiness check.
            params.put("stopProfitTriggerType", stopProfitTriggerType);
            if (!TextUtils.isEmpty(stopProfitTriggerPrice)) {
                params.put("stopProfitTriggerPrice", stopProfitTriggerPrice);
            }
        }
        // The loss side follows the same rule, keyed on stopLossRate or stopLossPrice.
        if (!TextUtils.isEmpty(stopLossRate) || !TextUtils.isEmpty(stopLossPrice)) {
            params.put("stopLossTriggerType", stopLossTriggerType);
            if (!TextUtils.isEmpty(stopLossTriggerPrice)) {
                params.put("stopLossTriggerPrice", stopLossTriggerPrice);
            }
        }

        mvpView.get().showDialogLoading();

        HttpRequestHelper.getInstance().submitSimple(path, params, false, new ResponseCallback() {


            @Override
            public void onFailure(Call call, IOException iOException) {
                new StringBuilder().append("onFailure: ").append(iOException.toString());
                if (refreshLayout != null) {
                    refreshLayout.setRefreshing(false);
                }
                mvpView.get().hideDialogLoading();
            }

            @Override
            public void onSuccess(String respContent) {
                mvpView.get().hideDialogLoading();
                new StringBuilder().append("onSuccess: ").append(respContent);
                BaseHttpResult baseHttpResult = (BaseHttpResult) new Gson().fromJson(respContent, new TypeToken<BaseHttpResult>() {
                }.getType());
                if (baseHttpResult == null) {
                    return;
                }
                if (baseHttpResult.isRequsetSuccess()) {
                    // Success shows the setting-success toast and refreshes through onPlanCleared,
                    // the same as changeStopPriceByMode.
                    LoginManager.getAppHelper().showToast(baseActivity.getString(R.string.hyp_tiny_saas_setting_success), 0);
                    mvpView.get().onPlanCleared();
                    return;
                }
                LoginManager.getAppHelper().showToast(baseHttpResult.msg, 0);
            }
        });


    }

    /**
     * 方案委托/仓位相关实现(改止盈止损)
     */
    public void changeStopPriceByMode(int modeType, int contractType, String instrument, String positionId, String stopProfitRate, String stopLossRate, String stopProfitPrice, String stopLossPrice) {

        if (!LoginManager.isLogin()) {
            return;
        }
        Map<String, String> params = new TreeMap<>();
        params.put("contractType", String.valueOf(contractType));

        // modeType 2 picks the v1/cfd/trade path, and any other value uses v1/cfd/simulated/trade.
        // The same fields are sent either way.
        String path = modeType == 2 ? String.format("v1/cfd/trade/%s/changeStopPrice/%s", instrument, positionId) : String.format("v1/cfd/simulated/trade/%s/changeStopPrice/%s", instrument, positionId);
        if (!TextUtils.isEmpty(stopProfitRate)) {
            params.put("stopProfitRate", stopProfitRate);
        }
        if (!TextUtils.isEmpty(stopLossRate)) {
            params.put("stopLossRate", stopLossRate);
        }

        if (!TextUtils.isEmpty(stopProfitPrice)) {
            params.put("stopProfitPrice", stopProfitPrice);
        }
        if (!TextUtils.isEmpty(stopLossPrice)) {
            params.put("stopLossPrice", stopLossPrice);
        }
        // Unlike modifyStopPrices, this sends no trigger fields, only contractType and whichever
        // of the four values are non-empty.
        mvpView.get().showDialogLoading();
        HttpRequestHelper.getInstance().submitSimple(path, params, false, new ResponseCallback() {


            @Override
            public void onFailure(Call call, IOException iOException) {
                new StringBuilder().append("onFailure: ").append(iOException.toString());
                if (refreshLayout != null) {
                    refreshLayout.setRefreshing(false);
                }
                mvpView.get().hideDialogLoading();
            }

            @Override
            public void onSuccess(String respContent) {
                mvpView.get().hideDialogLoading();
                new StringBuilder().append("onSuccess: ").append(respContent);
                BaseHttpResult baseHttpResult = (BaseHttpResult) new Gson().fromJson(respContent, new TypeToken<BaseHttpResult>() {
                }.getType());
                if (baseHttpResult == null) {
                    return;
                }
                if (baseHttpResult.isRequsetSuccess()) {
                    LoginManager.getAppHelper().showToast(baseActivity.getString(R.string.hyp_tiny_saas_setting_success), 0);
                    mvpView.get().onPlanCleared();
                    return;
                }
                LoginManager.getAppHelper().showToast(baseHttpResult.msg, 0);
            }
        });

    }

    /**
     * 方案委托/仓位相关实现(一键全平)
     */
    public void closeAllPositions(int positionMode) {
        if (!LoginManager.isLogin()) {
            return;
        }
        TreeMap params = new TreeMap();
        // The contract type is fixed at "0"; positionMode only picks the path segment.
        String path = String.format("v1/cfd/trade/close/all/%s?contractType=%s", Integer.valueOf(positionMode), "0");
        // The request carries no body fields; the path and query hold everything.
        mvpView.get().showDialogLoading();

        HttpRequestHelper.getInstance().submitSimple(path, params, false, new ResponseCallback() {


            @Override
            public void onFailure(Call call, IOException iOException) {
                new StringBuilder().append("onFailure: ").append(iOException.toString());
                if (refreshLayout != null) {
                    refreshLayout.setRefreshing(false);
                }
                mvpView.get().hideDialogLoading();
            }

            @Override
            public void onSuccess(String respContent) {
                mvpView.get().hideDialogLoading();
                new StringBuilder().append("onSuccess: ").append(respContent);
                BaseHttpResult baseHttpResult = (BaseHttpResult) new Gson().fromJson(respContent, new TypeToken<BaseHttpResult>() {
                }.getType());
                if (baseHttpResult == null) {
                    return;
                }
                if (baseHttpResult.isRequsetSuccess()) {
                    // Success uses the same closed toast as closing a single position.
                    LoginManager.getAppHelper().showToast(baseActivity.getString(R.string.hyp_tiny_saas_closed_successfully), 0);
                    mvpView.get().onPlanCleared();
                    return;
                }
                LoginManager.getAppHelper().showToast(baseHttpResult.msg, 0);
            }
        });

    }

    /**
     * 方案委托/仓位相关实现(一键反向)
     */
    public void closeAndOpenReverse(int contractType, String instrument, String positionId) {

        if (!LoginManager.isLogin()) {
            return;
        }
        Map<String, String> params = new TreeMap<>();
        // apiVersion "2" is sent here as it is in appendMargin; instrument and positionId fill the
        // path.
        params.put("contractType", String.valueOf(contractType));
        params.put("apiVersion", "2");
        String path = String.format("v1/cfd/trade/%s/closeAndOpenReverse/%s", instrument, positionId);
        mvpView.get().showDialogLoading();
        HttpRequestHelper.getInstance().submitSimple(path, params, false, new ResponseCallback() {


            @Override
            public void onFailure(Call call, IOException iOException) {
                new StringBuilder().append("onFailure: ").append(iOException.toString());
                if (refreshLayout != null) {
                    refreshLayout.setRefreshing(false);
                }
                mvpView.get().hideDialogLoading();
            }

            @Override
            public void onSuccess(String respContent) {
                mvpView.get().hideDialogLoading();
                new StringBuilder().append("onSuccess: ").append(respContent);
                BaseHttpResult baseHttpResult = (BaseHttpResult) new Gson().fromJson(respContent, new TypeToken<BaseHttpResult>() {
                }.getType());
                if (baseHttpResult == null) {
                    return;
                }
                if (baseHttpResult.isRequsetSuccess()) {
                    // Success shows the open-position toast and refreshes through onPlanCleared.
                    LoginManager.getAppHelper().showToast(baseActivity.getString(R.string.hyp_tiny_saas_open_position_success), 0);
                    mvpView.get().onPlanCleared();
                    return;
                }
                LoginManager.getAppHelper().showToast(baseHttpResult.msg, 0);
            }
        });

    }


    /**
     * 方案委托/仓位相关实现(部分平仓)
     */
    public void closePartially(int contractType, String instrument, String positionId, int closeMode, String closeValue) {

        if (!LoginManager.isLogin()) {
            return;
        }

        Map params = new TreeMap();
        params.put("contractType", String.valueOf(contractType));
        String path = String.format("v1/cfd/trade/%s/closePart/%s", instrument, positionId);
        // closeMode 1 treats closeValue as a percent and sends a fraction, so "25" becomes
        // closeRate 0.25. closeMode 2 sends closeValue unchanged as closeNum. Any other mode sends
        // neither field, only contractType.
        if (closeMode == 1) {
            // The rate is turned into text by string concatenation of a double, so Double.toString
            // formatting applies; for example, "33" gives "0.33".
            params.put("closeRate", "" + (NumberUtils.toDouble(closeValue) / 100));
        } else if (closeMode == 2) {
            params.put("closeNum", closeValue);
        }

        mvpView.get().showDialogLoading();
        HttpRequestHelper.getInstance().submitSimple(path, params, false, new ResponseCallback() {


            @Override
            public void onFailure(Call call, IOException iOException) {
                new StringBuilder().append("onFailure: ").append(iOException.toString());
                if (refreshLayout != null) {
                    refreshLayout.setRefreshing(false);
                }
                mvpView.get().hideDialogLoading();
            }

            @Override
            public void onSuccess(String respContent) {
                mvpView.get().hideDialogLoading();
                new StringBuilder().append("onSuccess: ").append(respContent);
                BaseHttpResult baseHttpResult = (BaseHttpResult) new Gson().fromJson(respContent, new TypeToken<BaseHttpResult>() {
                }.getType());
                if (baseHttpResult == null) {
                    return;
                }
                if (baseHttpResult.isRequsetSuccess()) {
                    // Success toasts the partial-close message and refreshes through
                    // onPlanCleared, like the other close actions.
                    LoginManager.getAppHelper().showToast(baseActivity.getString(R.string.hyp_tiny_saas_partially_closed_successfully), 0);
                    mvpView.get().onPlanCleared();
                    return;
                }
                LoginManager.getAppHelper().showToast(baseHttpResult.msg, 0);
            }
        });

    }


}
