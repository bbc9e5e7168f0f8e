/*
 * Handles the withdraw-address requests for one coin type and chain: adding, deleting and listing
 * addresses. Each method returns at once when no user is logged in. Otherwise it sends the request
 * through HttpRequestHelper and parses the JSON reply into BaseHttpResult with Gson. Every
 * callback stops the refreshLayout spinner when one is set, and shows the server's msg as a toast
 * when the result reports failure. A successful add or delete posts RmexFreshEvent with
 * FRESH_ADDRESSLIST so a list screen can reload, and a successful add also closes baseActivity.
 */
package io.lorravan.contract.ui.activity.rmex_mycenter.address;

import android.widget.Toast;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import io.lorravan.contract.R;
import io.lorravan.contract.common.base.BasePresenter;
import io.lorravan.contract.common.base.activity.BaseActivity;
import io.lorravan.contract.common.bean.AddressBean;
import io.lorravan.contract.common.event.RmexFreshEvent;
import io.lorravan.contract.common.http.request1.HttpRequestHelper;
import io.lorravan.contract.common.http.request1.ResponseCallback;
import io.lorravan.contract.common.http.result.BaseHttpResult;
import io.lorravan.contract.common.http.utils.AppLogger;
import io.lorravan.contract.sdk.tt.saas.AppHelper;
import io.lorravan.contract.user.UserManager;

import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

public class AddressPresenter extends BasePresenter<AddressView> {
    /**
     * The view must be attached here, because every callback reaches it through mvpView.get().
     * baseActivity supplies string resources and is finished after a successful add.
     */
    public AddressPresenter(AddressView mvpView, BaseActivity baseActivity) {
        attachView(mvpView);
        this.baseActivity = baseActivity;
    }

    /**
     * coinType and chain fill the two path segments, so coinType "X" and chain "Y" give
     * v1/asset/accounts/X/Y/withdraw/address. Address and remark travel as parameters.
     */
    public void addAddress(String coinType, String chain, String address, String remark) {
        if (!UserManager.isLogin()) return;
        // A TreeMap keeps the keys in alphabetical order, so address comes before remark.
        Map<String, String> params = new TreeMap<>();
        params.put("address", address);
        params.put("remark", remark);
        // The loading dialog opens before the request, and both callbacks close it again.
        mvpView.get().showDialogLoading();
        HttpRequestHelper.getInstance().submitSimple(String.format("v1/asset/accounts/%s/%s/withdraw/address", coinType, chain), params, false, new ResponseCallback() {
            @Override
            public void onFailure(Call call, IOException e) {
                AppLogger.getInstance().logWarnWithTag("addAddress", "onFailure: " + e.toString());
                if (refreshLayout != null) refreshLayout.setRefreshing(false);
                mvpView.get().hideDialogLoading();
            }

            @Override
            public void onSuccess(String response) throws Exception {
                AppLogger.getInstance().logWarnWithTag("addAddress", "onSuccess: " + response);
                mvpView.get().hideDialogLoading();
                if (refreshLayout != null) refreshLayout.setRefreshing(false);
                BaseHttpResult<Object> result = new Gson().fromJson(response, new TypeToken<BaseHttpResult<Object>>() {
                }.getType());
                // Gson yields null for an empty body. In that case the callback ends without a
                // toast, but the dialog and spinner have already been cleared above.
                if (result == null) return;
                if (result.isRequsetSuccess()) {
                    AppHelper.Companion.getInstance().showToast(baseActivity.getString(R.string.hyp_tiny_saas_add_suc), Toast.LENGTH_SHORT);
                    // The refresh event is posted before finish(), so a list screen still open
                    // underneath can reload its entries.
                    EventBus.getDefault().post(new RmexFreshEvent(RmexFreshEvent.FRESH_ADDRESSLIST));
                    baseActivity.finish();
                } else {
                    AppHelper.Companion.getInstance().showToast(result.msg, Toast.LENGTH_SHORT);
                }
            }
        });
    }

    /**
     * Both chain and address go into the path, so chain "Y" and address "abc" give
     * v1/asset/accounts/Y/withdraw/address/delete/abc. The parameter map stays empty.
     */
    public void deleteAddress(String chain, String address) {
        if (!UserManager.isLogin()) return;
        TreeMap<String, String> params = new TreeMap<>();
        mvpView.get().showDialogLoading();
        HttpRequestHelper.getInstance().submitSimple(String.format("v1/asset/accounts/%s/withdraw/address/delete/%s", chain, address), params, false, new ResponseCallback() {
            @Override
            public void onFailure(Call call, IOException e) {
                AppLogger.getInstance().logWarnWithTag("deleteAddress", "onFailure: " + e.toString());
                if (refreshLayout != null) refreshLayout.setRefreshing(false);
                mvpView.get().hideDialogLoading();
            }

            @Override
            public void onSuccess(String response) throws Exception {
                AppLogger.getInstance().logWarnWithTag("deleteAddress", "onSuccess: " + response);
                mvpView.get().hideDialogLoading();
                if (refreshLayout != null) refreshLayout.setRefreshing(false);
                BaseHttpResult<Object> result = new Gson().fromJson(response, new TypeToken<BaseHttpResult<Object>>() {
                }.getType());
                if (result == null) return;
                if (result.isRequsetSuccess()) {
                    // On success there is no toast and the screen stays open; only the refresh
                    // event signals the change.
                    EventBus.getDefault().post(new RmexFreshEvent(RmexFreshEvent.FRESH_ADDRESSLIST));
                } else {
                    AppHelper.Companion.getInstance().showToast(result.msg, Toast.LENGTH_SHORT);
                }
            }
        });
    }

    /**
     * This uses postUrl with an empty map and shows no loading dialog. Only the refresh spinner,
     * if one is set, reflects progress.
     */
    public void getAddressList(String coinType, String chain) {
        if (!UserManager.isLogin()) return;
        TreeMap<String, String> params = new TreeMap<>();
        HttpRequestHelper.getInstance().postUrl(String.format("v1/asset/accounts/%s/%s/withdraw/address", coinType, chain), params, new ResponseCallback() {
            @Override
            public void onFailure(Call call, IOException e) {
                AppLogger.getInstance().logWarnWithTag("getAddressList", "onFailure: " + e.toString());
                // A network failure only stops the spinner. The view receives no list and no
                // message.
                if (refreshLayout != null) refreshLayout.setRefreshing(false);
            }

            @Override
            public void onSuccess(String response) throws Exception {
                AppLogger.getInstance().logWarnWithTag("getAddressList", "onSuccess: " + response);
                if (refreshLayout != null) refreshLayout.setRefreshing(false);
                BaseHttpResult<List<AddressBean>> result = new Gson().fromJson(response, new TypeToken<BaseHttpResult<List<AddressBean>>>() {
                }.getType());
                if (result == null) return;
                if (result.isRequsetSuccess()) {
                    // The parsed list is handed to the view as it came from the server.
                    mvpView.get().showAddressList(result.data);
                } else {
                    AppHelper.Companion.getInstance().showToast(result.msg, Toast.LENGTH_SHORT);
                }
            }
        });
    }

}
