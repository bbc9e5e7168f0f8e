package io.lorravan.contract.ui.present;

import android.content.Context;

import java.util.List;

import app.toast.ToastUtils;
import io.lorravan.contract.R;
import io.lorravan.contract.api.OtcPaymentApi;
import io.lorravan.contract.common.base.BasePresenter;
import io.lorravan.contract.common.bean.otc.BrandCardsEneity;
import io.lorravan.contract.common.http.request2.RetrofitClient;
import io.lorravan.contract.common.http.rxjava3.ErrorHandlingObserver;
import io.lorravan.contract.common.http.utils.JsonBodyUtils;
import io.lorravan.contract.ui.view.GenericView;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * The OTC receiving accounts of the pay-account list: loads them, deletes one (not while it is
 * switched on, status 2) and switches one on or off; each change reloads the list.
 */
public class OtcPayAccountPresenter extends BasePresenter<GenericView<BrandCardsEneity.DataBeanX.DataBean>> {

    public OtcPayAccountPresenter(Context context, GenericView<BrandCardsEneity.DataBeanX.DataBean> view) {
        super(context, view);
    }

    private OtcPaymentApi api() {
        return RetrofitClient.createService(OtcPaymentApi.class);
    }

    public void loadPayAccounts() {
        api().getPaymentPage().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorHandlingObserver<List<BrandCardsEneity.DataBeanX.DataBean>>() {
                    @Override
                    public void doNext(List<BrandCardsEneity.DataBeanX.DataBean> data) {
                        if (getView() != null) getView().onLoadSuccess(data);
                    }

                    @Override
                    public void error(Throwable e) {
                        if (getView() != null) getView().onLoadError(e);
                    }
                });
    }

    public void deletePayAccount(String id, int status) {
        if (status == 2) {
            Context context = mContext.get();
            if (context != null) ToastUtils.showShort(context.getString(R.string.hyp_tiny_saas_otc_delete_pay_method_unable));
            return;
        }
        change(api().deletePayment(id));
    }

    public void togglePayAccountCheck(int id, int status) {
        change(api().updatePaymentStatus(new JsonBodyUtils.JsonParamsBuilder()
                .put("id", id).put("status", status == 2 ? 1 : 2).build()));
    }

    private void change(Observable<io.lorravan.contract.common.http.result.BaseHttpResult<String>> call) {
        call.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorHandlingObserver<String>() {
                    @Override
                    public void doNext(String data) {
                        doNext();
                    }

                    @Override
                    public void doNext() {
                        if (getView() != null) getView().success();
                        loadPayAccounts();
                    }
                });
    }
}
