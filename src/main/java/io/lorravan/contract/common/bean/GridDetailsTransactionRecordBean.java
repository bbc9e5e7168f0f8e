package io.lorravan.contract.common.bean;

import java.util.List;

/**
 * A page of a grid's matched rounds, with the grid's contract symbol.
 */
public class GridDetailsTransactionRecordBean {

    private String contractSymbol;
    private Page list;
    /** Rounds matched so far, the profit they made, and the paired/unpaired record counts. */
    private Long arbitrageNum;
    private double pairProfit;
    private Integer pairedNum;
    private Integer unpairedNum;

    public Long getArbitrageNum() {
        return arbitrageNum;
    }

    public double getPairProfit() {
        return pairProfit;
    }

    public Integer getPairedNum() {
        return pairedNum;
    }

    public Integer getUnpairedNum() {
        return unpairedNum;
    }

    public String getContractSymbol() {
        return contractSymbol;
    }

    public Page getList() {
        return list;
    }

    public static class Page {
        private int total;
        private List<GridDetailsTransactionOrderBean> rows;

        public int getTotal() {
            return total;
        }

        public List<GridDetailsTransactionOrderBean> getRows() {
            return rows;
        }
    }
}
