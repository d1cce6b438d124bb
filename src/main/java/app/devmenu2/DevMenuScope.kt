/*
 * Declares what a dev-menu definition may add; titles, states and actions are lambdas over
 * DevContext, so their values are resolved against a context later rather than fixed at
 * declaration.
 */
package app.devmenu2

import app.dev.DevScreen
import app.devmenu.DevContext
import app.devmenu.FormBuilder

interface DevMenuScope {

    fun addBlock(block: FormBuilder.() -> Unit)

    fun <T> addList(
        items: DevContext.() -> List<T>,
        itemTextFormatter: DevContext.(T) -> CharSequence,
        itemClickListener: DevContext.(T) -> Unit
    )

    fun addScreenLink(title: String, screen: DevScreen)

    fun addSwitch(
        title: DevContext.() -> String,
        isChecked: DevContext.() -> Boolean,
        isEnabled: (DevContext.() -> Boolean)?,
        action: DevContext.() -> Unit
    )

    fun addButton(title: DevContext.() -> String, action: DevContext.() -> Unit)
}
