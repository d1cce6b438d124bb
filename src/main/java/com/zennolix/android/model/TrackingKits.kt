package com.zennolix.android.model

import android.content.Context
import io.reactivex.Observable
import analytics.kits.CombinedAnalyticsKit
import analytics.kits.LazyAdjustKit
import analytics.kits.LazyYandexKit
import app.analytics.AdjustTrackerImpl
import app.analytics.AnalyticsTracker
import app.analytics.CrashlyticsLogger
import app.analytics.ErrorReporting
import app.analytics.EventLogger
import app.analytics.EventRouter
import app.analytics.EventSink
import app.analytics.EventStream
import app.analytics.FirebaseInitializer
import app.analytics.PassportAuthHandler
import app.analytics.PreloadInfoProvider
import app.analytics.UserIdentity
import app.analytics.YandexMetricaModule
import app.analytics.metrica.YandexMetricaAnalytics
import app.build.AppEnvironment
import app.build.AppFlags
import app.di.ModuleLifecycle
import app.events.QuickFeedbackController
import app.session2.LaunchState
import com.zennolix.android.AndroidLocation
import com.zennolix.android.data.Prefs
import com.zennolix.android.model.auth.passport.PassportApiFacade
import com.zennolix.android.model.auth.passport.PassportUidHelper
import com.zennolix.android.model.entity.Location
import com.lessy.android.R
import com.squareup.moshi.Moshi
import okhttp3.OkHttpClient

/**
 * Built only through KitsFactory.create.
 */
class TrackingKits private constructor(
    val logKit: EventLogger?,
    val crashlyticsKit: CrashlyticsLogger?,
    val yandexKit: UserIdentity,
    val googleKit: FirebaseInitializer,
    val passportKit: PassportAuthHandler,
    val adjustKit: EventSink
) {
    /**
     * googleKit and passportKit never appear here, and a null logKit or crashlyticsKit is dropped.
     * Each read builds a new list.
     */
    val allKits: List<AnalyticsTracker.AnalyticsCollector> get() = listOfNotNull(logKit, crashlyticsKit, yandexKit, adjustKit)

    val authKits: List<AuthPresenter.AuthKit> get() = listOf(yandexKit, passportKit)

    companion object KitsFactory {

        fun create(
            moduleLifecycle: ModuleLifecycle,
            appContext: Context,
            trackingProvider: PreloadInfoProvider,
            isDebug: Boolean,
            isDev: Boolean,
            env: AppEnvironment,
            time: DateUtils2,
            httpClient: OkHttpClient,
            moshi: Moshi,
            prefs: Prefs,
            tokensChanges: Observable<AuthPresenter.Tokens>,
            cityChanges: Observable<Location>,
            locationChanges: Observable<AndroidLocation>,
            passportIntentHelper: PassportUidHelper,
            passportFacade: PassportApiFacade,
            launchState: LaunchState,
            schemataPublisher: EventStream,
            quickFeedbackFacade: QuickFeedbackController,
            errorReporter: ErrorReporting
        ): TrackingKits {
            val appId = appContext.getString(R.string.metricaAppId)
            // Debug, IS_RC and dev builds report; otherwise crashlyticsKit is null and
            // shouldReportCrashes is false.
            val shouldReport = isDebug || AppFlags.IS_RC || isDev
            // logKit exists only in dev builds.
            val logKit = if (isDev) EventLogger(appContext, env, time, httpClient, moshi, prefs, schemataPublisher) else null
            val crashlyticsKit = if (shouldReport) CrashlyticsLogger(
                prefs = prefs,
                cityChanges = cityChanges,
                locationChanges = locationChanges,
                adidChanges = launchState.getAdIdObservable(),
                tokensChanges = tokensChanges,
            ) else null
            // With IS_PERF the Metrica tracker is constructed at once; otherwise
            // YandexMetricaModule is built only when the lazy is first read.
            val yandexKit: UserIdentity = if (AppFlags.IS_PERF) {
                YandexMetricaAnalytics(appContext, 1800, appId)
            } else {
                // In debug builds AppMetrica is enabled only if prefs.isInitPulseInDebug is set;
                // other builds always enable it.
                val yandexModuleLazy = lazy {
                    YandexMetricaModule(
                        moduleLifecycle = moduleLifecycle,
                        context = appContext,
                        appId = appId,
                        sessionTimeoutSeconds = 1_800,
                        moshi = moshi,
                        pulseEnabled = !isDebug || prefs.isInitPulseInDebug,
                        initLogs = isDebug,
                        initCrashLogs = shouldReport,
                        socialUid = prefs.zennolixYaSocialUid,
                        trackingProvider = trackingProvider,
                        errorReporter = errorReporter,
                    )
                }
                CombinedAnalyticsKit(LazyYandexKit(yandexModuleLazy), quickFeedbackFacade)
            }
            // googleKit is created eagerly in every build.
            val googleKit = FirebaseInitializer(appContext)
            val passportKit = PassportAuthHandler(passportIntentHelper, passportFacade, launchState)
            // EventRouter and its AdjustTrackerImpl are likewise created only on the first read of
            // the lazy.
            val adjustKit = LazyAdjustKit(lazy { EventRouter(AdjustTrackerImpl(appContext)) })
            return TrackingKits(logKit, crashlyticsKit, yandexKit, googleKit, passportKit, adjustKit)
        }
    }
}
