/*
 * Builds an AppEnvironment whose network side always reports online: the status is true, one-shot
 * queries emit true, and the change streams never emit or complete.
 */
package app.build

import io.reactivex.Observable
import io.reactivex.Single
import android.content.Context
import app.network2.NetworkState
import app.network2.NetworkStateProvider

class StubAppEnvironment(ctx: Context) : AppEnvironment(ctx, StubNetworkState)

private object StubNetworkState : NetworkStateProvider {
    private val neverConnection: Observable<NetworkState> = Observable.never()
    private val neverOnline: Observable<Boolean> = Observable.never()

    override val isOnline: Boolean = true
    override fun getNetworkState(): Observable<NetworkState> = neverConnection
    override val onlineStatusChanges: Observable<Boolean> = neverOnline
    override fun onlineStatusOnce(): Single<Boolean> = Single.just(true)
}
