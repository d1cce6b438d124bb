/*
 * Contract for scrolling to the top only when already scrolled, reporting whether a scroll
 * started.
 */
package com.zennolix.android.ui.common

interface ScrollToTopHandler {
  fun scrollToTopIfScrolled(): Boolean
}
