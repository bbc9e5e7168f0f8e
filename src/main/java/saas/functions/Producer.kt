/*
 * Function-like interface that produces an R from no input.
 */
package saas.functions

interface Producer<out R> : Function<R> {

    operator fun invoke(): R
}
