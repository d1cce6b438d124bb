/*
 * Forces the window to full brightness while locked, and returns brightness to the system setting
 * when restored, optionally only for the owner that locked it.
 */
package com.zennolix.android.ui.common.components

import android.view.Window

class WindowBrightnessController(private val window: Window) {

  private var brightnessLocked: Boolean? = null
  private var lockOwner: Any? = null

  private fun setScreenBrightness(brightness: Float) {
    window.attributes = window.attributes.apply {
      screenBrightness = brightness
    }
  }

  fun restoreBrightness(releaseOnlyForOwner: Any? = null) {
    // The initial null is not false, so a restore before any lock still writes -1f, which lets the
    // system setting apply.
    if (brightnessLocked == false) return
    if (releaseOnlyForOwner != null && releaseOnlyForOwner != lockOwner) return
    brightnessLocked = false
    setScreenBrightness(-1f)
  }

  fun lockBrightness(lockForOwner: Any? = null) {
    lockOwner = lockForOwner
    if (brightnessLocked == true) return
    brightnessLocked = true
    setScreenBrightness(1f)
  }
}
