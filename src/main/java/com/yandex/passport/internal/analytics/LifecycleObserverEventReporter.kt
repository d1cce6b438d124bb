/*
 * Registers an analytics extension with the tracker on ON_CREATE and removes it on ON_DESTROY, so
 * the tracker holds it only while the observed lifecycle is between those two events. The
 * extension fills a map with the fixed analytics parameters and the frozen experiment data.
 */
package com.yandex.passport.internal.analytics

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.yandex.passport.internal.flags.experiments.FrozenExperiments

/**
 * Добавляет параметры аналитики и эксперименты к событиям [AppAnalyticsTracker] между ON_CREATE и ON_DESTROY.
 */
internal class LifecycleObserverEventReporter(
    private val analyticsTrackerWrapper: AppAnalyticsTracker,
    private val analyticsMap: Map<@JvmSuppressWildcards String, @JvmSuppressWildcards String>,
    private val frozenExperiments: FrozenExperiments
) : LifecycleObserver {

    /**
     * Copies the analytics map first and the experiments' metrica data second, so an experiment
     * key overwrites a matching analytics key. Kept in a field so removeExtension gets the same
     * instance that addExtension received.
     */
    private val analyticsTrackerExtension: Function1<MutableMap<String, String>, Unit> = { map ->
        map.putAll(analyticsMap)
        map.putAll(frozenExperiments.metricaData)
        Unit
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun onCreate() {
        analyticsTrackerWrapper.addExtension(analyticsTrackerExtension)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        analyticsTrackerWrapper.removeExtension(analyticsTrackerExtension)
    }
}
