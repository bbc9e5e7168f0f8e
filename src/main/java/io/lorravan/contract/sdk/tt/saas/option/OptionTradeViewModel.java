/*
 * Sends option open and close orders and loads the options account balance, reporting results
 * through LiveData and EventBus. openPosition() and closePosition() call the Retrofit ContractApi
 * on an IO thread. On success they post OptionPostionEvent and set sideLiveData to "BUY" or
 * "SELL". On failure they post an empty string to the base error LiveData. fetchBalances() uses
 * the separate callback-based HTTP helper and publishes any account whose business name is
 * "options".
 */
package io.lorravan.contract.sdk.tt.saas.option;

import android.widget.Toast;
import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import io.lorravan.contract.common.base.viewmodel.BaseViewModel;
import io.lorravan.contract.common.bean.all.LorravanUserBalances;
import io.lorravan.contract.common.event.OptionEvent;
import io.lorravan.contract.common.http.result.BaseHttpResult;
import io.lorravan.contract.common.http.request1.HttpRequestHelper;
import io.lorravan.contract.common.http.request1.ResponseCallback;
import io.lorravan.contract.common.http.request2.RetrofitClient;
import io.lorravan.contract.common.http.rxjava3.ErrorHandlingObserver;
import io.lorravan.contract.sdk.tt.saas.LoginManager;
import io.lorravan.contract.sdk.tt.saas.api.ContractApi;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.IOException;
import java.util.Map;
import java.util.TreeMap;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

public class OptionTradeViewModel extends BaseViewModel {
    /**
     * Set to "BUY" after a successful open and "SELL" after a successful close, and left untouched
     * on failure.
     */
    public MutableLiveData<String> sideLiveData = new MutableLiveData<>();
    public MutableLiveData<LorravanUserBalances.AccountsBean> optionsAccountLiveData = new MutableLiveData<>();

    public void openPosition(String optionName, String priceType, double price, String count) {
        Map<String, String> params = new TreeMap<>();
        // Every order placed through this method is LONG; no other direction is sent.
        params.put("direction", "LONG");
        params.put("optionsName", optionName);
        params.put("priceType", priceType);
        params.put("quantity", count + "");
        // openPrice is sent only for LIMIT orders. For any other price type the price argument is
        // ignored, and just direction, optionsName, priceType and quantity are sent.
        if (priceType.equals("LIMIT")) {
            params.put("openPrice", price + "");
        }
        RetrofitClient.createService(ContractApi.class).openOption(params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ErrorHandlingObserver<Object>(null) {
            @Override
            public void doNext(@NonNull Object o) {
                EventBus.getDefault().post(new OptionEvent.OptionPostionEvent());
                sideLiveData.postValue("BUY");
            }

            @Override
            public void error(@NonNull Throwable throwable) {
                // An empty message is posted, so observers learn only that the request failed.
                getErrorLiveData().postValue("");
                throwable.printStackTrace();
            }
        });
    }

    public void fetchBalances() {
        // Does nothing when logged out, so optionsAccountLiveData keeps its last value.
        if (!LoginManager.isLogin()) return;

        TreeMap<String, String> treeMap = new TreeMap<>();
        // The request body is an empty map.
        HttpRequestHelper.getInstance().postUrl("v1/asset/all/accounts/balances", treeMap, new ResponseCallback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // 失败
                LoginManager.getAppHelper().showToast(e.getMessage(), Toast.LENGTH_SHORT);
            }

            @Override
            public void onSuccess(String response) throws Exception {
                // A raw BaseHttpResult is used, so data is cast to LorravanUserBalances below.
                BaseHttpResult lorravanBalancesBaseHttpResult = new Gson().fromJson(response, new TypeToken<BaseHttpResult<LorravanUserBalances>>() {
                }.getType());
                // 解析error
                if (lorravanBalancesBaseHttpResult == null) {
                    return;
                }
                // A response that parses but reports failure shows its msg as a toast and posts
                // nothing.
                if (!lorravanBalancesBaseHttpResult.isRequsetSuccess()) {
                    LoginManager.getAppHelper().showToast(lorravanBalancesBaseHttpResult.msg, Toast.LENGTH_SHORT);
                    return;
                }
                // Every account whose biz name equals "options" is posted. postValue keeps only
                // the latest pending value, so if several match, observers normally see the last
                // one.
                for (LorravanUserBalances.AccountsBean account : ((LorravanUserBalances) lorravanBalancesBaseHttpResult.data).getAccounts()) {
                    if (account.getBiz().getName().equals("options")) {
                        optionsAccountLiveData.postValue(account);
                    }
                }
            }
        });
    }

    public void closePosition(String code, String priceType, String price, String count) {
        Map<String, String> params = new TreeMap<>();
        // The position is identified by its id, which is passed in as code.
        params.put("id", code);
        params.put("priceType", priceType);
        params.put("quantity", count);
        // Unlike openPosition, price arrives as a String and is sent as given. closePrice is added
        // only for LIMIT.
        if (priceType.equals("LIMIT")) {
            params.put("closePrice", price);
        }
        RetrofitClient.createService(ContractApi.class).closeOption(params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ErrorHandlingObserver<Object>(null) {
            @Override
            public void doNext(@NonNull Object o) {
                EventBus.getDefault().post(new OptionEvent.OptionPostionEvent());
                sideLiveData.postValue("SELL");
            }

            @Override
            public void error(@NonNull Throwable throwable) {
                getErrorLiveData().postValue("");
                throwable.printStackTrace();
            }
        });
    }

}
