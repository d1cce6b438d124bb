/*
 * Five-parameter function type returning R; parameters are contravariant (in).
 */
package app.functions

interface Function5<in P1, in P2, in P3, in P4, in P5, R> : Function<R>
