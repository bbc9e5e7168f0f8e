package com.fenrozo.option.lib.model.enumerate

/** Market an option's index comes from; every type but CRYPTO is priced from bloomberg. */
enum class IndexType {
    CRYPTO,
    FOREX,
    STOCK,
    COMMODITY
}
