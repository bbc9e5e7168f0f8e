/*
 * Marker annotation with no members, kept at runtime so reflection can see it.
 */
package io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade

@Retention(AnnotationRetention.RUNTIME)
annotation class FragmentMarker
