/*
 * Binds blocked-advert rows: the adapter inflates item_cw_otc_blacklist, and each holder places
 * its BlacklistItem on the row's data binding.
 */
package io.lorravan.contract.ui.activity.otc.cw_otc.blacklist

import android.view.View
import io.lorravan.contract.R
import io.lorravan.contract.base.mvvm.MvvmAdapter
import io.lorravan.contract.base.mvvm.MvvmHolder
import io.lorravan.contract.common.bean.otc.BlacklistItem
import io.lorravan.contract.databinding.ItemCwOtcBlacklistBinding

/** Rows of blocked adverts, each bound to item_cw_otc_blacklist. */
open class BlacklistAdapter :
    MvvmAdapter<BlacklistItem, ItemCwOtcBlacklistBinding, BlackViewHolder>(R.layout.item_cw_otc_blacklist)

class BlackViewHolder(view: View) : MvvmHolder<BlacklistItem, ItemCwOtcBlacklistBinding>(view) {
    override fun bind(bean: BlacklistItem) {
        binding.item = bean
        // Applies the binding now rather than on the next frame, so a recycled row never briefly
        // shows the previous item.
        binding.executePendingBindings()
    }
}
