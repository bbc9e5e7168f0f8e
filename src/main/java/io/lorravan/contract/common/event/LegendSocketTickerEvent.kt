package io.lorravan.contract.common.event

import io.lorravan.contract.common.bean.socket.option.OptionSocketBean

/**
 * Quote of one option (legend) from the market feed.
 */
class LegendSocketTickerEvent {
    var legend: String? = null
    var data: OptionSocketBean? = null
}
