/*
 * Chooses the ErrorItem shown for an error stub type. The offline type gets a NoInternetError, and
 * every other type gets a ConfigErrorView whose two actions are wired to objects taken from the
 * parent UI. The class extends AsyncQueryPresenter with a Unit query on the io scheduler, but
 * loadData does nothing, so errorViewFor is where all the work happens.
 */
package app.errors2

import android.content.res.Resources
import android.graphics.drawable.Drawable
import app.errorstub.ErrorStubType
import app.image.getAppComponent
import app.image.getDrawableCompat
import io.reactivex.schedulers.Schedulers
import com.zennolix.android.model.AsyncQueryPresenter
import com.zennolix.android.ui.common.base.RootUi
import com.zennolix.android.ui.common.bindings.ErrorItem
import com.zennolix.android.ui.common.bindings.NoInternetError
import com.lessy.android.R

class ErrorViewFactory : AsyncQueryPresenter<Unit>(Unit, Schedulers.io()) {

    /**
     * This when is an expression with no else branch, so it must cover every ErrorStubType case,
     * and a new case will not compile until it is mapped here.
     */
    fun errorViewFor(errorType: ErrorStubType, parentUi: RootUi): ErrorItem =
        when(errorType) {
            ErrorStubType.OFFLINE -> NoInternetError()
            ErrorStubType.AUTH_LOAD_ERROR,
            ErrorStubType.CONFIG_LOAD_ERROR,
            ErrorStubType.CONFIG_VALIDATION_ERROR ->
                createErrorView(errorType, parentUi)
            // This type gets the same config error view as the three cases above, through its own
            // branch.
            ErrorStubType.YANDEX_IDS_LOAD_ERROR -> createErrorView(errorType, parentUi)
        }

    private fun createErrorView(errorType: ErrorStubType, parentUi: RootUi): ErrorItem {
        // Dependencies are resolved on each call, so each view is bound to the component and top
        // bar current when it is created.
        val deps = parentUi.activity.getAppComponent()
        val presenter = deps.rateAppManager
        val topBar = parentUi.topBar

        // Primary clears the top bar back stack. Secondary retries through mainPresenter. Both
        // lambdas capture objects resolved at creation time.
        return ConfigErrorView({ topBar.clearBackStack() }, { presenter.onRetry() })
    }

    override fun loadData(query: Unit) {
        // no-op
    }

    /**
     * The header, message and both button labels are fixed string resources; only the two actions
     * vary.
     */
    class ConfigErrorView(
        primaryAction: (() -> Unit),
        secondaryAction: (() -> Unit)
    ) : ErrorItem(R.string.errorNoConfigHeader, R.string.errorNoConfigMessage,
        primaryAction, R.string.errorNoConfigAction,
        secondaryAction, R.string.errorTryAction
    ) {
        override fun loadDrawable(res: Resources): Drawable? =
            res.getDrawableCompat(R.drawable.ic_zennolix_common_fix)
    }
}
