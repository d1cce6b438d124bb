/*
 * Contract for starting, finishing and releasing a splash and querying its state.
 */
package com.zennolix.android.ui.common.splash

interface SplashController {
  val isStarted: Boolean
  fun start()
  fun finish()
  fun release()
}
