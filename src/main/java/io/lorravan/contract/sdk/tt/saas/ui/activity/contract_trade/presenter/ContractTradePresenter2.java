/*
 * Sends the trade screen's account and order requests and turns each JSON reply into view calls,
 * toasts or EventBus events. Every callback follows much the same path: it stops the inherited
 * refreshLayout spinner where it applies and parses the reply with Gson into BaseHttpResult. It
 * then returns silently on a null parse, toasts the server msg when the request did not succeed,
 * and otherwise acts on the data. switchPositionMode and loadUserProfile both write position modes
 * into SettingsHolder prefs under the keys "actual" and "fake". The view is attached in the
 * constructor, before any callback calls mvpView.get().
 */
package io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade.presenter;

import android.app.Activity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import io.lorravan.contract.common.base.BasePresenter;
import io.lorravan.contract.common.bean.LorravanUserProfile;
import io.lorravan.contract.common.bean.all.LorravanUserBalances;
import io.lorravan.contract.common.bean.all.LorravanUserUsableBalances;
import io.lorravan.contract.common.event.BizEvent;
import io.lorravan.contract.common.event.FreshEvent;
import io.lorravan.contract.common.event.PositionChangeScoketEvent;
import io.lorravan.contract.common.http.request1.HttpRequestHelper;
import io.lorravan.contract.common.http.request1.ResponseCallback;
import io.lorravan.contract.common.http.result.BaseHttpResult;
import io.lorravan.contract.common.http.result.CommonBaseResponseResult;
import io.lorravan.contract.common.utlis.NumberUtils;
import io.lorravan.contract.sdk.tt.saas.LoginManager;
import io.lorravan.contract.sdk.tt.saas.R;
import io.lorravan.contract.sdk.tt.saas.ui.SettingsHolder;

import java.io.IOException;
import java.util.Map;
import java.util.TreeMap;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

public class ContractTradePresenter2 extends BasePresenter<ContractTradeView> {

    /**
     * Attaches the view first, then keeps the activity, which is used for string lookups and for
     * finishing the screen once an order opens.
     */
    public ContractTradePresenter2(ContractTradeView view, Activity baseActivity) {
        attachView(view);
        this.baseActivity = baseActivity;
    }

    /**
     * Returns without sending a request when the user is logged out. Posts an empty parameter map,
     * and a successful reply's data goes to the view's getUserBalances.
     */
    public void getUserBalances(){
        if(!LoginManager.isLogin()){
            return;
        }
        TreeMap<String, String> params = new TreeMap<>();
        HttpRequestHelper.getInstance().postUrl("v1/asset/all/accounts/balances", params, new ResponseCallback() {
            @Override
            public void onFailure(Call call, IOException e) {
                new StringBuilder().append("onFailure: ").append(e.toString());
                if (refreshLayout != null) {
                    refreshLayout.setRefreshing(false);
                }
            }
            @Override
            public void onSuccess(String response) throws Exception {
                new StringBuilder().append("onSuccess: ").append(response);
                if (refreshLayout != null) {
                    refreshLayout.setRefreshing(false);
                }
                // The anonymous TypeToken keeps the generic LorravanUserBalances type, so Gson
                // fills data with that bean instead of a map.
                BaseHttpResult<LorravanUserBalances> userBalancesBaseHttpResult = new Gson().fromJson(response, new TypeToken<BaseHttpResult<LorravanUserBalances>>() {
                }.getType());
                if (userBalancesBaseHttpResult==null){
                    return;
                }
                if (!userBalancesBaseHttpResult.isRequsetSuccess()){
                    LoginManager.getAppHelper().showToast(userBalancesBaseHttpResult.msg, 0);
                    return;
                }
                mvpView.get().getUserBalances(userBalancesBaseHttpResult.data);
            }
        });


    }

