package com.yandex.passport.api

import androidx.annotation.AnimRes

/**
 * Activity transition animations of the passport screens.
 */
public interface PassportAnimationTheme {
    @get:AnimRes public val openEnterAnimation: Int
    @get:AnimRes public val openExitAnimation: Int
    @get:AnimRes public val closeForwardEnterAnimation: Int
    @get:AnimRes public val closeForwardExitAnimation: Int
    @get:AnimRes public val closeBackEnterAnimation: Int
    @get:AnimRes public val closeBackExitAnimation: Int
}
