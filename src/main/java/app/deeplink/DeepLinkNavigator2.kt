/*
 * Declares the calls a deep-link navigator offers: handle a URI with separate arguments or with
 * one NavigationOptions, show or hide the bottom bar, and launch an intent.
 */
package app.deeplink

import android.content.Intent
import com.zennolix.android.ui.common.navigation.intents.DeepLinkUri

interface DeepLinkNavigator2 {
    fun handleUri(
        uri: DeepLinkUri,
        closeView: Boolean,
        adPlacement: ads.BannerAd3?,
        navigationResult: Any?
    ): Boolean

    fun setBottomBarVisible(visible: Boolean)

    fun launchIntent(intent: Intent?, force: Boolean)

    fun handleUriWithOptions(uri: DeepLinkUri, options: NavigationOptions): Boolean
}
