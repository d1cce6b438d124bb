/*
 * Saves a changed dev parameter through the SDK host, then refreshes the config list.
 */
package com.zennolix.android.ui.common.dev

import app.prilanix.WebAppDevParam

class ApplyConfigAction(
    private val devMenu: DevMenu
) : Function1<WebAppDevParam, Unit> {
    override fun invoke(newParam: WebAppDevParam) {
        devMenu.sdkHost.save(newParam)
        devMenu.view?.replaceTop(devMenu.configItems)
    }
}
