/*
 * Forwards a shop list to devMenu.submitItems, bound to the devMenu given at construction.
 */
package com.zennolix.android.ui.common.dev

import com.zennolix.android.model.entity.Shop

private class ShopsConsumer(devMenu: DevMenu) : ((List<Shop>) -> Unit) by devMenu::submitItems
