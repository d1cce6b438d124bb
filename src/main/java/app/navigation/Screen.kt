/*
 * Contract for a screen that supplies its key, its router and its view.
 */
package app.navigation

import android.view.ViewGroup
import com.zennolix.android.ui.common.base.BaseScreen
import navigation.Router

interface Screen {

    fun getScreenKey(): String

    fun getRouter(): Router

    fun createView(ui: BaseScreen): ViewGroup
}
