package com.zennolix.android.ui.common.components

import android.view.View
import app.analytics.AnalyticsTracker

/**
 * Snackbars of the main screen, anchored to anchorView; shows are reported to analytics.
 */
class SnackbarManager(private val anchorView: View, private val analytics: AnalyticsTracker) {

  /**
   * How long a snackbar stays, in milliseconds; the undo of a shopping list removal stays open as
   * long as its snackbar.
   */
  enum class Duration(val duration: Int) {
    UNDO_REMOVE_FROM_SHOPPING_LIST(5000)
  }

  /**
   * A snackbar's slug for metrics, and the error it reports, if any.
   */
  enum class Type(val value: String, val errorType: String?)
}
