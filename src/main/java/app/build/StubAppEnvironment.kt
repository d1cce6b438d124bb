package app.build

import ak.o_2
import ak.u_2
import android.content.Context
import app.network2.NetworkState
import app.network2.NetworkStateProvider

class StubAppEnvironment(ctx: Context) : AppEnvironment(ctx, StubNetworkState)

/**
 * isOnline always answers true. Every observe call returns the same instance, created once with
 * this object.
 */
private object StubNetworkState : NetworkStateProvider {
    private val neverConnection: o_2<NetworkState> = o_2.Y()
    private val neverOnline: o_2<Boolean> = o_2.Y()

    override fun isOnline(): Boolean = true
    override fun observeNetworkStates(): o_2<NetworkState> = neverConnection
    override fun observeOnlineStatus(): o_2<Boolean> = neverOnline
    override fun fetchOnlineStatus(): u_2<Boolean> = u_2.A(true)
}
