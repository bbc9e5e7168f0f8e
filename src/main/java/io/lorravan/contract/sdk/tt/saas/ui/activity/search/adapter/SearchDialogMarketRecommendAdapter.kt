package io.lorravan.contract.sdk.tt.saas.ui.activity.search.adapter

import com.saas.library.adapter.base.BaseQuickAdapter
import com.saas.library.adapter.base.BaseViewHolder
import io.lorravan.contract.sdk.tt.saas.R
import java.util.Locale

/**
 * The recommended pairs offered when the favourites are empty, two a row; a cell is shown
 * selected while its name is in the selection list the fragment toggles.
 */
class SearchDialogMarketRecommendAdapter(
    private val selected: List<String>,
    private val scope: String
) : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_search_market_recommend) {

    private var marketType: String = ""

    fun setMarketType(type: String) {
        marketType = type
    }

    fun getSelectedList(): List<String> = data.filter { selected.contains(it) }

    override fun convert(helper: BaseViewHolder, item: String) {
        val name = if (marketType == "spot" && item.endsWith("usdt")) item.removeSuffix("usdt").uppercase(Locale.ROOT) + "/USDT"
        else item.uppercase(Locale.ROOT)
        helper.setText(R.id.tvName, name)
        helper.setChecked(R.id.cbSelect, selected.contains(item))
    }
}
