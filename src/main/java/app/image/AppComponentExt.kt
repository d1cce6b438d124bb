package app.image

import android.content.Context
import app.di.AppComponent3
import com.zennolix.android.App

/**
 * The application's component; the context may be any context of this app.
 */
fun Context.getAppComponent(): AppComponent3 = (applicationContext as App).getComponent()
