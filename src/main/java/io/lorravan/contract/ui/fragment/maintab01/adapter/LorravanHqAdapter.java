/*
 * Binds coin configurations to at most three rows. Each row shows the coin name with a "/USDT"
 * suffix, the last price at the coin's precision, that price converted to the user's currency, and
 * the signed percentage change. The price comes from a ticker looked up per row in
 * CoinConfigManager. Price and change are tinted with rise or fall colours that are resolved once,
 * when the adapter is built.
 */
package io.lorravan.contract.ui.fragment.maintab01.adapter;

import androidx.annotation.Nullable;

import com.saas.library.adapter.base.BaseQuickAdapter;
import com.saas.library.adapter.base.BaseViewHolder;

import io.lorravan.contract.R;
import io.lorravan.contract.base.BaseApp;
import io.lorravan.contract.common.bean.all.LorravanCoinsConfig;
import io.lorravan.contract.common.bean.socket.market.SocketTickerBean;
import io.lorravan.contract.common.utlis.NumberUtils;
import io.lorravan.contract.manager.CoinConfigManager;
import io.lorravan.contract.manager.CurrencyManager;
import io.lorravan.contract.util.ColorTheme;

import java.util.List;


public class LorravanHqAdapter extends BaseQuickAdapter<LorravanCoinsConfig, BaseViewHolder> {

    /**
     * Resolved at construction from the current theme's resource ids. Rows bound later keep these
     * values even if the theme changes.
     */
    private    int riseColor = BaseApp.getApplicationInstance().getResources().getColor(ColorTheme.getRiseColorRes());
    private    int fallColor = BaseApp.getApplicationInstance().getResources().getColor(ColorTheme.getFallColorRes());

    public LorravanHqAdapter(@Nullable List<LorravanCoinsConfig> data) {
        super(R.layout.home_lorravan_item,data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, LorravanCoinsConfig config) {
        baseViewHolder.setText(R.id.coinName_tv1,config.getName()).setText(R.id.coinName_tv1_1,"/USDT");

        // The key is the coin name plus "usdt", so a coin named "btc" looks up "btcusdt".
        SocketTickerBean tickerBean= CoinConfigManager.INSTANCE.getTicker(config.getName()+ "usdt");
        if (tickerBean!=null){
            if (tickerBean.getClose()!=null){
                baseViewHolder.setText(R.id.coinPrice_tv0,NumberUtils.formatFloor(NumberUtils.toDouble(tickerBean.getClose()),config.getPricePrecision()));

                CurrencyManager currencyManager = CurrencyManager.INSTANCE;
                // Converted price is close times the exchange rate, formatted to the currency's
                // decimal places and prefixed with its symbol.
                baseViewHolder.setText(R.id.coinPrice_tv1, currencyManager.getCurrencySymbol() + NumberUtils.formatFloor(NumberUtils.toDouble(tickerBean.getClose())*currencyManager.getExchangeRate(),currencyManager.getDecimalPlaces()));
            } else {
                baseViewHolder.setText(R.id.coinPrice_tv0,"--");
                baseViewHolder.setText(R.id.coinPrice_tv1,"≈￥--");
            }
            // A missing rose stays 0, which counts as a rise and shows "+" with the rise colour. A
            // rose of 0.0123 becomes 1.23 before being formatted to two places.
            double rose = 0.00;
            if (tickerBean.getRose()!= null) {
                rose = NumberUtils.toDouble(tickerBean.getRose())*100;
            }
            // Zero is treated as a rise, so only strictly negative changes get the fall colour.
            // Negative numbers carry their own minus sign, so no prefix is added.
            if (rose >= 0) {
                baseViewHolder.setText(R.id.coinRange_tv1,"+" + NumberUtils.formatFloor(rose,2) + "%");
                baseViewHolder.setTextColor(R.id.coinPrice_tv0, riseColor);
                baseViewHolder.setTextColor(R.id.coinRange_tv1, riseColor);
            } else {
                baseViewHolder.setText(R.id.coinRange_tv1,NumberUtils.formatFloor(rose,2) + "%");
                baseViewHolder.setTextColor(R.id.coinPrice_tv0, fallColor);
                baseViewHolder.setTextColor(R.id.coinRange_tv1, fallColor);
            }
        }else {
            // Without a ticker, every figure shows a placeholder and the rise colour is used.
            baseViewHolder.setText(R.id.coinPrice_tv0,"--");
            baseViewHolder.setText(R.id.coinPrice_tv1,"≈￥--");
            baseViewHolder.setText(R.id.coinRange_tv1,"--");
            baseViewHolder.setTextColor(R.id.coinPrice_tv0, riseColor);
            baseViewHolder.setTextColor(R.id.coinRange_tv1, riseColor);
        }

    }

    @Override
    public int getItemCount() {
        // Caps the count the base adapter reports at three, so a list of ten configs renders only
        // the first three.
        return  Math.min(super.getItemCount(), 3);
    }
}
