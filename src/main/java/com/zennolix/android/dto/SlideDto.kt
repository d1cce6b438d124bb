/*
 * Describes one slide with an image, title and body text, and a pair of buttons. Every property
 * has a default, so any missing JSON key falls back to an empty string, zero, or an empty nested
 * object.
 */
package com.zennolix.android.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class SlideDto(
        val slug: String = "",
        val imageUrl: String = "",
        val transitionDelay: Int = 0,
        val verticalAlign: String = "",
        val horizontalAlign: String = "",
        val title: Content = Content(),
        val body: Content = Content(),
        val buttons: Buttons = Buttons()
) {

    @JsonClass(generateAdapter = true)
    class Content(
            val content: String = "",
            val color: String = ""
    )

    /**
     * primary and secondary each default to their own Button, with all four strings empty.
     */
    @JsonClass(generateAdapter = true)
    class Buttons(
            val orientation: String = "",
            val primary: Button = Button(),
            val secondary: Button = Button()
    )

    @JsonClass(generateAdapter = true)
    class Button(
            val title: String = "",
            val titleColor: String = "",
            val backgroundColor: String = "",
            val deeplink: String = ""
    )
}
