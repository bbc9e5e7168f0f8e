package io.lorravan.contract.common.event

import io.lorravan.contract.common.bean.socket.option.OptionSocketBean

/** The latest quotes of all options, by option name, as the option market feed posts them. */
class AllOptionMarketEvent(markets: HashMap<*, *>) {
    @Suppress("UNCHECKED_CAST")
    val map: HashMap<String, OptionSocketBean> = markets as HashMap<String, OptionSocketBean>
}
