/*
 * Wraps exceptions and values in Result; success returns a value that is already a Result
 * unchanged instead of nesting it.
 */
package ktx

fun <T> Exception.failure(): Result<T> =
    Result.failure(this)

@Suppress("UNCHECKED_CAST")
fun <T> T.success(): Result<T> {

    if (this is Result<*>) {
        return this as Result<T>
    }
    return Result.success(this)
}
