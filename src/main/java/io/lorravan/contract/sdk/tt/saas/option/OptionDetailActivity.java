/*
 * Shows a detail card for the option named in OptionConfig. The card holds the title, last and
 * mark prices, best bid and ask, 24-hour figures, an implied leverage and four greek values. All
 * values come from OptionManager's cached socket data, read at start and again on each
 * AllOptionMarketEvent, always for the option captured at start. The close icon only finishes the
 * screen, while the confirm button opens the trade screen and then finishes.
 */
package io.lorravan.contract.sdk.tt.saas.option;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import io.lorravan.contract.common.base.BasePresenter;
import io.lorravan.contract.common.base.activity.MvpBaseActivity;
import io.lorravan.contract.common.bean.all.OptionBean;
import io.lorravan.contract.common.bean.socket.option.OptionSocketBean;
import io.lorravan.contract.common.event.AllOptionMarketEvent;
import io.lorravan.contract.common.utlis.NumberUtils;
import io.lorravan.contract.manager.CoinConfigManager;
import io.lorravan.contract.manager.OptionManager;
import io.lorravan.contract.sdk.tt.saas.R;
import io.lorravan.contract.sdk.tt.saas.R2;
import io.lorravan.contract.util.NumberFormatUtils;
import io.lorravan.contract.util.ColorTheme;
import io.lorravan.contract.view.option.OptionConfig;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 期权合约详情
 */
public class OptionDetailActivity extends MvpBaseActivity {
    /**
     * Captured once in initViewsAndEvents, so later refreshes keep reading this instrument even if
     * the selection changes.
     */
    private OptionBean option;

    @BindView(R2.id.tv_title)
    TextView tv_title;
    @BindView(R2.id.tv_lever)
    TextView tv_lever;
    @BindView(R2.id.tv_price)
    TextView tv_price;
    @BindView(R2.id.tv_mark_price)
    TextView tv_mark_price;
    @BindView(R2.id.tv_buy_price)
    TextView tv_buy_price;
    @BindView(R2.id.tv_sell_price)
    TextView tv_sell_price;
    @BindView(R2.id.tv_24h_vol)
    TextView tv_24h_vol;
    @BindView(R2.id.tv_24h_max_min)
    TextView tv_24h_max_min;
    @BindView(R2.id.tv_24h_rate)
    TextView tv_24h_rate;
    @BindView(R2.id.tv_dega)
    TextView tv_dega;
    @BindView(R2.id.tv_gamma)
    TextView tv_gamma;
    @BindView(R2.id.tv_theta)
    TextView tv_theta;
    @BindView(R2.id.tv_vega)
    TextView tv_vega;

    @Override
    protected BasePresenter createPresenter() {
        // No presenter; this screen reads directly from the managers.
        return null;
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_option_detail;
    }

    @Override
    protected void initViewsAndEvents() {
        // getOption must return an option here, because its name is read on the next line.
        option = OptionManager.instance.getOption(OptionConfig.getOptionName());
        tv_title.setText(option.getInstrumentName());

        // Bid text always uses the rise colour and ask text the fall colour; updateDisplay changes
        // only their text.
        tv_buy_price.setTextColor(getColor(ColorTheme.getRiseColorRes()));
        tv_sell_price.setTextColor(getColor(ColorTheme.getFallColorRes()));

        updateDisplay();
    }

