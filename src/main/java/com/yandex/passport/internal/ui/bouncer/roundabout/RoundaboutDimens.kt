/*
 * Holds fixed sizes and paddings, converted from dp to pixels once.
 */
package com.yandex.passport.internal.ui.bouncer.roundabout

import ktx.dpToPx

internal object RoundaboutDimens {

    val baseSize = dpToPx(44)

    /**
     * The 44 dp base size plus another 4 dp, in pixels.
     */
    val paddedSize = baseSize + dpToPx(4)

    private val sidePadding = dpToPx(24)

    val bottomPadding = dpToPx(24)
}
