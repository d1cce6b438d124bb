/*
 * Lists two scroll states, and each one fixes whether hideable views are shown.
 */
package app.scroll

enum class ScrollState {
    COLLAPSED {
        override val showHideableViews: Boolean = false
    },

    EXPANDED {
        override val showHideableViews: Boolean = true
    };

    abstract val showHideableViews: Boolean
}
