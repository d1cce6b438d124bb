/*
 * Animation kinds; NONE turns off AnimatedPlaceholders.isAnimated.
 */
package com.zennolix.android.model

enum class AnimationType {

    FADE,
    SLIDE,
    NONE
}
