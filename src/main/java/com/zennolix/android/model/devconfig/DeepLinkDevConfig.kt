/*
 * DevConfig built from a parsed configure deep link. Each apply method takes a component during
 * setup, changes or replaces it from the deep-link values, and returns it. Auth handling is handed
 * to AuthParamApplier, and the later endpoint switch to EndpointsSubscriber, both built from
 * constructor values. The simple-launch flag reaches several places: the presenter waiting for
 * location, in-apps disabled and the tutorial flag in prefs, and auto-login in migration.
 */
package com.zennolix.android.model.devconfig

import io.reactivex.Scheduler
import io.reactivex.subjects.BehaviorSubject
import android.net.Uri
import app.analytics.AnalyticsTracker
import app.auth2.AuthStateProvider
import app.datasync.SyncEnvironment
import app.prilanix.WebAppDevParam
import app.di.NavigationFeature
import app.endpoints.EndpointsRepository
import app.location.FixedLocationTracker
import app.location.LocationTracker
import com.zennolix.android.AndroidLocation
import com.zennolix.android.data.Prefs
import com.zennolix.android.model.MainPresenter
import com.zennolix.android.model.auth.passport.PassportMigrationManager
import com.zennolix.android.model.calibrator.Configs
import okhttp3.HttpUrl

