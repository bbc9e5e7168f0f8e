/*
 * Member-less marker annotation retained at runtime, so reflection can read it.
 */
package io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade

@Retention(AnnotationRetention.RUNTIME)
annotation class RuntimeMarker
