/*
 * Subtype of e_2 whose single method a maps a Boolean expression to b_2, which requires opting in
 * to f_2.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package f8

@f_2
@SinceKotlin("1.3")
@kotlin.internal.ContractsDsl
interface j_2 : e_2 {

    @f_2
    @kotlin.internal.ContractsDsl
    fun a(booleanExpression: Boolean): b_2
}
