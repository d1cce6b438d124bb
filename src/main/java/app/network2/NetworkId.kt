/*
 * Wraps a possibly null Network so network identity compares by value.
 */
package app.network2

import android.net.Network

data class NetworkId(val network: Network?)
