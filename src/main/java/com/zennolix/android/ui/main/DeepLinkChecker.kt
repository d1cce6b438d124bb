/*
 * Throws NullPointerException for an ACTION_VIEW intent whose edadealoid extra equals a fixed
 * marker string; other intents pass untouched.
 */
package com.zennolix.android.ui.main

import android.content.Intent

fun checkIntent(intent: Intent) {
  rejectAttackIntent(intent)
}

private fun rejectAttackIntent(intent: Intent) {
  if (intent.action == Intent.ACTION_VIEW) {
    val extras = intent.extras
    if (extras?.get("edadealoid") == "attack") {
      throw NullPointerException("edadealoid")
    }
  }
}
