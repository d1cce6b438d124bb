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

    override val errorViewFactory: ErrorViewFactory = ErrorViewFactory()

    /**
     * Inflated once here, so createBinding always returns this same instance.
     */
    private val binding: ErrorStubItemBinding = ErrorStubItemBinding.inflate(inflater)

    /**
     * Fixed value; getScreenModel always returns Hidden for this screen.
     */
    private val screenModel: VisibilityMode = VisibilityMode.Hidden

    /**
     * The error view is chosen once, from errorType at construction; a later change to errorType
     * does not rebind this ui.
     */
    init {
        val errorView = errorViewFactory.errorViewFor(
            controller.errorType,
            parentUi
        )
        ErrorStubBinder.bind(binding, context, errorView)
    }

    override fun createStateController(): ErrorStubScreen {
        return controller
    }

    override fun createBinding(): ErrorStubItemBinding {
        return binding
    }

    override fun getScreenModel(): VisibilityMode {
        return screenModel
    }

    override fun isPresentable(): Boolean {
        return false
    }
}
