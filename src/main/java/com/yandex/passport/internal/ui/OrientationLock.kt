/*
 * Tracks the clients that need the activity's orientation held. When the first client registers,
 * the requested orientation is pinned to the sensor variant of the current landscape or portrait
 * configuration. Closing the handle of the last client returns it to unspecified. Pinning happens
 * only from an unspecified request, and unpinning only from one of the two sensor values set here,
 * so an orientation chosen elsewhere is left untouched.
 */
package com.yandex.passport.internal.ui

import android.app.Activity
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import com.yandex.passport.common.CloseableResource

/**
 * Lock the orientation of [Activity] to current device orientation in case some client requests it.
 */
internal class OrientationLock(private val activity: Activity) {

    enum class OrientationClient {
        SLOTH,
        WEBCASE,
        ERROR_SLAB
    }

    /**
     * This is a set, so registering the same client twice stores one entry. The first close then
     * removes it even while the other handle is still open.
     */
    private val clients = mutableSetOf<OrientationClient>()

    /**
     * Returns the previous request, even when the activity throws IllegalStateException and the
     * change is skipped.
     */
    private fun setOrientation(requestedOrientation: Int): Int {
        val old = activity.requestedOrientation
        try {
            activity.requestedOrientation = requestedOrientation
        } catch (e: IllegalStateException) {
            // Failures to change the orientation are ignored.
        }
        return old
    }

    private fun lockToDeviceOrientation() {
        if (activity.requestedOrientation != ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED) {
            return
        }
        when {
            // Other configuration values, such as undefined, leave the request unchanged.
            activity.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE -> {
                setOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE)
            }
            activity.resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT -> {
                setOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT)
            }
        }
    }

    private fun resetOrientation() {
        val current = activity.requestedOrientation
        if (current == ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
            || current == ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
        ) {
            setOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
        }
    }

    fun registerClient(client: OrientationClient): CloseableResource {
        // This is checked before the add, so only the step from zero clients to one locks.
        if (!hasClients()) {
            lockToDeviceOrientation()
        }
        clients.add(client)
        return CloseableResource {
            clients.remove(client)
            if (!hasClients()) {
                resetOrientation()
            }
        }
    }

    fun hasClients(): Boolean = clients.isNotEmpty()
}
