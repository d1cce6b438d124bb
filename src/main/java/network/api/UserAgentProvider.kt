/*
 * Supplies the user-agent string asynchronously; callers may use any thread.
 */
package network.api

import io.reactivex.Single
import androidx.annotation.AnyThread

@AnyThread
interface UserAgentProvider {
    fun getUserAgent(): Single<String>
}
