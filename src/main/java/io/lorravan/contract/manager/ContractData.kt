package io.lorravan.contract.manager

import io.lorravan.contract.common.bean.all.LorravanCoinsConfig

/** The perpetual contracts in the order the contract pickers list them. */
object ContractData {
    val symbolList: List<LorravanCoinsConfig>
        get() = CoinConfigManager.getCoinConfigs()

    fun getCoinConfig(name: String?): LorravanCoinsConfig? = CoinConfigManager.getCoinConfig(name)
}