class DeepLinkDevConfig(private val isDebugMode: Boolean,
                        private val returnUri: String,
                        private val experimentTestId: String,
                        private val dataSyncConfig: SyncEnvironment,
                        private val analytics: Map<String, String>,
                        private val webAppParams: List<ConfigureDeepLink.WebAppParam>,
                        private val calibratorIds: Map<String, String>,
                        private val endpointsEnvironment: String,
                        private val isSimpleLaunchMode: Boolean,
                        private val auth: ConfigureDeepLink.AuthParam?,
                        private val fakeRealLocation: AndroidLocation?,
                        private val analyticsDebug: Boolean,
                        private val eventsFilter: String,
                        private val attrsFilter: Map<String, Any>,
                        private val schemataRevision: String,
                        private val schemataHide: String,
                        private val endpoints: String) : DevConfig {

    private val endpointsSubscriber = EndpointsSubscriber(endpoints)
    private val authParamApplier = AuthParamApplier(auth)

    /**
     * Maps raw fields. devDataSync picks DEV or PROD, and any environment other than "stage"
     * becomes "prod". A location becomes an AndroidLocation with source "deeplink", and a null or
     * blank schemata revision becomes "stable".
     */
    constructor(deepLink: ConfigureDeepLink) : this(
        deepLink.debugMode,
        deepLink.returnUri,
        deepLink.expId,
        if (deepLink.devDataSync) SyncEnvironment.DEV else SyncEnvironment.PROD,
        deepLink.analytics,
        deepLink.webapps,
        deepLink.ids,
        if (deepLink.environment == "stage") "stage" else "prod",
        deepLink.simpleLaunch,
        deepLink.auth,
        deepLink.location?.let { AndroidLocation("deeplink", it.lat, it.lng) },
        deepLink.analyticsDebug,
        deepLink.eventsFilter,
        deepLink.attrsFilter,
        deepLink.schemataRevision.let { if (it.isNullOrBlank()) "stable" else it },
        deepLink.schemataHide,
        deepLink.endpoints
    )

    override fun applyMetrics(metrics: AnalyticsTracker): AnalyticsTracker {
        // Each entry becomes a tracker param. Params not in the map are left as they are.
        analytics.forEach {
            metrics.setParam(it.key, it.value)
        }
        return metrics
    }

    override fun applyLocator(locator: LocationTracker, locationSubject: BehaviorSubject<AndroidLocation>): LocationTracker {
        // With a deep-link location, the real locator is replaced by a fixed one that pushes the
        // location into the subject at once.
        if (fakeRealLocation != null) {
            val fixedLocator = FixedLocationTracker(fakeRealLocation, locationSubject)
            fixedLocator.deliverLocation()
            return fixedLocator
        }
        return locator
    }

    override fun applyWebAppParams(webAppDevParamRepo: WebAppDevParam.WebAppDevParamStore): WebAppDevParam.WebAppDevParamStore {
        // Cleared first, so params saved by an earlier configuration do not remain.
        webAppDevParamRepo.clear()
        // A non-empty buildId wins over label. For example, label "beta" with buildId "42" saves
        // BuildId "42", while an empty buildId saves Label "beta".
        webAppParams.forEach { webAppParam ->
            val type = if (webAppParam.buildId.isNotEmpty()) WebAppDevParam.ParamType.BuildId else WebAppDevParam.ParamType.Label
            val value = if (type == WebAppDevParam.ParamType.BuildId) webAppParam.buildId else webAppParam.label
            webAppDevParamRepo.save(WebAppDevParam(webAppParam.name, type, value))
        }
        return webAppDevParamRepo
    }

    override fun isDebugMode() = isDebugMode

    override fun applyMainPresenter(mainPresenter: MainPresenter): MainPresenter {
        // An empty returnUri skips the deferred deep link entirely.
        returnUri.takeIf { it.isNotEmpty() }
            ?.let(Uri::parse)
            ?.let {
                mainPresenter.onDeferredDeepLinkReceived(it)
            }
        mainPresenter.isWaitingForLocation = isSimpleLaunchMode
        return mainPresenter
    }


    override fun applyPrefs(prefs: Prefs): Prefs {
        prefs.endpointsEnvironment = endpointsEnvironment
        prefs.experimentTestId = experimentTestId
        prefs.dataSyncConfig = dataSyncConfig
        prefs.isInappsDisabled = isSimpleLaunchMode
        // Only ever sets the tutorial flag to true. A false launch mode leaves the stored value.
        if (isSimpleLaunchMode) {
            prefs.isTutorialShown = true
        }
        prefs.schemataRevision = schemataRevision
        prefs.schemataHide = schemataHide
        // Auth values are written after the environment and schemata fields.
        return authParamApplier.applyPrefs(prefs)
    }

    override fun applyMigration(migrationDelegate: PassportMigrationManager): PassportMigrationManager {
        // The auto-login flag is set here, before the auth applier sets the migration block.
        migrationDelegate.setAutoLoginDone(isSimpleLaunchMode)

        return authParamApplier.applyMigration(migrationDelegate)
    }

    override fun applyDevModule(devModule: NavigationFeature): NavigationFeature {
        devModule.mainStore.isActive = analyticsDebug
        devModule.mainStore.section = eventsFilter
        devModule.mainStore.updateAttrsFilter(attrsFilter)
        return devModule
    }

    override fun wrapAuthorizationState(authorizationStateProvider: AuthStateProvider, scheduler: Scheduler): AuthStateProvider {
        return authParamApplier.wrapAuthorizationState(authorizationStateProvider, scheduler)
    }

    override fun applyEndpointsRepository(endpointsRepository: EndpointsRepository): EndpointsRepository {
        // With no calibrator ids, the repository query is left unchanged.
        if (calibratorIds.isEmpty()) return endpointsRepository

        // Scheme and host are placeholders. Only the encoded query of the built URL is used.
        val urlBuilder = HttpUrl.Builder()
            .scheme("http")
            .host("host")
        // Each id becomes a percent-encoded pair ids[name]=id, and the pairs are joined by &.
        calibratorIds.forEach { data ->
            val name = data.key
            val id = data.value
            val key = "ids[$name]"
            urlBuilder.addQueryParameter(key, id)
        }
        val query = urlBuilder.build().encodedQuery.orEmpty()
        // Stored for the chosen environment under the "config" key.
        if (query.isNotEmpty()) endpointsRepository.setQuery(endpointsEnvironment, "config", query)
        return endpointsRepository
    }

    override fun applyConfigs(configs: Configs, endpointsRepository: EndpointsRepository): Configs {
        // Only subscribes here. The environment switch happens later, when diagnostics first emit.
        endpointsSubscriber.subscribeEndpoints(configs, endpointsRepository)
        return configs
    }
}
