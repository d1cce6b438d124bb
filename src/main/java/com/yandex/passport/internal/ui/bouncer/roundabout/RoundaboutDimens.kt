package com.yandex.passport.internal.ui.bouncer.roundabout

import ktx.DensityUtils

internal object RoundaboutDimens {

    val baseSize = DensityUtils.dpToPx(44)

    /**
     * The 44dp base plus 4dp, about 48dp in pixels.
     */
    val paddedSize = baseSize + DensityUtils.dpToPx(4)

    private val sidePadding = DensityUtils.dpToPx(24)

    val bottomPadding = DensityUtils.dpToPx(24)
}
