/*
 * Builds the stub screen's view: at construction it asks ErrorViewFactory for an error view
 * matching the controller's errorType and binds it into the freshly inflated layout. The
 * controller it was given is returned as its state controller, and the screen reports itself as
 * not presentable.
 */
package app.errorstub

import android.view.LayoutInflater
import app.errors2.ErrorViewFactory
import com.zennolix.android.databinding.ErrorStubItemBinding
import com.zennolix.android.ui.common.base.BaseController
import com.zennolix.android.ui.common.base.RootUi
import com.zennolix.android.ui.common.bindings.ErrorStubBinder
import navigation.StackEntry
import visibility.VisibilityMode

class ErrorStubUi(
    private val controller: ErrorStubScreen,
    stackEntry: StackEntry,
    parentUi: RootUi,
    inflater: LayoutInflater
) : BaseController(parentUi, stackEntry, inflater) {

    override val presenter: ErrorViewFactory = ErrorViewFactory()

    /**
     * Inflated once here, so viewBinding is always this same instance.
     */
    override val viewBinding: ErrorStubItemBinding = ErrorStubItemBinding.inflate(inflater)

    /**
     * Fixed value; screenModel is always Hidden for this screen.
     */
    override val screenModel: VisibilityMode = VisibilityMode.Hidden

    /**
     * Kotlin runs initialisers and init blocks in declaration order, so this must stay below
     * presenter and viewBinding or it would read them uninitialised.
     */
    init {
        val errorView = presenter.errorViewFor(
            controller.errorType,
            parentUi
        )
        ErrorStubBinder.bind(viewBinding, resources, errorView)
    }

    override fun createStateController(): ErrorStubScreen {
        return controller
    }

    override fun isPresentable(): Boolean {
        return false
    }
}
