/*
 * Computes a target price for a main position plus an opposite hedge, from available margin, both
 * legs' prices and quantities, and the latest coin price. Only the quantity difference spreads the
 * result, so equal quantities yield "--". Fees use a fixed 0.0004 rate on each leg's notional, and
 * the account ratio scales both legs' opening margins.
 */
package io.lorravan.contract.util.calculator;

import io.lorravan.contract.common.AccountProvider;
import io.lorravan.contract.manager.CoinConfigManager;
import io.lorravan.contract.util.calculator.PositionCalculator;

public class HedgePriceCalculator extends AbstractCalculator {
    @Override
    public boolean isValid() {
        return !(state.getAvailableMargin() <= 0) && !(state.getMainPrice() <= 0) && state.getMainQuantity() > 0 && !(state.getHedgePrice() <= 0) && state.getHedgeQuantity() > 0;
    }

    @Override
    protected void compute() {
        /**
         * 1、需要先获取最新的币价 和合约面值
         * 2、需要根据 主仓和对冲的张数判断方向
         */

        if (state.getHedgeQuantity() == state.getMainQuantity()) {
            //数量相等 没有目标价格
            state.setTargetPrice("--");
            return;
        }

        Double latestPrice = CoinConfigManager.INSTANCE.getLatestPrice(config.getName().toLowerCase());

        if (latestPrice == null) {
            // No latest price leaves targetPrice as it was; calculate still emits the state to
            // onResult.
            return;
        }

        // Net side follows the larger leg: main 3 against hedge 1 gives 1, main 1 against hedge 3
        // gives -1.
        int direction = state.getMainQuantity() - state.getHedgeQuantity() > 0 ? 1 : -1;

        final double feeRate = 0.0004;


        /**
         * 主仓位价值 = 合约数量 * 合约面值 * 开仓均价 *0.0004
         * 对冲仓位价值 = 合约数量 * 合约面值 * 开仓均价 *0.0004
         */
        double hedgeValue = state.getHedgeQuantity() * feeRate * config.getOneLotSize() * state.getHedgePrice();
        double mainValue = state.getMainQuantity() * feeRate * config.getOneLotSize() * state.getMainPrice();

        //主仓位手续费 + 对冲
        double totalFee = mainValue + hedgeValue;

        double ratio = AccountProvider.appRuntime.current().getRatio();


        //主仓位保证金
        double mainOpenMargin = PositionCalculator.INSTANCE.calculateOpenMargin(state.getMainQuantity(), state.getMainPrice(), state.getLeverage(), config);

        //对冲保证金
        double hedgeOpenMargin = PositionCalculator.INSTANCE.calculateOpenMargin(state.getHedgeQuantity(), state.getHedgePrice(), state.getLeverage(), config);


        double availableMargin = state.getAvailableMargin();

        if (availableMargin < (mainOpenMargin + hedgeOpenMargin + totalFee)) {
            // Raised when margin cannot cover both legs' opening margin and fees; calculate
            // reports it through onError.
            throw new ArithmeticException();
        }
        double m1 = (latestPrice - state.getMainPrice()) * state.getMainQuantity() * config.getOneLotSize() * 1.0d;


        double m2 = (latestPrice - state.getHedgePrice()) * state.getHedgeQuantity() * config.getOneLotSize() * -1.0d;


        double notInProfit = m1 + m2;

        int diffQuantity = Math.abs(state.getHedgeQuantity() - state.getMainQuantity());
        int sign = direction == 1 ? 1 : -1;
        // Example: latest 100, main 3 and hedge 1 both at 100, lot 1, available 100, margins
        // summing 50, ratio 0.5: fee 0.16, P&L 0, so 100 - (100 - 0.16 - 25) / 2 = 62.58.
        double targetPrice = latestPrice - sign * (availableMargin + notInProfit - totalFee - (mainOpenMargin + hedgeOpenMargin) * ratio) / (diffQuantity * config.getOneLotSize());
        state.setTargetPrice(targetPrice + "");
    }
}
