/*
 * Stores a developer configuration in SharedPreferences and rebuilds it as a DevConfig. The debug
 * flag lives under "d", each analytics entry under its id prefixed with "k", and a pending
 * deep-link JSON under "j". fromPrefs gives a DebugConfiguration only when "d" holds a Boolean.
 * That class fills all other settings with production defaults in a DeepLinkDevConfig. Most hooks
 * forward to that delegate, while the presenter, prefs and web-app param hooks return their input
 * unchanged.
 */
package com.zennolix.android.model.devconfig

import app.analytics.AnalyticsTracker
import android.annotation.SuppressLint
import android.content.SharedPreferences
import app.auth2.AuthStateProvider
import com.zennolix.android.AndroidLocation
import com.zennolix.android.data.Prefs
import com.zennolix.android.model.MainPresenter
import com.zennolix.android.model.auth.passport.PassportMigrationManager
import com.zennolix.android.model.calibrator.Configs
import app.datasync.SyncEnvironment
import app.prilanix.WebAppDevParam
import app.di.NavigationFeature
import app.endpoints.EndpointsRepository
import app.location.LocationTracker
import io.reactivex.Scheduler
import io.reactivex.subjects.BehaviorSubject

class DebugConfiguration private constructor(private val delegate: DevConfig): DevConfig {
    companion object Factory {

        /**
         * Returns null when "d" is missing or is not a Boolean, so no config was ever saved in
         * that case.
         */
        fun fromPrefs(prefs: SharedPreferences): DevConfig? {
            val all = prefs.all
            return all["d"]
                ?.let { it as? Boolean }
                ?.let { debugMode ->
                    // analytics entries are stored under keys prefixed with "k"
                    all.entries
                        .mapNotNull { (key, value) ->
                            if (key.startsWith("k")) {
                                // Strips the prefix, so "kabc" becomes the id "abc". A "k" entry
                                // whose value is not a String makes this cast throw.
                                key.substring(1) to value as String
                            } else {
                                null
                            }
                        }
                        .toMap()
                        .let { DebugConfiguration(debugMode, it) }
                }
        }

        /**
         * commit() writes synchronously rather than in the background, which is the case this lint
         * suppression covers.
         */
        @SuppressLint("ApplySharedPref")
        fun saveDeepLink(prefs: SharedPreferences, deepLinkJson: String) {
            // The JSON stays stored until takeDeepLink reads it or saveConfig clears it.
            prefs.edit().putString("j", deepLinkJson).commit()
        }

        fun saveConfig(prefs: SharedPreferences, debugMode: Boolean, analytics: Map<String, String>) {
            // Saving a config discards any pending deep link, so an older link is not applied on
            // top of the new settings.
            prefs.edit()
                .remove("j")
                .putBoolean("d", debugMode)
                .apply { analytics.forEach { (id, token) -> putString("k$id", token) } }
                .apply()
        }

        fun takeDeepLink(prefs: SharedPreferences): String? {
            val key = "j"
            // The scope function returns the string it was called on, so the caller gets the
            // stored link. The key is removed only when a link was present, which makes each link
            // a one-time read.
            return prefs.getString(key, null).apply {
                if (this != null) {
                    prefs.edit().remove(key).apply()
                }
            }
        }
    }

    /**
     * Only the debug flag and analytics come from the caller. Every other field is fixed to a
     * production value, such as SyncEnvironment.PROD and the "prod" endpoints environment.
     */
    constructor(debugMode: Boolean, analytics: Map<String, String>) : this(
        DeepLinkDevConfig(
            isDebugMode = debugMode,
            returnUri = "",
            experimentTestId = "",
            dataSyncConfig = SyncEnvironment.PROD,
            analytics = analytics,
            webAppParams = emptyList(),
            calibratorIds = emptyMap(),
            endpointsEnvironment = "prod",
            isSimpleLaunchMode = false,
            auth = null,
            fakeRealLocation = null,
            analyticsDebug = false,
            eventsFilter = "",
            attrsFilter = emptyMap(),
            schemataRevision = "stable",
            schemataHide = "",
            endpoints = ""
        )
    )

    override fun isDebugMode(): Boolean = delegate.isDebugMode()

    /**
     * Unlike most hooks, this one does not consult the delegate and returns the presenter
     * untouched.
     */
    override fun applyMainPresenter(mainPresenter: MainPresenter): MainPresenter {
        return mainPresenter
    }

    override fun applyPrefs(prefs: Prefs): Prefs {
        return prefs
    }

    override fun applyMigration(migrationDelegate: PassportMigrationManager): PassportMigrationManager {
        return delegate.applyMigration(migrationDelegate)
    }

    override fun applyDevModule(devModule: NavigationFeature): NavigationFeature {
        return delegate.applyDevModule(devModule)
    }

    override fun wrapAuthorizationState(
        authorizationStateProvider: AuthStateProvider,
        scheduler: Scheduler
    ): AuthStateProvider {
        return delegate.wrapAuthorizationState(authorizationStateProvider, scheduler)
    }

    override fun applyEndpointsRepository(endpointsRepository: EndpointsRepository): EndpointsRepository {
        return delegate.applyEndpointsRepository(endpointsRepository)
    }

    override fun applyConfigs(configs: Configs, endpointsRepository: EndpointsRepository): Configs {
        return delegate.applyConfigs(configs, endpointsRepository)
    }

    /**
     * Like the presenter and prefs hooks, this one skips the delegate and returns the store as
     * given.
     */
    override fun applyWebAppParams(webAppDevParamRepo: WebAppDevParam.WebAppDevParamStore): WebAppDevParam.WebAppDevParamStore {
        return webAppDevParamRepo
    }

    override fun applyMetrics(metrics: AnalyticsTracker): AnalyticsTracker {
        return delegate.applyMetrics(metrics)
    }

    override fun applyLocator(locator: LocationTracker, locationSubject: BehaviorSubject<AndroidLocation>): LocationTracker {
        return delegate.applyLocator(locator, locationSubject)
    }
}
