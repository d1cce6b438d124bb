/*
 * Keeps a device location stream running only while it is enabled and location permission is
 * granted, and caches the newest fix in a shared BehaviorSubject. When an activity exists,
 * enabling checks the permission at once. Without one, the object registers with MainUiObserverHub
 * and moves to the activity lifecycle once a UI context appears. It then rechecks the permission
 * on each resume until it is granted. Together, isEnabled and isWaitingForPermission decide
 * whether updates have been started, and every method that writes them is synchronized on this
 * instance.
 */
package com.zennolix.android.model.geo

import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.SingleSubject
import android.content.Context
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.zennolix.android.AndroidLocation
import com.zennolix.android.model.MainActivityProvider
import com.zennolix.android.model.MainThreadRunner
import com.zennolix.android.ui.common.AppPermission
import com.zennolix.android.ui.common.base.MainUiObserverHub
import com.zennolix.android.ui.common.base.RootUi
import com.zennolix.android.ui.common.base.UiContextObserver
import debug.Assertions.assertNotNull
import app.location.LocationSource
import app.location.LocationTracker
import app.location2.LocatorFactory

class LocatorImpl(
    ctx: Context,
    private val activityProvider: MainActivityProvider,
    private val locationSubject: BehaviorSubject<AndroidLocation>
) : LocationTracker, UiContextObserver, DefaultLifecycleObserver {
    private val locationProvider: LocationSource = LocatorFactory.createLocator(ctx)

    /**
     * True between setEnabled(true) and setEnabled(false); updates run only when this is true and
     * isWaitingForPermission is false.
     */
    private var isEnabled = false
    private var isWaitingForPermission = false

    override fun getLocation(): AndroidLocation? = locationSubject.getValue()

    /**
     * Returns the provider's live stream rather than the subject, so new subscribers get no cached
     * fix; hide() keeps callers from casting it back to its source type.
     */
    override fun getLocationChanges(): Observable<AndroidLocation> = locationProvider.getLocationChanges().hide()

    init {
        // Pipes every provider fix into the shared subject for the object's lifetime, so
        // getLocation and waitLocation see updates without further subscriptions.
        locationProvider.getLocationChanges().subscribe(locationSubject)
    }

    override fun onContextAvailable(parentUi: RootUi) {
        // Only one context is needed: the hub registration is dropped and the activity lifecycle
        // takes over, so the next onResume performs the permission check.
        MainUiObserverHub.removeObserver(this)
        parentUi.activity.lifecycle.addObserver(this)
    }

    override fun onContextUnavailable() {}

    @Synchronized
    override fun onResume(owner: LifecycleOwner) {
        val activity = activityProvider.activity.also {
            assertNotNull("Activity is null after onResume", it)
        } ?: return

        // Starts updates only if a permission wait was pending and the permission is now granted;
        // while it is denied, the observer stays attached and retries on the next resume.
        if (isWaitingForPermission && hasPermission(activity)) {
            isWaitingForPermission = false
            locationProvider.startUpdates()
        }

        // Detaches once nothing is pending, which also covers setEnabled(false) having cleared the
        // flag while this observer was still attached.
        if (!isWaitingForPermission) {
            owner.lifecycle.removeObserver(this)
        }
    }

    @Synchronized
    override fun setEnabled(isEnabled: Boolean) {
        if (this.isEnabled != isEnabled) {
            this.isEnabled = isEnabled
            if (isEnabled) {
                // Set first so every branch below starts from the waiting state and only the
                // granted branch clears it.
                isWaitingForPermission = true
                val activity = activityProvider.activity
                when {
                    activity == null -> MainUiObserverHub.addObserver(this)
                    hasPermission(activity) -> {
                        isWaitingForPermission = false
                        locationProvider.startUpdates()
                    }
                    else -> {
                        MainThreadRunner.runOnMainThread {
                            activity.lifecycle.addObserver(this)
                        }
                    }
                }
            } else {
                // Updates were started only if the permission wait had ended, so stopUpdates is
                // called just in that case.
                if (!isWaitingForPermission) {
                    locationProvider.stopUpdates()
                }
                isWaitingForPermission = false
            }
        }
    }

    @Synchronized
    fun waitLocation(): Single<AndroidLocation> {
        val result = SingleSubject.create<AndroidLocation>()
        var source: Observable<AndroidLocation> = locationSubject
        // When disabled, the cached fix is skipped so the Single completes with the next emission;
        // when enabled, a cached fix is returned at once. If the subject completes before
        // emitting, the Single fails.
        if (!isEnabled && locationSubject.hasValue()) {
            source = source.skip(1L)
        }
        source.firstOrError().subscribe(result)
        return result
    }

    @Synchronized
    override fun isListeningForLocation(): Boolean = isEnabled && !isWaitingForPermission

    private fun hasPermission(context: Context) = AppPermission.Location.isGranted(context)
}
