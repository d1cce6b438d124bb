package app.jsbridge

class BridgedEndpoint(
    connectionPoints: ServerConnectionPoints,
    private val bridge: JsBridge
) : ProxyEndpoint {
    override val url = connectionPoints.proxyUrl
}
