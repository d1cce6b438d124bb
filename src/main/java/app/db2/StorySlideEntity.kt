package app.db2

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.zennolix.android.dto.SlideDto
import com.zennolix.android.model.stories.StorySlide.SlideGravity
import com.zennolix.android.model.stories.StorySlideButton
import com.zennolix.android.model.stories.StorySlideText
import com.zennolix.android.ui.common.HexColors

/**
 * One row per slide; roomId is null on creation so Room assigns the key on insert.
 */
@Entity
class StorySlideEntity(
    @PrimaryKey(autoGenerate = true) val roomId: Int?,
    val storyUuid: String,
    val slideIndex: Int,
    val slug: String,
    val imageUrl: String,
    val delayMillis: Int,
    val verticalGravity: SlideGravity?,
    val horizontalGravity: SlideGravity?,
    val title: String?,
    val titleColor: Int?,
    val body: String?,
    val bodyColor: Int?,
    val orientationButtons: SlideOrientation,
    val primaryButtonTitle: String?,
    val primaryButtonTitleColor: Int?,
    val primaryButtonBackgroundColor: Int?,
    val primaryButtonDeeplink: String?,
    val secondaryButtonTitle: String?,
    val secondaryButtonTitleColor: Int?,
    val secondaryButtonBackgroundColor: Int?,
    val secondaryButtonDeeplink: String?
) {

    /**
     * Constant names are compared case-insensitively with the server value in invoke, so renaming
     * one changes which inputs match.
     */
    enum class SlideOrientation {
        Unknown,
        Horizontal,
        Vertical
    }

    /**
     * Returns null unless both text and color are present; the factory always stores them together
     * or both as null.
     */
    fun buildTitleText(): StorySlideText? {
        return StorySlideText(
        content = title ?: return null,
        color = titleColor ?: return null)
    }

    fun buildBodyText(): StorySlideText? {
        return StorySlideText(
        content = body ?: return null,
        color = bodyColor ?: return null)
    }

    /**
     * A button is rebuilt only when all four columns are non-null, matching how buildButton stores
     * them.
     */
    fun buildPrimaryButton(): StorySlideButton? {
        return StorySlideButton(
        title = primaryButtonTitle ?: return null,
        titleColor = primaryButtonTitleColor ?: return null,
        backgroundColor = primaryButtonBackgroundColor ?: return null,
        deeplink = primaryButtonDeeplink ?: return null)
    }

    fun buildSecondaryButton(): StorySlideButton? {
        return StorySlideButton(
        title = secondaryButtonTitle ?: return null,
        titleColor = secondaryButtonTitleColor ?: return null,
        backgroundColor = secondaryButtonBackgroundColor ?: return null,
        deeplink = secondaryButtonDeeplink ?: return null)
    }

    companion object SlideFactory {

        // Case-insensitive; left and right map to Start and End, and any other value leaves the
        // gravity null.
        private fun parseHorizontalGravity(slide: SlideDto) = when (slide.horizontalAlign.lowercase()) {
            "center" -> SlideGravity.Center
            "left" -> SlideGravity.Start
            "right" -> SlideGravity.End
            else -> null
        }

        // Vertical axis: top is Start and bottom is End.
        private fun parseVerticalGravity(slide: SlideDto) = when (slide.verticalAlign.lowercase()) {
            "bottom" -> SlideGravity.End
            "middle" -> SlideGravity.Center
            "top" -> SlideGravity.Start
            else -> null
        }

        // Empty content or an unparsable color drops the whole text, so no text is kept without
        // its color.
        private fun buildText(value: SlideDto.Content): StorySlideText? { return if (value.content.isNotEmpty()) StorySlideText(value.content, HexColors.parseHexColor(value.color) ?: return null) else null }

        // Needs a non-empty title and deeplink and two parsable colors; otherwise all four button
        // columns end up null.
        private fun buildButton(value: SlideDto.Button): StorySlideButton? { return if (value.title.isNotEmpty() && value.deeplink.isNotEmpty()) StorySlideButton(value.title, HexColors.parseHexColor(value.titleColor) ?: return null, HexColors.parseHexColor(value.backgroundColor) ?: return null, value.deeplink) else null }

        // Unknown or empty orientation values fall back to SlideOrientation.Unknown
        operator fun invoke(storyUuid: String, slideIndex: Int, slide: SlideDto): StorySlideEntity {
            // For example "VERTICAL" gives Vertical, while "diagonal" gives Unknown.
            val orientation = slide.buttons.orientation.takeIf { it.isNotEmpty() }?.let {
                SlideOrientation.values().firstOrNull { o -> o.name.equals(it, true) }
            } ?: SlideOrientation.Unknown
            val title = buildText(slide.title)
            val body = buildText(slide.body)
            val primary = buildButton(slide.buttons.primary)
            val secondary = buildButton(slide.buttons.secondary)

            return StorySlideEntity(
                roomId = null,
                storyUuid = storyUuid,
                slideIndex = slideIndex,
                slug = slide.slug,
                imageUrl = slide.imageUrl,
                delayMillis = slide.transitionDelay,
                verticalGravity = parseVerticalGravity(slide),
                horizontalGravity = parseHorizontalGravity(slide),
                title = title?.content,
                titleColor = title?.color,
                body = body?.content,
                bodyColor = body?.color,
                orientationButtons = orientation,
                primaryButtonTitle = primary?.title,
                primaryButtonTitleColor = primary?.titleColor,
                primaryButtonBackgroundColor = primary?.backgroundColor,
                primaryButtonDeeplink = primary?.deeplink,
                secondaryButtonTitle = secondary?.title,
                secondaryButtonTitleColor = secondary?.titleColor,
                secondaryButtonBackgroundColor = secondary?.backgroundColor,
                secondaryButtonDeeplink = secondary?.deeplink)
        }
    }
}
