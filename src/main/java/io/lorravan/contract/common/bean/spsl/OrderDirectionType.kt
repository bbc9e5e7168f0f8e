/*
 * Marker annotation for the ORDER_DIRECTION_* Int codes, where NONE is -1.
 */
package io.lorravan.contract.common.bean.spsl

@Target(AnnotationTarget.TYPE, AnnotationTarget.VALUE_PARAMETER, AnnotationTarget.FUNCTION)
annotation class OrderDirectionType
