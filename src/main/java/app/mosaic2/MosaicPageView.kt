/*
 * Main-thread view that shows or hides placeholders; PlaceholderState distinguishes loading from
 * error.
 */
package app.mosaic2

import androidx.annotation.MainThread

@MainThread
interface MosaicPageView {
    fun showPlaceholders()
    fun hidePlaceholders()

    enum class PlaceholderState {
        Loading,
        Error
    }
}
