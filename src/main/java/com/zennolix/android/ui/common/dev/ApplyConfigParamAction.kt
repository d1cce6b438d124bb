/*
 * Has the same steps as ApplyConfigAction: save the parameter via the SDK host, then show config
 * items.
 */
package com.zennolix.android.ui.common.dev

import app.prilanix.WebAppDevParam

class ApplyConfigParamAction(
    private val devMenu: DevMenu
) : Function1<WebAppDevParam, Unit> {
    override fun invoke(newParam: WebAppDevParam) {
        devMenu.sdkHost.save(newParam)
        devMenu.view?.replaceTop(devMenu.configItems)
    }
}
