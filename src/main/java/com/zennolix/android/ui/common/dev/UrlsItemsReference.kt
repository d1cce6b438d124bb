/*
 * Wraps the dev menu's getUrlsItems so the URL action list can be passed as a function.
 */
package com.zennolix.android.ui.common.dev

class UrlsItemsReference(private val receiver: DevMenu) : () -> List<DevBinding.ActionItem> {
    override fun invoke(): List<DevBinding.ActionItem> = receiver.getUrlsItems()
}
