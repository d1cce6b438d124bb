/*
 * Turns a deep link Uri into a screen. The optional "json" query parameter is decoded both into a
 * DeepLink and into a map of strings, and both are wrapped in a DeepLinkContext. The handler
 * registered for the Uri's host then builds the controller, and parse failures and unknown hosts
 * come out as DeepLinkError subtypes.
 */
package app.navigation

import android.net.Uri
import app.analytics.AnalyticsTracker
import app.deeplink.DeepLinkContext
import app.deeplink.DeepLinkContextFactory
import app.deeplink.DeepLinkFromScreenProvider
import app.deeplink.DeepLinkRouter2.Companion.hostOf
import app.deeplink.NavigationOptions
import app.deeplink.NavigationInfoProvider as UriResolverFactory
import com.zennolix.android.model.calibrator.Features2
import com.zennolix.android.model.macros.PlaceholderResolver
import com.zennolix.android.ui.common.base.ScreenController
import com.zennolix.android.ui.common.navigation.intents.DeepLink
import com.zennolix.android.ui.common.navigation.intents.DeepLinkError
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.Moshi

class DeepLinkRouter(
  private val moshi: Moshi,
  metrics: AnalyticsTracker,
  placeholderResolver: PlaceholderResolver
) {

  // Each supported host, lowercased, mapped to the handler that serves it
  private val handlers: Map<String, LinkHandler> by lazy {
    // Built on first use. The map call never yields null, so mapNotNull keeps every handler's
    // list, and if two handlers name the same lowercased host, toMap keeps the one listed later.
    HandlerRegistry.handlers()
      .mapNotNull { handler -> handler.supportedHosts.map { it.lowercase() to handler } }
      .flatten()
      .toMap()
  }

  private val linkResolver = DeepLinkContextFactory(
    fromScreenProvider = DeepLinkFromScreenProvider(metrics),
    placeholderResolverFactory = UriResolverFactory(placeholderResolver)
  )

  private fun parseDeepLink(uri: Uri): DeepLinkContext {
    val urlParameter = uri.getQueryParameter("json")
    val deepLink: DeepLink
    val mapJson: Map<String, String>?
    try {
      // A parameter that is present but empty skips the adapter and throws, and so does a decode
      // that yields null; without the parameter, a default DeepLink is used and no map is made.
      deepLink = if (urlParameter != null) {
        (moshi.adapter(DeepLink::class.java).takeIf { urlParameter.isNotEmpty() }
          ?.fromJson(urlParameter) ?: throw JsonDataException())
      } else {
        DeepLink()
      }
      // Only the string values of the json object are kept
      mapJson = if (urlParameter != null) {
        (moshi.adapter(Map::class.java).takeIf { urlParameter.isNotEmpty() }
          ?.fromJson(urlParameter)
          ?: throw JsonDataException()).mapNotNull { (key, value) ->
          val k = key as String
          // Values that are not strings are dropped, so {"slug":"a","n":1} gives the map {slug=a}.
          val v = value as? String
          if (v != null) k to v else null
        }.toMap()
      } else null
    } catch (e: Throwable) {
      throw DeepLinkError.JsonParseError(uri)
    }
    return linkResolver.createContext(
      uri,
      deepLink,
      isExternal = false,
      options = NavigationOptions.empty,
      originalUri = null,
      deepLinkJson = urlParameter,
      deepLinkJsonArgs = mapJson
    )
  }

  fun resolveScreen(
    deeplink: Uri,
    features: Features2
  ): ScreenController {
    val context = parseDeepLink(deeplink)
    // The lookup uses the host of the context's uri, and a host with no handler throws
    // DestinationNotExist.
    return handlers[context.uri.hostOf()]?.resolve(context, features)
      ?: throw DeepLinkError.DestinationNotExist(deeplink)
  }
}
