/*
 * Fetches one page of contract trade bills and hands the rows to the attached BillView. loadBills
 * puts the page into the query string and posts an empty parameter map through the shared
 * HttpRequestHelper. The callback stops any pull-to-refresh spinner before it parses the Gson
 * envelope. A response whose success flag is false shows its message as a toast and leaves the
 * view unchanged.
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

import java.io.IOException;
import java.util.TreeMap;

public class ContractBillsPresenter extends BasePresenter<BillView> {

    private static final String TAG = "ContractBillsPresenter";

    /**
     * The view is attached before the activity is stored. Both live in fields inherited from
     * BasePresenter, and the callbacks later reach the view through mvpView.get().
     */
    public ContractBillsPresenter(BillView mvpView, BaseActivity activity) {
        attachView(mvpView);
        this.baseActivity = activity;
    }

    public void loadBills(int page) {
        // Page size is fixed at 15 and page is not range-checked, so page 2 yields
        // "v1/cfd/trade/bills?page=2&rows=15".
        int rows = 15;
        String url = String.format("v1/cfd/trade/bills?page=%s&rows=%s", page, rows);
        // Paging travels in the URL, so the posted parameter map stays empty.
        TreeMap<String, String> map = new TreeMap<>();

        HttpRequestHelper.getInstance().postUrl(url, map,
                new ResponseCallback() {

                    @Override
                    public void onFailure(okhttp3.Call call, IOException e) {
                        new StringBuilder().append("task getContractBills onFailure: ").append(e.toString());
                        // refreshLayout can be null when the host screen has no refresh layout.
                        // The spinner is cleared on failure as well as success so it cannot keep
                        // spinning.
                        if(refreshLayout!=null){
                            refreshLayout.setRefreshing(false);
                        }
                    }

                    @Override
                    public void onSuccess(String data) throws Exception {
                        new StringBuilder().append("task getContractBills onSuccess: ").append(data);
                        if(refreshLayout!=null){
                            refreshLayout.setRefreshing(false);
                        }
                        Gson gson = new Gson();
                        BaseHttpResult<ContractBillDataBean> req = gson.fromJson(data, new TypeToken<BaseHttpResult<ContractBillDataBean>>() {
                        }.getType());
                        // A null parse result, such as from an empty body, ends the callback with
                        // neither a toast nor a view update.
                        if (req == null) return;
                        if (!req.isRequsetSuccess()) {
                            ToastUtils.showShort(req.msg);
                            return;
                        }
                        // A successful envelope without data still reaches the view, as null rows,
                        // so showBills must accept null.
                        mvpView.get().showBills(req.data == null ? null : req.data.getRows());
                    }
                });
    }
}
