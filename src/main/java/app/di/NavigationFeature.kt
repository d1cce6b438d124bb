/*
 * Groups navigation pieces: a SchemataController built from prefs, the event stream and Moshi, and
 * one StackRouter that navigator and createRouterView share. Only dev builds get a ConductorHost;
 * other builds get null.
 */
package app.di

import android.app.Activity
import android.view.ViewGroup
import app.analytics.EventStream
import app.navigation.ConductorHost
import com.zennolix.android.data.Prefs
import com.zennolix.android.ui.main.SchemataController
import com.squareup.moshi.Moshi
import experiments.dev.ExperimentOverrides
import navigation.Router

public class NavigationFeature(
    private val isDev: Boolean,
    prefs: Prefs,
    schemataPublisher: EventStream,
    moshi: Moshi,
    public val overriddenExperimentsRepo: ExperimentOverrides,
    ) {
    /**
     * lazy defaults to synchronized mode, so NavigationHolderFactory runs once, on the first read.
     */
    private val lazyNavigationHolder = lazy(NavigationHolderFactory)

    public val mainStore: SchemataController = SchemataController(prefs, schemataPublisher, moshi)
    //返回构建的导航路由，是lazy分开的StackRouter实现类
    public val navigator: Router
        get() = (lazyNavigationHolder.value)

    /**
     * When isDev is false the lazy value is never read, so this call builds no StackRouter.
     */
    public fun createRouterView(activity: Activity, viewContainer: ViewGroup): ConductorHost? =
        if (isDev) ConductorHost(activity, viewContainer, lazyNavigationHolder.value) else null
}
