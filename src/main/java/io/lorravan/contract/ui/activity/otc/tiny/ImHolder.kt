package io.lorravan.contract.ui.activity.otc.tiny

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import io.lorravan.contract.databinding.ItemOtcChatBinding

/** One row of the C2C order chat, bound through item_otc_chat. */
class ImHolder(view: View) : RecyclerView.ViewHolder(view) {
    val binding: ItemOtcChatBinding = ItemOtcChatBinding.bind(view)
}
