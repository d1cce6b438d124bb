/*
 * Reads the holder's active tab through get(); the result may be null.
 */
package app.di

import com.zennolix.android.ui.common.navigation.RouterTabStack
import navigation.TabStackHolder

internal class TabStackAccessor(
    private val receiver: TabStackHolder
) {

    fun get(): RouterTabStack? {
        return receiver.getActiveTab()
    }
}
