package io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade.spsl

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

/**
 * 收益标识
 *
 */
@Retention(AnnotationRetention.RUNTIME)
annotation class ExpectedReturnMarker
