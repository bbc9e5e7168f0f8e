/*
 * Binds one row of a community leader's trade history into the item layout. The public `type`
 * field picks the data shape. When it is 1, the coin comes from the trading symbol and the profit
 * rate is computed from prices, size, direction and leverage. Any other value uses the `base`
 * field and a ready-made profit rate. Both paths then share the coin-config price precision, the
 * long/short badge and the margin-mode tag. Set `type` before rows are bound, because `convert`
 * reads it on every bind.
 */
package io.lorravan.contract.ui.activity.community;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.saas.library.adapter.base.BaseQuickAdapter;
import com.saas.library.adapter.base.BaseViewHolder;

import io.lorravan.contract.R;
import io.lorravan.contract.common.bean.all.LorravanCoinsConfig;
import io.lorravan.contract.common.bean.all.CommunityLeaderDetailBean;
import io.lorravan.contract.common.utlis.DensityUtils;
import io.lorravan.contract.common.utlis.NumberUtils;
import io.lorravan.contract.common.utlis.TimeUtils;
import io.lorravan.contract.manager.CoinConfigManager;
import io.lorravan.contract.util.ColorTheme;
import io.lorravan.contract.util.DrawableFactory;
import io.lorravan.contract.util.TextStyleHelper;

import java.util.List;
import java.util.Objects;

public class CommunityLeaderHistoryAdapter extends BaseQuickAdapter<CommunityLeaderDetailBean.Rows, BaseViewHolder> {
    /**
     * 1 selects the symbol-based branch in `convert`, and any other value selects the
     * base/profitRate branch. The same value is passed to `CommunityViews.getModeLabel`, where 0
     * gives one label and every other value gives the other.
     */
    public int type = 0;

    public void setType(int type) {
        this.type = type;
    }

