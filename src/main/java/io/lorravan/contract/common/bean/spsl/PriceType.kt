/*
 * Marker annotation for Int codes such as PRICE_TYPE_NEWEST or PRICE_TYPE_MARK.
 */
package io.lorravan.contract.common.bean.spsl

@Target(
    AnnotationTarget.PROPERTY,
    AnnotationTarget.TYPE,
    AnnotationTarget.VALUE_PARAMETER,
    AnnotationTarget.FUNCTION
)
annotation class PriceType
