/*
 * Ignores every intent and always returns the component it was given, whatever the context.
 */
package app.devconfig

import android.content.Context
import android.content.Intent
import app.di.AppComponent3

class ModuleDeepLinkHandler(private val module: AppComponent3) : DeepLinkHandler {
    override fun handle(context: Context, intent: Intent) {}

    override fun getModule(context: Context): AppComponent3 {
        return module
    }
}
