package app.eats

import ak.b
import ak.o_2
import androidx.annotation.AnyThread
import androidx.annotation.MainThread
import app.slideup.SlideUpContainer

interface EatsFeature {

    val isAvailable: Boolean

    val config: TrackedOrder

    val stateFlow: o_2<TrackedOrder.Holder>

    @MainThread
    fun createScreen(
        initialParameters: ServiceParameters,
        containerView: SlideUpContainer
    ): EatsScreen

    /**
     * screenName and createDeepLink may be called from any thread. createScreen is main-thread
     * only.
     */
    @get:AnyThread
    val screenName: String

    @AnyThread
    fun createDeepLink(fromScreen: String): b
}
