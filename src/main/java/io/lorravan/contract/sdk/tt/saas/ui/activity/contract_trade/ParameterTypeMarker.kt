/*
 * Member-less marker annotation allowed only on value parameters and type usages.
 */
package io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade

@Target(
    AnnotationTarget.VALUE_PARAMETER,
    AnnotationTarget.TYPE
)
annotation class ParameterTypeMarker
