package app.functions

/**
 * A function that takes no arguments.
 *
 * @param R return type
 */
interface NoArgFunction<R> : Function<R> {
    /**
     * The operator modifier lets an instance be called as f().
     */
    operator fun invoke(): R
}
