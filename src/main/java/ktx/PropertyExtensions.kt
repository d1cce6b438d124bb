package ktx

/**
 * Convenience method to throw an [UnsupportedOperationException] for a property without a getter.
 */
fun throwMissingGetter(): Nothing {
    // Typed Nothing, so it fits any getter's declared return type.
    throw UnsupportedOperationException("Property does not have a getter")
}
