/*
 * Drives the OTC receiving-account screen through Retrofit and RxJava: calls run on the io
 * scheduler and report on the main thread. Loading hands the list or the error to the attached
 * view and stops the pull-to-refresh spinner either way. Status toggles and deletions share one
 * path that posts RefreshPayAccountListEvent after a successful response, so listening screens
 * reload instead of the presenter editing the list itself.
 */
package io.lorravan.contract.ui.present;

import android.content.Context;

import androidx.annotation.NonNull;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import io.lorravan.contract.api.ContractApi;
import io.lorravan.contract.api.OtcPaymentApi;
import io.lorravan.contract.common.base.BasePresenter;
import io.lorravan.contract.common.bean.otc.BrandCardsEneity;
import io.lorravan.contract.common.event.RefreshPayAccountListEvent;
import io.lorravan.contract.common.http.request2.RetrofitClient;
import io.lorravan.contract.common.http.rxjava3.ErrorHandlingObserver;
import io.lorravan.contract.common.http.utils.JsonBodyUtils;
import io.lorravan.contract.ui.view.GenericView;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * Loads the user's OTC receiving accounts, all of them, for the account list; switches one on or off and
 * deletes one. A change is posted as RefreshPayAccountListEvent, so the lists reload.
 */
public class OtcPayAccountPresenter extends BasePresenter<GenericView<BrandCardsEneity.DataBeanX.DataBean>> {

    public OtcPayAccountPresenter(Context context, GenericView<BrandCardsEneity.DataBeanX.DataBean> view) {
        super(context, view);
    }

    public void loadPayAccounts() {
        RetrofitClient.createService(ContractApi.class).getOtcPaymentPage(false)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnTerminate(() -> {
                    if (refreshLayout != null) refreshLayout.setRefreshing(false);
                })
                .subscribe(new ErrorHandlingObserver<ArrayList<BrandCardsEneity.DataBeanX.DataBean>>(mContext.get()) {
                    @Override
                    public void doNext(@NonNull ArrayList<BrandCardsEneity.DataBeanX.DataBean> accounts) {
                        // The view can be gone by the time the response arrives, so each callback
                        // checks it before use.
                        GenericView<BrandCardsEneity.DataBeanX.DataBean> view = getView();
                        if (view != null) view.onLoadSuccess(accounts);
                    }

                    @Override
                    public void error(@NonNull Throwable e) {
                        GenericView<BrandCardsEneity.DataBeanX.DataBean> view = getView();
                        if (view != null) view.onLoadError(e);
                    }
                });
    }

    /** Status 2 is on, 1 off: an account that is on is switched off and the other way round. */
    public void togglePayAccountCheck(int id, int status) {
        Map<String, Object> map = new HashMap<>();
        map.put("id", id);
        // The new status flips the current one: 2 sends 1, 1 sends 2, and any other value, such as
        // 0, sends 2.
        map.put("status", status == 2 ? 1 : 2);
        changed(RetrofitClient.createService(OtcPaymentApi.class).updatePaymentStatus(JsonBodyUtils.toJsonBody(map)));
    }

    /** The server refuses to delete an account that is still on (status 2). */
    public void deletePayAccount(String id, int status) {
        // Deletion takes the id as a string and goes through the same refresh path as the toggle.
        changed(RetrofitClient.createService(OtcPaymentApi.class).deletePayment(id));
    }

    /**
     * Either doNext form the observer calls posts the same refresh event; error is not overridden
     * here, so this code posts no event on failure.
     */
    private void changed(io.reactivex.rxjava3.core.Observable<io.lorravan.contract.common.http.result.BaseHttpResult<String>> call) {
        call.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorHandlingObserver<String>(mContext.get()) {
                    @Override
                    public void doNext(@NonNull String s) {
                        EventBus.getDefault().post(new RefreshPayAccountListEvent());
                    }

                    @Override
                    public void doNext() {
                        EventBus.getDefault().post(new RefreshPayAccountListEvent());
                    }
                });
    }
}
