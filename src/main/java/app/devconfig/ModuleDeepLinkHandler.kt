package app.devconfig

import android.content.Context
import android.content.Intent
import app.di.AppComponent

class ModuleDeepLinkHandler(private val module: AppComponent) : DeepLinkHandler {
    override fun handle(context: Context, intent: Intent) {}

    override fun getModule(context: Context): AppComponent {
        return module
    }
}
