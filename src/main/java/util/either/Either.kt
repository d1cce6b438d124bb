package util.either

/**
 * A value of one of two types: [Left] holds the first, [Right] the second.
 */
sealed class Either<out L, out R> {

    data class Left<out L>(val left: L) : Either<L, Nothing>()

    data class Right<out R>(val right: R) : Either<Nothing, R>()

    companion object {
        /**
         * Wraps [value] as [Left] when it is an [L], else as [Right] when it is an [R].
         */
        inline fun <reified L, reified R> of(value: Any?): Either<L, R> = when (value) {
            is L -> Left(value)
            is R -> Right(value)
            else -> throw IllegalArgumentException("$value is neither ${L::class.java.name} nor ${R::class.java.name}")
        }
    }
}
