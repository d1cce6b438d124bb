/*
 * Closes a possibly null AutoCloseable and does nothing for null. With no pending throwable, close
 * errors propagate. Otherwise they are attached to the pending throwable as suppressed, so it
 * stays the primary error.
 */
package app.util2

fun AutoCloseable?.closeWithSuppressed(throwable: Throwable?) {
    val value = this
    if (value == null) {
        return
    }
    if (throwable == null) {
        value.close()
    } else try {
        value.close()
    } catch (exception: Throwable) {
        throwable.addSuppressed(exception)
    }
}
