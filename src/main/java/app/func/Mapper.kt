/*
 * One-argument function type that lambdas convert to, invoked as m(v).
 */
package app.func

fun interface Mapper<P, R> : Function<R> {

    operator fun invoke(v: P): R

}
