/*
 * Declares a marker annotation with no members, retained at runtime so reflection can read it.
 */
package io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade.strategy

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget
import kotlin.annotation.Retention
import kotlin.annotation.Target

/**
 * 策略参数
 *
 */
@Retention(AnnotationRetention.RUNTIME)
@Target(
    AnnotationTarget.VALUE_PARAMETER,
    AnnotationTarget.TYPE
)
/**
 * Only value parameters and type uses may carry it; other targets fail to compile.
 */
annotation class StrategyParamMarker
