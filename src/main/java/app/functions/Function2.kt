/*
 * Two-argument callable; the feature parsers call it to fold values into Features2.
 */
package app.functions

interface Function2<in P1, in P2, R> : Function<R> {
    operator fun invoke(p1: P1, p2: P2): R
}
