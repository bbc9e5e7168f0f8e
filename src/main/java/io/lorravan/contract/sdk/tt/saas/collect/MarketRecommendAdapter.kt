package io.lorravan.contract.sdk.tt.saas.collect

import com.saas.library.adapter.base.BaseQuickAdapter
import com.saas.library.adapter.base.BaseViewHolder
import io.lorravan.contract.sdk.tt.saas.R
import java.util.Locale

/**
 * Recommended pairs to add to the favourites, each shown checked while it is in selectedItems.
 * type 1 shows spot symbols as "BASE/USDT", else the coin names as they are.
 */
class MarketRecommendAdapter(val selectedItems: ArrayList<String>, private val type: Int) :
    BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_search_market_recommend) {

    override fun convert(helper: BaseViewHolder, item: String) {
        helper.setText(R.id.tvName, if (type == 1 && item.endsWith("usdt"))
            item.removeSuffix("usdt").uppercase(Locale.ROOT) + "/USDT" else item.uppercase(Locale.ROOT))
        helper.setChecked(R.id.cbSelect, selectedItems.contains(item))
    }
}
