package io.lorravan.contract.common.bean.all;

import java.util.List;

/**
 * One page of plan (trigger) or limit positions as the trade API returns it: the rows only.
 */
public class LorravanPlanPositions {
    private List<LorravanUserUsableBalances.UserPositionsBean> rows;

    public List<LorravanUserUsableBalances.UserPositionsBean> getRows() {
        return rows;
    }

    public void setRows(List<LorravanUserUsableBalances.UserPositionsBean> rows) {
        this.rows = rows;
    }
}
