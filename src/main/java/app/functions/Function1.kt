/*
 * One-argument function interface; invoke lets instances be called like lambdas.
 */
package app.functions

interface Function1<in P1, R> : Function<R>
{
    operator fun invoke(p1: P1): R
}
