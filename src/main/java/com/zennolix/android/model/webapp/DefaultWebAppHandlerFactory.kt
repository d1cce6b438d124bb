/*
 * Supplies a web app facade with its JS handlers and its router transition handler. Every config
 * gets the default handler set. Router transitions are handled through the given controller and
 * the facade's UI delegate.
 */
package com.zennolix.android.model.webapp

import app.di.AppComponent3
import webapp.uihandlers.ConfigFabHandler
import webapp.uihandlers.RouterTransitionHandler
import app.webview.JsHandler

object DefaultWebAppHandlerFactory : FacadeFactory.PluginFactory {
    override fun createModules(
            module: AppComponent3,
            context: FacadeFactory.FacadeParams
    ): Iterable<JsHandler> {
        val jsHandlers = com.zennolix.android.model.webapp.handler.DefaultJsHandlers(module, context)
        // Only the config named "@zennolix/cb" gets an extra ConfigFabHandler, created with an
        // empty callback.
        return if (context.config.name == "@zennolix/cb") {
            // The plus operator builds a new list with the extra handler appended, so the default
            // handler set is left as it was built.
            jsHandlers + ConfigFabHandler(context.uiDelegate) { }
        } else {
            jsHandlers
        }
    }

    override fun createModule(
            module: AppComponent3,
            context: FacadeFactory.FacadeParams,
            routerHandler: WebAppController2
    ): RouterTransitionHandler {
        return RouterTransitionHandler(routerHandler, context.uiDelegate)
    }
}
