/*
 * Shows the details of one second-contract position passed in under the "data" argument, so
 * instances should come from newInstance11. It fills in the position id, trading pair, open and
 * close prices, times, stake, profit rate, fee, period and direction. The outcome comes from
 * comparing the close price with the open price, signed by the direction. A win shows stake ×
 * profit rate, a loss shows the whole stake, and equal prices show zero. A position with status
 * Invalid shows dashes and a status text instead.
 */
package io.lorravan.contract.sdk.tt.saas.ui.activity.second;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;

import io.lorravan.contract.base.BaseFragment;
import io.lorravan.contract.common.bean.all.LorravanCoinsConfig;
import io.lorravan.contract.common.bean.all.SecondPostionBean;
import io.lorravan.contract.common.utlis.NumberUtils;
import io.lorravan.contract.common.utlis.RouteName;
import io.lorravan.contract.common.utlis.TimeUtils;
import io.lorravan.contract.manager.CoinConfigManager;
import io.lorravan.contract.sdk.tt.saas.R;
import io.lorravan.contract.sdk.tt.saas.R2;
import io.lorravan.contract.util.ColorTheme;
import io.lorravan.contract.view.CommonHeaderView;

import java.math.BigDecimal;

@RouteName(value = "秒合约历史-可筛选列表")
public class SecondHisDetailFragment extends BaseFragment {

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_second_his_detail;
    }

    private SecondPostionBean position;

    @BindView(R2.id.chv)
    protected CommonHeaderView chv;
    @BindView(R2.id.tv_no)
    protected TextView tv_no;
    @BindView(R2.id.tv_symbol)
    protected TextView tv_symbol;
    @BindView(R2.id.tv_open_price)
    protected TextView tv_open_price;
    @BindView(R2.id.tv_amount)
    protected TextView tv_amount;
    @BindView(R2.id.tv_pr)
    protected TextView tv_pr;
    @BindView(R2.id.tv_dir)
    protected TextView tv_dir;
    @BindView(R2.id.tv_period)
    protected TextView tv_period;
    @BindView(R2.id.tv_close_time)
    protected TextView tv_close_time;
    @BindView(R2.id.tv_open_time)
    protected TextView tv_open_time;
    @BindView(R2.id.tv_close_price)
    protected TextView tv_close_price;
    @BindView(R2.id.tv_fee)
    protected TextView tv_fee;

    @BindView(R2.id.tv_profit)
    protected TextView tv_profit;
    @BindView(R2.id.tv_pnl)
    protected TextView tv_pnl;


    @Override
    protected void initViewsAndEvents(View root) {
        // Throws if the fragment was built without arguments.
        position = (SecondPostionBean) getArguments().getSerializable("data");

        chv.getTvTitle().setText(R.string.hyp_tiny_saas_second_his_detail_title);
        chv.getIvBack().setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                getActivity().getSupportFragmentManager().popBackStack();
                Fragment fragment = getActivity().getSupportFragmentManager().findFragmentByTag("tag_detail");
                getActivity().getSupportFragmentManager().beginTransaction().remove(fragment);
            }
        });

        // Every "usdt" is stripped, e.g. "btcusdt" becomes "btc". The result is used both for the
        // config lookup and the "BTC/USDT" label.
        String symbol = position.getSymbol().replace("usdt", "");
        LorravanCoinsConfig cc = CoinConfigManager.INSTANCE.getConfig(symbol);
        tv_no.setText(position.getPositionId());
        tv_symbol.setText(symbol.toUpperCase() + "/USDT");
        tv_open_price.setText(NumberUtils.formatFloor(NumberUtils.toDouble(position.getOpenPrice()), cc.getPricePrecision()));
        tv_close_time.setText(TimeUtils.formatMillisDateTime(NumberUtils.toLong(position.getCloseDate())));
        tv_open_time.setText(TimeUtils.formatMillisDateTime(NumberUtils.toLong(position.getOpenDate())));
        tv_amount.setText(position.getTotalAmount() + " USDT");
        // Turns the rate into a whole percent, e.g. 0.85 becomes 85 and shows "85%". intValue
        // drops any remaining fraction, so 0.857 shows 85%.
        tv_pr.setText(new BigDecimal(String.valueOf(NumberUtils.toDouble(position.getProfitRate()))).movePointRight(2).intValue() + "%");
        tv_fee.setText(NumberUtils.roundToScale(position.getFee(), 4) + " USDT");

        // Periods longer than 60 seconds are shown in whole minutes, cut down, e.g. 300 becomes
        // "5m" and 90 becomes "1m". Exactly 60 shows "60s".
        if (position.getPeriod() > 60) {
            tv_period.setText((position.getPeriod() / 60) + "m");
        } else {
            tv_period.setText(position.getPeriod() + "s");
        }

        // Direction sign: +1 for long and -1 for anything else, so every non-long value counts as
        // a bet on a fall.
        int pnl = 0;
        if ("long".equalsIgnoreCase(position.getDirection())) {
            pnl = 1;
            tv_dir.setText(R.string.hyp_tiny_saas_second_dir_up);
            tv_dir.setTextColor(getContext().getColor(ColorTheme.getRiseColorRes()));
        } else {
            pnl = -1;
            tv_dir.setText(R.string.hyp_tiny_saas_second_dir_fall);
            tv_dir.setTextColor(getContext().getColor(ColorTheme.getFallColorRes()));
        }

        if ("Invalid".equalsIgnoreCase(position.getStatus())) {
            tv_close_price.setText("--");
            tv_profit.setText(getString(R.string.hyp_tiny_saas_second_his_bill_type4));
            tv_profit.setTextColor(getContext().getColor(R.color.hyp_tiny_saas_daynight_333333_ffffff));

            tv_pnl.setText("--");
            tv_pnl.setTextColor(getContext().getColor(R.color.hyp_tiny_saas_daynight_333333_ffffff));
        } else {
            tv_close_price.setText(NumberUtils.formatFloor(NumberUtils.toDouble(position.getClosePrice()), cc.getPricePrecision()));
            // Compares the raw price strings exactly and yields -1, 0 or 1. new BigDecimal throws
            // if either string is null or not numeric.
            int res = new BigDecimal(position.getClosePrice()).compareTo(new BigDecimal(position.getOpenPrice()));
            // For example, long with close above open gives 1 × 1 > 0, a win. Short with close
            // below open gives -1 × -1 > 0, also a win.
            if (res * pnl > 0) {
                // The win amount is stake × rate floored to 2 decimals, e.g. 100 × 0.85 gives 85.
                tv_profit.setText("+" + NumberUtils.formatFloor(BigDecimal.valueOf(NumberUtils.toDouble(position.getTotalAmount())).multiply(BigDecimal.valueOf(NumberUtils.toDouble(position.getProfitRate()))).doubleValue(), 2) + " USDT");
                tv_profit.setTextColor(getContext().getColor(ColorTheme.getRiseColorRes()));

                tv_pnl.setText("+" + NumberUtils.formatFloor(BigDecimal.valueOf(NumberUtils.toDouble(position.getTotalAmount())).multiply(BigDecimal.valueOf(NumberUtils.toDouble(position.getProfitRate()))).doubleValue(), 2) + " USDT");
                tv_pnl.setTextColor(getContext().getColor(ColorTheme.getRiseColorRes()));
            } else if (res * pnl < 0) {
                // On a loss the whole stake is shown as lost.
                tv_profit.setText("-" + NumberUtils.formatFloor(NumberUtils.toDouble(position.getTotalAmount()), 2) + " USDT");
                tv_profit.setTextColor(getContext().getColor(ColorTheme.getFallColorRes()));

                tv_pnl.setText("-" + NumberUtils.formatFloor(NumberUtils.toDouble(position.getTotalAmount()), 2) + " USDT");
                tv_pnl.setTextColor(getContext().getColor(ColorTheme.getFallColorRes()));
            } else {
                tv_profit.setText("0.00 USDT");
                tv_profit.setTextColor(getContext().getColor(R.color.hyp_tiny_saas_daynight_333333_ffffff));

                tv_pnl.setText("0.00 USDT");
                tv_pnl.setTextColor(getContext().getColor(R.color.hyp_tiny_saas_daynight_333333_ffffff));
            }
        }

    }

    /**
     * Puts the position into the arguments under "data", where initViewsAndEvents reads it back.
     */
    public static SecondHisDetailFragment newInstance11(SecondPostionBean contractHisBean) {
        SecondHisDetailFragment fragment = new SecondHisDetailFragment();
        Bundle args = new Bundle();
        args.putSerializable("data", contractHisBean);
        fragment.setArguments(args);
        return fragment;
    }
}
