/*
 * Shows a paged list of option account bills, one row per bill with its time, type and amount.
 * Refresh and load-more both go through MoneyLoader.loadPage. It asks the bill endpoint for ten
 * rows between the formatted start and end times, then returns the page to the fragment's
 * onPageLoaded or onLoadError on the main thread. The time range comes from the inherited
 * startTime and endTime fields; an unset field becomes an empty string.
 */
package io.lorravan.contract.sdk.tt.saas.option;

import android.view.View;

import androidx.annotation.NonNull;

import com.saas.library.adapter.base.BaseViewHolder;

import io.lorravan.contract.common.base.BasePresenter;
import io.lorravan.contract.common.bean.ContractBillBean;
import io.lorravan.contract.common.http.request2.RetrofitClient;
import io.lorravan.contract.common.http.rxjava3.ErrorHandlingObserver;
import io.lorravan.contract.common.utlis.NumberUtils;
import io.lorravan.contract.common.utlis.TimeUtils;
import io.lorravan.contract.sdk.tt.saas.R;
import io.lorravan.contract.sdk.tt.saas.api.ContractApi;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

import paging.PageData;

public class OptionHisMoneyFragment extends OptionBaseHisFragment<ContractBillBean, OptionHisMoneyFragment.MoneyLoader> {

    @Override
    protected void initViewsAndEvents(View view) {
        super.initViewsAndEvents(view);
        // The filter button is hidden on this tab, and this loader sends no coin code to the
        // endpoint.
        tv_filter.setVisibility(View.GONE);
    }

    @Override
    protected void convert(BaseViewHolder holder, ContractBillBean item) {
        holder.setText(R.id.tv_time, TimeUtils.formatMillisDateTime(item.getCreatedDate()));
        holder.setText(R.id.tv_type, item.getType());
        // The amount is formatted by NumberUtils.formatFloor with four decimals.
        holder.setText(R.id.tv_money, NumberUtils.formatFloor(item.getSize(), 4));
    }

    @Override
    protected int itemLayout() {
        return R.layout.item_option_his_money;
    }

    @Override
    protected void onRefresh() {
        // Resetting pageIndex before asking for page 1 makes later load-more calls count from the
        // start of the new list.
        pageIndex = 1;
        presenter.loadPage(1, startTime, endTime);
    }

    @Override
    protected void onLoadMore(int pageIndex) {
        presenter.loadPage(pageIndex, startTime, endTime);
    }

    @Override
    protected MoneyLoader createPresenter() {
        return new MoneyLoader();
    }

    @Override
    public String getStartTimeText(){
        // Zero or a negative value means no start was chosen, so an empty string goes into the
        // request.
        if(startTime > 0){
            return TimeUtils.formatMillisDateTime(startTime);
        }else{
            return "";
        }
    }


    // the end date is inclusive, so the query runs to one day later
    @Override
    public String getEndTimeText(){
        // 86400000 ms is 24 hours, so an end time at midnight of the chosen day becomes midnight
        // of the next day. A zero or negative endTime sends an empty string.
        if(endTime > 0){
            return TimeUtils.formatMillisDateTime(endTime + 86400000L);
        }else{
            return "";
        }
    }


    public class MoneyLoader extends BasePresenter {
        public void loadPage(int pagerIndex, long startOrder, long endOrder) {
            // The query range is taken from getStartTimeText and getEndTimeText, which read the
            // fragment's fields, and the page size is fixed at 10. The request runs on the io
            // scheduler, and the result comes back on the main thread, where the list can be
            // updated.
            RetrofitClient.createService(ContractApi.class)
                    .getOptionTransactionBills(pagerIndex, 10, getStartTimeText(), getEndTimeText())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ErrorHandlingObserver<PageData<ContractBillBean>>(null) {
                        @Override
                        public void doNext(@NonNull PageData<ContractBillBean> pageData) {
                            onPageLoaded(pageData);
                        }

                        @Override
                        public void error(@NonNull Throwable throwable) {
                            onLoadError(throwable);
                        }
                    });
        }
    }
}
