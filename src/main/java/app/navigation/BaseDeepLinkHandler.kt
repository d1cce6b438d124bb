package app.navigation

import android.net.Uri
import app.deeplink.DeepLinkContext
import app.json.ExtraPropertiesMerger

abstract class BaseDeepLinkHandler : LinkHandler {

    /**
     * Returns null when there is no deep-link JSON or when macro resolution gives null. With an
     * original URI, that URI is resolved and merged in as unilinkUrl.
     */
    protected fun resolveLinkUrl(context: DeepLinkContext): String? {
        return context.getDeepLinkJson()?.let { deepLinkJson ->
            context.getMacrosResolver().resolveString(deepLinkJson)?.let { resolvedJson ->
                if (context.getOriginalUri() != null) {
                    val universalLinkUrl: Uri =
                        context.getMacrosResolver().resolveUri(context.getOriginalUri())
                    ExtraPropertiesMerger.mergeExtraProperties(
                        resolvedJson,
                        mapOf("unilinkUrl" to universalLinkUrl)
                    )
                } else {
                    resolvedJson
                }
            }
        }
    }
}
