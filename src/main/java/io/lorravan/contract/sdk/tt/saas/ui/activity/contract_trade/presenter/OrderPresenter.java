/*
 * Places open-position orders and loads usable balances, reporting both to an OrderView.
 * openPosition copies its many string fields into a sorted TreeMap and leaves out optional fields
 * that are empty or not positive. It shows the loading dialog before submitting and hides it on
 * every response. On success it toasts a localized confirmation and calls onOrderPlaced, while a
 * failure reported by the server toasts the server's message. loadAccountInfo returns early when
 * the user is not logged in and matches MarginTransferPresenter's version.
 */
package io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade.presenter;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import io.lorravan.contract.common.base.BasePresenter;
import io.lorravan.contract.common.bean.all.LorravanUserUsableBalances;
import io.lorravan.contract.common.http.request1.HttpRequestHelper;
import io.lorravan.contract.common.http.request1.ResponseCallback;
import io.lorravan.contract.common.http.result.BaseHttpResult;
import io.lorravan.contract.common.utlis.NumberUtils;
import io.lorravan.contract.sdk.tt.saas.LoginManager;
import io.lorravan.contract.sdk.tt.saas.R;

import java.io.IOException;
import java.util.TreeMap;

import okhttp3.Call;

public class OrderPresenter extends BasePresenter<OrderView> {

    public OrderPresenter(OrderView mvpView, Activity baseActivity) {
        attachView(mvpView);
        this.baseActivity = baseActivity;
    }
    /**
     * Every argument is a string except contractAccountsId and leverage. Optional numeric fields
     * are filtered by parsed value, and type fields by emptiness.
     */
    public void openPosition(String symbol, int contractAccountsId,
                             String direction, int leverage, String quantityUnit, String quantity,
                             String positionType, String stopProfitRate, String stopLossRate, String stopProfitPrice, String stopLossPrice,
                             String clickedTriggerPrice,
                             String openPrice,
                             String triggerType, String stopProfitTriggerType,String stopProfitTriggerPrice,
                             String stopLossTriggerType,String stopLossTriggerPrice,String stopProfitWorkingType, String stopLossWorkingType) {
        TreeMap<String, String> treeMap = new TreeMap<String, String>();
        treeMap.put("direction", direction);
        // Concatenating with "" turns the int into its decimal text, so 20 becomes "20".
        treeMap.put("leverage", "" + leverage);
        if (NumberUtils.toDouble(openPrice) > 0) {
            treeMap.put("openPrice", openPrice);
        }
        // The clicked trigger price goes under the key triggerPrice, again only when it is
        // positive.
        if (NumberUtils.toDouble(clickedTriggerPrice) > 0) {
            treeMap.put("triggerPrice", clickedTriggerPrice);
        }
        treeMap.put("quantityUnit", quantityUnit);
        treeMap.put("quantity", quantity);
        // contractType is always "1" on this path.
        treeMap.put("contractType", "1");
        treeMap.put("positionModel", "" + contractAccountsId);
        // Type and trigger-price strings are checked only for emptiness, so a "0" stop trigger
        // price is still sent, unlike the stop rates and prices.
        if (!TextUtils.isEmpty(triggerType)) {
            treeMap.put("triggerType", triggerType);
        }
        treeMap.put("positionType", positionType);
        // Each stop rate and stop price is added only when positive, and independently of the
        // others, so a request may carry a rate, a price, both or neither.
        if (NumberUtils.toDouble(stopProfitRate) > 0) {
            treeMap.put("stopProfitRate", stopProfitRate);
        }
        if (NumberUtils.toDouble(stopLossRate) > 0) {
            treeMap.put("stopLossRate", stopLossRate);
        }
        if (NumberUtils.toDouble(stopProfitPrice) > 0) {
            treeMap.put("stopProfitPrice", stopProfitPrice);
        }
        if (NumberUtils.toDouble(stopLossPrice) > 0) {
            treeMap.put("stopLossPrice", stopLossPrice);
        }
        if (!TextUtils.isEmpty(stopProfitTriggerType)) {
            treeMap.put("stopProfitTriggerType", stopProfitTriggerType);
        }
        if (!TextUtils.isEmpty(stopLossTriggerType)) {
            treeMap.put("stopLossTriggerType", stopLossTriggerType);
        }
        if (!TextUtils.isEmpty(stopProfitTriggerPrice)) {
            treeMap.put("stopProfitTriggerPrice", stopProfitTriggerPrice);
        }
        if (!TextUtils.isEmpty(stopLossTriggerPrice)) {
            treeMap.put("stopLossTriggerPrice", stopLossTriggerPrice);
        }

        //添加版本 2
        treeMap.put("apiVersion", "2");
        // Working types follow the same emptiness rule as the trigger types.
        if (!TextUtils.isEmpty(stopProfitWorkingType)) {
            treeMap.put("stopProfitWorkingType", stopProfitWorkingType);
        }
        if (!TextUtils.isEmpty(stopLossWorkingType)) {
            treeMap.put("stopLossWorkingType", stopLossWorkingType);
        }
        // symbol fills the path, so symbol "X" gives v1/cfd/trade/X/open.
        String url = String.format("v1/cfd/trade/%s/open", symbol);
        // The dialog is shown before the request because both callbacks call hideDialogLoading.
        mvpView.get().showDialogLoading();
        HttpRequestHelper.getInstance().submitSimple(url, treeMap, false, new ResponseCallback() {

            @Override
            public void onFailure(Call call, IOException exception) {
                new StringBuilder().append("onFailure: ").append(exception.toString());
                // refreshLayout is inherited from BasePresenter and may be unset, so it is checked
                // before use.
                if (refreshLayout != null) {
                    refreshLayout.setRefreshing(false);
                }
                // A network failure only hides the dialog, and the view gets no toast and no
                // failure callback.
                mvpView.get().hideDialogLoading();
            }

            @Override
            public void onSuccess(String jsonResult) throws Exception {
                mvpView.get().hideDialogLoading();
                new StringBuilder().append("onSuccess: ").append(jsonResult);
                // A wildcard type suffices since only the status and msg are read.
                BaseHttpResult result = new Gson().fromJson(jsonResult, new TypeToken<BaseHttpResult<?>>() {
                }.getType());
                // A null result leaves the dialog hidden, with no toast and no onOrderPlaced.
                if (result == null) {
                    return;
                }
                if (!result.isRequsetSuccess()) {
                    LoginManager.getAppHelper().showToast(result.msg,Toast.LENGTH_SHORT);
                    return;
                }
                // baseActivity, set in the constructor, supplies the localized success text. The
                // toast comes before onOrderPlaced.
                LoginManager.getAppHelper().showToast(baseActivity.getString(R.string.hyp_tiny_saas_order_success),Toast.LENGTH_SHORT);
                mvpView.get().onOrderPlaced();
            }
        });

    }

