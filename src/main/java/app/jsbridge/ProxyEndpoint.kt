package app.jsbridge

/**
 * A local proxy a page can reach; url is its address.
 */
interface ProxyEndpoint {
    val url: String
}