    /**
     * positionModel chooses the endpoint: 2 uses the real-trade path with only sourceType, and any
     * other value uses the simulated path with both values. For example, sourceType 1 and
     * positionModel 0 give "v1/cfd/simulated/trade/notExistPositionModel/1/0". cfdType is sent in
     * the body as contractType.
     */
    public void switchPositionMode(int cfdType,int sourceType,int positionModel){

        if(!LoginManager.isLogin()){
            return;
        }
        Map<String,String> params = new TreeMap<>();
        params.put("contractType", cfdType + "");
        String url = positionModel == 2 ?
                String.format("v1/cfd/trade/notExistPositionModel/%s", sourceType):
                        String.format("v1/cfd/simulated/trade/notExistPositionModel/%s/%s", sourceType, positionModel);
        HttpRequestHelper.getInstance().submitSimple(url, params, false, new ResponseCallback() {
            @Override
            public void onFailure(Call call, IOException e) {
                new StringBuilder().append("onFailure: ").append(e.toString());
                if (refreshLayout != null) {
                    refreshLayout.setRefreshing(false);
                }
            }
            @Override
            public void onSuccess(String response) {
                new StringBuilder().append("onSuccess: ").append(response);
                BaseHttpResult<CommonBaseResponseResult> baseHttpResult = new Gson().fromJson(response, new TypeToken<BaseHttpResult>() {
                }.getType());
                if (baseHttpResult==null){
                    return;
                }
                if (!baseHttpResult.isRequsetSuccess()){
                    LoginManager.getAppHelper().showToast(baseHttpResult.msg, 0);
                    return;
                }
                LoginManager.getAppHelper().showToast(baseActivity.getString(R.string.hyp_tiny_saas_setting_success), 0);

                // The reported mode comes from sourceType alone: 0 maps to 1, and any other value
                // maps to 0.
                int sourcePositionModel = sourceType == 0 ?  1 : 0;

                // The third event argument is true for any positionModel except 0.
                EventBus.getDefault().post(new BizEvent.Permanent.SwitchWarehouseSuccess(false,sourcePositionModel, positionModel != 0));

                // Only 0 and 2 store the new mode, under "fake" and "actual" respectively; other
                // positionModel values store nothing but still notify the view.
                if(positionModel == 0){
                    SettingsHolder.Companion.getPrefs().putInt("fake", sourcePositionModel);
                }else if(positionModel == 2){
                    SettingsHolder.Companion.getPrefs().putInt("actual", sourcePositionModel);
                }

                mvpView.get().onPositionModeSwitched(sourcePositionModel);

            }
        });

    }

    /**
     * Builds the open-order body and posts it, with a loading dialog that stays up until either
     * callback hides it. On success it shows a toast and finishes the activity.
     */
    public void openPosition(String coinSymbol,
                                       int contractType,
                                       int model,
                                       String direction,
                                       int multiple,
                                       String holdingPostion,
                                       String volume,
                                       String price,
                                       String openType,
                                       String stopSurplusrate,
                                       String stopLossObstruction,
                                       String stopSurplus,
                                       String stopLossObstructionPrice){

        // TreeMap keeps the parameters iterating in key order.
        Map<String, String> params = new TreeMap<>();

        params.put("direction", direction);
        params.put("leverage", multiple + "");

        if (NumberUtils.toDouble(holdingPostion)>0)
        {
            params.put("openPrice", holdingPostion);
        }

        // The volume argument is sent as margin and the price argument as quantity.
        params.put("margin", volume);
        params.put("quantity", price);
        params.put("positionModel", model + "");
        params.put("positionType", openType);

        if (NumberUtils.toDouble(stopSurplusrate)>0)
        {
            params.put("stopProfitRate", stopSurplusrate);
        }
        if (NumberUtils.toDouble(stopLossObstruction)>0)
        {
            params.put("stopLossRate", stopLossObstruction);
        }
        if (NumberUtils.toDouble(stopSurplus)>0)
        {
            params.put("stopProfitPrice", stopSurplus);
        }
        if (NumberUtils.toDouble(stopLossObstructionPrice)>0)
        {
            params.put("stopLossPrice", stopLossObstructionPrice);
        }

        String url;

        // contractType 2 targets the real-trade open endpoint with apiVersion 2. Any other value
        // goes to the simulated endpoint, which receives contractType as modeType. For example,
        // contractType 1 with coinSymbol "btc" posts to "v1/cfd/simulated/trade/btc/open" with
        // modeType 1.
        if (contractType == 2) {
            params.put("apiVersion", "2");
            url = String.format("v1/cfd/trade/%s/open", coinSymbol);
        } else {
            url = String.format("v1/cfd/simulated/trade/%s/open", coinSymbol);
            params.put("modeType", contractType + "");
        }
        // Both callbacks hide the dialog. The success path hides it before parsing, so a rejected
        // or unparsable reply does not leave it showing.
        mvpView.get().showDialogLoading();
        HttpRequestHelper.getInstance().submitSimple(url, params, false, new ResponseCallback() {
            @Override
            public void onFailure(Call call, IOException e) {
                new StringBuilder().append("onFailure: ").append(e.toString());
                if (refreshLayout != null) {
                    refreshLayout.setRefreshing(false);
                }
                mvpView.get().hideDialogLoading();
            }
            @Override
            public void onSuccess(String response) throws Exception {
                mvpView.get().hideDialogLoading();
                new StringBuilder().append("onSuccess: ").append(response);
                BaseHttpResult<CommonBaseResponseResult> baseHttpResult = new Gson().fromJson(response, new TypeToken<BaseHttpResult>() {
                }.getType());
                if (baseHttpResult==null){
                    return;
                }
                if (!baseHttpResult.isRequsetSuccess()){
                    LoginManager.getAppHelper().showToast(baseHttpResult.msg, 0);
                    return;
                }

                LoginManager.getAppHelper().showToast(baseActivity.getString(R.string.hyp_tiny_saas_open_position_success), 0);

                // Reached only after a successful reply; failures keep the screen open.
                baseActivity.finish();

            }
        });
    }

