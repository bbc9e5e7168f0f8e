/*
 * Marker annotation for the KPIS_* Int codes, which run from 0 to 2.
 */
package io.lorravan.contract.common.bean.spsl

@Target(AnnotationTarget.PROPERTY, AnnotationTarget.TYPE, AnnotationTarget.VALUE_PARAMETER)
annotation class KPIType
