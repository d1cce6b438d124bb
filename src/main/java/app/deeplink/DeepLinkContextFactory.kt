package app.deeplink

import app.deeplink.NavigationInfoProvider as UriResolverFactory
import android.net.Uri
import com.zennolix.android.ui.common.navigation.intents.DeepLink
import com.zennolix.android.ui.common.navigation.intents.DeepLinkError
import app.webview.JsonText

class DeepLinkContextFactory(
    private val fromScreenProvider: DeepLinkFromScreenProvider,
    private val placeholderResolverFactory: UriResolverFactory
) {

    private fun buildContext(originalUri: Uri, isExternal: Boolean, options: NavigationOptions): DeepLinkContext {
        // closeView comes straight from the options here, unlike createContext, which ORs it with
        // the DeepLink's own flag.
        val deepLink = DeepLink(closeView = options.closeView)
        val fromScreenName = fromScreenProvider.getSourceName(isExternal)
        val resolvedUri = Uri.Builder()
            .scheme("zennolix")
            .authority("mainScreen")
            .build()
        return DeepLinkContext(
            resolvedUri,
            originalUri,
            deepLink,
            null,
            null,
            options.adPlacement,
            fromScreenName,
            isExternal,
            options.navigationResult,
            placeholderResolverFactory.create(fromScreenName, options)
        )
    }

    fun fromMain(appLink: AppLink.Main, isExternal: Boolean, options: NavigationOptions): DeepLinkContext {
        return buildContext(appLink.uri, isExternal, options)
    }

    fun fromError(error: DeepLinkError, isExternal: Boolean, options: NavigationOptions): DeepLinkContext {
        // An error reuses the main-screen context, with the failing uri kept as originalUri.
        return buildContext(error.uri, isExternal, options)
    }

    fun fromUrl(url: String, originalUri: Uri, isExternal: Boolean, options: NavigationOptions): DeepLinkContext {
        val deepLink = DeepLink(url = url)
        // The URL goes through JsonText before being embedded, and Uri.Builder then
        // percent-encodes the resulting JSON as the json query value.
        val deepLinkJson = """{"url":${JsonText.fromString(url).toJsonString()}}"""
        val deepLinkJsonArgs = mapOf("url" to url)
        val resolvedUri = Uri.Builder()
            .scheme("zennolix")
            .authority("webView")
            .appendQueryParameter("json", deepLinkJson)
            .build()
        return createContext(resolvedUri, deepLink, isExternal, options, originalUri, deepLinkJson, deepLinkJsonArgs)
    }

    @Suppress("NAME_SHADOWING")
    fun createContext(
        uri: Uri,
        deepLink: DeepLink,
        isExternal: Boolean,
        options: NavigationOptions,
        originalUri: Uri?,
        deepLinkJson: String?,
        deepLinkJsonArgs: Map<String, String>?
    ): DeepLinkContext {
        val fromScreenName = fromScreenProvider.getSourceName(isExternal)
        val placeholderResolver = placeholderResolverFactory.create(fromScreenName, options)
        // This mutates the caller's DeepLink: closeView can only be switched on here, never
        // cleared, so true on either side gives true.
        val deepLink = deepLink.apply {
            closeView = closeView || options.closeView
        }
        return DeepLinkContext(
            uri,
            originalUri,
            deepLink,
            deepLinkJson,
            deepLinkJsonArgs,
            options.adPlacement,
            fromScreenName,
            isExternal,
            options.navigationResult,
            placeholderResolver
        )
    }
}