    /**
     * Sends the same body to the same endpoints as openPosition, but on success it posts
     * PositionChangeScoketEvent instead of finishing the activity, so the screen stays open.
     */
    public void openPositionAndPostEvent(String coinSymbol,
                                           int contractType,
                                           int model,
                                           String direction,
                                           int multiple,
                                           String holdingPostion,
                                           String volume,
                                           String price,
                                           String openType,
                                           String stopSurplusrate,
                                           String stopLossObstruction,
                                           String stopSurplus,
                                           String stopLossObstructionPrice){

        Map<String, String> params = new TreeMap<>();

        params.put("direction", direction);
        params.put("leverage", multiple + "");

        if (NumberUtils.toDouble(holdingPostion)>0)
        {
            params.put("openPrice", holdingPostion);
        }

        params.put("margin", volume);
        params.put("quantity", price);
        params.put("positionModel", model + "");
        params.put("positionType", openType);

        if (NumberUtils.toDouble(stopSurplusrate)>0)
        {
            params.put("stopProfitRate", stopSurplusrate);
        }
        if (NumberUtils.toDouble(stopLossObstruction)>0)
        {
            params.put("stopLossRate", stopLossObstruction);
        }
        if (NumberUtils.toDouble(stopSurplus)>0)
        {
            params.put("stopProfitPrice", stopSurplus);
        }
        if (NumberUtils.toDouble(stopLossObstructionPrice)>0)
        {
            params.put("stopLossPrice", stopLossObstructionPrice);
        }

        String url;

        if (contractType == 2) {
            params.put("apiVersion", "2");
            url = String.format("v1/cfd/trade/%s/open", coinSymbol);
        } else {
            url = String.format("v1/cfd/simulated/trade/%s/open", coinSymbol);
            params.put("modeType", contractType + "");
        }
        mvpView.get().showDialogLoading();
        HttpRequestHelper.getInstance().submitSimple(url, params, false, new ResponseCallback() {
            @Override
            public void onFailure(Call call, IOException e) {
                new StringBuilder().append("onFailure: ").append(e.toString());
                if (refreshLayout != null) {
                    refreshLayout.setRefreshing(false);
                }
                mvpView.get().hideDialogLoading();
            }
            @Override
            public void onSuccess(String response) throws Exception {
                mvpView.get().hideDialogLoading();
                new StringBuilder().append("onSuccess: ").append(response);
                BaseHttpResult<CommonBaseResponseResult> baseHttpResult = new Gson().fromJson(response, new TypeToken<BaseHttpResult>() {
                }.getType());
                if (baseHttpResult==null){
                    return;
                }
                if (!baseHttpResult.isRequsetSuccess()){
                    LoginManager.getAppHelper().showToast(baseHttpResult.msg, 0);
                    return;
                }

                LoginManager.getAppHelper().showToast(baseActivity.getString(R.string.hyp_tiny_saas_open_position_success), 0);

                // Announces the new position to EventBus subscribers; no view method is called
                // here.
                EventBus.getDefault().post(new PositionChangeScoketEvent());
            }
        });
    }

