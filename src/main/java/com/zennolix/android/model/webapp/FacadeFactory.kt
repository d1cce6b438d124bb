/*
 * Declares how web-app facades are built: createFacade makes one for a config name, wired to a
 * WebAppController2 and a ResultSource. FacadeParams bundles the tag, config and page holder that
 * PluginFactory uses to build JsHandler modules.
 */
package com.zennolix.android.model.webapp

import androidx.annotation.AnyThread
import com.zennolix.android.model.calibrator.WebAppConfig
import app.webview.JsHandler
import app.di.AppComponent3
import app.webapp.PageHolder

@AnyThread
interface FacadeFactory {
    class FacadeParams(
        val tag: Int,
        val config: WebAppConfig,
        val uiDelegate: PageHolder
    )

    interface PluginFactory {
        fun createModules(module: AppComponent3, context: FacadeParams): Iterable<JsHandler>
        fun createModule(module: AppComponent3, context: FacadeParams, routerHandler: WebAppController2): JsHandler
    }

    fun createFacade(
        configName: String,
        routerHandler: WebAppController2,
        navigationInfoProvider: ResultSource
    ): WebAppFacade
}
