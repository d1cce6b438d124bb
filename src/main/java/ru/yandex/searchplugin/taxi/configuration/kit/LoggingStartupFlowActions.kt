/*
 * Implements StartupFlow.Actions purely as a debug trace. Each callback writes one line made of
 * Logger.location(Throwable()), the current thread name and the method name, plus its arguments
 * where it has any. Nothing is written when Logger.delegate is null or debug output is disabled,
 * and no callback does anything else. Being an object, it is one shared instance.
 */
package ru.yandex.searchplugin.taxi.configuration.kit

import androidx.annotation.UiThread
import logging.Logger
import ru.yandex.searchplugin.taxi.configuration.kit.StartupResponseJson.ParametersResponseJson

@UiThread
internal object LoggingStartupFlowActions : StartupFlow.Actions {
    override fun confirmPhoneNumber() {
        Logger.delegate?.apply {
            // isDebugEnabled is checked before anything is built, so the Throwable and the string
            // concatenation happen only when the line will be written.
            if (isDebugEnabled) debug(Logger.location(Throwable()) + " " + Thread.currentThread().name + " confirmPhoneNumber() called.")
        }
    }

    override fun presentAuthError() {
        Logger.delegate?.apply {
            if (isDebugEnabled) debug(Logger.location(Throwable()) + " " + Thread.currentThread().name + " presentAuthError() called.")
        }
    }

    override fun presentError(errorResponse: StartupErrorResponse?, throwable: Throwable?) {
        Logger.delegate?.apply {
            if (isDebugEnabled) {
                // The string templates print a null errorResponse or throwable as the text null.
                val message = "presentError() called: " +
                        "errorResponse [$errorResponse], " +
                        "throwable [$throwable] "

                debug(Logger.location(Throwable()) + " " + Thread.currentThread().name + " " + message)
            }
        }
    }

    override fun presentFeatureScreen(identity: Identity, parameters: ParametersResponseJson) {
        Logger.delegate?.apply {
            if (isDebugEnabled) debug(Logger.location(Throwable()) + " " + Thread.currentThread().name + " " + "presentFeatureScreen() called: identity [$identity], params [$parameters]")
        }
    }

    override fun presentLoadingScreen() {
        Logger.delegate?.apply {
            if (isDebugEnabled) debug(Logger.location(Throwable()) + " " + Thread.currentThread().name + " presentLoadingScreen() called.")
        }
    }

    override fun presentWelcomeScreen() {
        Logger.delegate?.apply {
            if (isDebugEnabled) debug(Logger.location(Throwable()) + " " + Thread.currentThread().name + " presentWelcomeScreen() called.")
        }
    }

    override fun refreshOAuthToken() {
        Logger.delegate?.apply {
            if (isDebugEnabled) debug(Logger.location(Throwable()) + " " + Thread.currentThread().name + " refreshOAuthToken() called.")
        }
    }
}
