/*
 * Declares a member-less marker annotation whose presence stays visible to reflection at runtime.
 */
package io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade.strategy

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget
import kotlin.annotation.Retention
import kotlin.annotation.Target

/**
 * 策略类型
 *
 */
@Retention(AnnotationRetention.RUNTIME)
@Target(
    AnnotationTarget.VALUE_PARAMETER,
    AnnotationTarget.TYPE
)
/**
 * It may annotate value parameters and type uses only, as its target list states.
 */
annotation class StrategyTypeMarker
