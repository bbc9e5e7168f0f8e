/*
 * Marker annotation for Int codes such as EXPECTED_RETURN_TP or EXPECTED_RETURN_SL.
 */
package io.lorravan.contract.common.bean.spsl

@Target(AnnotationTarget.TYPE, AnnotationTarget.PROPERTY, AnnotationTarget.VALUE_PARAMETER)
annotation class ExpectedReturn