    /**
     * The ids go into the URL query and the POST body is an empty map.
     */
    public void loadAccountInfo(int contractAccountsId,int positionModel) {

        if(!LoginManager.isLogin())
        {
            return;
        }

        TreeMap<String, String> params = new TreeMap<>();

        HttpRequestHelper.getInstance().postUrl(String.format("v1/cfd/app/accountsCountInfo/%s?positionModel=%s",contractAccountsId,positionModel), params, new ResponseCallback() {

            @Override
            public void onFailure(Call call, IOException exception) {
                new StringBuilder().append("onFailure: ").append(exception.toString());
                if (refreshLayout != null) {
                    refreshLayout.setRefreshing(false);
                }
            }

            @Override
            public void onSuccess(String jsonResult) {
                new StringBuilder().append("onSuccess: ").append(jsonResult);
                // The spinner stops before parsing, so it also stops when the result is null or a
                // failure.
                if (refreshLayout != null) {
                    refreshLayout.setRefreshing(false);
                }
                BaseHttpResult result = new Gson().fromJson(jsonResult, new TypeToken<BaseHttpResult<LorravanUserUsableBalances>>() {
                }.getType());
                if (result == null) {
                    return;
                }
                if (!result.isRequsetSuccess()) {
                    LoginManager.getAppHelper().showToast(result.msg,Toast.LENGTH_SHORT);
                    return;
                }
                // The cast holds because the TypeToken above names LorravanUserUsableBalances.
                mvpView.get().showUsableBalances((LorravanUserUsableBalances) result.data);
            }
        });
    }
}
