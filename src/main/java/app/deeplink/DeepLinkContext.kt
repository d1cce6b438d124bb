/*
 * Holds what a DeepLinkNavigator method needs for one navigation; DeepLinkContextFactory fills it,
 * leaving deepLinkJson and deepLinkJsonArgs null for main-screen contexts.
 */
package app.deeplink

import android.net.Uri
import ads.BannerAd3
import com.zennolix.android.ui.common.navigation.intents.DeepLink

class DeepLinkContext(
    val uri: Uri,
    val originalUri: Uri?,
    val deepLink: DeepLink,
    val deepLinkJson: String?,
    val deepLinkJsonArgs: Map<String, String>?,
    val adPlacement: BannerAd3?,
    val fromScreen: String,
    val isExternal: Boolean,
    val navigationResult: Any?,
    val macrosResolver: UriMacroResolver
)
