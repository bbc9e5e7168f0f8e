package io.lorravan.contract.common.bean;

import java.util.List;

/**
 * A page of a grid's matched rounds, with the grid's contract symbol.
 */
public class GridDetailsTransactionRecordBean {

    private String contractSymbol;
    private Page list;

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
