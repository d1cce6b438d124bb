/*
 * Helpers that always throw IllegalArgumentException or UnsupportedOperationException; their
 * Nothing return type lets callers use them as expressions, such as after an elvis operator.
 */
package ktx

fun throwIllegalArgument(errorMessage: String? = null): Nothing {
    throw IllegalArgumentException(errorMessage)
}

fun throwUnsupported(errorMessage: String): Nothing {
    throw UnsupportedOperationException(errorMessage)
}
