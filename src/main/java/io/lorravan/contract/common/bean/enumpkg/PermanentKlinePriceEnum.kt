package io.lorravan.contract.common.bean.enumpkg

/**
 * Which price the perpetual k-line and its price labels follow: the latest traded price or the
 * mark price. UNKNOW is what a chart reports when it follows neither.
 */
enum class PermanentKlinePriceEnum {
    NEWEST,
    MARKED,
    UNKNOW
}
