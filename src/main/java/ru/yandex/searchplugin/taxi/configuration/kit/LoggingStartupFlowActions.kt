package ru.yandex.searchplugin.taxi.configuration.kit

import androidx.annotation.UiThread
import logging.ErrorReporter
import ru.yandex.searchplugin.taxi.configuration.kit.StartupResponseJson.ParametersResponseJson

@UiThread
internal object LoggingStartupFlowActions : StartupFlow.Actions {
    override fun confirmPhoneNumber() {
        ErrorReporter.getLogger()?.apply {
            if (isEnabled) log(ErrorReporter.getTag(Throwable()) + " " + Thread.currentThread().name + " confirmPhoneNumber() called.")
        }
    }

    override fun presentAuthError() {
        ErrorReporter.getLogger()?.apply {
            if (isEnabled) log(ErrorReporter.getTag(Throwable()) + " " + Thread.currentThread().name + " presentAuthError() called.")
        }
    }

    override fun presentError(errorResponse: StartupErrorResponse?, throwable: Throwable?) {
        ErrorReporter.getLogger()?.apply {
            if (isEnabled) {
                // Both arguments are printed through their toString, and absent ones print as
                // "null".
                val message = "presentError() called: " +
                        "errorResponse [$errorResponse], " +
                        "throwable [$throwable] "

                log(ErrorReporter.getTag(Throwable()) + " " + Thread.currentThread().name + " " + message)
            }
        }
    }

    override fun presentFeatureScreen(identity: Identity, parameters: ParametersResponseJson) {
        ErrorReporter.getLogger()?.apply {
            if (isEnabled) log(ErrorReporter.getTag(Throwable()) + " " + Thread.currentThread().name + " " + "presentFeatureScreen() called: identity [$identity], params [$parameters]")
        }
    }

    override fun presentLoadingScreen() {
        ErrorReporter.getLogger()?.apply {
            if (isEnabled) log(ErrorReporter.getTag(Throwable()) + " " + Thread.currentThread().name + " presentLoadingScreen() called.")
        }
    }

    override fun presentWelcomeScreen() {
        ErrorReporter.getLogger()?.apply {
            if (isEnabled) log(ErrorReporter.getTag(Throwable()) + " " + Thread.currentThread().name + " presentWelcomeScreen() called.")
        }
    }

    override fun refreshOAuthToken() {
        ErrorReporter.getLogger()?.apply {
            if (isEnabled) log(ErrorReporter.getTag(Throwable()) + " " + Thread.currentThread().name + " refreshOAuthToken() called.")
        }
    }
}
