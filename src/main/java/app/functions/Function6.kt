package app.functions

/**
 * Six-parameter function type returning R; parameters are contravariant (in).
 */
interface Function6<in P1, in P2, in P3, in P4, in P5, in P6, R> : Function<R>
