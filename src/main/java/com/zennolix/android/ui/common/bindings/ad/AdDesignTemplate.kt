/*
 * Lists the ad layouts an AdContent can ask for and reads them from text, ignoring case and
 * surrounding spaces.
 */
package com.zennolix.android.ui.common.bindings.ad

import android.util.Log
import app.util.CrashLogger
import app.util.stackTraceString
import java.util.Locale

enum class AdDesignTemplate {
  OFFER_CARD_TEXT_BUTTON,
  MAIN_ROUNDED,
  COMPACT_OFFSETS,
  BIG_2,
  DIV_TEMPLATE,
  DIRECT_INLINE;

  val isOffer get() = this == OFFER_CARD_TEXT_BUTTON

  companion object {
    // Unknown names are logged and yield null
    fun parse(string: String): AdDesignTemplate? = try {
      // For example " big_2 " becomes BIG_2. A name with no matching constant throws, and the
      // catch below handles it.
      valueOf(string.trim().toUpperCase(Locale.ROOT))
    } catch (e: Throwable) {
      if (CrashLogger.isLoggingEnabled()) {
        Log.e("Lessy", CrashLogger.extractClassTag(Throwable()) + " " + Thread.currentThread().name + " " + stackTraceString(e))
      }
      null
    }
  }
}
