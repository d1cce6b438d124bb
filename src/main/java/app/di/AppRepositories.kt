/*
 * Builds the widget and subscription objects once from shared app services and exposes them as
 * properties. Properties are initialised in declaration order, and each later one depends on
 * earlier ones. The reporter wraps the settings repository, and both the subscriptions repository
 * and the presenter receive that reporter. The presenter is also given the settings and the
 * launch-state stream.
 */
package app.di

import android.content.Context
import app.auth2.AuthStateProvider
import app.build.AppEnvironment
import app.data.AppPreferences
import app.widget.SubscriptionWidgetPresenter
import app.widget.SubscriptionWidgetView
import app.widget2.SharedPrefsWidgetRepository
import app.widget2.WidgetReporter
import app.widget2.WidgetRepository
import com.zennolix.android.data.SubscriptionsRepository
import com.zennolix.android.model.DateUtils2
import com.zennolix.android.model.api.SearchApi
import com.zennolix.android.model.webapp.WebAppEventBus
import com.squareup.moshi.Moshi
import webstorage.WebStorage2

class AppRepositories(
    appContext: Context,
    moshi: Moshi,
    prefs: AppPreferences,
    searchApi: SearchApi,
    edWebStorage: WebStorage2,
    webAppEventBus: WebAppEventBus,
    authorizationStateProvider: AuthStateProvider,
    env: AppEnvironment,
    time: DateUtils2,
) {

    val settings: WidgetRepository = SharedPrefsWidgetRepository(
        ctx = appContext,
        sharedPrefs = prefs,
        moshi = moshi,
    )

    /**
     * Must stay declared after settings, which it receives.
     */
    val cache = WidgetReporter(
        ctx = appContext,
        widgetRepository = settings
    )

    val subscriptions = SubscriptionsRepository(
        searchApi = searchApi,
        edWebStorage = edWebStorage,
        moshi = moshi,
        widgetManager = cache,
    )

    /**
     * observeLaunchState is called once, when this container is built, and the presenter keeps the
     * resulting stream.
     */
    val syncer: SubscriptionWidgetView = SubscriptionWidgetPresenter(
        widgetManager = cache,
        webAppEventBus = webAppEventBus,
        authorizationChanges = authorizationStateProvider.observeLaunchState(),
        env = env,
        widgetRepository = settings,
        time = time
    )

}
