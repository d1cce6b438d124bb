/*
 * Pairs a sticky ad delegate with an offset; an offset of 0 or more counts as present.
 */
package com.zennolix.android.ui.home.header

import ads.AdDelegate

data class StickyAdHomeConfig(
    val stickyAd: AdDelegate,
    val offset: Int
) {
    fun hasOffset() = offset > -1
}
