/*
 * Loads one page of spot asset transactions and passes the rows to a BillView. It parses the
 * response into the same ContractBillDataBean envelope that ContractBillsPresenter uses.
 * getContractBills encodes paging in the URL and posts an empty map. The callback stops any
 * refresh spinner and then forwards the rows, or toasts the server message when the success flag
 * is false.
 */
package io.lorravan.contract.ui.present;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import app.toast.ToastUtils;
import io.lorravan.contract.common.base.BasePresenter;
import io.lorravan.contract.common.base.activity.BaseActivity;
import io.lorravan.contract.common.bean.ContractBillDataBean;
import io.lorravan.contract.common.http.request1.HttpRequestHelper;
import io.lorravan.contract.common.http.request1.ResponseCallback;
import io.lorravan.contract.common.http.result.BaseHttpResult;
import io.lorravan.contract.ui.view.BillView;
import okhttp3.Call;

import java.io.IOException;
import java.util.TreeMap;

/**
 * 账单
 */
public class SpotBillsPresenter extends BasePresenter<BillView> {

    private static final String TAG = "ContractBillsPresenter";

    public SpotBillsPresenter(BillView mvpView, BaseActivity baseActivity) {
        attachView(mvpView);
        this.baseActivity = baseActivity;
    }

    public void getContractBills(int page) {
        TreeMap<String, String> param = new TreeMap<>();

        // Page size is 15, so page 3 requests "v1/asset/spot/transaction/list?page=3&rows=15". The
        // page number is not range-checked.
        HttpRequestHelper.getInstance().postUrl(String.format("v1/asset/spot/transaction/list?page=%s&rows=%s", page, 15), param, new ResponseCallback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // refreshLayout may be null. The spinner is stopped on failure too, so a network
                // error does not leave it running.
                if (refreshLayout != null) refreshLayout.setRefreshing(false);
            }

            @Override
            public void onSuccess(String json) throws Exception {
                // The spinner is cleared before parsing, so it stops even when the result is null
                // or rejected.
                if (refreshLayout != null) refreshLayout.setRefreshing(false);
                BaseHttpResult<ContractBillDataBean> httpResult = new Gson().fromJson(json, new TypeToken<BaseHttpResult<ContractBillDataBean>>() {
                }.getType());
                // A null parse result ends the callback silently, with no toast and no view
                // update.
                if (httpResult == null) return;
                if (!httpResult.isRequsetSuccess()) {
                    ToastUtils.showShort(httpResult.msg);
                    return;
                }
                // A successful response without data still reaches the view as null rows.
                mvpView.get().showBills(httpResult.data == null ? null : httpResult.data.getRows());
            }
        });
    }
}
