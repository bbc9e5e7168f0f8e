/*
 * Computes the price at which a single position's available margin, after unrealised P&L, a fixed
 * 0.0004 fee and ratio-scaled opening margin, is used up. A missing latest price leaves
 * targetPrice unchanged; margin below opening margin plus fee throws ArithmeticException, which
 * calculate reports through onError.
 */
package io.lorravan.contract.util.calculator;

import io.lorravan.contract.common.AccountProvider;
import io.lorravan.contract.manager.CoinConfigManager;
import io.lorravan.contract.util.calculator.PositionCalculator;

public class LiquidationPriceCalculator extends AbstractCalculator {
    @Override
    public boolean isValid() {
        return !(state.getEntryPrice() <= 0) && state.getQuantity() > 0 && !(state.getAvailableMargin() <= 0);
    }

    @Override
    protected void compute() {
        Double latestPrice = CoinConfigManager.INSTANCE.getLatestPrice(config.getName().toLowerCase());

        if (latestPrice == null) {
            return;
        }
        int sign = state.getDirection() == 1 ? 1 : -1;

        double fee = state.getQuantity() * 0.0004 * config.getOneLotSize() * state.getEntryPrice();

        //账户余额
        double availableMargin = state.getAvailableMargin();

        //P&L
        double notInProfit = sign * ((latestPrice - state.getEntryPrice()) * state.getQuantity() * config.getOneLotSize());
        //开仓保证金
        double openMargin = PositionCalculator.INSTANCE.calculateOpenMargin(state.getQuantity(), state.getEntryPrice(), state.getLeverage(), config);


        double ratio = AccountProvider.appRuntime.current().getRatio();
        if (availableMargin < (openMargin + fee)) {
            throw new ArithmeticException();
        }

        // Example: latest and entry 100, quantity 10, lot 1, long, available 50, opening margin
        // 20, ratio 0.5: fee 0.4, so 100 - (50 - 0.4 - 10) / 10 = 96.04.
        double targetPrice = latestPrice - sign * (availableMargin + notInProfit - fee - openMargin * ratio) / (state.getQuantity() * config.getOneLotSize());


        state.setTargetPrice(targetPrice + "");
    }
}
