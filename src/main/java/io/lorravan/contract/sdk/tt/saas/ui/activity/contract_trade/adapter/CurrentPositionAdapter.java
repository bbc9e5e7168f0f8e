/*
 * Binds each open position to a row of item_current_positions2. For each row it looks up the
 * instrument's coin config for price precision, fills in prices, margin, funding fee and time, and
 * colours the profit or loss. It then writes a risk value through PositionCalculator and a close
 * price taken from the latest kline and shifted by a per-instrument close spread. The spread map
 * comes from the balance snapshot that updateData stores, so updateData must run before rows
 * rebind for the close price to appear. refresh only rebinds the data already held. The row
 * buttons are registered for child clicks that are handled outside this adapter.
 */
package io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.saas.library.adapter.base.BaseQuickAdapter;
import com.saas.library.adapter.base.BaseViewHolder;

import io.lorravan.contract.common.bean.all.LorravanCoinsConfig;
import io.lorravan.contract.common.bean.all.LorravanUserUsableBalances;
import io.lorravan.contract.common.utlis.DensityUtils;
import io.lorravan.contract.common.utlis.NumberUtils;
import io.lorravan.contract.common.utlis.TimeUtils;
import io.lorravan.contract.manager.CoinConfigManager;
import io.lorravan.contract.sdk.tt.saas.R;
import io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade.helper.TradeHelper;
import io.lorravan.contract.util.ColorTheme;
import io.lorravan.contract.util.DrawableFactory;
import io.lorravan.contract.widget.ShowTipTextView;
import io.lorravan.contract.util.calculator.PositionCalculator;

import java.util.List;
import java.util.Locale;

public class CurrentPositionAdapter extends BaseQuickAdapter<LorravanUserUsableBalances.UserPositionsBean, BaseViewHolder> {
    /**
     * Balance snapshot set by updateData. convert reads only its close spread map, and while it is
     * null the close price text is left as it was.
     */
    private LorravanUserUsableBalances usableBalances;

    public CurrentPositionAdapter(@Nullable List<LorravanUserUsableBalances.UserPositionsBean> data) {
        super(R.layout.item_current_positions2, data);
    }

