/*
 * Tracks whether an ad click is in progress, so that the screen's selection and saved ad states
 * can keep the clicked ad. markAdClicked and openAd set the adClicked flag and store the ad's (id,
 * offset) pair on the screen's state controller. clearSelection reads that flag, decides whether
 * the clicked ad survives, and always resets the flag. collectStates uses the stored pair and the
 * screen's transition to choose which ad states to return. The flag lives across calls and stays
 * set until clearSelection runs, or until openAd clears it because nothing opened.
 */
package com.zennolix.android.ui.common

import android.os.Parcelable
import ads.AdItem
import app.analytics.AnalyticsTracker
import com.zennolix.android.ui.common.base.BaseController
import com.zennolix.android.ui.common.base.BaseController.TransitionType
import com.zennolix.android.ui.common.bindings.ad.AdStateStore
import com.zennolix.android.ui.common.navigation.intents.DeepLinkUri
import app.deeplink.DeepLinkNavigator2

class AdNavigator(
  private val metrics: AnalyticsTracker,
  private val intentHandler: DeepLinkNavigator2
) {
  private var adClicked: Boolean = false

  fun markAdClicked(ui: BaseController, clickedAd: Pair<String, Int>) {
    if (!ui.isAttached()) return
    adClicked = true
    ui.createStateController().clickedAd = clickedAd
  }

  fun openAd(ui: BaseController, ad: AdItem<*>) {
    val url = ad.getAdUnitId()
    if (url.isEmpty()) return
    val clickedAd = ad.id to ad.offset
    // True when the same id and offset pair was the last one recorded; only the banner-click
    // metric receives it.
    val isAdRepeated = clickedAd == ui.createStateController().clickedAd
    ui.createStateController().clickedAd = clickedAd
    if (ad.isVisible()) {
      metrics.trackSpecialAdClick(ui.createStateController(), ad)
    } else {
      metrics.trackBannerClick(ui.createStateController(), ad, isAdRepeated)
    }
    adClicked = true
    val isOpened = intentHandler.handleUri(DeepLinkUri(url), false, ad, null)
    // If the URI was not handled, or the screen has no transition, the flag is dropped so that a
    // later clearSelection uses the screen's real transition.
    if (!isOpened || ui.transition == TransitionType.None) {
      adClicked = false
    }
  }

  fun clearSelection(ui: BaseController) {
    val state = ui.createStateController()
    // A pending click forces the None branch, so the clicked ad is kept as the viewed ad instead
    // of being cleared.
    val transition = if (adClicked) TransitionType.None else ui.transition
    if (transition == TransitionType.None) {
      state.clickViewedAd = state.clickedAd
    } else {
      state.clickedAd = null
      state.clickViewedAd = null
    }
    adClicked = false
  }

  fun collectStates(ui: BaseController, statesProvider: AdStateStore): Map<Long, Parcelable>? {
    val clickedAdId = ui.createStateController().clickedAd?.first
    // States are restored when staying in place, or when moving forward after a click; for
    // example, Forward with no clicked ad returns null.
    val restoreStates = ui.transition == TransitionType.None || (clickedAdId != null && ui.transition == TransitionType.Forward)
    return when {
      restoreStates && clickedAdId != null -> statesProvider.getClickedAdState(clickedAdId)
      restoreStates -> statesProvider.onSaveInstanceState()
      else -> null
    }
  }
}
