/*
 * Screen controller that keeps the chosen error type in its bundle and builds an ErrorStubUi for
 * it, passing itself so the UI can read that type when it is constructed.
 */
package app.errorstub

import android.os.Bundle
import android.view.LayoutInflater
import com.zennolix.android.ui.common.base.BaseScreen
import com.zennolix.android.ui.common.base.EnumProperty
import com.zennolix.android.ui.common.base.RootUi
import com.zennolix.android.ui.common.base.ScreenController
import navigation.StackEntry

class ErrorStubScreen @JvmOverloads constructor(bundle: Bundle = Bundle()) : ScreenController(bundle) {
    override val uiClass: Class<ErrorStubUi>
        get() = ErrorStubUi::class.java

    override fun buildUi(
        parentUi: RootUi,
        inflater: LayoutInflater,
        stackEntry: StackEntry,
        navigationResult: Any?
    ): BaseScreen {
        // The UI reads errorType once, during its own construction, so errorType must be set
        // before this runs.
        return ErrorStubUi(this, stackEntry, parentUi, inflater)
    }

    /**
     * Stored in the screen's bundle, so it survives with its state; OFFLINE when unset.
     */
    var errorType: ErrorStubType by EnumProperty(bundleProvider, ErrorStubType.values(), ErrorStubType.OFFLINE)

}
