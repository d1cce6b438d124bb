/*
 * Holds the link to open in a web view, preferring the deep link's original URI over its uri.
 */
package app.navigation

import app.deeplink.DeepLinkContext

data class OpenWebViewContext(
    val originalUri: String
) {

    constructor(deepLinkContext: DeepLinkContext) : this(
        originalUri = deepLinkContext.originalUri?.toString() ?: deepLinkContext.uri.toString()
    )
}
