/*
 * Lists sent red envelopes by reusing ReceivedRedEnvelopeFragment and overriding row binding, row
 * clicks, paging and its tab position, 1. Each row shows subject, type, creation time, the amount
 * floored to 4 decimals and claimed versus total count.
 */
package io.lorravan.contract.ui.activity.red_envelope

import com.saas.library.adapter.base.BaseViewHolder
import io.lorravan.contract.R
import io.lorravan.contract.common.bean.redenvelope.RedEnvelopeBean
import io.lorravan.contract.common.utlis.NumberUtils
import io.lorravan.contract.common.utlis.TimeUtils

class SendRedEnvelopeFragment : ReceivedRedEnvelopeFragment() {
    override fun convert(holder: BaseViewHolder, item: RedEnvelopeBean) {
        holder.setText(R.id.tvAccount, item.subject)
        holder.setText(R.id.tvType, getTypeName(item.type))
        // A null createdDate is formatted as 0 millis.
        holder.setText(R.id.tvDate, TimeUtils.formatMillisDateTime(item.createdDate ?: 0L))
        holder.setText(R.id.tvAmount, NumberUtils.formatForDisplay(NumberUtils.formatFloor(item.amount, 4)))
        // Shows receivedNumber/number, for example 3/10.
        holder.setText(R.id.tvState, "${item.receivedNumber}/${item.number}")
        holder.setTextColor(R.id.tvState,
            requireContext().getColor(R.color.hyp_tiny_saas_color_878999))
    }

    override fun onItemSelected(bean: RedEnvelopeBean?) {
        RedEnvelopeDetailsActivity.start(
            requireContext(),
            bean?.id?:return)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onLoadMore(pageNo: Int) {
        viewModel?.loadSendList(pageNo)
    }

    override fun onRefresh() {
        // Reloads curPage rather than a fixed first page.
        viewModel?.loadSendList(curPage)
    }

    override val pos: Int
        get() = 1
}
