/*
 * Keeps a flag for whether a barcode config exists, and adds the scanner action to a menu only
 * when it does.
 */
package com.zennolix.android.ui.common.components

import android.content.res.Resources
import android.view.Menu
import android.view.MenuItem
import app.image.addMenuItem
import app.navigation.Navigator
import com.zennolix.android.model.calibrator.Configs
import com.lessy.android.R

class ScannerFabMenu(calibratorConfigs: Configs) {
  /**
   * Starts from the current config and follows every observeEvents emission; an error in that
   * stream leaves it false.
   */
  private var hasScannerConfig = calibratorConfigs.getBarcodeConfig() != null
  /**
   * Each event re-reads getBarcodeConfig rather than using the event's own value.
   */
  private val disposable = calibratorConfigs.observeEvents()
    .map { calibratorConfigs.getBarcodeConfig() != null }
    .onErrorReturn { false }
    .subscribe { hasScannerConfig = it }

  fun addScannerMenuItem(menu: Menu, res: Resources, navHelper: Navigator, fromScreen: String, onActionPerformed: () -> Unit = {}) {
    // The flag is checked once per call, so an item already added stays even if the config later
    // disappears.
    if (hasScannerConfig) {
      menu.addMenuItem(
        res, R.string.scannerFabTipTitle, R.drawable.ic_scanner, MenuItem.SHOW_AS_ACTION_ALWAYS, 0
      ) {
        // A tap opens by slug with a null slug and the caller's screen name, then runs the
        // callback.
        navHelper.openBySlug(null, fromScreen)
        onActionPerformed()
      }
    }
  }

  fun isScannerEnabled(): Boolean {
    return hasScannerConfig
  }
}
