/*
 * A paged list view of deal detail beans that also receives a single user positions bean through
 * onPosition.
 */
package saas.profitloss;

import io.lorravan.contract.base.PagedListView;
import io.lorravan.contract.common.bean.DealDetailBean;
import io.lorravan.contract.common.bean.all.LorravanUserUsableBalances;

public interface DealDetailCallback extends PagedListView<DealDetailBean> {
    void onPosition(LorravanUserUsableBalances.UserPositionsBean userPositionsBean);
}
