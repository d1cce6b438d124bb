/*
 * Holds the tab bar's tabs, each pairing its config with its own router stack.
 */
package com.zennolix.android.model

import com.zennolix.android.dto.TabBarConfig
import com.zennolix.android.ui.common.navigation.RouterTabStack

class TabBarModel(val tabs: List<TabItem>) {
    class TabItem(
        private val config: TabBarConfig.Tab,
        val routerStack: RouterTabStack
    )
}
