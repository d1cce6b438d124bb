/*
 * Retries only plain I/O errors; TLS failures are treated as final.
 */
package app.tracking2

import java.io.IOException
import javax.net.ssl.SSLException

internal object RetryPolicy {
    fun isRetryable(e: Throwable): Boolean =
        e is IOException && e !is SSLException
}
