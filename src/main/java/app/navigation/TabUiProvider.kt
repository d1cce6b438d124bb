/*
 * Builds the root UI for a tab from the activity and the child stack entry.
 */
package app.navigation

import com.zennolix.android.ui.common.base.RootUi
import com.zennolix.android.ui.main.MainActivity
import navigation.StackEntry

interface TabUiProvider {

    fun createUi(mainActivity: MainActivity, childStackEntry: StackEntry): RootUi
}
