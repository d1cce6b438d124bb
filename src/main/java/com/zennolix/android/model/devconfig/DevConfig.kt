/*
 * Contract for a developer configuration applied while app components are built. Each apply method
 * receives a component and returns the one to use: either the same instance changed in place, or a
 * replacement, as applyLocator and wrapAuthorizationState may return. isDebugMode is the only
 * plain query.
 */
package com.zennolix.android.model.devconfig

import io.reactivex.Scheduler
import io.reactivex.subjects.BehaviorSubject
import app.analytics.AnalyticsTracker
import app.auth2.AuthStateProvider
import com.zennolix.android.AndroidLocation
import com.zennolix.android.data.Prefs
import com.zennolix.android.model.MainPresenter
import com.zennolix.android.model.auth.passport.PassportMigrationManager
import com.zennolix.android.model.calibrator.Configs
import app.prilanix.WebAppDevParam
import app.di.NavigationFeature
import app.endpoints.EndpointsRepository
import app.location.LocationTracker

interface DevConfig {
    fun applyMetrics(metrics: AnalyticsTracker): AnalyticsTracker

    fun applyLocator(locator: LocationTracker, locationSubject: BehaviorSubject<AndroidLocation>): LocationTracker

    fun applyWebAppParams(webAppDevParamRepo: WebAppDevParam.WebAppDevParamStore): WebAppDevParam.WebAppDevParamStore

    fun applyEndpointsRepository(endpointsRepository: EndpointsRepository): EndpointsRepository

    fun isDebugMode(): Boolean

    fun applyMainPresenter(mainPresenter: MainPresenter): MainPresenter

    fun applyPrefs(prefs: Prefs): Prefs

    fun wrapAuthorizationState(authorizationStateProvider: AuthStateProvider, scheduler: Scheduler): AuthStateProvider

    fun applyMigration(migrationDelegate: PassportMigrationManager): PassportMigrationManager

    fun applyDevModule(devModule: NavigationFeature): NavigationFeature

    /**
     * Receives the endpoints repository too, so an implementation can act on it once configs
     * report.
     */
    fun applyConfigs(configs: Configs, endpointsRepository: EndpointsRepository): Configs
}
