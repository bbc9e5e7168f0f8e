package f8

/**
 * Adds no members. j_2.a returns this type.
 */
@f_2
@SinceKotlin("1.3")
@kotlin.internal.b_2
interface b_2 : e_2
