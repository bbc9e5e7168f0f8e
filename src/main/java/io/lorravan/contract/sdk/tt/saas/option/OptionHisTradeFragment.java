/*
 * Lists past option trades, filtered by time range and by selectedCoin. TradeLoader requests ten
 * trades per page from the trade-history endpoint and returns them through onPageLoaded or
 * onLoadError on the main thread. Each row shows the name, order type, quantity, average price,
 * fee and time, with the BUY or other side marked by background colour. Quantity and price
 * precision come from the OptionDataManager config for the trade's symbol.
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

public class OptionHisTradeFragment extends OptionBaseHisFragment<OptionPositionBean, OptionHisTradeFragment.TradeLoader> {


    @Override
    protected int itemLayout() {
        return R.layout.item_option_his_trade;
    }

    @Override
    protected void onRefresh() {
        pageIndex = 1;
        // Refresh resets pageIndex and asks for page 1 with the current selectedCoin as the option
        // code.
        presenter.loadPage(1, startTime, endTime, selectedCoin);
    }

    @Override
    protected void onLoadMore(int pageIndex) {
        presenter.loadPage(pageIndex, startTime, endTime, selectedCoin);
    }

    @Override
    protected TradeLoader createPresenter() {
        return new TradeLoader();
    }

    @Override
    protected void convert(BaseViewHolder holder, OptionPositionBean item) {
        OptionConfigBean config = OptionDataManager.getInstance().getConfig(item.getSymbol());
        holder.setText(R.id.tv_name, item.getOptionName());
        holder.setText(R.id.tv_type, item.getOrderType(getContext()));
        // Quantity uses the symbol's contract precision and price uses pricePrecision2, while the
        // fee is formatted with a fixed four decimals.
        holder.setText(R.id.tv_count_value, NumberUtils.formatFloor(item.getQuantity(), config.getContPrecision()));
        holder.setText(R.id.tv_price_value, NumberUtils.formatFloor(item.getAvgPrice(), config.getPricePrecision2()));
        holder.setText(R.id.tv_fee_value, NumberUtils.formatFloor(item.getFee(),4));
        holder.setText(R.id.tv_time_value, TimeUtils.formatMillisDateTime(item.getCreatedTime()));
        // Any side other than BUY, compared without case, including null, gets the market
        // background.
        if ("BUY".equalsIgnoreCase(item.getSide())) {
            holder.setBackgroundRes(R.id.tv_type, ColorTheme.getOrderBgResId());
        } else {
            holder.setBackgroundRes(R.id.tv_type, ColorTheme.getMarketBgRes());
        }
    }

    public class TradeLoader extends BasePresenter {
        /**
         * The pageIndex parameter hides the fragment's field inside this method, so the requested
         * page is the argument passed by onRefresh or onLoadMore.
         */
        public void loadPage(int pageIndex, long startOrder, long endOrder, String optionCode) {
            RetrofitClient.createService(ContractApi.class)
                    .getOptionTradeHistory(pageIndex, 10, getStartTimeText(), getEndTimeText(), optionCode)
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
