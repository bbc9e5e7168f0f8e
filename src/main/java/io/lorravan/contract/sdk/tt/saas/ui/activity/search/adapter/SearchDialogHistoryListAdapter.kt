/*
 * Binds search-history entries to a list, showing each entry's title in tvContent.
 */
package io.lorravan.contract.sdk.tt.saas.ui.activity.search.adapter

import com.saas.library.adapter.base.BaseQuickAdapter
import com.saas.library.adapter.base.BaseViewHolder
import io.lorravan.contract.common.bean.all.SearchHistoryBean
import io.lorravan.contract.sdk.tt.saas.R

class SearchDialogHistoryListAdapter : BaseQuickAdapter<SearchHistoryBean, BaseViewHolder>(R.layout
    .layout_search_dialog_history_list_item) {
    override fun convert(helper: BaseViewHolder, item: SearchHistoryBean) {
        val title = item.title
        // A null title is written as an empty string, and setGone receives whether the title is
        // non-empty.
        helper.setText(R.id.tvContent, title ?: "")
        helper.setGone(R.id.tvContent, title != null && title.isNotEmpty())
    }
}
