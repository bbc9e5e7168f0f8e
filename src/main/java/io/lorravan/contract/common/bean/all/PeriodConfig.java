package io.lorravan.contract.common.bean.all;

/**
 * One term of a seconds contract: its length in seconds and the profit rate paid on a winning
 * order (0.85 = 85% of the stake).
 */
public class PeriodConfig {

    private int period;
    private double profitRate;

    public int getPeriod() {
        return period;
    }

    public double getProfitRate() {
        return profitRate;
    }
}
