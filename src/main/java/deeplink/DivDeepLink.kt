package deeplink

import android.app.Activity
import android.content.Intent
import android.net.Uri
import com.zennolix.android.model.navigation.RouterStack
import com.zennolix.android.ui.common.HexColors
import com.zennolix.android.ui.common.navigation.SimpleRouterStack
import app.lorrobex.LorroBexController
import app.di.AppComponent3

/**
 * Opens, refreshes and recolors the LorroBexController screen from a deep link.
 */
class DivDeepLink(module: AppComponent3) : DeepLinkHandler(module, "div") {

    private val tabManager = module.pricesProvider
    private val routerStacks = module.listsRepository

    private fun selectStack(screenName: String) {
        // Only the keywords ignore case. Other names must exactly match a tab's current screen
        // name, and no match gives null, which is handled like "current".
        val targetStack: RouterStack? = when (screenName.lowercase()) {
            "current" -> null
            "modal" -> SimpleRouterStack.create(LorroBexController())
            else -> routerStacks.tabs.find { it.currentScreenName() == screenName }
        }

        val currentStack = tabManager.currentEntry?.stack
        // Nothing to do when the div screen is already shown where it was requested
        if (tabManager.currentController is LorroBexController &&
            (targetStack == currentStack ||
                targetStack == null && currentStack?.canPop() != true)
        ) {
            return
        }

        // All navigation goes into one transaction that is committed at the end.
        val transaction = tabManager.createBuilder()
        transaction.apply {
            var name = currentStack?.currentScreenName()

            // With entries on the router, the active tab is opened first (as DeepLinkHandler.openMap
            // does) and its name replaces the current one for the comparison below.
            if (!tabManager.isStackEmpty) {
                val tab = routerStacks.getActiveTab() ?: return
                push(tab, "Unknown")
                name = tab.currentScreenName()
            }

            if (targetStack != null) {
                if (targetStack.currentScreenName() != name) {
                    push(targetStack, "Unknown")
                }
            } else if (currentStack != null && currentStack.canPop()) {
                push(currentStack, "Unknown")
            }

            // When there is no target stack, or it cannot pop, the stack is cleared and a fresh
            // LorroBexController is opened.
            if (targetStack?.canPop() != true) {
                popTo(null)
                pushController(LorroBexController(), "Unknown")
            }
        }
        tabManager.applyBuilder(transaction)
    }

    private fun updateDiv(dataUrl: String) {
        // Requires the div screen to be the current controller. Otherwise handle shows "Ui not
        // found".
        val ui = tabManager.currentController as? LorroBexController ?: error("Ui not found")
        ui.setJsonUrl(dataUrl)
    }

    private fun setBackgroundColor(color: String) {
        val ui = tabManager.currentController as? LorroBexController ?: error("Ui not found")
        // An unparsable color throws, and handle shows it as an error.
        HexColors.parseHexColor(color)?.let(ui::setBackgroundColor)
            ?: throw IllegalArgumentException("Invalid data provided: $color")
    }

    override fun handle(intent: Intent, activity: Activity, handleDeepLink: (Uri) -> Boolean) {
        try {
            val bgColor = intent.getRequiredParam("updateUi", "backgroundColor")
            val targetStack = intent.getRequiredParam("openUi", "targetStack")
            val updateJson = intent.extras?.getString("updateDiv")

            // Stack selection runs before both updates, since each needs a LorroBexController as the
            // current controller.
            targetStack?.let(this::selectStack)
            updateJson?.let(this::updateDiv)
            bgColor?.let(this::setBackgroundColor)
        } catch (t: Throwable) {
            showError(t.message ?: "Unknown error")
        }
    }
}
