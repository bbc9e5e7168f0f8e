/*
 * Binds plan positions to item_lighting_plan_positions. Each row shows the instrument pair,
 * leverage, open price at the coin's price precision, creation time and margin, plus a status
 * label chosen by direction and position model. A row whose instrument has no coin config returns
 * without binding and keeps a reused view's content. Only the cancel button is registered for
 * clicks.
 */
package io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade.adapter;

import androidx.annotation.Nullable;

import com.saas.library.adapter.base.BaseQuickAdapter;
import com.saas.library.adapter.base.BaseViewHolder;

import io.lorravan.contract.common.bean.all.LorravanCoinsConfig;
import io.lorravan.contract.common.bean.all.LorravanUserUsableBalances;
import io.lorravan.contract.common.utlis.NumberUtils;
import io.lorravan.contract.common.utlis.TimeUtils;
import io.lorravan.contract.manager.CoinConfigManager;
import io.lorravan.contract.sdk.tt.saas.R;
import io.lorravan.contract.util.ColorTheme;

import java.util.List;

public class PlanPositionAdapter extends BaseQuickAdapter<LorravanUserUsableBalances.UserPositionsBean, BaseViewHolder> {
    public PlanPositionAdapter(@Nullable List<LorravanUserUsableBalances.UserPositionsBean> data) {
        super(R.layout.item_lighting_plan_positions, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, LorravanUserUsableBalances.UserPositionsBean item) {
        LorravanCoinsConfig coinMap = CoinConfigManager.instance.getConfig(item.getInstrument());
        if (coinMap == null) {
            return;
        }
        // Unlike the open price, margin is shown as Java's default double text, for example 50.0,
        // with no precision applied.
        helper.setText(R.id.tv_coin, item.getInstrument().toUpperCase() + "/USDT")
                .setText(R.id.tv_leverage, String.format(mContext.getString(R.string.hyp_tiny_saas_leverage_unit), item.getLeverage() + ""))
                .setText(R.id.tv_open_price, NumberUtils.formatFloor(item.getOpenPrice(), coinMap.getPricePrecision()) + "")
                .setText(R.id.tv_createtime, TimeUtils.formatMillis(item.getCreatedDate(), "yyyy/MM/dd HH:mm:ss"))
                .setText(R.id.tv_margin, item.getMargin() + "");
        // The direction must not be null, because a switch on a null String throws. Model 1 gets
        // status 1 for long and 2 for short, other models get 3 or 4. Directions other than "long"
        // or "short" leave the status unchanged.
        switch (item.getDirection()) {
            case "long":
                helper.setBackgroundRes(R.id.tv_status, ColorTheme.getOrderBgResId());
                if (item.getPositionModel() == 1) {
                    helper.setText(R.id.tv_status, mContext.getString(R.string.hyp_tiny_saas_order_status1));
                } else {
                    helper.setText(R.id.tv_status, mContext.getString(R.string.hyp_tiny_saas_order_status3));
                }
                break;
            case "short":
                helper.setBackgroundRes(R.id.tv_status, ColorTheme.getMarketBgRes());
                if (item.getPositionModel() == 1) {
                    helper.setText(R.id.tv_status, mContext.getString(R.string.hyp_tiny_saas_order_status2));
                } else {
                    helper.setText(R.id.tv_status, mContext.getString(R.string.hyp_tiny_saas_order_status4));
                }
                break;
        }
        helper.addOnClickListener(R.id.btn_cancel);
    }
}
