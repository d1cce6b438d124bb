/*
 * Holds one slot's image map, background, four TextColor settings and buttons as a Moshi JSON
 * type; every property has a default, so any key may be absent.
 */
package com.zennolix.android.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class Slot(
    val images: Map<String, String> = mapOf(),
    val background: Promo.Slot.Background = Promo.Slot.Background(),
    val title: Promo.Slot.TextColor = Promo.Slot.TextColor(),
    val body: Promo.Slot.TextColor = Promo.Slot.TextColor(),
    val disclaimer: Promo.Slot.TextColor = Promo.Slot.TextColor(),
    val age: Promo.Slot.TextColor = Promo.Slot.TextColor(),
    val buttons: Promo.Slot.Buttons = Promo.Slot.Buttons()
)
