/*
 * Hosts an eats web screen in a slide-up container sized to the visible window. createView builds
 * the container and asks the facade for a screen controller with the service's default parameters.
 * bindView makes a metrics tracker only when a deep link context exists, keeps the close callback
 * and opens relativePath from the deep-link subscription. The controller listener sends ready and
 * error to the tracker and dismissal to the close callback. Both click and cancel end in release;
 * a click first gives the controller a DialogState from which the secondary constructor can
 * rebuild the dialog.
 */
package app.dialogs

import android.content.Context
import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import app.analytics.ScreenNames
import app.deeplink.DeepLinkContext
import app.di.AppComponent3
import app.eats.EatsEnvironment
import app.eats.EatsFeature
import app.eats.EatsScreen
import app.eats.EatsScreenListener
import app.image.getAppComponent
import app.payment.ServiceType
import app.slideup.SlideUpContainer
import com.zennolix.android.ui.dialogs.DialogBehaviorType
import com.zennolix.android.ui.dialogs.DialogScreen
import com.zennolix.android.ui.dialogs.Dismissible
import com.zennolix.android.ui.dialogs.InAppDialog
import com.zennolix.android.ui.dialogs.InAppDialogDefaults
import com.lessy.android.R
import app.scheduler.AndroidSchedulers
import io.reactivex.disposables.Disposable
import kotlin.math.min

class ServiceWebDialog(
    private val facade: EatsFeature,
    private val service: ServiceType,
    private val environment: EatsEnvironment,
    private val relativePath: String?,
    private val deepLinkContext: DeepLinkContext?
) : InAppDialog, Dismissible {
    /**
     * The tag is the service name, so two dialogs for the same service share a tag.
     */
    override val tag = service.name
    override val priority = InAppDialog.Priority.EATS_INAPP
    override val source = DialogBehaviorType(isNeedBottomInset = true)
    override var screen: DialogScreen? = null
    private var subscription: Disposable? = null
    private var controller: EatsScreen? = null
    private var state: DialogMetricsTracker? = null
    private var closeListener: ((Int?) -> Unit)? = null
    private val callback = object : EatsScreenListener {
        override fun onReady(controller: EatsScreen) {
            state?.logAppear()
        }

        override fun onError(type: String) {
            state?.logError(type)
        }

        override fun onDismissed(controller: EatsScreen) {
            // -1 matches no ButtonType ordinal.
            closeListener?.invoke(-1)
        }
    }

    /**
     * Takes the facade from the cart store's eatsFlow and the environment from prefs.
     */
    constructor(module: AppComponent3, service: ServiceType, relativePath: String? = null, deepLinkContext: DeepLinkContext? = null)
            : this(
            facade = module.shoppingCartStore.eatsFlow,
            service = service,
            environment = module.prefs.eatsEnvironment,
            relativePath = relativePath,
            deepLinkContext = deepLinkContext
    )

    /**
     * Rebuilds a dialog from the arguments kept in a DialogState.
     */
    constructor(savedState: DialogState) : this(
        savedState.facade,
        savedState.service,
        savedState.environment,
        savedState.relativePath,
        savedState.deepLinkContext
    )

    /**
     * Clearing closeListener means a late onDismissed from the controller no longer reaches the
     * dispatcher.
     */
    private fun release() {
        state?.logClose()
        closeListener = null
        subscription?.dispose()
        subscription = null
        controller?.dispose()
        controller = null
    }

    // Visible window height, capped by the display height, minus the toolbar
    private fun calculateHeight(context: Context): Int {
        val resources = context.resources
        var screenHeight = resources.displayMetrics.heightPixels
        context.getAppComponent().activityProvider.activity
                ?.window?.decorView?.let { decor ->
                    val displayFrame = Rect()
                    decor.getWindowVisibleDisplayFrame(displayFrame)
                    // Example: display 2400 px, visible frame 2300 px and toolbar 168 px give
                    // 2132; without an activity window the display height is used.
                    screenHeight = min(displayFrame.height(), screenHeight)
                }

        return screenHeight - resources.getDimensionPixelSize(R.dimen.toolbarHeight)
    }

    override fun createView(context: Context): View {
        val content = SlideUpContainer(context).also {
            val maxHeight = calculateHeight(context)
            it.layoutParams = ViewGroup.LayoutParams(MATCH_PARENT, maxHeight)
        }
        val params = environment.getDefaultServiceParameters(service)
        // The facade may return null; then open is skipped and isDismissible stays false.
        controller = facade.createScreen(params, content)?.also { it.setListener(callback) }
        return content
    }

    override val isDismissible: Boolean get() = controller?.isReady() ?: false

    override fun bindView(view: View, closeDialogByDispatcher: (Int?) -> Unit) {
        val context = view.context
        // Without a deep link context no tracker exists, and every metrics call here does nothing.
        state = deepLinkContext?.let {
            DialogMetricsTracker(
                service = service,
                metrics = context.getAppComponent().metrics,
                deepLinkContext = it
            )
        }
        closeListener = closeDialogByDispatcher
        subscription = facade
            .createDeepLink(ScreenNames.serviceName(service))
            .onErrorComplete()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                // The controller is read when the callback runs, after any release that has
                // happened by then.
                controller?.open(relativePath)
            }
    }

    override fun onViewClick(viewId: Int?) {
        InAppDialogDefaults.defaultOnViewClick(this, viewId)
        // The state is handed over before release disposes the controller.
        controller?.setDialogState(DialogState(facade, service, environment, relativePath, deepLinkContext))
        release()
    }

    override val isPersistent: Boolean get() {
        return InAppDialogDefaults.defaultIsPersistent(this)
    }

    override fun onCancel() {
        InAppDialogDefaults.defaultOnCancel(this)
        release()
    }

    override fun onShow(view: View) {
        // Reports the opening only when a tracker exists.
        state?.reportServiceEvent()
    }

    /**
     * Holds the constructor arguments so the secondary constructor can recreate the dialog.
     */
    data class DialogState(val facade: EatsFeature,
                           val service: ServiceType,
                           val environment: EatsEnvironment,
                           val relativePath: String?,
                           val deepLinkContext: DeepLinkContext?)
}
