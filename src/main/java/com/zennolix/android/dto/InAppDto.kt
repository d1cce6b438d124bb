/*
 * Holds one in-app message made of identifiers, counters, conditions and a layout, each with a
 * default so that partial JSON can still build an object. fromSlot turns a promo slot into such a
 * message with only the layout filled in. That layout holds a single Slot copied from the promo
 * slot's content fields.
 */
package com.zennolix.android.dto

import app.inapp2.DesignTemplate
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true) class InAppDto(
    val uuid: String = "",
    val slug: String = "",
    val counters: Counters = Counters(),
    val conditions: Conditions = Conditions(),
    val layout: Layout = Layout()
) {

    /**
     * Marked transient so it is left out of the JVM's serialized form. The generated adapter
     * neither reads nor writes it, and it starts as null on every new object.
     */
    @Transient
    var cachedKey: String? = null

    companion object {
        /**
         * The result depends only on the parsed template and the slot's content fields. Callers
         * must handle the null returned for templates that are not converted.
         */
        fun fromSlot(slot: Promo.Slot): InAppDto? {
            // A null from fromDesignTemplate and the ADFOX and DIRECT templates all give null. Only FULL,
            // LARGE, SMALL, POPUP and RATING convert.
            return when (DesignTemplate.fromDesignTemplate(slot.designTemplate)) {
                null,
                DesignTemplate.ADFOX,
                DesignTemplate.DIRECT_JS,
                DesignTemplate.DIRECT_NATIVE,
                DesignTemplate.DIRECT_NATIVE_SHEET_LARGE,
                -> null
                DesignTemplate.FULL,
                DesignTemplate.LARGE,
                DesignTemplate.SMALL,
                DesignTemplate.POPUP,
                DesignTemplate.RATING,
                -> {
                    // The raw template string is stored in the layout, not the parsed enum value.
                    val template = slot.designTemplate
                    // uuid, slug, counters and conditions stay at their defaults.
                    InAppDto(
                        layout = Layout(
                            designTemplate = template,
                            slots = listOf(
                                Slot(
                                    images = slot.images,
                                    background = slot.background,
                                    title = slot.title,
                                    body = slot.body,
                                    buttons = slot.buttons
                                )
                            )
                        )
                    )
                }
            }
        }
    }
}
