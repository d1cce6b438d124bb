package app.auth2

import io.reactivex.Observable

/**
 * The authorized flag as the repositories follow it.
 */
interface AuthStateProvider {

    /**
     * Emits once the launch has checked the session, then on every change.
     */
    fun observeLaunchState(): Observable<Boolean>

    fun observeAuthChanges(): Observable<Boolean>
}
