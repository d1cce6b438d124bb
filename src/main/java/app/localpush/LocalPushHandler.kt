/*
 * Contract for handling notification intents, firing due messages and restoring alarms.
 */
package app.localpush

import android.content.Intent

interface LocalPushHandler {
    fun handleIntent(intent: Intent)
    fun fireDue()
    fun restoreAlarms()
}
