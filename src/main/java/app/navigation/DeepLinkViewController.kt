/*
 * Registers a caching UI provider under a screen's key, so the root UI it creates is built once
 * and reused until detach clears the cache and unregisters the provider.
 */
package app.navigation

import android.app.Activity
import com.zennolix.android.ui.common.base.RootUi
import com.zennolix.android.ui.common.base.UiProviderRegistry
import com.zennolix.android.ui.main.MainActivity
import navigation.StackEntry

class DeepLinkViewController {

    private var uiProvider: UiProviderRegistry? = null
    private var webViewContext: RootUi? = null

    /**
     * The key is the screen's own key when the controller is a Screen, otherwise the parent UI id,
     * or empty when that is null.
     */
    private fun currentScreenKey(conductorController: StackScreenController) =
        (conductorController.controller as? Screen)?.getScreenKey() ?: conductorController.parentUiId.orEmpty()

    fun attach(activity: Activity, conductorController: StackScreenController) {
        // Controllers that are not tab UI providers are ignored, and nothing is registered for
        // them.
        val uiProvider = conductorController.controller as? TabUiProvider
            ?: return

        val mainActivity = activity as MainActivity
        this.uiProvider = mainActivity.parentUiManager
        this.uiProvider!!.registerProvider(currentScreenKey(conductorController), CachingUiProvider(uiProvider))
    }

    fun detach(conductorController: StackScreenController) {
        uiProvider?.unregisterProvider(currentScreenKey(conductorController))
        uiProvider = null
        webViewContext = null
    }

    private inner class CachingUiProvider(private val provider: TabUiProvider) : TabUiProvider {

        override fun createUi(mainActivity: MainActivity, childStackEntry: StackEntry): RootUi {
            return webViewContext ?: provider.createUi(mainActivity, childStackEntry)
                .also { webViewContext = it }
        }
    }
}
