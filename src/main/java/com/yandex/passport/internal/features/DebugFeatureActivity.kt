/*
 * Opens a debug screen that lists every registered feature and lets you toggle or reset them
 * through the process-wide feature registry.
 */
package com.yandex.passport.internal.features

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.yandex.passport.internal.di.PassportDi

internal class DebugFeatureActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val component = PassportDi.getPassportProcessGlobalComponent()
        // The UI gets the list and reset as function references, so it reads the registry each
        // time it calls them; each toggle is passed to setFeatureEnabled.
        setContentView(FeatureListUi(this, component.features::all, component.features::reset) { feature, isEnabled ->
            component.features.setFeatureEnabled(feature, isEnabled)
        }.root)
    }
}
