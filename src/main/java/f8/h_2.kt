/*
 * Subtype of j_2, so it inherits a(Boolean) returning b_2; using it requires opting in to f_2.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package f8

@f_2
@SinceKotlin("1.3")
@kotlin.internal.ContractsDsl
interface h_2 : j_2
