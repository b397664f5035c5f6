/*
 * No-argument function type that lambdas convert to, invoked as s().
 */
package app.func

fun interface Supplier<R> : Function<R> {

    operator fun invoke(): R

}
