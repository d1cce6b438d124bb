/*
 * Turns in-app payloads from two DTO shapes, a Promo.Slot or an InAppDto, into one InAppMessage
 * model of texts, buttons, images, background and rating grades. Both factory methods resolve the
 * design template first and return null when it is unknown. The helpers shared by both parse hex
 * colors, turning empty strings into null. Images stay as URL maps inside ZenreDorUrls and are
 * resolved by screen density only when a Context is supplied.
 */
package app.inapp2

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.annotation.ColorInt
import app.util.ImageDensityPicker
import com.zennolix.android.dto.InAppDto
import com.zennolix.android.dto.Promo
import com.zennolix.android.dto.Slot
import com.zennolix.android.ui.common.HexColors

class InAppMessage(
    val inAppType: DesignTemplate,
    val title: InAppText?,
    val body: InAppText?,
    val image: ZenreDor?,
    val primaryButton: InAppAction.InAppTextButton?,
    val secondaryButton: InAppAction.InAppTextButton?,
    val closeButton: InAppAction.InAppCloseButton?,
    val background: InAppBackground?,
    val disclaimer: InAppText?,
    val grades: Map<String, InAppAction.InAppGrade>? = null
) {
    /**
     * Both entry points share the private helpers below, so any change to how texts, buttons or
     * colors are parsed affects both.
     */
    companion object Factory {
        /**
         * An empty string skips parsing and yields null; otherwise the result is whatever
         * HexColors.parseHexColor returns.
         */
        @ColorInt
        private fun parseColor(color: String): Int? =
            color.takeIf { it.isNotEmpty() }?.let { HexColors.parseHexColor(it) }

        /**
         * Returns null when content is empty, so a slot with a color but no text produces no
         * InAppText. A non-empty text with an empty color keeps the text and gets a null color.
         */
        private fun buildText(textColor: Promo.Slot.TextColor): InAppText? {
            val text = textColor.content.takeIf { it.isNotEmpty() } ?: return null

            return InAppText(
                text,
                parseColor(textColor.color)
            )
        }

        /**
         * An empty deeplink becomes null, while the title is kept as given even when empty;
         * borderRadius passes through unchanged.
         */
        private fun buildButton(button: Promo.Slot.Button): InAppAction.InAppTextButton =
            InAppAction.InAppTextButton(
                button.title,
                button.deeplink.takeIf { it.isNotEmpty() },
                parseColor(button.titleColor),
                parseColor(button.backgroundColor),
                parseColor(button.borderColor),
                button.borderRadius
            )

        /**
         * Title, body, images and background are read from the slot without null checks; only the
         * individual buttons and the grades are optional here, and the disclaimer is always null
         * on this path.
         */
        fun createFromSlot(slot: Promo.Slot): InAppMessage? {
            val inAppType = DesignTemplate.fromDesignTemplate(slot.designTemplate)
            return if (inAppType == null) {
                null
            } else {
                // Arguments are positional in constructor order. An empty image map becomes null,
                // the background object is built even when its image and both colors are null, and
                // grade keys are kept with each value reduced to its deeplink.
                InAppMessage(
                    inAppType,
                    buildText(slot.title),
                    buildText(slot.body),
                    slot.images.takeIf { it.isNotEmpty() }?.let { ZenreDor.ZenreDorUrls(it) },
                    slot.buttons.primary?.let { buildButton(it) },
                    slot.buttons.secondary?.let { buildButton(it) },
                    slot.buttons.close?.let {
                        // The close button keeps its deeplink as given, without the empty-to-null
                        // step used for text buttons.
                        InAppAction.InAppCloseButton(
                            it.deeplink,
                            parseColor(it.titleColor)
                        )
                    },
                    InAppBackground(
                        slot.background.images.takeIf { it.isNotEmpty() }?.let { ZenreDor.ZenreDorUrls(it) },
                        parseColor(slot.background.gradientStart),
                        parseColor(slot.background.gradientEnd)
                    ),
                    null,
                    slot.buttons.rateUsGrades?.mapValues { InAppAction.InAppGrade(it.value.deeplink) }
                )
            }
        }

        /**
         * Only the first slot of the layout is used. With no slots every slot-derived field is
         * null, yet a message is still returned as long as the layout's design template is known.
         * Unlike createFromSlot, the template comes from the layout and the disclaimer is filled.
         */
        fun create(inAppDto: InAppDto): InAppMessage? {
            val slot: Slot? = inAppDto.layout.slots.firstOrNull()
            val type = DesignTemplate.fromDesignTemplate(inAppDto.layout.designTemplate) ?: return null

            // Each slot field is reached through safe calls, so a missing part yields null for
            // just that part; gradient colors are parsed only when present.
            return InAppMessage(
                type,
                slot?.title?.let { buildText(it) },
                slot?.body?.let { buildText(it) },
                slot?.images?.takeIf { it.isNotEmpty() }?.let { ZenreDor.ZenreDorUrls(it) },
                slot?.buttons?.primary?.let { buildButton(it) },
                slot?.buttons?.secondary?.let { buildButton(it) },
                slot?.buttons?.close?.let {
                    InAppAction.InAppCloseButton(
                        it.deeplink,
                        parseColor(it.titleColor)
                    )
                },
                InAppBackground(
                    slot?.background?.images?.takeIf { it.isNotEmpty() }?.let { ZenreDor.ZenreDorUrls(it) },
                    slot?.background?.gradientStart?.let { parseColor(it) },
                    slot?.background?.gradientEnd?.let { parseColor(it) }
                ),
                slot?.disclaimer?.let { buildText(it) },
                slot?.buttons?.rateUsGrades?.mapValues {
                    InAppAction.InAppGrade(
                        it.value.deeplink
                    )
                }
            )
        }
    }

    /**
     * color is null when the source color string was empty or did not parse.
     */
    class InAppText(val content: String, @ColorInt val color: Int?)

    /**
     * Text and close buttons may lack a deep link; a grade always has one because its constructor
     * takes a non-null String.
     */
    sealed class InAppAction(val deepLink: String?) {
        class InAppTextButton(
            val title: String,
            deepLink: String? = null,
            @ColorInt val titleColor: Int? = null,
            @ColorInt val backgroundColor: Int? = null,
            @ColorInt val borderColor: Int? = null,
            val borderRadius: Int? = null
        ) : InAppAction(deepLink)

        class InAppCloseButton(
            deepLink: String?,
            @ColorInt val color: Int?
        ) : InAppAction(deepLink)

        class InAppGrade(deepLink: String) : InAppAction(deepLink)

        /**
         * Maps each button kind to its lowercase string name.
         */
        enum class ButtonKind(val buttonName: String) {
            Primary("primary"),
            Secondary("secondary"),
            Close("close")
        }
    }

    /**
     * An image source: either density-keyed URLs resolved at display time, or a provider that
     * builds a Drawable from a Context.
     */
    sealed class ZenreDor {
        class ZenreDorUrls(val urls: Map<String, String>) : ZenreDor() {
            /**
             * Reads the current display density from the Context, so one message can resolve to
             * different URLs on different screens; the result may be null.
             */
            fun selectUrl(context: Context): String? =
                ImageDensityPicker.pickImage(context.resources.displayMetrics.density, urls)
        }

        class ZenreDorDrawable(val drawableProvider: (Context) -> Drawable?) : ZenreDor()
    }

    /**
     * gradientStart and gradientEnd are parsed independently, so either may be set without the
     * other.
     */
    class InAppBackground(
        val image: ZenreDor?,
        @ColorInt val gradientStart: Int?,
        @ColorInt val gradientEnd: Int?
    )
}
