/*
 * Runs a tutorial step: a Next tap, or a subclass calling trackStep, leads through the location
 * permission and then the notification permission, and ends by starting device location. Control
 * goes from trackStep or onUiUpdate to either advanceStep or a location request. Permission
 * results come back through onPermissionResult. Every branch ends in completeStep, and onViewReady
 * later reads nextSent and stepCompleted to choose between showing button progress and selecting
 * the located city.
 */
package tutorial

import android.view.LayoutInflater
import android.view.View
import com.zennolix.android.model.AsyncQueryPresenter
import com.zennolix.android.model.LocationPresenter
import com.zennolix.android.ui.common.AppPermission
import com.zennolix.android.ui.common.NotificationPermissionHelper
import com.zennolix.android.ui.common.base.BaseController
import com.zennolix.android.ui.common.base.RootUi
import com.zennolix.android.ui.common.views.ProgressButton
import navigation.StackEntry

abstract class BaseTutorialScreen(parentUi: RootUi, stackEntry: StackEntry, inflater: LayoutInflater) :
    BaseController(parentUi, stackEntry, inflater) {

    private var presentable = false
    /**
     * Set by the first trackStep call, so a later click or subclass timer returns early and the
     * metric and permission flow run only once.
     */
    private var nextSent = false
    /**
     * Set only by completeStep; until then onViewReady never reaches city selection.
     */
    private var stepCompleted = false

    private val locationPresenter: LocationPresenter = appComponent.deviceInfo
    override val presenter: AsyncQueryPresenter<*> get() = locationPresenter

    protected abstract val nextButton: ProgressButton

    private fun onNextClick(view: View) {
        trackStep("initialPartNext")
    }

    private fun requestLocationPermission() {
        AppPermission.Location.request(parentUi.activity)
    }

    private fun attachPermissionHelper() {
        dialog?.let {
            permissionHelper.onAttach(it)
        }
        // With no notification request pending, the step completes at once; otherwise completion
        // waits for the Notification result in onPermissionResult.
        if (!permissionHelper.hasPendingPermissionRequest) {
            completeStep()
        }
    }

    override fun onPermissionResult(permission: AppPermission) {
        super.onPermissionResult(permission)

        // The flow advances whether or not location was granted, so a denial still moves on to the
        // notification step.
        if (permission == AppPermission.Location) {
            locationPresenter.markLocationShown()
            advanceStep()
        }

        if (permission == AppPermission.Notification) {
            permissionHelper.onRequestPermissionResult(permission)
            completeStep()
        }
    }

    private fun advanceStep() {
        if (!isNotificationGranted) {
            attachPermissionHelper()
        } else {
            completeStep()
        }
    }

    private fun completeStep() {
        if (isLocationGranted) {
            modelStore_.setLocatorEnabled(true)
        }
        locationPresenter.requestLocate()
        stepCompleted = true
    }

    override fun onDetach() {
        super.onDetach()
        modelStore_.setLocatorEnabled(false)
    }

    final override fun isPresentable(): Boolean {
        return presentable
    }

    override fun onUiUpdate() {
        super.onUiUpdate()
        // Drops any held notification request, then restarts the flow on every UI update, whatever
        // nextSent is.
        permissionHelper.onRequestPermissionCanceled()

        if (isLocationGranted) {
            advanceStep()
        } else {
            requestLocationPermission()
        }
    }

    protected fun trackStep(step: String) {
        if (nextSent) return
        nextSent = true
        appComponent.metrics.trackStep(step)
        if (isLocationGranted) {
            advanceStep()
        } else {
            requestLocationPermission()
        }
    }

    override fun onStart() {
        super.onStart()
        nextButton.setOnClickListener(this::onNextClick)
        prefs.EventBuilder("TutorialScreenAppear").apply {
            putSlug("initialPart")
            send()
        }
    }

    final override fun onPause() {
        super.onPause()
        nextButton.setOnClickListener(this::onNextClick)
    }

    override fun onViewReady() {
        super.onViewReady()

        val isLoading = locationPresenter.isUpdating
        // For example, updating with nextSent true shows progress, while updating before Next, or
        // idle before completeStep, shows none.
        if (isLoading || !stepCompleted) {
            nextButton.setLoading(isLoading && nextSent)
        } else {
            // The refresh branch runs whenever this let chain yields null, which includes having
            // no located city.
            locationPresenter.locatedCity?.let {
                locationPresenter.selectCity(it)
            } ?: appComponent.remoteConfig.refresh()
        }
    }

    private val isLocationGranted: Boolean
        get() = AppPermission.Location.isGranted(appContext)

    private val isNotificationGranted: Boolean
        get() = AppPermission.Notification.isGranted(appContext)

    private val permissionHelper: NotificationPermissionHelper
        get() = parentUi.toolbar.notificationPermissionHelper
}
