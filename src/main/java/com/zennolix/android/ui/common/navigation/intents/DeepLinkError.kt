/*
 * Typed deep-link failures, each carrying the failing Uri and a slug that also serves as the
 * exception message.
 */
package com.zennolix.android.ui.common.navigation.intents

import android.net.Uri
import app.deeplink.AppLink

sealed class DeepLinkError(
        val uri: Uri,
        val slug: String
) : RuntimeException(slug) {
    val query = uri.query ?: ""
    val uriWithoutQuery = uri.toString().substringBefore("?")

    class DestinationNotExist(uri: Uri) : DeepLinkError(uri, "deepLinkDestinationNotExist")
    /**
     * Uses the same slug as DestinationNotExist but also keeps the AppLink.Unknown it was built
     * from.
     */
    class DestinationUnknown(val appLink: AppLink.Unknown) : DeepLinkError(appLink.uri, "deepLinkDestinationNotExist")
    class JsonParseError(uri: Uri) : DeepLinkError(uri, "deepLinkJsonParseError")
    class InvalidArgumentError(uri: Uri) : DeepLinkError(uri, "deepLinkInvalidArgumentError")
}
