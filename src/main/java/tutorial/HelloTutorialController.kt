/*
 * Supplies the hello tutorial: buildUi creates a HelloTutorialScreen with this controller, which
 * the screen returns from createStateController, plus the given root UI, stack entry and inflater.
 */
package tutorial

import android.os.Bundle
import android.view.LayoutInflater
import app.analytics.ScreenMarker
import com.zennolix.android.ui.common.base.BaseController
import com.zennolix.android.ui.common.base.RootUi
import com.zennolix.android.ui.common.base.ScreenController
import navigation.StackEntry

class HelloTutorialController(bundle: Bundle) : ScreenController(bundle), ScreenMarker {

    override val uiClass: Class<HelloTutorialScreen> = HelloTutorialScreen::class.java

    override fun buildUi(
        parentUi: RootUi,
        inflater: LayoutInflater,
        stackEntry: StackEntry,
        navigationResult: Any?
    ): BaseController {
        return HelloTutorialScreen(this, parentUi, stackEntry, inflater)
    }
}
