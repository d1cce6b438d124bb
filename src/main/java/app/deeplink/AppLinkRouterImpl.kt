/*
 * Dispatches each AppLink kind to its destination. route logs when CrashLogger allows, hands the
 * link to mainPresenter.applyAppLink, then switches on the sealed type: Main and Unknown go
 * through DeepLinkContextFactory to DeepLinkNavigator, while Cashbacks, CartSharing and Feedback
 * are opened directly through Navigator. Unknown links reach a web view with utm_source and
 * utm_medium appended, the medium being the source name from DeepLinkFromScreenProvider.
 */
package app.deeplink

import android.net.Uri
import android.util.Log
import app.cart.list.NewCartScreen
import app.cashback.CashbackController
import app.welvofen.ShareController
import app.di.AppComponent3
import app.navigation.Navigator
import app.util.CrashLogger

class AppLinkRouterImpl(
    module: AppComponent3,
    private val deepLinkHandler: DeepLinkNavigator,
    private val navigationHelper: Navigator,
    private val deepLinkContextFactory: DeepLinkContextFactory,
    private val deepLinkFromScreenProvider: DeepLinkFromScreenProvider
) : AppLinkRouter {

    private val mainPresenter = module.rateAppManager
    private val jsonSerializer = module.networkState

    private fun openCashbacks(appLink: AppLink.Cashbacks) {
        // Only a link carrying a param, such as 42 from /cashbacks/42, gets an initial route of
        // section "campaign" with campaignId "42"; without one the controller opens with no route
        // set.
        val cashbacksParams = appLink.param?.let {
            mapOf("section" to "campaign", "params" to mapOf("campaignId" to it))
        }
        CashbackController().apply {
            // The current view is closed by replaceScreen below; the params are the web app's
            // initial route JSON, as ConfigWebAppScreen sets it.
            if (cashbacksParams != null) {
                setInitialRoute(jsonSerializer.toJsonMap(cashbacksParams))
            }
        }.also {
            navigationHelper.replaceScreen(it, "Unknown")
        }
    }

    private fun openMain(appLink: AppLink.Main, isExternal: Boolean, options: NavigationOptions) {
        val deepLinkContext = deepLinkContextFactory.fromMain(appLink, isExternal, options)
        deepLinkHandler.openMain(deepLinkContext)
    }

    private fun openCartSharing(appLink: AppLink.CartSharing) {
        // The carts id is the second path segment, e.g. "abc" for /s/abc; when it is missing or
        // empty nothing is opened, although route has already called applyAppLink.
        val cartsId = appLink.uri.pathSegments.getOrNull(1).orEmpty()
        if (cartsId.isNotEmpty()) {
            navigationHelper.presentScreen(NewCartScreen(), "Unknown", true)
            navigationHelper.replaceScreen(ShareController.create(cartsId), "Unknown")
        }
    }

    private fun openUnknown(appLink: AppLink.Unknown, isExternal: Boolean, options: NavigationOptions) {
        // The web view gets the link with utm parameters added, while the factory also keeps the
        // untouched uri as originalUri.
        val badUri = appendUtmParams(appLink.uri, isExternal).toString()
        val deepLinkContext = deepLinkContextFactory.fromUrl(badUri, appLink.uri, isExternal, options)
        deepLinkHandler.openWebView(deepLinkContext)
    }

    /**
     * These are appended, not replaced. A utm_source already in the link stays ahead of
     * "zennolix_app".
     */
    private fun appendUtmParams(uri: Uri, isExternal: Boolean): Uri {
        val fromScreen = deepLinkFromScreenProvider.getSourceName(isExternal)
        return uri.buildUpon()
            .appendQueryParameter("utm_source", "zennolix_app")
            .appendQueryParameter("utm_medium", fromScreen)
            .build()
    }

    override fun route(appLink: AppLink, isExternal: Boolean, options: NavigationOptions) {
        val logger = CrashLogger
        if (logger.isLoggingEnabled()) {
            val message = "handleAppLink $appLink"
            Log.d("Lessy", logger.extractClassTag(Throwable()) + " " + Thread.currentThread().name + " " + message)
        }
        // Runs for every kind before dispatch, including CartSharing links that end up opening
        // nothing.
        mainPresenter.applyAppLink(appLink)
        when (appLink) {
            is AppLink.Cashbacks -> openCashbacks(appLink)
            is AppLink.Feedback -> openFeedback(appLink)
            is AppLink.CartSharing -> openCartSharing(appLink)
            is AppLink.Main -> openMain(appLink, isExternal, options)
            is AppLink.Unknown -> openUnknown(appLink, isExternal, options)
        }
    }

    private fun openFeedback(appLink: AppLink.Feedback) {
        val redirectUrl = mainPresenter.buildRedirectUrl(appLink.formName)
        // Map plus lets the right side win, so a placeholder with the same key as a query
        // parameter replaces that parameter's value.
        val extras = appLink.queryParams + mainPresenter.getPlaceholders()
        val uri = mainPresenter.buildUri(redirectUrl, extras)
        navigationHelper.openUri(uri)
    }
}
