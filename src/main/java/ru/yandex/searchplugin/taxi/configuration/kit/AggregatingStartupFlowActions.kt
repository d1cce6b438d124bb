/*
 * Fans each StartupFlow.Actions callback out to the registered listeners in insertion order,
 * passing the arguments on unchanged; add and remove manage the listeners and return whether the
 * list changed.
 */
package ru.yandex.searchplugin.taxi.configuration.kit

import androidx.annotation.UiThread
import java.util.concurrent.CopyOnWriteArrayList
import ru.yandex.searchplugin.taxi.configuration.kit.StartupResponseJson.ParametersResponseJson

@UiThread
class AggregatingStartupFlowActions : StartupFlow.Actions {
    /**
     * The list is copy-on-write, so a listener may add or remove listeners inside a callback while
     * the current walk keeps its old snapshot. Duplicates are kept and get each callback twice,
     * and an exception stops the walk.
     */
    private val actions = CopyOnWriteArrayList<StartupFlow.Actions>()

    override fun confirmPhoneNumber() {
        actions.forEach(StartupFlow.Actions::confirmPhoneNumber)
    }

    override fun presentAuthError() {
        actions.forEach(StartupFlow.Actions::presentAuthError)
    }

    override fun presentError(errorResponse: StartupErrorResponse?, throwable: Throwable?) {
        actions.forEach { it.presentError(errorResponse, throwable) }
    }

    override fun presentFeatureScreen(identity: Identity, parameters: ParametersResponseJson) {
        actions.forEach { it.presentFeatureScreen(identity, parameters) }
    }

    override fun presentLoadingScreen() {
        actions.forEach(StartupFlow.Actions::presentLoadingScreen)
    }

    override fun presentWelcomeScreen() {
        actions.forEach(StartupFlow.Actions::presentWelcomeScreen)
    }

    override fun refreshOAuthToken() {
        actions.forEach(StartupFlow.Actions::refreshOAuthToken)
    }

    fun add(toAdd: StartupFlow.Actions): Boolean {
        return actions.add(toAdd)
    }

    fun remove(toRemove: StartupFlow.Actions): Boolean {
        return actions.remove(toRemove)
    }
}
