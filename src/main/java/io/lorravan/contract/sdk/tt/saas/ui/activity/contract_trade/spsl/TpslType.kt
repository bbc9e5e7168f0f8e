package io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade.spsl

import androidx.annotation.StringDef

/** TP/SL list kind (stopType): "1" whole position, "2" fixed quantity. */
@StringDef("1", "2")
@Retention(AnnotationRetention.SOURCE)
annotation class TpslType
