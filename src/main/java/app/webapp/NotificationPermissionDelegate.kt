/*
 * Reports and requests the notifications permission for web apps. queryState returns denied when
 * notifications are off for the app. When isOreoOrLater is false, that check alone decides.
 * Otherwise the push channels are treated as denied when every one of them has importance NONE.
 * requestAccess enqueues an AppPermission.Notification request on the viewport from the UI thread
 * and returns the subject that carries the answer. This delegate never reports prompt.
 */
package app.webapp

import android.app.Activity
import android.app.NotificationManager
import androidx.core.app.NotificationManagerCompat
import app.build.AppEnvironment
import io.reactivex.subjects.SingleSubject
import app.util.NotificationChannelHelper
import com.zennolix.android.ui.common.AppPermission

object NotificationPermissionDelegate : WebAppPermission.Delegate {

    override fun queryState(activity: Activity): WebAppPermission.State {
        val nm = NotificationManagerCompat.from(activity)
        if (!nm.areNotificationsEnabled()) {
            return WebAppPermission.State.denied
        }

        return if (!AppEnvironment.checks.isOreoOrLater()) {
            WebAppPermission.State.granted
        } else {
            // Only channels that the helper marks as push channels are considered; all other
            // channels are ignored.
            val channelHelper = NotificationChannelHelper(activity)
            val pushChannels = nm.notificationChannels.filter { channelHelper.isPushChannel(it.id) }
            // Example: with no push channels the list is empty and the result is granted. With two
            // push channels, one at IMPORTANCE_NONE and one at default importance, not all of them
            // are off, so the result is still granted.
            if (pushChannels.isNotEmpty() &&
                pushChannels.all { it.importance == NotificationManager.IMPORTANCE_NONE }
            ) {
                WebAppPermission.State.denied
            } else {
                WebAppPermission.State.granted
            }
        }
    }

    override fun requestAccess(
        uiDelegate: PageHolder,
        webAppPermission: WebAppPermission
    ): SingleSubject<WebAppPermission.State> {
        return SingleSubject.create<WebAppPermission.State>().also { resultSubject ->
            uiDelegate.runOnUi {
                // Always enqueues AppPermission.Notification; the webAppPermission argument and
                // the subject travel with it.
                webAppFacade.viewport.enqueue(
                    parentUi.activity,
                    AppPermission.Notification,
                    webAppPermission,
                    resultSubject
                )
            }
        }
    }

}
