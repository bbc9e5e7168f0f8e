package io.lorravan.contract.common.event

/** A page of the perpetual position screen was selected; [key] is that page's class name. */
class RefreshInfinitePageEvent(val key: String)
