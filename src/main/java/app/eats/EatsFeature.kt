/*
 * Declares the feature entry point: availability and tracked-order state, main-thread creation of
 * an EatsScreen in a SlideUpContainer, and a screen name and deep link usable from any thread.
 */
package app.eats

import io.reactivex.Completable
import io.reactivex.Observable
import androidx.annotation.AnyThread
import androidx.annotation.MainThread
import app.slideup.SlideUpContainer

interface EatsFeature {

    val isAvailable: Boolean

    val config: EatsTrackedOrder?

    val stateFlow: Observable<EatsTrackedOrder.Holder>

    @MainThread
    fun createScreen(
        initialParameters: ServiceParameters,
        containerView: SlideUpContainer
    ): EatsScreen

    @get:AnyThread
    val screenName: String

    @AnyThread
    fun createDeepLink(fromScreen: String): Completable
}
