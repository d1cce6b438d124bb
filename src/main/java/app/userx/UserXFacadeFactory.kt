/*
 * Each call creates a new facade and registers it with the session lifecycle and the main UI hub
 * before returning it.
 */
package app.userx

import app.session.SessionObservable
import com.zennolix.android.model.userx.UserXFacadeImpl
import com.zennolix.android.ui.common.base.MainUiObserverHub

class UserXFacadeFactory {

    fun createFacade(sessionLifecycle: SessionObservable): UserXFacade {
        return UserXFacadeImpl().also { real ->
            sessionLifecycle.addObserver(real)
            MainUiObserverHub.addObserver(real)
        }
    }
}
