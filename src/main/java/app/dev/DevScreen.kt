/*
 * Holds a titled dev-menu screen as a builder lambda and turns it into grouped items on demand.
 */
package app.dev

import androidx.annotation.WorkerThread
import app.devmenu.DevContext
import app.devmenu.GroupedItem
import app.devmenu2.DevMenuSection
import app.devmenu2.DevMenuSectionScope

class DevScreen(val title: String, private val itemsBuilder: DevMenuSectionScope.() -> Unit) {
    companion object Factory {
        fun create(title: String = "", block: DevMenuSectionScope.() -> Unit): DevScreen {
            return DevScreen(title, block)
        }

        fun createEmpty(): DevScreen {
            // No title, and a builder that adds nothing.
            return DevScreen("") {}
        }
    }

    @WorkerThread
    fun build(devContext: DevContext): List<GroupedItem> {
        // A new section on each call, so every build reruns the lambda and reflects the current
        // state.
        val section = DevMenuSection()
        itemsBuilder.invoke(section)
        return section.buildItems(devContext)
    }
}
