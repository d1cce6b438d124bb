package network.api

import reactive.Observable2
import androidx.annotation.AnyThread

/**
 * Callable from any thread; the value arrives through the returned observable.
 */
@AnyThread
interface UserAgentProvider {
    fun getUserAgent(): Observable2<String>
}
