/*
 * Marker subtype of e_2 and the return type of j_2.a, which requires opting in to f_2.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package f8

@f_2
@SinceKotlin("1.3")
@kotlin.internal.ContractsDsl
interface b_2 : e_2