    @Override
    public boolean isRegisterEventBus() {
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshMarkPriceEvent(AllOptionMarketEvent event) {
        updateDisplay();
    }

    @OnClick({R2.id.iv_close, R2.id.btn_yes})
    public void onClick_(View view) {
        if (view.getId() == R.id.iv_close) {
            finish();
        } else if (view.getId() == R.id.btn_yes) {
            OptionTradeActivity.start(this);
            finish();
        }
    }

    private void updateDisplay() {
        OptionSocketBean socketBean = OptionManager.instance.getSocketBean(option.getInstrumentName());
        // While there is no cached data, every label keeps its current text.
        if (socketBean != null) {
            tv_price.setText(NumberUtils.formatOrDash(socketBean.getClose(), OptionConfig.option_price_priceprecision));
            // Leverage is the coin value divided by the mark price. For example, 30000 / 1500
            // gives 20.00x. If either value is zero or negative, a dash is shown instead of
            // dividing.
            if (CoinConfigManager.instance.getCoinValue(OptionConfig.COIN) > 0 && socketBean.getMp() > 0) {
                tv_lever.setText(NumberUtils.formatOrDash(
                        CoinConfigManager.instance.getCoinValue(OptionConfig.COIN) / socketBean.getMp(),
                        2) + "x");
            } else {
                tv_lever.setText("--");
            }
            //买卖价
            String bbv = socketBean.getB() != null ? NumberUtils.formatOrDash(socketBean.getB() * 100, 2) + "%" : "--%";
            // Bid and ask show a price plus a ratio scaled by 100, so 0.654 becomes 65.40%. A
            // missing ratio prints --%.
            tv_buy_price.setText(NumberUtils.formatOrDash(socketBean.getBo(), OptionConfig.option_price_priceprecision) + "/" + bbv);

            String abv = socketBean.getA() != null ? NumberUtils.formatOrDash(socketBean.getA() * 100, 2) + "%" : "--%";
            tv_sell_price.setText(NumberUtils.formatOrDash(socketBean.getAo(), OptionConfig.option_price_priceprecision) + "/" + abv);
            //标记价格
            String mvbv = socketBean.getMv() != null ? NumberUtils.formatOrDash(socketBean.getMv() * 100, 2) + "%" : "--%";
            // The mark price uses two decimals, unlike the option price precision used for the
            // other prices on this screen.
            tv_mark_price.setText(NumberUtils.formatOrDash(socketBean.getMp(), 2) + "/" + mvbv);
            // The change is close minus open and stays null if either is missing. For example,
            // close 120 and open 100 give 20.
            Double increase = null;
            if (socketBean.getClose() != null && socketBean.getOpen() != null)
                increase = socketBean.getClose() - socketBean.getOpen();
            setRateText(tv_24h_rate, increase, socketBean.getRose());

            // A missing volume shows a bare dash; otherwise the volume formatter is applied.
            if (socketBean.getVol() == null)
                tv_24h_vol.setText("--");
            else
                tv_24h_vol.setText(NumberFormatUtils.formatVolume(socketBean.getVol()));

            tv_24h_max_min.setText(NumberUtils.formatOrDash(socketBean.getHigh(), OptionConfig.option_price_priceprecision) + "/" +
                    NumberUtils.formatOrDash(socketBean.getLow(), OptionConfig.option_price_priceprecision));
            //greeks
            tv_dega.setText(NumberUtils.formatOrDash(socketBean.getD(), OptionConfig.option_greek_priceprecision));
            tv_gamma.setText(NumberUtils.formatOrDash(socketBean.getG(), OptionConfig.option_greek_priceprecision));
            tv_theta.setText(NumberUtils.formatOrDash(socketBean.getT(), OptionConfig.option_greek_priceprecision));
            tv_vega.setText(NumberUtils.formatOrDash(socketBean.getV(), OptionConfig.option_greek_priceprecision));
        }
    }

    /**
     * Starts the screen with a plain intent. Which option it shows comes from OptionConfig, not
     * from extras.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, OptionDetailActivity.class);
        context.startActivity(intent);
    }


    private void setRateText(TextView priceTv, Double increase_, Double rose_) {
        // The label reads change(rate%). For example, an increase of 20 with rose 0.2 gives 20 at
        // price precision followed by (20.00%).
        String multiple_ = rose_ != null ? NumberUtils.formatOrDash(rose_ * 100, 2) : "--";
        priceTv.setText(NumberUtils.formatOrDash(increase_, OptionConfig.option_price_priceprecision) + "("
                + multiple_ + "%)");

        // A missing change gets the rise colour, as zero or a positive change does; only a
        // negative change gets the fall colour.
        if (increase_ == null) {
            priceTv.setTextColor(getColor(ColorTheme.getRiseColorRes()));
        } else if (increase_ >= 0) {
            priceTv.setTextColor(getColor(ColorTheme.getRiseColorRes()));
        } else if (increase_ < 0) {
            priceTv.setTextColor(getColor(ColorTheme.getFallColorRes()));
        }
    }
}
