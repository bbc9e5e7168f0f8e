package io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade.spsl

import io.lorravan.contract.base.mvvm.MvvmAdapter
import io.lorravan.contract.common.bean.all.PermanentProfitLossBean
import io.lorravan.contract.sdk.tt.saas.R
import io.lorravan.contract.sdk.tt.saas.databinding.ItemTpslPartPositionBinding

/** The rows of a position's TP/SL orders (item_tpsl_part_position). */
open class OrderPartSPSLAdapter :
    MvvmAdapter<PermanentProfitLossBean, ItemTpslPartPositionBinding, OrderPartSPSLViewHolder>(R.layout.item_tpsl_part_position)
