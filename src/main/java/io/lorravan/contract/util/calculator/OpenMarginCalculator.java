/*
 * Computes a position's opening margin, its profit at the market price, and that profit as a
 * percentage of the margin, writing all three into the state.
 */
package io.lorravan.contract.util.calculator;

import io.lorravan.contract.common.http.utils.TagLogger;
import io.lorravan.contract.util.calculator.PositionCalculator;

import java.math.BigDecimal;
import java.math.MathContext;

public class OpenMarginCalculator extends AbstractCalculator {

    @Override
    public boolean isValid() {
        return !(state.getEntryPrice() <= 0) && state.getQuantity() > 0 && !(state.getMarketPrice() <= 0);
    }

    @Override
    protected void compute() {
        //开仓保证金
        double openMargin = PositionCalculator.INSTANCE.calculateOpenMargin(state.getQuantity(), state.getEntryPrice(), state.getLeverage(), config);
        TagLogger.getInstance().logInfoWithTag("devlog", "openMargin:" + openMargin);
        // Stored without notification and read back below as the divisor.
        state.setOpenMargin(openMargin);


        //设置最新盈利
        String profit = PositionCalculator.INSTANCE.calculateProfit(state.getDirection() == 1, state.getQuantity() + "", state.getEntryPrice() + "", state.getMarketPrice() + "", config);
        TagLogger.getInstance().logInfoWithTag("devlog", "profit:" + profit);
        // setProfit notifies, so update re-checks validity in the middle of compute.
        state.setProfit(Double.parseDouble(profit));


        //设置收益率
        double margin = state.getOpenMargin();
        // Decimal ratio to 34 significant digits; profit 5 on margin 20 yields 25. A zero margin
        // makes divide throw, which calculate reports through onError.
        BigDecimal bigDecimal = new BigDecimal(profit).divide(new BigDecimal(margin), MathContext.DECIMAL128)
                .multiply(new BigDecimal("100"));
        TagLogger.getInstance().logInfoWithTag("devlog", "divide:" + bigDecimal);
        state.setPercentage(bigDecimal.toString());
    }
}
