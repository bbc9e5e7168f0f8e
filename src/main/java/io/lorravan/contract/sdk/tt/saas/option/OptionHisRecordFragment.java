/*
 * Lists past option orders, filtered by time range and by selectedCoin. RecordLoader fetches ten
 * orders per page from the history-orders endpoint and returns them through onPageLoaded or
 * onLoadError on the main thread. Each row is formatted with the precision settings that
 * OptionDataManager holds for the order's symbol. Tapping a row's view_layout opens
 * OptionRecordsDetailActivity for that order. The click needs two steps: convert registers the
 * child view, and initViewsAndEvents installs the listener.
 */
package io.lorravan.contract.sdk.tt.saas.option;

import android.view.View;

import androidx.annotation.NonNull;

import com.saas.library.adapter.base.BaseQuickAdapter;
import com.saas.library.adapter.base.BaseViewHolder;

import io.lorravan.contract.common.base.BasePresenter;
import io.lorravan.contract.common.bean.all.OptionConfigBean;
import io.lorravan.contract.common.bean.all.OptionPositionBean;
import io.lorravan.contract.common.http.request2.RetrofitClient;
import io.lorravan.contract.common.http.rxjava3.ErrorHandlingObserver;
import io.lorravan.contract.common.utlis.NumberUtils;
import io.lorravan.contract.common.utlis.TimeUtils;
import io.lorravan.contract.sdk.tt.saas.R;
import io.lorravan.contract.sdk.tt.saas.api.ContractApi;
import io.lorravan.contract.sdk.tt.saas.ui.activity.option.OptionDataManager;
import io.lorravan.contract.util.ColorTheme;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

import paging.PageData;

public class OptionHisRecordFragment extends OptionBaseHisFragment<OptionPositionBean, OptionHisRecordFragment.RecordLoader> {

    @Override
    protected int itemLayout() {
        return R.layout.item_option_his_record;
    }

    @Override
    protected void onRefresh() {
        pageIndex = 1;
        // selectedCoin is passed as the option code, so a refreshed list follows the current coin
        // filter.
        presenter.loadPage(1, startTime, endTime, selectedCoin);
    }

    @Override
    protected void onLoadMore(int pageIndex) {
        presenter.loadPage(pageIndex, startTime, endTime, selectedCoin);
    }

    @Override
    protected RecordLoader createPresenter() {
        return new RecordLoader();
    }

    @Override
    protected void convert(BaseViewHolder holder, OptionPositionBean item) {
        // The config is looked up once per row by the order's symbol. It supplies the contract
        // precision for the quantities and the price precision for the estimated price.
        OptionConfigBean config = OptionDataManager.getInstance().getConfig(item.getSymbol());
        holder.addOnClickListener(R.id.view_layout);
        holder.setText(R.id.tv_name, item.getOptionName());
        holder.setText(R.id.tv_type, item.getOrderType(getContext()));
        holder.setTextColor(R.id.tv_status, item.getStateColor(getContext()));
        holder.setText(R.id.tv_status, item.getStateStr(getContext()));
        holder.setBackgroundRes(R.id.tv_status, item.getStateBg());
        // Shows filled quantity over ordered quantity as "done/total", both formatted with the
        // symbol's contract precision.
        holder.setText(R.id.tv_count_value, NumberUtils.formatFloor(item.getDoneQuantity(), config.getContPrecision()) + "/" + NumberUtils.formatFloor(item.getQuantity(), config.getContPrecision()));
        // The estimated price uses pricePrecision2 from the config, while the average price shown
        // before it is formatted with a fixed 2 decimals.
        String estPrice = NumberUtils.formatFloor(item.getEstimatedPrice(), config.getPricePrecision2());
        // market orders have no estimated price
        if(   "MARKET".equals(item.getPriceType())){
            estPrice ="--";
        }
        holder.setText(R.id.tv_price_value, NumberUtils.formatFloor(item.getAvgPrice(), 2) + "/" + estPrice);
        holder.setText(R.id.tv_time_value, TimeUtils.formatMillisDateTime(item.getCreatedTime()));
        // Any side other than BUY, compared without case, gets the market background; a null side
        // does too, because equalsIgnoreCase returns false for null.
        if ("BUY".equalsIgnoreCase(item.getSide())) {
            holder.setBackgroundRes(R.id.tv_type, ColorTheme.getOrderBgResId());
        } else {
            holder.setBackgroundRes(R.id.tv_type, ColorTheme.getMarketBgRes());
        }
    }

    @Override
    protected void initViewsAndEvents(View view) {
        super.initViewsAndEvents(view);
        // Child clicks fire only for views registered with addOnClickListener in convert, which
        // here is view_layout.
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Reads the row from the fragment's adapter field rather than the callback's
                // adapter parameter; position indexes that adapter's data.
                OptionPositionBean positionBean = OptionHisRecordFragment.this.adapter.getItem(position);
                OptionRecordsDetailActivity.start(getContext(), positionBean);
            }
        });
    }

    public class RecordLoader extends BasePresenter {
        public void loadPage(int pagerIndex, long startOrder, long endOrder, String optionCode) {
            RetrofitClient.createService(ContractApi.class)
                    .getOptionHistoryOrders(pagerIndex, 10, getStartTimeText(), getEndTimeText(),optionCode)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ErrorHandlingObserver<PageData<OptionPositionBean>>(null) {
                        @Override
                        public void doNext(@NonNull PageData<OptionPositionBean> pageData) {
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
