/*
 * Solves for the market price giving a set profit: entry price plus profit over signed quantity
 * times lot size, stored through the notifying setMarketPrice.
 */
package io.lorravan.contract.util.calculator;

import io.lorravan.contract.common.http.utils.TagLogger;

public class ClosePriceCalculator extends AbstractCalculator {


    @Override
    public boolean isValid() {
        return !(state.getEntryPrice() <= 0) && state.getQuantity() > 0 && !(state.getProfit() <= 0);
    }

    /*
    平仓价格 = 开仓均价 + (盈亏金额 / (贡献值 * 合约面值 * 合约张数))
     */
    @Override
    protected void compute() {

        int sign = state.getDirection() == 1 ? 1 : -1;
        // Example: entry 100, profit 10, quantity 2, lot 5: long gives 101, short gives 99.
        double closePrice = state.getEntryPrice() + (state.getProfit() / (sign * state.getQuantity() * config.getOneLotSize()));
        TagLogger.getInstance().logInfoWithTag("devlog", "closePrice:" + closePrice);
        state.setMarketPrice(closePrice);
    }
}
