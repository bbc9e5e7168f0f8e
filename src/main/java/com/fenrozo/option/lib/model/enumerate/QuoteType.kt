package com.fenrozo.option.lib.model.enumerate

/** Quote source used in feed topics; crypto indexes are quoted as spot. */
enum class QuoteType {
    spot
}
