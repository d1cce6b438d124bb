/*
 * A closed set of row kinds, where only Social carries data: its provider.
 */
package com.yandex.passport.internal.ui.bouncer.roundabout.items

internal sealed interface RoundaboutItem {
    object Simple : RoundaboutItem
    object Phonish : RoundaboutItem

    data class Social(val provider: SocialNetwork) : RoundaboutItem
}
