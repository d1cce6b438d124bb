/*
 * Runs permission requests one at a time on the main thread. The head of the deque is the request
 * being shown, and each result resolves its subject and requests the next head. A repeat request
 * for a queued permission shares that entry's result. Permissions already granted or explicitly
 * denied resolve at once.
 */
package app.webapp

import android.app.Activity
import io.reactivex.subjects.SingleSubject
import androidx.annotation.MainThread
import com.zennolix.android.ui.common.AppPermission
import java.util.ArrayDeque

class PermissionQueue {

    private val pending =
        ArrayDeque<Triple<AppPermission, WebAppPermission, SingleSubject<WebAppPermission.State>>>()

    @MainThread
    fun enqueue(
        activity: Activity,
        permission: AppPermission,
        webAppPermission: WebAppPermission,
        subject: SingleSubject<WebAppPermission.State>
    ) {
        // A match with any queued entry, not just the head, makes the new subject follow that
        // entry's result.
        val queuedPermission = if (pending.isNotEmpty()) pending.firstOrNull { it.first == permission }?.third else null
        when {
            queuedPermission != null ->
                queuedPermission.subscribe(subject)
            permission.isGranted(activity) || permission.isExplicitlyDenied(activity) ->
                subject.onSuccess(webAppPermission.getState(activity))
            else -> {
                // A non-empty queue already has a request showing, so only the first entry
                // triggers one.
                val shouldRequest = pending.isEmpty()
                pending.add(Triple(permission, webAppPermission, subject))
                if (shouldRequest) {
                    requestHead(activity)
                }
            }
        }
    }

    @MainThread
    fun onPermissionResult(activity: Activity, permission: AppPermission) {
        // Entries ahead of the answered permission fail with an error and are dropped, until a
        // match or an empty queue ends the loop.
        var current = pending.poll()
        while (current != null) {
            val (requestedPermission, webAppPermission, subject) = current
            current = null
            if (requestedPermission == permission) {
                // A permission still in the prompt state after the request is reported as denied
                subject.onSuccess(webAppPermission.getState(activity).takeIf { it != WebAppPermission.State.prompt } ?: WebAppPermission.State.denied)
                requestHead(activity)
            } else {
                subject.onError(IllegalStateException("unexpected permission request"))
                current = pending.poll()
            }
        }
    }

    @MainThread
    fun processNext(activity: Activity) {
        val (permission, webAppPermission, subject) = pending.poll() ?: return
        // The head is kept only while it still has observers, and whichever entry is then at the
        // head is requested, so a head nobody is observing any more is passed over for the next
        // one.
        if (subject.hasObservers()) {
            pending.addFirst(Triple(permission, webAppPermission, subject))
        }
        requestHead(activity)
    }

    private fun requestHead(activity: Activity) {
        val (permission, _, _) = pending.peek() ?: return
        permission.request(activity)
    }
}
