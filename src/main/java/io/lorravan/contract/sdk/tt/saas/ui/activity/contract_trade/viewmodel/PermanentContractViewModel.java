/*
 * Fetches two lists of the user's contract positions, one of LIMIT type and one of PLAN type, from
 * the positions endpoint and publishes each through LiveData for pages to observe. Both loaders
 * build the same query, which differs only in positionType. Each parses the reply with Gson and
 * shows the server message as a toast when the result is a failure. Otherwise it posts the rows to
 * its own LiveData field. A transport failure or a rejected result leaves the previous LiveData
 * value in place.
 */
package io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade.viewmodel;

import android.content.Context;
import android.widget.Toast;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import io.lorravan.contract.common.bean.all.LorravanPlanPositions;
import io.lorravan.contract.common.bean.all.LorravanUserUsableBalances;
import io.lorravan.contract.common.bean.enumpkg.PermanentOrderTypeEnum;
import io.lorravan.contract.common.http.request1.HttpRequestHelper;
import io.lorravan.contract.common.http.request1.ResponseCallback;
import io.lorravan.contract.common.http.result.BaseHttpResult;
import io.lorravan.contract.common.http.utils.TagLogger;
import io.lorravan.contract.sdk.tt.saas.AppHelper;
import io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade.helper.TradeHelper;

import java.io.IOException;
import java.util.List;
import java.util.TreeMap;

import okhttp3.Call;

public class PermanentContractViewModel extends ViewModel {

    private Context context;

    public void setContext(Context context) {
        this.context = context;
    }

    /**
     * Only loadLimitPositions sets this field, with the LIMIT rows; no other method in this class
     * writes it.
     */
    public final MutableLiveData<List<LorravanUserUsableBalances.UserPositionsBean>> planPositions = new MutableLiveData<>();

    /**
     * limit
     */
    public void loadLimitPositions() {
        // The body is empty because every filter travels in the query string.
        TreeMap<String, String> params = new TreeMap<>();
        // Only page 1 with at most 300 rows is requested, so any position beyond the 300th is
        // never loaded. contractType is fixed at 1, and positionModel is read from
        // TradeHelper.CrossedRateHelper at call time.
        HttpRequestHelper.getInstance().postUrl(String.format("v1/cfd/trade/positions?positionType=%s&page=1&pageSize=300&positionModel=%s&contractType=%s"
                , PermanentOrderTypeEnum.LIMIT.getRequestValue(), TradeHelper.CrossedRateHelper.getPositionModel(), "1"), params, new ResponseCallback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A transport failure is only logged, so planPositions keeps its last value and no
                // toast appears.
                TagLogger.getInstance().logInfoWithTag("getPlanTradePosition", "onFailure: $e");
            }

            @Override
            public void onSuccess(String data) throws Exception {
                TagLogger.getInstance().logInfoWithTag("getPlanTradePosition", "onSuccess: $data");
                // The anonymous TypeToken subclass keeps the generic argument, so Gson builds data
                // as LorravanPlanPositions rather than a raw map.
                BaseHttpResult<LorravanPlanPositions> result = new Gson()
                        .fromJson(data, new TypeToken<BaseHttpResult<LorravanPlanPositions>>() {
                        }.getType());

                // On a server-side rejection the method shows msg and returns before setValue, so
                // observers see no change.
                if (!result.isRequsetSuccess()) {
                    AppHelper.Companion.getInstance().showToast(result.msg, Toast.LENGTH_SHORT);
                    return;
                }
                planPositions.setValue(result.data.getRows());
            }
        });
    }

    /**
     * Only loadPlanPositions sets this field, with the PLAN rows. The same object is exposed again
     * below as limitPositions and planOrderPositions.
     */
    public final MutableLiveData<List<LorravanUserUsableBalances.UserPositionsBean>> pendingPositions = new MutableLiveData<>();
    /**
     * plan
     */
    public void loadPlanPositions() {
        TreeMap<String, String> params = new TreeMap<>();
        // This is the same query as loadLimitPositions except for the positionType value; the two
        // loaders differ only in the enum value and in which LiveData they fill.
        HttpRequestHelper.getInstance().postUrl(String.format("v1/cfd/trade/positions?positionType=%s&page=1&pageSize=300&positionModel=%s&contractType=%s"
                , PermanentOrderTypeEnum.PLAN.getRequestValue(), TradeHelper.CrossedRateHelper.getPositionModel(), "1"), params, new ResponseCallback() {
            @Override
            public void onFailure(Call call, IOException e) {
                TagLogger.getInstance().logInfoWithTag("getPlanTradePosition", "onFailure: $e");
            }

            @Override
            public void onSuccess(String data) throws Exception {
                TagLogger.getInstance().logInfoWithTag("getPlanTradePosition", "onSuccess: $data");
                BaseHttpResult<LorravanPlanPositions> result = new Gson()
                        .fromJson(data, new TypeToken<BaseHttpResult<LorravanPlanPositions>>() {
                        }.getType());

                if (!result.isRequsetSuccess()) {
                    AppHelper.Companion.getInstance().showToast(result.msg, Toast.LENGTH_SHORT);
                    return;
                }
                // Three fields share this instance, so one setValue here updates observers of all
                // three.
                pendingPositions.setValue(result.data.getRows());
            }
        });
    }

    public final MutableLiveData<Integer> positionModel = new MutableLiveData<>();

    /**
     * The plan orders (pendingPositions) under the names the pages read them by; planPositions
     * holds the limit orders, so the entrust count adds the two.
     */
    public final MutableLiveData<List<LorravanUserUsableBalances.UserPositionsBean>> limitPositions = pendingPositions;
    /**
     * This field is a second alias of the same instance, so observing it is the same as observing
     * pendingPositions.
     */
    public final MutableLiveData<List<LorravanUserUsableBalances.UserPositionsBean>> planOrderPositions = pendingPositions;
}
