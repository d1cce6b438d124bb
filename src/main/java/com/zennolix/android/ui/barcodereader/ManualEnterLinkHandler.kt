/*
 * Forwards a scanner deep link to the navigator, attaching receipt-input navigation args only when
 * the link's host is the manual-entry one.
 */
package com.zennolix.android.ui.barcodereader

import com.zennolix.android.model.barcode.ScannerStrategy
import com.zennolix.android.ui.common.navigation.intents.DeepLinkUri
import app.deeplink.DeepLinkNavigator2
import app.deeplink.DeepLinkRouter2.Companion.hostOf
import app.receipt.ReceiptInputPlugin
import app.receipt.ReceiptScreen

class ManualEnterLinkHandler(
  private val intentHandler: DeepLinkNavigator2,
  private val resultObserverHelper: BarcodeScannerSession?
) {

  private fun buildManualEnterAction(deepLink: DeepLinkUri, strategy: ScannerStrategy): ReceiptScreen.NavigationArgs? {
    // Any other host yields null, so the navigator receives no navigationResult.
    val isManualEnter = deepLink.uri.hostOf() == "fnsmanualenter"
    if (!isManualEnter) return null
    return ReceiptScreen.NavigationArgs(
      ReceiptInputPlugin.Strategy(strategy.slug),
      resultObserverHelper?.observeResults(strategy)
    )
  }

  fun handleDeepLink(deepLink: String, strategy: ScannerStrategy, isActivityDestroyed: Boolean) {
    // The same DeepLinkUri is both checked and navigated, so the host test and the target cannot
    // differ.
    val deepLinkUri = DeepLinkUri(deepLink)
    intentHandler.handleUri(
      deepLinkUri,
      isActivityDestroyed,
      adPlacement = null,
      navigationResult = buildManualEnterAction(deepLinkUri, strategy)
    )
  }
}
