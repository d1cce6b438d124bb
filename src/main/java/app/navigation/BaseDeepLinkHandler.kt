/*
 * Gives deep link handlers a shared way to build a link string from the context's JSON, with
 * macros encoded and an optional universal link added.
 */
package app.navigation

import android.net.Uri
import app.deeplink.DeepLinkContext
import app.json.ExtraPropertiesMerger

abstract class BaseDeepLinkHandler : LinkHandler {

    protected fun resolveLinkUrl(context: DeepLinkContext): String? {
        // Yields null when the context has no JSON or when encoding the macros yields null;
        // otherwise the encoded JSON, with originalUri resolved and merged in under unilinkUrl
        // when it is set.
        return context.deepLinkJson?.let { deepLinkJson ->
            context.macrosResolver.encodeValues(deepLinkJson)?.let { resolvedJson ->
                if (context.originalUri != null) {
                    val universalLinkUrl: Uri =
                        context.macrosResolver.resolveUri(context.originalUri)
                    ExtraPropertiesMerger.mergeExtraProperties(
                        resolvedJson,
                        mutableMapOf<String, Any>("unilinkUrl" to universalLinkUrl)
                    )
                } else {
                    resolvedJson
                }
            }
        }
    }
}
