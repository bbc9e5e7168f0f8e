package io.lorravan.contract.common.bean.otc

/** A preset reason for blocking an advert. */
class BlackReasonListItem(var code: Int = 0, var msg: String = "")
