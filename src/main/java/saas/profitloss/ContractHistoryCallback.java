/*
 * A paged list view of contract history beans that can also be told to refresh.
 */
package saas.profitloss;

import io.lorravan.contract.base.PagedListView;
import io.lorravan.contract.common.bean.all.ContractHistoryBean;

public interface ContractHistoryCallback extends PagedListView<ContractHistoryBean> {
    void refresh();
}
