/*
 * Keeps Firebase Crashlytics custom keys and the user id in step with app state, so that crash
 * reports carry context. The constructor turns collection on. It then subscribes to the token,
 * city, location and adid streams, and each subscription writes its keys as values arrive. The
 * stored user agent from prefs is set once, and only if it is non-empty. As an analytics collector
 * it reacts only to events whose name starts with ScreenAppear, recording that name as the current
 * screen, and it ignores activity and location callbacks.
 */
package app.analytics

import io.reactivex.Observable
import android.annotation.SuppressLint
import android.app.Activity
import com.zennolix.android.data.Prefs
import com.zennolix.android.model.AuthPresenter
import com.zennolix.android.model.entity.Location
import com.google.firebase.crashlytics.FirebaseCrashlytics

/**
 * The Disposables returned by subscribe in init are not kept, and this suppression silences the
 * lint warning about that.
 */
@SuppressLint("CheckResult")
class CrashlyticsLogger(
    prefs: Prefs,
    cityChanges: Observable<Location>,
    locationChanges: Observable<com.zennolix.android.AndroidLocation>,
    adidChanges: Observable<String>,
    tokensChanges: Observable<AuthPresenter.Tokens>
) : AnalyticsTracker.AnalyticsCollector {
    private val crashlytics: FirebaseCrashlytics = FirebaseCrashlytics.getInstance()

    override fun getName(): String? {
        return "crashlytics"
    }

    override fun onEvent(name: String, args: Map<String, Any?>) {
        if (name.startsWith("ScreenAppear")) {
            crashlytics.setCustomKey("screen", name)
        }
    }

    override fun onActivityPaused(act: Activity) {}
    override fun onLocationChanged(location: com.zennolix.android.AndroidLocation?) {}
    override fun onActivityResumed(act: Activity) {}
    fun setSelectedCity(selectedCity: Location) {
        crashlytics.setCustomKey("selected_city_geo_id", selectedCity.geoId)
        crashlytics.setCustomKey("selected_city_name", selectedCity.name)
    }

    fun setUserAgent(ua: String) {
        crashlytics.setCustomKey("webview_ua", ua)
    }

    init {
        crashlytics.setCrashlyticsCollectionEnabled(true)
        // Only the first token set with a non-empty duid sets the user id, and later token changes
        // are ignored.
        tokensChanges
            .filter { tokens: AuthPresenter.Tokens -> tokens.duid.isNotEmpty() }
            .firstElement()
            .subscribe { tokens: AuthPresenter.Tokens -> crashlytics.setUserId(tokens.duid) }
        cityChanges.subscribe { selectedCity: Location ->
            setSelectedCity(
                selectedCity
            )
        }
        locationChanges.subscribe { location: com.zennolix.android.AndroidLocation ->
            crashlytics.setCustomKey("lat", location.latitude)
            crashlytics.setCustomKey("lon", location.longitude)
        }
        adidChanges.subscribe { adid: String ->
            crashlytics.setCustomKey("adid", adid)
        }
        if (prefs.webViewUA.isNotEmpty()) {
            setUserAgent(prefs.webViewUA)
        }
    }
}
