/*
 * Shows a paged list of past second-contract positions that the user can narrow by trading pair,
 * by direction and by a start/end time range. Each of the two filter bars opens a bottom selection
 * dialog. Picking an option updates the shared symbol, direction and index fields and calls
 * onRefresh, which asks the HistoryLoader for page 1 with the current filters; onLoadMore asks for
 * page pageIndex. The loader calls the contract API on an I/O thread and hands each page or error
 * back to the fragment's onPageLoaded or onLoadError on the main thread. convert fills each row
 * from a SecondPostionBean and works out win, loss or draw, and tapping a row opens a detail
 * fragment over the list.
 */
package io.lorravan.contract.sdk.tt.saas.ui.activity.second;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;

import com.saas.library.adapter.base.BaseViewHolder;

import io.lorravan.contract.base.BaseListFragment;
import io.lorravan.contract.common.base.BasePresenter;
import io.lorravan.contract.common.bean.all.LorravanCoinsConfig;
import io.lorravan.contract.common.bean.all.SecondPostionBean;
import io.lorravan.contract.common.bean.all.SecondsSymbolBean;
import io.lorravan.contract.common.http.request2.RetrofitClient;
import io.lorravan.contract.common.http.rxjava3.ErrorHandlingObserver;
import io.lorravan.contract.common.utlis.NumberUtils;
import io.lorravan.contract.common.utlis.RouteName;
import io.lorravan.contract.common.utlis.TimeUtils;
import io.lorravan.contract.manager.CoinConfigManager;
import io.lorravan.contract.manager.SecondsSymbolManager;
import io.lorravan.contract.sdk.tt.saas.R;
import io.lorravan.contract.sdk.tt.saas.R2;
import io.lorravan.contract.sdk.tt.saas.api.ContractApi;
import io.lorravan.contract.sdk.tt.saas.ui.dialog.CommBottomSelectDialog;
import io.lorravan.contract.util.ColorTheme;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

import paging.PageData;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * 秒合约历史
 */
@RouteName("秒合约历史-可筛选列表")
public class SecondHisFragment extends BaseListFragment<SecondPostionBean, SecondHisFragment.HistoryLoader> {


    @BindView(R2.id.view_filter_1)
    View view_filter_1;
    @BindView(R2.id.view_filter_2)
    View view_filter_2;
    @BindView(R2.id.tv_filter_symbol)
    TextView tv_filter_symbol;
    @BindView(R2.id.tv_filter_dir)
    TextView tv_filter_dir;
    /**
     * Active filters sent with every request; an empty string means no filter on that field.
     */
    public String symbol = "";
    public String direction = "";
    /**
     * Remember the chosen dialog row, so each dialog reopens with the current choice selected.
     */
    public int symbolIndex = 0;
    public int directionIndex = 0;

    /**
     * Time range bounds; a startTime of 0 means no range is applied.
     */
    public long startTime = 0;

    public long endTime = 0;

    /**
     * @return 开始时间和结束时间数组，可能值[0,0]!
     */
    public long[] getDateRange(){
        return new long[]{startTime,endTime};
    }

    /**
     * Stores the new range and reloads from page 1, so the list does not keep rows fetched for the
     * old range.
     */
    public void setDateRange(long startTime,long endTime) {
        this.startTime = startTime;
        this.endTime = endTime;
        onRefresh();
    }

    private String startTimeParam() {
        // Sent as an empty string while startTime is 0, otherwise as its decimal text, e.g. 1234
        // becomes "1234".
        return startTime==0 ?"":startTime+"";
    }
    private String endTimeParam() {
        // Keyed on startTime, not endTime: the end bound is sent only when a start bound is set,
        // so both values are empty or both are filled.
        return startTime==0 ?"": endTime+"";
    }

    /**
     * @return 内容视图ID，通常是：R.layout.xxx
     */
    @Override
    protected int getContentViewId() {
        return R.layout.fragment_second_his;
    }


