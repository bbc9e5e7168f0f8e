/*
 * Defines a marker annotation without members, kept at runtime so reflection can detect it.
 */
package io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade.strategy

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget
import kotlin.annotation.Retention
import kotlin.annotation.Target

/**
 * 值类型
 *
 */
@Retention(AnnotationRetention.RUNTIME)
@Target(
    AnnotationTarget.VALUE_PARAMETER,
    AnnotationTarget.TYPE
)
/**
 * Placing it anywhere other than a value parameter or type use is a compile error.
 */
annotation class ValueParameterMarker
