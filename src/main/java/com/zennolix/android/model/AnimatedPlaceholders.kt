/*
 * Holds placeholder strings with how to animate them; isAnimated needs at least one string and a
 * type other than NONE, and empty always returns one shared instance.
 */
package com.zennolix.android.model

class AnimatedPlaceholders(val placeholders: List<String>, val animationType: AnimationType) {

    val isAnimated: Boolean
        get() = placeholders.isNotEmpty() && animationType != AnimationType.NONE

    companion object {

        private val EMPTY: AnimatedPlaceholders = AnimatedPlaceholders(
                emptyList(),
                AnimationType.NONE
        )

        val empty: AnimatedPlaceholders
            get() = EMPTY
    }
}
