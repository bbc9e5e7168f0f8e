package io.lorravan.contract.common.bean.otc_ach

/** A line of an on-ramp order: its payment modality text. */
class AchOrderItem(var string: String = "")