    public CommunityLeaderHistoryAdapter(@Nullable List<CommunityLeaderDetailBean.Rows> data) {
        super(R.layout.item_community_leader_history_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CommunityLeaderDetailBean.Rows item) {
        // Style is reapplied on every bind, so recycled views get it too.
        TextStyleHelper.INSTANCE.applyStyle(mContext, helper.getView(io.lorravan.login.R.id.tv_coin));
        TextStyleHelper.INSTANCE.applyStyle(mContext, helper.getView(R.id.tv_openPrice));
        TextStyleHelper.INSTANCE.applyStyle(mContext, helper.getView(R.id.tv_closePrice));
        TextStyleHelper.INSTANCE.applyStyle(mContext, helper.getView(R.id.tv_allProfitRate));

        int margin_flag=0;
        LorravanCoinsConfig coin_info = null;
        if (type == 1){
            // Cuts the symbol at the last "usdt", found case-insensitively, and keeps the original
            // casing before it, so "BTCUSDT" becomes "BTC". The symbol must contain "usdt":
            // otherwise `lastIndexOf` returns -1 and `substring(0, -1)` throws.
            String coin = item.getSymbol().substring(0, item.getSymbol().toLowerCase().lastIndexOf("usdt"));
            coin_info = CoinConfigManager.INSTANCE.getCoinConfig(coin);
            helper.setText(io.lorravan.login.R.id.tv_coin,coin.toUpperCase() + "/USDT " + CommunityViews.getModeLabel(mContext, type));
            // Price move times size, signed +1 for "long" (any case) and -1 for anything else. For
            // example, open 100, close 110 and size 2 give 20 when long and -20 when short.
            double profitRate = (item.getClosePrice() - item.getOpenPrice()) *item.getBaseSize()*("long".equalsIgnoreCase(item.getDirection()) ? 1 : -1);

            // Divides by the margin, which is size × open / leverage, then scales to percent and
            // floors to 2 decimals. With size 2, open 100 and leverage 10 the margin is 20, so a
            // profit of 20 shows "100.00%".
            helper.setText(R.id.tv_allProfitRate, NumberUtils.formatFloor(profitRate / ((item.getBaseSize()*item.getOpenPrice()/ item.getLeverage()))*100, 2) + "%");
            // A zero profit takes the rise colour.
            if (profitRate >= 0d)
                helper.setTextColor(R.id.tv_allProfitRate, mContext.getResources().getColor(ColorTheme.getRiseColorRes()));
            else
                helper.setTextColor(R.id.tv_allProfitRate, mContext.getResources().getColor(ColorTheme.getFallColorRes()));
            //平仓时间
            if (item.getUpdateTime() > 0) {
                // A positive `updateTime` is taken to mean the trade is closed, so the close time
                // is shown. Otherwise the creation time is shown with the open-time label. This
                // branch formats dates with dashes.
                helper.setText(R.id.tv_closeTime, mContext.getResources().getString(R.string.hyp_tiny_saas_community_close_time) + TimeUtils.formatMillis(item.getUpdateTime(), "MM-dd HH:mm:ss"));
            } else {
                //开仓时间
                helper.setText(R.id.tv_closeTime, mContext.getResources().getString(R.string.hyp_tiny_saas_community_open_time) +  TimeUtils.formatMillis(item.getCreateTime(), "MM-dd HH:mm:ss"));
            }
            // Only the exact string "CROSSED" maps to 1, which shows the whole-warehouse label.
            margin_flag = Objects.equals(item.getMarginType(), "CROSSED") ?1 :0;

        }else {

            // The coin comes straight from `base`, and the mode label here is always built from a
            // `type` other than 1.
            coin_info = CoinConfigManager.INSTANCE.getCoinConfig(item.getBase());
            helper.setText(io.lorravan.login.R.id.tv_coin, item.getBase().toUpperCase() + "/USDT " + CommunityViews.getModeLabel(mContext, type));
            // The profit rate arrives as a fraction, so 0.1234 shows as "12.34%".
            helper.setText(R.id.tv_allProfitRate, NumberUtils.formatFloor(item.getProfitRate() * 100, 2) + "%");
            if (item.getProfitRate() >= 0d)
                helper.setTextColor(R.id.tv_allProfitRate, mContext.getResources().getColor(ColorTheme.getRiseColorRes()));
            else
                helper.setTextColor(R.id.tv_allProfitRate, mContext.getResources().getColor(ColorTheme.getFallColorRes()));

            //平仓时间
            if (!TextUtils.isEmpty(item.getUpdatedDate())) {
                // These dates are strings of epoch millis converted with `NumberUtils.toLong`, and
                // they are formatted with slashes, unlike the other branch. An empty string counts
                // as "not closed".
                helper.setText(R.id.tv_closeTime, mContext.getResources().getString(R.string.hyp_tiny_saas_community_close_time) + TimeUtils.formatMillis(NumberUtils.toLong(item.getUpdatedDate()), "MM/dd HH:mm:ss"));
            } else {
                //开仓时间
                helper.setText(R.id.tv_closeTime, mContext.getResources().getString(R.string.hyp_tiny_saas_community_open_time) +  TimeUtils.formatMillis(NumberUtils.toLong(item.getCreatedDate()), "MM/dd HH:mm:ss"));
            }
            // The position model is used as-is: 0 shows the warehouse label and any other value
            // shows the whole-warehouse label.
            margin_flag = item.getPositionModel();

        }


        // The price precision comes from the coin config, so prices are left blank without it.
        if (coin_info != null) {
            helper.setText(R.id.tv_openPrice, NumberUtils.formatFloor(item.getOpenPrice(), coin_info.getPricePrecision()));
            helper.setText(R.id.tv_closePrice,NumberUtils.formatFloor(item.getClosePrice(), coin_info.getPricePrecision()));
        } else {
            helper.setText(R.id.tv_openPrice, "");
            helper.setText(R.id.tv_closePrice, "");
        }

        // A null or any non-"long" direction falls into the short styling.
        if ("long".equalsIgnoreCase(item.getDirection())) {
            helper.getView(io.bilian.saas.ai_analysis.R.id.tv_status).setBackgroundResource(ColorTheme.getOrderBgResId());
            // Badge text is the localized word followed by the leverage, e.g. leverage 10 gives
            // "…10x".
            helper.setText(io.bilian.saas.ai_analysis.R.id.tv_status, mContext.getResources().getString(R.string.hyp_tiny_saas_community_long) + item.getLeverage() + "x");

        } else {
            helper.getView(io.bilian.saas.ai_analysis.R.id.tv_status).setBackgroundResource(ColorTheme.getMarketBgRes());
            helper.setText(io.bilian.saas.ai_analysis.R.id.tv_status, mContext.getResources().getString(R.string.hyp_tiny_saas_community_short) + item.getLeverage() + "x");
        }

        TextView tvModeFlag = helper.getView(R.id.tvMarginType);
        // The corner radius is 2dp, converted to pixels by the screen density.
        Drawable bgStroke = DrawableFactory.INSTANCE.createSolid(mContext.getColor(R.color.hyp_tiny_saas_f7f8fa), DensityUtils.getDensity(mContext) * 2.0F);
        tvModeFlag.setBackground(bgStroke);
        helper.setTextColor(R.id.tvMarginType, mContext.getColor(R.color.hyp_tiny_saas_FF333333));
        helper.setText(R.id.tvMarginType, margin_flag== 0 ? R.string.hyp_tiny_saas_warehouse : R.string.hyp_tiny_saas_whole_warehouse);
    }
}
