/*
 * Default onTabReselect handler for BottomNavBar; it takes a tab and ignores it.
 */
package com.zennolix.android.ui.common.bottomnav

import com.zennolix.android.ui.common.bottomnav.BottomNavBar.BottomNavTab

internal object NoOpTabReselectListener : (BottomNavTab) -> Unit {
    override fun invoke(tab: BottomNavTab) {
        // do nothing
    }
}