    /**
     * positionModel is sent as a query string built into the URL, while the posted map stays
     * empty. For example, cfdType 2 and positionModel 1 give
     * "v1/cfd/app/accountsCountInfo/2?positionModel=1".
     */
    public void loadAccountsCount(int cfdType,int positionModel){

        if (!LoginManager.isLogin()){
            return;
        }
        TreeMap<String,String> param=new TreeMap<>();
        HttpRequestHelper.getInstance().postUrl(String.format("v1/cfd/app/accountsCountInfo/%s?positionModel=%s", cfdType, positionModel), param, new ResponseCallback() {
            @Override
            public void onFailure(Call call, IOException e) {
                new StringBuilder().append("onFailure: ").append(e.toString());
                if (refreshLayout != null) {
                    refreshLayout.setRefreshing(false);
                }
            }
            @Override
            public void onSuccess(String response) {
                new StringBuilder().append("onSuccess: ").append(response);
                if (refreshLayout != null) {
                    refreshLayout.setRefreshing(false);
                }
                BaseHttpResult<LorravanUserUsableBalances> userUsedBalance = new Gson().fromJson(response, new TypeToken<BaseHttpResult<LorravanUserUsableBalances>>() {}.getType());
                if (userUsedBalance==null){
                    return;
                }
                if (!userUsedBalance.isRequsetSuccess()){
                    LoginManager.getAppHelper().showToast(userUsedBalance.msg,0);
                    return;
                }

                mvpView.get().showUsableBalances(userUsedBalance.data);
            }
        });


    }


    /**
     * Fetches the profile and copies its saved actual and fake position modes into SettingsHolder
     * prefs, the same keys that switchPositionMode writes.
     */
    public void loadUserProfile(){

        if (!LoginManager.isLogin()){
            return;
        }
        TreeMap<String, String> param = new TreeMap<>();
        HttpRequestHelper.getInstance().postUrl("v1/users/profile", param, new ResponseCallback() {
            @Override
            public void onFailure(Call call, IOException e) {
                new StringBuilder().append("onFailure: ").append(e.toString());
                if (refreshLayout != null) {
                    refreshLayout.setRefreshing(false);
                }
            }
            @Override
            public void onSuccess(String response) {
                new StringBuilder().append("onSuccess: ").append(response);
                if (refreshLayout != null) {
                    refreshLayout.setRefreshing(false);
                }
                BaseHttpResult<LorravanUserProfile> baseHttpResult =
                        new Gson().fromJson(response, new TypeToken<BaseHttpResult<LorravanUserProfile>>() {}.getType());
                if (baseHttpResult==null){
                    return;
                }
                if (!baseHttpResult.isRequsetSuccess()){
                    LoginManager.getAppHelper().showToast(baseHttpResult.msg,0);
                    return;
                }

                // Prefs are updated only when both data and settings are present; otherwise the
                // stored values stay as they were.
                if(baseHttpResult.data != null && baseHttpResult.data.getSettings() != null){
                    SettingsHolder.Companion.getPrefs().putInt("actual", baseHttpResult.data.getSettings().getActual());
                    SettingsHolder.Companion.getPrefs().putInt("fake", baseHttpResult.data.getSettings().getFake());
                }
                // Posted after every successful reply, whether or not settings were stored.
                EventBus.getDefault().post(new FreshEvent(FreshEvent.FRESH_UI));
            }
        });

    }

}
