package app.build

import android.content.Context
import com.zennolix.android.data.Prefs
import app.network2.NetworkStateProvider

class PrefsAppEnvironment(
        ctx: Context,
        networkStateProvider: NetworkStateProvider,
        private val prefs: Prefs
) : AppEnvironment(ctx, networkStateProvider) {

    /**
     * When usePrefsVersionCodeAndName is set, the stored values replace the package ones. A null
     * stored value still falls back to the package value.
     */
    override val versionCode: Int get() = super.versionCode.let { default ->
        prefs.versionCode.takeIf { prefs.usePrefsVersionCodeAndName } ?: default
    }
    override val versionName: String get() = super.versionName.let { default ->
        prefs.versionName.takeIf { prefs.usePrefsVersionCodeAndName } ?: default
    }

}
