/*
 * Lists the permissions a web app can ask for. Each entry is bound to a Delegate that reads its
 * current State from an Activity and starts a request through a PageHolder. getState and request
 * only forward to that delegate, with request passing the entry itself along.
 */
package app.webapp

import android.app.Activity
import io.reactivex.subjects.SingleSubject
import com.zennolix.android.ui.common.AppPermission

enum class WebAppPermission(private val delegate: Delegate) {
    geolocation(LocationPermissionDelegate(AppPermission.Location)),
    notifications(NotificationPermissionDelegate);

    interface Delegate {
        fun queryState(activity: Activity): State
        fun requestAccess(uiDelegate: PageHolder, webAppPermission: WebAppPermission): SingleSubject<State>
    }

    fun getState(activity: Activity): State {
        return delegate.queryState(activity)
    }

    fun request(uiDelegate: PageHolder): SingleSubject<State> {
        // The entry passes itself, so a delegate shared by several entries could still tell them
        // apart.
        return delegate.requestAccess(uiDelegate, this)
    }

    enum class State {
        prompt,
        granted,
        denied
    }
}
