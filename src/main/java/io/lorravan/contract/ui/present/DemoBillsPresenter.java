/*
 * Loads one page of simulated-trade bills into a BillView. loadBills sends the request through the
 * shared HttpRequestHelper, and the callback stops the refresh spinner whether the call fails or
 * succeeds. On success it parses the JSON with Gson and either hands the rows to the view or shows
 * the server message as a toast. The constructor must run first, because it attaches the view that
 * the callback reads.
 */
package io.lorravan.contract.ui.present;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import io.lorravan.contract.common.base.BasePresenter;
import io.lorravan.contract.common.base.activity.BaseActivity;
import io.lorravan.contract.common.bean.ContractBillDataBean;
import io.lorravan.contract.common.http.request1.HttpRequestHelper;
import io.lorravan.contract.common.http.request1.ResponseCallback;
import io.lorravan.contract.common.http.result.BaseHttpResult;
import io.lorravan.contract.ui.view.BillView;

import java.io.IOException;
import java.util.TreeMap;

import okhttp3.Call;
import app.toast.ToastUtils;

public class DemoBillsPresenter extends BasePresenter<BillView>{

    private static final String TAG = "ContractBillsPresenter";

    public DemoBillsPresenter(BillView mvpView, BaseActivity baseActivity) {
        attachView(mvpView);
        this.baseActivity = baseActivity;
    }

    public void loadBills(int page){
        // The page size is fixed at 15. For page 3 the path becomes
        // v1/cfd/simulated/trade/bills?page=3&rows=15. All parameters travel in the URL, so the
        // map passed to postUrl stays empty.
        String url = String.format("v1/cfd/simulated/trade/bills?page=%s&rows=%s", page, 15);
        //发送请求
        final TreeMap<String, String> params = new TreeMap<>();
        HttpRequestHelper.getInstance().postUrl(url, params, new ResponseCallback() {
            @Override
            public void onFailure(Call call, IOException e) {
                new StringBuilder().append("task getContractBills onFailure: ").append(e.toString());
                // The refresh layout may not be set, so it is reset only when present. A failed
                // request leaves the view's current list untouched.
                if(refreshLayout != null){
                    refreshLayout.setRefreshing(false);
                }
            }

            @Override
            public void onSuccess(String data) throws Exception {
                new StringBuilder().append("task getContractBills onSuccess: ").append(data);
                if(refreshLayout != null){
                    refreshLayout.setRefreshing(false);
                }
                Gson gson = new Gson();
                BaseHttpResult<ContractBillDataBean> httpResult = gson.fromJson(data, new TypeToken<BaseHttpResult<ContractBillDataBean>>(){}.getType());
                // Gson returns null for an empty body. That case ends quietly, with no rows and no
                // toast.
                if(httpResult == null){
                    return;
                }
                if(httpResult.isRequsetSuccess()){
                    ContractBillDataBean dataBean = httpResult.data;
                    // A successful result with no data object still reaches the view as null, so
                    // showBills must accept null.
                    mvpView.get().showBills(dataBean == null ? null : dataBean.getRows());
                }else {
                    ToastUtils.showShort(httpResult.msg);
                }
            }
        });
    }
}
