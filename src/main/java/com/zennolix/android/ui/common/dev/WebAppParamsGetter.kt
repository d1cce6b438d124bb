/*
 * Returns devMenu.getWebAppParams afresh on each call, as a list of action items.
 */
package com.zennolix.android.ui.common.dev

internal class WebAppParamsGetter(private val devMenu: DevMenu) : () -> List<DevBinding.ActionItem> {
    override fun invoke() = devMenu.getWebAppParams()
}
