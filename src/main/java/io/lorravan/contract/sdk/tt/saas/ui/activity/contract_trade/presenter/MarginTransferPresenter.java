/*
 * Sends margin transfers and usable-balance queries for a contract account and reports the results
 * to a MarginTransferView. Both methods return silently when the user is not logged in.
 * marginTransfer signs the amount by direction and posts it. On any response it hides the view's
 * loading dialog, which it never shows itself. On success it tells the view and broadcasts a
 * RefreshUserBalanceEvent. loadAccountInfo fetches usable balances, stops the refresh indicator if
 * one is set, and passes the parsed data to showUsableBalances.
 */
package io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade.presenter;

import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import io.lorravan.contract.common.base.BasePresenter;
import io.lorravan.contract.common.base.activity.BaseActivity;
import io.lorravan.contract.common.bean.all.LorravanUserUsableBalances;
import io.lorravan.contract.common.event.BizEvent;
import io.lorravan.contract.common.http.request1.HttpRequestHelper;
import io.lorravan.contract.common.http.request1.ResponseCallback;
import io.lorravan.contract.common.http.result.BaseHttpResult;
import io.lorravan.contract.sdk.tt.saas.LoginManager;

import java.io.IOException;
import java.util.TreeMap;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

public class MarginTransferPresenter extends BasePresenter<MarginTransferView> {

    public MarginTransferPresenter(MarginTransferView mvpView, BaseActivity baseActivity) {
        attachView(mvpView);
        this.baseActivity = baseActivity;
    }
    /**
     * isMarginIn true sends amount unchanged, and false adds a leading minus, so "50" becomes
     * "-50". amount must therefore be unsigned, because "-50" would be sent as "--50".
     */
    public void marginTransfer(Long contractAccountsId, String amount, boolean isMarginIn) {
        if(!LoginManager.isLogin())
        {
            return;
        }
        TreeMap<String, String> treeMap = new TreeMap<String, String>();
        treeMap.put("amount", isMarginIn?amount:("-" + amount));
        // contractAccountsId fills the URL path, and a null Long would be formatted as the text
        // "null".
        HttpRequestHelper.getInstance().submitSimple(String.format("v1/cfd/trade/marginTransfer/%s", contractAccountsId),
                treeMap, false, new ResponseCallback() {
                    @Override
                    public void onFailure(Call call, IOException exception) {
                        mvpView.get().hideDialogLoading();
                        // A network failure reports false so the view can leave its transfer
                        // state.
                        mvpView.get().onMarginTransferResult(false);
                    }

                    @Override
                    public void onSuccess(String jsonResult) throws Exception {
                        mvpView.get().hideDialogLoading();
                        // A wildcard type is enough here because only the success flag and msg are
                        // read, never the data.
                        BaseHttpResult result = new Gson().fromJson(jsonResult, new TypeToken<BaseHttpResult<?>>() {}.getType());
                        // A null parse ends with the dialog already hidden and no result sent to
                        // the view.
                        if (result == null) {
                            return;
                        }
                        // A failure reported by the server shows its msg as a toast but does not
                        // call onMarginTransferResult(false), unlike a network failure.
                        if (!result.isRequsetSuccess()) {
                            LoginManager.getAppHelper().showToast(result.msg, Toast.LENGTH_SHORT);
                            return;
                        }
                        mvpView.get().onMarginTransferResult(true);
                        // Posted after the view callback through the default EventBus, so any
                        // subscriber to RefreshUserBalanceEvent can refresh.
                        EventBus.getDefault().post(new BizEvent.Permanent.RefreshUserBalanceEvent());
                    }
                });

    }


    /**
     * positionModel is sent as a query parameter in the URL while the POST body stays an empty
     * map. No loading dialog is involved here.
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
                // refreshLayout is inherited from BasePresenter and may be unset, so it is checked
                // before the spinner is stopped.
                if (refreshLayout != null) {
                    refreshLayout.setRefreshing(false);
                }
            }

            @Override
            public void onSuccess(String jsonResult) {
                new StringBuilder().append("onSuccess: ").append(jsonResult);
                if (refreshLayout != null) {
                    refreshLayout.setRefreshing(false);
                }
                // The concrete TypeToken makes Gson build data as LorravanUserUsableBalances, which
                // keeps the cast below valid. A wildcard type would yield a generic map instead.
                BaseHttpResult result = new Gson().fromJson(jsonResult, new TypeToken<BaseHttpResult<LorravanUserUsableBalances>>() {
                }.getType());
                if (result == null) {
                    return;
                }
                if (!result.isRequsetSuccess()) {
                    LoginManager.getAppHelper().showToast(result.msg, Toast.LENGTH_SHORT);
                    return;
                }
                mvpView.get().showUsableBalances((LorravanUserUsableBalances) result.data);
            }
        });
    }
}
