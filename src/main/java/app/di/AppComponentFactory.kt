/*
 * Builds an AppComponent3 from an Android Context; the DevConfig argument may be null.
 */
package app.di

import android.content.Context
import com.zennolix.android.model.devconfig.DevConfig

interface AppComponentFactory {
    fun createComponent(context: Context, config: DevConfig?): AppComponent3
}
