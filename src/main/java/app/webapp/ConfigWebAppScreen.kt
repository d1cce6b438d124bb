/*
 * Serves a web app identified by configName. It builds one WebAppRefresher from the presenter
 * scheduler, the app configs, configName and the facade, then reuses it across createController
 * calls until onStart disposes it. createController passes that model to a new WebAppPage after
 * handing on any pending result. sendJsMessage posts to the stored facade, creating and storing
 * one first if none is set. The companion builds a deep-link instance whose configName comes from
 * the link name and whose initial route is the given JSON.
 */
package app.webapp

import android.os.Bundle
import android.view.LayoutInflater
import app.di.AppComponent3
import app.image.getAppComponent
import com.zennolix.android.model.webapp.WebAppFacade
import com.zennolix.android.model.webapp.WebAppMessageType
import com.zennolix.android.model.webapp.WebAppRefresher
import com.zennolix.android.ui.common.base.RootUi
import com.zennolix.android.ui.common.base.StringStateDelegate
import com.zennolix.android.ui.common.navigation.intents.DeepLink
import navigation.StackEntry

class ConfigWebAppScreen(bundle: Bundle = Bundle()) : WebAppController(bundle) {
    /**
     * Cached refresher; null before the first createController and again after each onStart.
     */
    private var model: WebAppRefresher? = null

    override val uiClass: Class<WebAppPage> = WebAppPage::class.java

    /**
     * Stored through bundleProvider rather than a plain field; it is both the routeKey and the
     * name the refresher is built with.
     */
    var configName: String by StringStateDelegate(bundleProvider, "")

    override val routeKey: String
        get() = configName

    /**
     * The refresher captures configName when it is built, so a later change to configName only
     * takes effect once onStart has cleared the cached model.
     */
    private fun createModel(module: AppComponent3, facade: WebAppFacade): WebAppRefresher {
        val scheduler = module.schedulerProvider.presenterScheduler
        val configs = module.appConfigs
        return WebAppRefresher(scheduler, configs, configName, facade)
    }

    override fun onStart() {
        super.onStart()

        // Dropping the model here makes the next createController build a fresh one from the current
        // configName.
        model?.dispose()
        model = null
    }

    override fun createController(
        parentUi: RootUi,
        facade: WebAppFacade,
        inflater: LayoutInflater,
        stackEntry: StackEntry,
        pendingResult: Any?
    ): WebAppPage {
        // The model is reused across createController calls until the next onStart.
        var model = model
        if (model == null) {
            model = createModel(parentUi.activity.getAppComponent(), facade)
            this.model = model
        }
        // Runs on every call, whether the model was reused or just built.
        deliverResult(pendingResult)

        return WebAppPage(this, model, stackEntry, parentUi, inflater, facade)
    }

    fun sendJsMessage(module: AppComponent3, jsMessage: WebAppMessageType.WebAppMessage) {
        // Creates the facade lazily and stores it, so later messages go to the same instance.
        val webAppFacade = this.facade ?: createFacade(module).also { this.facade = it }
        webAppFacade.postEvent(jsMessage)
    }

    companion object {
        fun create(deepLink: DeepLink, json: String): ConfigWebAppScreen {
            // Fields are set inside apply before the instance is returned, so configName is in
            // place before any createController call builds a refresher from it.
            return ConfigWebAppScreen().apply {
                isDeepLink = true
                configName = deepLink.name
                setInitialRoute(json)
            }
        }
    }
}
