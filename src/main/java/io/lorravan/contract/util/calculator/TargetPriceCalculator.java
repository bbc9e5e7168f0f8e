/*
 * Computes a price offset from entry by 90% of opening margin less the estimated closing fee,
 * spread over quantity times lot size, below entry for direction 1 and above otherwise.
 */
package io.lorravan.contract.util.calculator;

import io.lorravan.contract.manager.CoinConfigManager;
import io.lorravan.contract.util.calculator.PositionCalculator;

public class TargetPriceCalculator extends AbstractCalculator {

    @Override
    public boolean isValid() {
        return !(state.getEntryPrice() <= 0) && state.getQuantity() > 0;
    }

    @Override
    protected void compute() {
        /*
        目标价格：开仓均价+（开仓保证金*10%-开仓保证金+预估平仓费用）/张数*合约面值
         */

        //手续费率
        Double r = CoinConfigManager.INSTANCE.getFeeRate(config.getBase());
        // A missing fee rate counts as zero fee.
        if (r == null) {
            r = 0.0d;
        }
        double fee = state.getQuantity() * state.getEntryPrice() * config.getOneLotSize() * r;
        double openMargin = PositionCalculator.INSTANCE.calculateOpenMargin(state.getQuantity(), state.getEntryPrice(), state.getLeverage(), config);

        double profitSign = (state.getDirection() == 1 ? 1 : -1);

        // Example: entry 100, opening margin 20, fee 0, quantity 10, lot 1: long gives 100 + (2 -
        // 20) / 10 = 98.2, short gives 101.8.
        double targetPrice = state.getEntryPrice() + (openMargin * 0.1 - openMargin + fee) / (state.getQuantity() * config.getOneLotSize() * profitSign);

        state.setTargetPrice(targetPrice + "");
    }
}
