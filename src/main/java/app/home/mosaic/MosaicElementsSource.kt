/*
 * Declares the invalidate hook that element providers expose, callable from any thread.
 */
package app.home.mosaic

import androidx.annotation.AnyThread

@AnyThread
interface MosaicElementsSource {
    fun invalidate()

}