    @Override
    protected void convert(BaseViewHolder helper,
                           LorravanUserUsableBalances.UserPositionsBean item) {
        // Rows whose instrument has no coin config are left unbound and hidden, so the content
        // an earlier position wrote into a reused view is not shown.
        LorravanCoinsConfig coinMap = CoinConfigManager.instance.getConfig(item.getInstrument());
        if (coinMap == null) {
            helper.itemView.setVisibility(View.INVISIBLE);
            return;
        }
        helper.itemView.setVisibility(View.VISIBLE);
        String perpetual;
        perpetual = mContext.getString(R.string.hyp_tiny_saas_str_contract);
        String type = perpetual;
        // Contract type 0 gets the lighting label; every other value keeps the general contract
        // label.
        if (item.getContractType() == 0) {
            //闪电合约
            type = mContext.getString(R.string.hyp_tiny_saas_str_lighting);
        }
        String profitPrice = null;
        // A stop price of exactly zero is shown as "- -". Any other value is formatted with the
        // coin's price precision.
        if (item.getStopProfitPrice() == 0) {
            profitPrice = "- -";
        } else {
            profitPrice = NumberUtils.formatFloor(item.getStopProfitPrice(), coinMap.getPricePrecision());
        }

        String lossPrice = null;
        if (item.getStopLossPrice() == 0) {
            lossPrice = "- -";
        } else {
            lossPrice = NumberUtils.formatFloor(item.getStopLossPrice(), coinMap.getPricePrecision());
        }
        // An instrument "btc" becomes "BTC/USDT " followed by the type label. Margin and funding
        // fee always use two decimals, whatever the coin's precision.
        helper.setText(R.id.tv_coin, item.getInstrument().toUpperCase() + "/USDT " + type)
                .setText(R.id.tv_leverage, String.format(mContext.getString(R.string.hyp_tiny_saas_leverage_unit), item.getLeverage() + ""))
                .setText(R.id.tv_open_price, NumberUtils.formatFloor(item.getOpenPrice(),
                        coinMap.getPricePrecision()))
                .setText(R.id.tv_bond, NumberUtils.formatFloor(item.getMargin(), 2))
                .setText(R.id.tv_sl_sp, profitPrice + "/" + lossPrice)
                .setText(R.id.tv_type_funding, NumberUtils.formatFloor(item.getFundingFee(), 2))
                .setText(R.id.tv_createtime, TimeUtils.formatMillis(item.getCreatedDate(), "yyyy/MM/dd HH:mm:ss"));
        // The stop profit/loss value and its title are given the same size: 11 when ColorTheme
        // reports Chinese, 9 otherwise.
        if (ColorTheme.isChinese(mContext)) {
            ((TextView) helper.getView(R.id.tv_sl_sp)).setTextSize(11);
            ((ShowTipTextView) helper.getView(R.id.tv_sl_sp_title)).setTextSize(11);
        } else {
            ((TextView) helper.getView(R.id.tv_sl_sp)).setTextSize(9);
            ((ShowTipTextView) helper.getView(R.id.tv_sl_sp_title)).setTextSize(9);
        }
        // Both tip views get the same text, built from one string resource with the short
        // lighting-contract name filled in.
        ShowTipTextView showTipTextView = helper.getView(R.id.sTVOpenPrice);
        showTipTextView.setmContent(mContext.getString(R.string.hyp_tiny_saas_tip_content_current_position_open_and_close_price, mContext.getString(R.string.hyp_tiny_saas_lighting_contract_short)));
        showTipTextView = helper.getView(R.id.sTVClosePrice);
        showTipTextView.setmContent(mContext.getString(R.string.hyp_tiny_saas_tip_content_current_position_open_and_close_price, mContext.getString(R.string.hyp_tiny_saas_lighting_contract_short)));

        // A floating value of exactly zero falls into the loss branch, so it gets the fall colour
        // and no "+" sign. The percentage is floating divided by margin times 100. Floating 12.5
        // on margin 50 gives 25, shown with a leading "+" on the amount. Floating -5 on margin 50
        // gives -10.
        if (item.floating > 0) {
            //盈
            String profit = NumberUtils.formatFloor((item.floating / item.getMargin()) * 100, 2) + "%";
            helper.setText(R.id.tv_loss, "+" + NumberUtils.formatFloor(item.floating, 2))
                    .setText(R.id.tv_unrealized_pnl, profit);
            helper.setTextColor(R.id.tv_loss, mContext.getResources().getColor(ColorTheme.getRiseColorRes()));
            helper.setTextColor(R.id.tv_unrealized_pnl, mContext.getResources().getColor(ColorTheme.getRiseColorRes()));
            helper.setTextColor(R.id.tv_unrealized_pnl_label, mContext.getResources().getColor(ColorTheme.getRiseColorRes()));
        } else {
            //亏
            String loss = NumberUtils.formatFloor((item.floating / item.getMargin()) * 100, 2) + "%";
            helper.setText(R.id.tv_loss, "" + NumberUtils.formatFloor(item.floating, 2))
                    .setText(R.id.tv_unrealized_pnl, loss);
            helper.setTextColor(R.id.tv_loss, mContext.getResources().getColor(ColorTheme.getFallColorRes()));
            helper.setTextColor(R.id.tv_unrealized_pnl, mContext.getResources().getColor(ColorTheme.getFallColorRes()));
            helper.setTextColor(R.id.tv_unrealized_pnl_label, mContext.getResources().getColor(ColorTheme.getFallColorRes()));
        }
        // An isolated position (model 2) shows its own risk; a cross one shows
        // the account-wide rate from the current balance. With no current balance the risk text is
        // not touched.
        if (TradeHelper.instance.getCurrentBalance() != null) {
            if (item.getPositionModel() == 2) {
                helper.setText(R.id.tvRiskValue, NumberUtils.formatFloor(PositionCalculator.instance.calculateRisk(item,coinMap), 2));
            } else {
                helper.setText(R.id.tvRiskValue, NumberUtils.formatFloor(PositionCalculator.instance.calculateRiskRate(TradeHelper.instance.getCurrentBalance()), 2));
            }
        }
        double closePrice = 0.0;
        boolean hasKline = false;

        // The close price is written only when a spread exists for the upper-cased instrument.
        // With no snapshot, no map or no spread for it, the view keeps its previous text.
        if (usableBalances != null && usableBalances.getCloseSpreadRateMap() != null) {
            Double spread = usableBalances.getCloseSpreadRateMap().get(item.getInstrument().toUpperCase(Locale.ROOT));
            // The kline key is the lower-cased instrument plus "usdt", so "BTC" becomes "btcusdt".
            // Any NullPointerException in this lookup, for example when getKline returns null, is
            // swallowed and leaves hasKline false and closePrice 0.
            try {
                // Before the first kline arrives its close is null, and the close price is then
                // shown as "- -".
                Double close = CoinConfigManager.instance.getKline(item.getInstrument().toLowerCase(Locale.ROOT) + "usdt").getClose();
                closePrice = NumberUtils.toDouble(close);
                hasKline = close != null;
            } catch (NullPointerException e) {

            }

            if (spread != null && !hasKline) {
                helper.setText(R.id.tv_close_price, "- -");
            } else if (spread != null) {
                // A long position lowers the close price by the spread; every other direction
                // raises it. A close of 100 with a spread of 0.001 gives 99.9 for long and 100.1
                // otherwise.
                if ("long".equals(item.getDirection())) {
                    closePrice = closePrice * (1 - spread);
                    helper.setText(R.id.tv_close_price, NumberUtils.formatFloor(closePrice, coinMap.getPricePrecision()));
                } else {
                    closePrice = closePrice * (1 + spread);
                    helper.setText(R.id.tv_close_price, NumberUtils.formatFloor(closePrice, coinMap.getPricePrecision()));
                }
            }
        }
        //是否跟随带单,1-带单 / 2-跟单
        if (item.getLeaderType() == 1) {
            //带单
            helper.setText(R.id.tv_copy_status, R.string.hyp_tiny_saas_str_bear_order);
            // Leader types 1 and 2 differ only in their label. Both call setGone with true, while
            // every other value takes the false branch below.
            helper.setGone(R.id.tv_copy_status,true);
        } else if (item.getLeaderType() == 2) {
            //跟单
            helper.setText(R.id.tv_copy_status, R.string.hyp_tiny_saas_str_follow_up);
            helper.setGone(R.id.tv_copy_status,true);
        } else {
            helper.setGone(R.id.tv_copy_status,false);
        }

        // The direction sets the status background, the status label (model 1 versus other models)
        // and the copy-tag colour. The direction must not be null, because a switch on a null
        // String throws NullPointerException. Values other than "long" or "short" leave these
        // views as a reused row last had them.
        switch (item.getDirection()) {
            case "long":
                helper.setBackgroundRes(R.id.tv_status, ColorTheme.getOrderBgResId());
                if (item.getPositionModel() == 1) {
                    helper.setText(R.id.tv_status, mContext.getString(R.string.hyp_tiny_saas_order_status1));
                } else {
                    helper.setText(R.id.tv_status, mContext.getString(R.string.hyp_tiny_saas_order_status3));
                }
                int orderColor = mContext.getColor(ColorTheme.getRiseColorRes());
                // Masking with 0x1affffff keeps the colour's RGB and caps its alpha at 0x1a, so an
                // opaque 0xFF0BBA99 becomes 0x1A0BBA99. The corner radius is twice what
                // DensityUtils.dpToPx returns for this context.
                helper.getView(R.id.tv_copy_status).setBackground(DrawableFactory.INSTANCE.createSolid(0x1affffff & orderColor, DensityUtils.dpToPx(mContext) * 2F));
                helper.setTextColor(R.id.tv_copy_status, orderColor);
                break;
            case "short":
                helper.setBackgroundRes(R.id.tv_status, ColorTheme.getMarketBgRes());
                if (item.getPositionModel() == 1) {
                    helper.setText(R.id.tv_status, mContext.getString(R.string.hyp_tiny_saas_order_status2));
                } else {
                    helper.setText(R.id.tv_status, mContext.getString(R.string.hyp_tiny_saas_order_status4));
                }
                int marketColor = mContext.getColor(ColorTheme.getFallColorRes());
                helper.getView(R.id.tv_copy_status).setBackground(DrawableFactory.INSTANCE.createSolid(0x1affffff & marketColor, DensityUtils.dpToPx(mContext) * 2F));
                helper.setTextColor(R.id.tv_copy_status, marketColor);
                break;
        }
        // Model 1 calls setGone(false) on the add button and other models call setVisible(true).
        // Both branches write the button, so a reused row does not keep the other model's state.
        if (item.getPositionModel() == 1) {
            helper.setGone(R.id.btn_add_position, false);
        } else {
            helper.setVisible(R.id.btn_add_position, true);
        }
        helper.addOnClickListener(R.id.btn_liquidate)
                .addOnClickListener(R.id.btn_reverse_increase)
                .addOnClickListener(R.id.btn_modify_profit_loss)
                .addOnClickListener(R.id.btn_add_position)
                .addOnClickListener(R.id.btn_score_board);
    }

    /**
     * Rebinds every row with the data already stored, so close prices and risk values are
     * recomputed from the current kline and balance.
     */
    public void refresh() {
        notifyDataSetChanged();
    }

    /**
     * The snapshot is stored before setNewData so that rows bound from the new list read the new
     * spread map.
     */
    public void updateData(LorravanUserUsableBalances usableBalances,@Nullable List<LorravanUserUsableBalances.UserPositionsBean> datas) {
        this.usableBalances = usableBalances;
        super.setNewData(datas);
    }
}
