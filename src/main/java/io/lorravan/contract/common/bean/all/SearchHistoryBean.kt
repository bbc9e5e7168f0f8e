package io.lorravan.contract.common.bean.all

/**
 * One entry of the pair-search history. type 1 spot pair, 2 contract coin, 3 option; coinName is
 * (base, quote) of a pair, the option fields describe a picked option.
 */
data class SearchHistoryBean(
    val type: Int,
    val coinName: Pair<String, String?>? = null,
    val optionBean: OptionBean? = null,
    val optionCoin: String? = null,
    val optionDate: String? = null
) {
    constructor(type: Int, optionBean: OptionBean, optionCoin: String?, optionDate: String?) :
        this(type, null, optionBean, optionCoin, optionDate)

    /** The text the history list shows: "BASE/QUOTE", the base coin, or the option's name. */
    val title: String?
        get() = optionBean?.instrumentName
            ?: coinName?.let { it.first.uppercase() + (it.second?.let { quote -> "/" + quote.uppercase() } ?: "") }
}
