package io.lorravan.contract.common.bean;

import java.util.List;

/**
 * A page of grid strategies (current or history).
 */
public class GridDetailsWrapper {

    private int total;
    private List<GridDetailsBean> rows;

    public int getTotal() {
        return total;
    }

    public List<GridDetailsBean> getRows() {
        return rows;
    }
}
