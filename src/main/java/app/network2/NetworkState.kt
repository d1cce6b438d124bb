/*
 * Pairs a network identity with whether it is reported online, compared by value.
 */
package app.network2

data class NetworkState(val networkId: NetworkId, val isOnline: Boolean)
