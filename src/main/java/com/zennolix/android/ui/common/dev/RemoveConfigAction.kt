/*
 * Deletes the named config via the SDK host and redraws the top with config items.
 */
package com.zennolix.android.ui.common.dev

class RemoveConfigAction(
    private val devMenu: DevMenu
) : Function1<String, Unit> {
    override fun invoke(configName: String) {
        devMenu.sdkHost.remove(configName)
        devMenu.view?.replaceTop(devMenu.configItems)
    }
}
