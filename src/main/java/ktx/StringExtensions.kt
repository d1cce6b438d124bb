/*
 * Maps both null and the empty string to null; any other string is returned as is.
 */
package ktx

fun String?.nullIfEmpty() = this?.ifEmpty { null }
