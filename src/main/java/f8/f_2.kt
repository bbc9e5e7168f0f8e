/*
 * Opt-in marker that is kept in compiled binaries and tagged with c_2. Any use of a declaration
 * annotated with f_2 requires an explicit opt-in.
 */
package f8

import d8.c_2
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.MustBeDocumented
import kotlin.annotation.Retention

@c_2
@Retention(AnnotationRetention.BINARY)
@MustBeDocumented
@kotlin.RequiresOptIn
@SinceKotlin("1.3")
public annotation class f_2
