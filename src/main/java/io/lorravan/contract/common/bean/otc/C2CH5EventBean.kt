package io.lorravan.contract.common.bean.otc

/** An event the C2C web page raised through its JS bridge. */
class C2CH5EventBean(val event: String?)
