/*
 * Lists past option strikes, filtered by time range and by selectedCoin. StrikeLoader requests ten
 * rows per page from the history-strikes endpoint and returns them through onPageLoaded or
 * onLoadError on the main thread. Each row shows the name, direction, strike quantity, strike
 * price, mark price, net profit, fee and time. Quantities use the contract precision that
 * OptionDataManager holds for the row's symbol.
 */
package io.lorravan.contract.sdk.tt.saas.option;

import androidx.annotation.NonNull;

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

public class OptionHisStrikeFragment extends OptionBaseHisFragment<OptionPositionBean, OptionHisStrikeFragment.StrikeLoader> {


    @Override
    protected int itemLayout() {
        return R.layout.item_option_his_strike;
    }

    @Override
    protected void onRefresh() {
        pageIndex = 1;
        // Page 1 is requested with the current selectedCoin as the option code, after pageIndex is
        // reset for later load-more calls.
        presenter.loadPage(1, startTime, endTime, selectedCoin);
    }

    @Override
    protected void onLoadMore(int pageIndex) {
        presenter.loadPage(pageIndex, startTime, endTime, selectedCoin);
    }

    @Override
    protected StrikeLoader createPresenter() {
        return new StrikeLoader();
    }

    @Override
    protected void convert(BaseViewHolder holder, OptionPositionBean item) {
        holder.setText(R.id.tv_name, item.getOptionName());
        holder.setText(R.id.tv_type, item.getLongOrShort(getContext()));
        // LONG in any case gets the order background; SHORT, null or any other direction gets the
        // market background.
        if ("LONG".equalsIgnoreCase(item.getDirection())) {
            holder.setBackgroundRes(R.id.tv_type, ColorTheme.getOrderBgResId());
        } else {
            holder.setBackgroundRes(R.id.tv_type, ColorTheme.getMarketBgRes());
        }
        OptionConfigBean config = OptionDataManager.getInstance().getConfig(item.getSymbol());
        // Quantity, mark price and fee go through formatOrDash, while net profit goes through
        // formatFloor with four decimals.
        holder.setText(R.id.tv_count_value, NumberUtils.formatOrDash(item.getStrikeQuantity(), config.getContPrecision()));
        // A null strike price shows "--". Otherwise intValue drops the fraction, so 25000.8 is
        // shown as 25000.
        if (item.getStrikePrice() == null) {
            holder.setText(R.id.tv_strike_value, "--");
        } else {
            holder.setText(R.id.tv_strike_value, item.getStrikePrice().intValue() + "");
        }
        holder.setText(R.id.tv_trade_price_value, NumberUtils.formatOrDash(item.getMarkPrice(), 2));
        holder.setText(R.id.tv_profit_value, NumberUtils.formatFloor(item.getNetProfit(), 4));
        holder.setText(R.id.tv_fee_value, NumberUtils.formatOrDash(item.getStrikeFee(), 4));
        holder.setText(R.id.tv_time_value, TimeUtils.formatMillisDateTime(item.getCreatedTime()));
    }

    public class StrikeLoader extends BasePresenter {
        /**
         * The pageIndex parameter hides the fragment's field of the same name inside this method,
         * so the page sent is always the argument.
         */
        public void loadPage(int pageIndex, long startOrder, long endOrder, String optionCode) {
            RetrofitClient.createService(ContractApi.class)
                    .getOptionHistoryStrikes(pageIndex, 10, getStartTimeText(), getEndTimeText(), optionCode)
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
