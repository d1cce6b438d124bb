/*
 * Pairs a bridge with the proxy URL from its connection points.
 */
package app.jsbridge

class BridgedEndpoint(
    connectionPoints: ConnectionUrls,
    private val bridge: JsBridge
) : ProxyEndpoint {
    override val url = connectionPoints.proxyUrl
}
