/*
 * Function-like interface that turns one input of type P into an R.
 */
package saas.functions

interface Mapper<in P, out R> : Function<R> {

    operator fun invoke(input: P): R
}
