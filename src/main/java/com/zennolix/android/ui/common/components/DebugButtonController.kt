/*
 * Shows the debug button only when the module provides a dev menu, and restores and saves its edge
 * and vertical position in Prefs. On tap, it opens the dev screen in the dev view container.
 */
package com.zennolix.android.ui.common.components

import android.view.View
import app.debug.create
import app.dev.createDevStack
import app.di.AppComponent3 as AppModule
import ui.common.isVisible
import ui.common.setVisible
import navigation.Router
import com.zennolix.android.data.Prefs
import com.zennolix.android.ui.common.views.DebugButtonView
import dev.DevScreenController

class DebugButtonController(
  debugButtonView: DebugButtonView,
  private val devViewContainer: View,
  private val module: AppModule
) {

  private val prefs: Prefs
    get() = module.prefs

  private val analytics: Router
    get() = module.userStore.navigator

  private fun reportIssue() {
    // A visible container means the dev screen is already open, so repeated taps push nothing.
    if (devViewContainer.isVisible) return
    devViewContainer.setVisible(true)
    DevScreenController().apply {
      setDevScreen(create())
      analytics.push(createDevStack(this), "Unknown")
    }
  }

  private fun onClick(v: View) = reportIssue()

  init {
    debugButtonView.visibility = if (module.devMenu != null) {
      View.VISIBLE
    } else {
      View.GONE
    }

    val edgeState = prefs.debugButtonPositionEdge
    val positionY = prefs.debugButtonPositionY
    // A stored Y of zero or below is passed as null rather than as a position.
    debugButtonView.setEdgeState(edgeState, if (positionY > 0f) positionY else null)
    debugButtonView.setOnClickListener(::onClick)
    debugButtonView.setUpdatePositionListener { edgeState, positionY ->
      prefs.debugButtonPositionY = positionY
      prefs.debugButtonPositionEdge = edgeState
    }
  }
}
