/*
 * Declares handling of incoming intents and supplying the app component.
 */
package app.devconfig

import android.content.Context
import android.content.Intent
import app.di.AppComponent3

interface DeepLinkHandler {
    fun handle(context: Context, intent: Intent)

    fun getModule(context: Context): AppComponent3
}