    /**
     * 初始化UI组件
     *
     * @param view 视图
     */
    @Override
    protected void initViewsAndEvents(View view) {
        // Row dividers are turned off and the empty-state view is installed before the base class
        // setup in super.initViewsAndEvents runs.
        showDivider = false;

        // Inflated with no parent, so explicit RelativeLayout params are set to make the empty
        // view fill its container.
        ViewGroup emptyView = (ViewGroup) getLayoutInflater().inflate(R.layout.view_empty_spot, null);
        emptyView.setLayoutParams(new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        TextView textViewMessage = emptyView.findViewById(R.id.textViewMessage);
        textViewMessage.setText(R.string.hyp_tiny_saas_second_load_empty);
        emptyLayout.setEmptyView(emptyView);
        super.initViewsAndEvents(view);
        view_filter_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Option 0 is the localized "all" entry. Options 1..n are the available pairs in
                // the manager's order, as uppercase BASE/QUOTE text such as "BTC/USDT".
                ArrayList<String> symbolOptions = new ArrayList<>();
                symbolOptions.add(getString(R.string.hyp_tiny_saas_all));
                List<SecondsSymbolBean> availableSymbols = SecondsSymbolManager.INSTANCE.getAvailableSymbols();
                for (int i = 0; i < availableSymbols.size(); i++) {
                    SecondsSymbolBean symbolBean = availableSymbols.get(i);
                    String pairSymbol = (symbolBean.getBase() + "/" + symbolBean.getQuote()).toUpperCase();
                    symbolOptions.add(pairSymbol);
                }
                CommBottomSelectDialog dialog = new CommBottomSelectDialog();
                dialog.setArguments(new Bundle());
                dialog.setData(symbolOptions);
                dialog.setSelect(symbolIndex);
                dialog.setCancelText(getString(R.string.hyp_tiny_saas_cancel));
                dialog.setItemClickListener((parent, view1, position, id) -> {
                    // Position 0 clears the filter. Any other position strips the slash, so
                    // "BTC/USDT" is sent as "BTCUSDT". The position indexes the symbolOptions list
                    // built when this dialog opened.
                    symbolIndex = position;
                    if (position == 0) {
                        tv_filter_symbol.setText(R.string.hyp_tiny_saas_all);
                        symbol = "";
                    } else {
                        symbol = symbolOptions.get(position).replace("/", "");
                        tv_filter_symbol.setText(symbolOptions.get(position));
                    }
                    // Every choice reloads from page 1, even reselecting the same option.
                    onRefresh();
                });
                dialog.show(getChildFragmentManager(), "posType");
            }
        });
        view_filter_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dialog positions map to API values: 0 to "" (no filter), 1 to "long" and 2 to
                // "short".
                ArrayList<String> directionOptions = new ArrayList<>();
                directionOptions.add(getString(R.string.hyp_tiny_saas_all));
                directionOptions.add(getString(R.string.hyp_tiny_saas_second_dir_up));
                directionOptions.add(getString(R.string.hyp_tiny_saas_second_dir_fall));
                CommBottomSelectDialog dialog = new CommBottomSelectDialog();
                dialog.setArguments(new Bundle());
                dialog.setData(directionOptions);
                dialog.setSelect(directionIndex);
                dialog.setCancelText(getString(R.string.hyp_tiny_saas_cancel));
                dialog.setItemClickListener((parent, view1, position, id) -> {
                    directionIndex = position;
                    if (position == 0) {
                        direction = "";
                    } else if (position == 1) {
                        direction = "long";
                    } else {
                        direction = "short";
                    }
                    tv_filter_dir.setText(directionOptions.get(position));
                    onRefresh();
                });
                dialog.show(getChildFragmentManager(), "posType");
            }
        });
    }

    /**
     * @return  列表Item布局，通常是：R.layout.item_xxx
     */
    @Override
    protected int itemLayout() {
        return R.layout.item_second_his;
    }

    /**
     * 加载更多数据
     */
    @Override
    protected void onLoadMore(int page) {
        // Requests page pageIndex with the same filters as onRefresh, so later pages match the
        // first page.
        presenter.loadPage(pageIndex, this.symbol, direction,startTimeParam(),endTimeParam());
    }

    @Override
    protected void convert(BaseViewHolder holder, SecondPostionBean item) {
        // Removing "usdt" turns "btcusdt" into "btc". That short name keys the coin config lookup
        // and is shown as "BTC/USDT".
        String symbol = item.getSymbol().replace("usdt", "");
        LorravanCoinsConfig coinConfig = CoinConfigManager.INSTANCE.getCoinConfig(symbol);
        holder.setText(R.id.tv_name, symbol.toUpperCase() + "/USDT");
        // Prices are floored, not rounded, to the pair's price precision.
        holder.setText(R.id.tv_open_price, NumberUtils.formatFloor(NumberUtils.toDouble(item.getOpenPrice()),coinConfig.getPricePrecision()));
        holder.setText(R.id.tv_close_time, TimeUtils.formatMillisDateTime(NumberUtils.toLong(item.getCloseDate())));
        holder.setText(R.id.tv_amount, item.getTotalAmount() + " USDT");
        // Profit rate is a fraction shown as a truncated whole percent: 0.856 moves two places to
        // 85.6, and intValue gives "85%".
        holder.setText(R.id.tv_pr, BigDecimal.valueOf(NumberUtils.toDouble(item.getProfitRate())).movePointRight(2).intValue() + "%");
        // Any direction other than "long" (ignoring case) is treated as short.
        boolean isLong = "long".equalsIgnoreCase(item.getDirection());
        //设置方向
        int sign;
        if (isLong) {
            //涨 方向乘1
            if (ColorTheme.getColorType() == 1) {
                holder.setImageResource(R.id.iv_dir, R.drawable.hpy_tiny_saas_second_up);
            } else {
                holder.setImageResource(R.id.iv_dir, R.drawable.hpy_tiny_saas_second_up_2);
            }
            sign = 1;
        } else {
            //跌
            if (ColorTheme.getColorType() == 1) {
                holder.setImageResource(R.id.iv_dir, R.drawable.hpy_tiny_saas_second_down);
            } else {
                holder.setImageResource(R.id.iv_dir, R.drawable.hpy_tiny_saas_second_down_2);
            }
            sign = -1;//跌了 方向乘-1
        }
        // An Invalid position has no close price or result, so dashes are shown and the win/loss
        // step is skipped.
        if ("Invalid".equalsIgnoreCase(item.getStatus())) {
            holder.setText(R.id.tv_close_price, "--");
            holder.setText(R.id.tv_profit_lost, R.string.hyp_tiny_saas_second_his_bill_type4);
            holder.setTextColor(R.id.tv_profit_lost, getContext().getColor(R.color.hyp_tiny_saas_daynight_888C95));
            holder.setText(R.id.tv_pnl, "--");
        } else {
            holder.setText(R.id.tv_close_price, NumberUtils.formatFloor(NumberUtils.toDouble(item.getClosePrice()),coinConfig.getPricePrecision()));
            // The local named openPrice holds the close price and closePrice holds the open price,
            // so compareTo gives close versus open, and multiplying by sign flips the result for
            // short. Example: long with open 100 and close 101 gives 1 × 1 = 1, a win. Short with
            // the same prices gives -1, a loss. Equal prices give 0, a draw.
            BigDecimal openPrice = new BigDecimal(item.getClosePrice());
            BigDecimal closePrice = new BigDecimal(item.getOpenPrice());
            int compareResult = openPrice.compareTo(closePrice) * sign;
            if (compareResult > 0) {
                //盈利
                holder.setText(R.id.tv_profit_lost, R.string.hyp_tiny_saas_second_result_win);
                holder.setTextColor(R.id.tv_profit_lost, getContext().getColor(ColorTheme.getRiseColorRes()));
                // A win shows the amount times the profit rate, floored to 2 decimals with a +
                // sign; e.g. 100 × 0.85 = 85.
                holder.setText(R.id.tv_pnl, "+"+NumberUtils.formatFloor(BigDecimal.valueOf(NumberUtils.toDouble(item.getTotalAmount())).multiply(BigDecimal.valueOf(NumberUtils.toDouble(item.getProfitRate()))).doubleValue(), 2)  + " USDT");
            } else if (compareResult < 0) {
                //亏损
                holder.setText(R.id.tv_profit_lost, R.string.hyp_tiny_saas_second_result_lost);
                holder.setTextColor(R.id.tv_profit_lost, getContext().getColor(ColorTheme.getFallColorRes()));
                // A loss shows the whole amount as lost, floored to 2 decimals with a - sign.
                holder.setText(R.id.tv_pnl,  "-"+NumberUtils.formatFloor(NumberUtils.toDouble(item.getTotalAmount()), 2)  + " USDT");
            } else {
                //平局
                holder.setText(R.id.tv_profit_lost, R.string.hyp_tiny_saas_second_result_draw);
                holder.setTextColor(R.id.tv_profit_lost, getContext().getColor(R.color.hyp_tiny_saas_daynight_888C95));
                holder.setText(R.id.tv_pnl,   "0.00"  + " USDT");
            }
        }
        // A new listener is set on every bind, so a recycled row opens the item it now shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The detail fragment is added over the list in the activity's flContent container
                // and pushed on the back stack, so Back removes it and returns to the list
                // unchanged.
                getActivity().getSupportFragmentManager()
                        .beginTransaction()
                        .add(R.id.flContent,
                                SecondHisDetailFragment.newInstance11(item),
                                "tag_detail")
                        .addToBackStack("tag_detail")
                        .commit();
            }
        });
    }

    /**
     * 重新加载数据
     */
    @Override
    protected void onRefresh() {
        // Resets pageIndex to 1 so later load-more calls continue from the fresh first page.
        pageIndex = 1;
        presenter.loadPage(1, this.symbol, direction, startTimeParam(),endTimeParam());
    }

    /**
     * 创建加载器
     *
     * @return Presenter
     */
    @Override
    protected HistoryLoader createPresenter() {
        return new HistoryLoader();
    }

    /**
     * Inner class so its callbacks can reach the enclosing fragment's onPageLoaded and
     * onLoadError.
     */
    public class HistoryLoader extends BasePresenter {

        /**
         * symbol and direction filter the list, and empty strings send no filter. The page size is fixed
         * at 10. Results reach onPageLoaded or onLoadError on the main thread.
         */
        public void loadPage(int page, String symbol, String direction, String startTime, String endTime) {
            RetrofitClient.createService(ContractApi.class)
                    .getSecondHistoryPositions(page, 10, symbol, direction, startTime,endTime)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ErrorHandlingObserver<PageData<SecondPostionBean>>(null) {
                        @Override
                        public void doNext(@NonNull PageData<SecondPostionBean> data) {
                            SecondHisFragment.this.onPageLoaded(data);
                        }

                        @Override
                        public void error(@NonNull Throwable e) {
                            SecondHisFragment.this.onLoadError(e);
                        }
                    });
        }
    }
}
