package io.lorravan.contract.ui.activity.finance

import android.view.View
import io.lorravan.contract.base.mvvm.MvvmHolder
import io.lorravan.contract.common.bean.platform.AirdropActivityBean
import io.lorravan.contract.databinding.LayoutItemAirdropBinding
import io.lorravan.contract.util.ColorTheme

/** A row of the airdrop lists; isEnabled picks the Chinese texts over the English ones. */
class AirdropActivityHolder(view: View) : MvvmHolder<AirdropActivityBean, LayoutItemAirdropBinding>(view) {

    override fun bind(bean: AirdropActivityBean) {
        binding.isEnabled = ColorTheme.isChinese(itemView.context)
    }
}
