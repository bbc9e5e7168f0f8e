/*
 * Loads withdrawal quota information and submits withdrawal requests for a venue and currency,
 * reporting results to a WithdrawalView. Both requests return at once, without touching the view,
 * when the user is not logged in. Each request shows the view's loading dialog and hides it in
 * both the success and failure callbacks. It uses mvpView, baseActivity and refreshLayout
 * inherited from BasePresenter; the constructor attaches the view and stores the activity, which
 * is used for strings and for finishing after a successful submit.
 */
package io.lorravan.contract.ui.activity.rmex_assets.withdrawal;

import android.text.TextUtils;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import io.lorravan.contract.R;
import io.lorravan.contract.common.base.BasePresenter;
import io.lorravan.contract.common.base.activity.BaseActivity;
import io.lorravan.contract.common.bean.WithdrawalInfoBean;
import io.lorravan.contract.common.http.request1.HttpRequestHelper;
import io.lorravan.contract.common.http.request1.ResponseCallback;
import io.lorravan.contract.common.http.result.BaseHttpResult;
import io.lorravan.contract.common.http.result.CommonBaseResponseResult;
import io.lorravan.contract.common.http.utils.AppLogger;
import io.lorravan.contract.user.UserManager;

import app.toast.ToastUtils;

import java.io.IOException;
import java.util.Map;
import java.util.TreeMap;

import okhttp3.Call;

public class WithdrawalPresenter extends BasePresenter<WithdrawalView> {
    public WithdrawalPresenter(WithdrawalView view, BaseActivity mBaseActivity){
        attachView(view);
        this.baseActivity = mBaseActivity;
    }

    /**
     * Posts an empty parameter map to the quota path; for example, venueId "12" and currency
     * "usdt" give "v1/asset/accounts/12/usdt/withdraw/quota". The view gets getWithdrawInfoSucess
     * with the data only on a successful result. An unparsed body, an unsuccessful result (after
     * toasting its msg) or a network failure (after a network-error toast) all end in
     * getWithdrawInfoFail.
     */
    public void getWithdrawInfo(String venueId, String currency){
        if (!UserManager.isLogin()) {
            return;
        }
        TreeMap<String, String> parameters = new TreeMap<>();
        mvpView.get().showDialogLoading();
        HttpRequestHelper.getInstance().postUrl(String.format("v1/asset/accounts/%s/%s/withdraw/quota",venueId,currency), parameters, new ResponseCallback() {
            @Override
            public void onSuccess(String response) throws Exception {
                mvpView.get().hideDialogLoading();
                AppLogger.getInstance().logInfoWithTag("getWithdrawInfo", "onSuccess: " + response);
                // refreshLayout may be null, so the pull-to-refresh spinner is only stopped when
                // one is set.
                if (refreshLayout != null) {
                    refreshLayout.setRefreshing(false);
                }

                BaseHttpResult<WithdrawalInfoBean> result = new Gson().fromJson(response, new TypeToken<BaseHttpResult<WithdrawalInfoBean>>() {}.getType());
                // A null result gets no toast, only the fail callback.
                if (result == null) {
                    mvpView.get().getWithdrawInfoFail();
                    return;
                }
                if (!result.isRequsetSuccess()) {
                    ToastUtils.showShort(result.msg);
                    mvpView.get().getWithdrawInfoFail();
                    return;
                }
                mvpView.get().getWithdrawInfoSucess(result.data);
            }

            @Override
            public void onFailure(Call call, IOException e) {
                mvpView.get().hideDialogLoading();
                AppLogger.getInstance().logInfoWithTag("getWithdrawInfo", "onFailure: " + e.toString());
                if (refreshLayout != null) {
                    refreshLayout.setRefreshing(false);
                  }

                ToastUtils.showShort(baseActivity.getString(R.string.hyp_tiny_saas_net_error));
                mvpView.get().getWithdrawInfoFail();
            }

        });
    }

    /**
     * The map is a TreeMap, so parameters are kept sorted by key. toAddress through assetPwd are
     * always put as given, type only when accountType is non-null, and memo only when it is
     * non-empty.
     */
    public void submitWithdrawal(String venueId,String currency, String withdrawAddress, String withdrawSource, String withdrawAmount,
                                 String withdrawFee, String verificationCode, String verificationType, String withdrawalPassword, String accountType,String memo) {
        if (!UserManager.isLogin()) {
            return;
        }
        Map<String, String> parameters = new TreeMap<>();
        parameters.put("toAddress", withdrawAddress);
        parameters.put("withdrawSource", withdrawSource);
        parameters.put("amount", withdrawAmount);
        parameters.put("fees", withdrawFee);
        parameters.put("code", verificationCode);
        parameters.put("verifyType", verificationType);
        parameters.put("assetPwd", withdrawalPassword);
        if (accountType != null) {
            parameters.put("type", accountType);
        }
        if (!TextUtils.isEmpty(memo)){
            parameters.put("memo", memo);
        }

        mvpView.get().showDialogLoading();

        HttpRequestHelper.getInstance().submitSimple(String.format("v1/asset/accounts/%s/%s/withdraw",venueId,currency), parameters, false, new ResponseCallback() {
            @Override
            public void onSuccess(String response) throws Exception {
                mvpView.get().hideDialogLoading();
                AppLogger.getInstance().logInfoWithTag("submitWithdrawal", "onSuccess: " + response);

                // The body is parsed as a raw BaseHttpResult and held as a
                // CommonBaseResponseResult; only isRequsetSuccess and msg are read.
                CommonBaseResponseResult result = (BaseHttpResult) new Gson().fromJson(response, new TypeToken<BaseHttpResult>() {}.getType());
                if (result == null) {
                    return;
                }
                // On a server-side rejection the message is shown as a long toast and the screen
                // stays open, so the user can correct the input and resubmit.
                if (!result.isRequsetSuccess()) {
                    ToastUtils.showPlainToast(result.msg, Toast.LENGTH_LONG);
                    return;
                }
                // Success shows a toast and finishes the activity; the view is not called.
                ToastUtils.showShort(baseActivity.getString(R.string.hyp_tiny_saas_tbsq_sucess));
                baseActivity.finish();
            }

            @Override
            public void onFailure(Call call, IOException e) {
                mvpView.get().hideDialogLoading();
                AppLogger.getInstance().logInfoWithTag("submitWithdrawal", "onFailure: " + e.toString());

            }
        });

    }
}
