/*
 * Empty root interface that a_2, b_2 and j_2 extend, which requires opting in to f_2.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package f8

@f_2
@SinceKotlin("1.3")
@kotlin.internal.ContractsDsl
interface e_2
