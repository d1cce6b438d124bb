/*
 * Session recording contract. The session URL, screen name and forced start may be used from any
 * thread. Sensitive-view registration and the tab and web-app hiding checks belong on the main
 * thread.
 */
package app.userx

import android.view.View
import androidx.annotation.AnyThread
import androidx.annotation.MainThread

interface UserXFacade {

    @get:AnyThread
    val sessionUrl: String?

    @AnyThread
    fun updateScreenName(name: String)
    @AnyThread
    fun forceStart()
    @MainThread
    fun addSensitiveView(view: View)
    @MainThread
    fun removeSensitiveView(view: View)

    @MainThread
    fun shouldHideTab(routerTabStackSlug: String): Boolean
    @MainThread
    fun shouldHideWebApp(configName: String): Boolean
}
