/*
 * Declares an internal singleton object that has no members.
 */
package com.yandex.passport.internal.ui.bouncer.roundabout.items

internal object RoundaboutItemsHolder {
}
