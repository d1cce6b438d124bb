/*
 * Coil transformation that copies an already-rendered avatar onto a slightly larger square bitmap
 * and, depending on the account variant, paints a badge icon on a filled circle in its
 * bottom-right corner. transform runs the two drawing steps in order on one result bitmap, so the
 * badge always lands on top of the avatar. getVariantIcon picks the badge from accountVariant, and
 * a null resource leaves the copied avatar as it is. Equality and the cache key depend only on
 * accountVariant.
 */
package com.yandex.passport.internal.ui.bouncer.roundabout.avatar

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.drawable.Drawable
import coil.size.Size
import coil.transform.Transformation
import com.dorvivex.darkside.dsl.views.getColorCompat
import com.yandex.passport.R
import com.yandex.passport.common.resources.DrawableResource
import com.yandex.passport.internal.ui.bouncer.roundabout.RoundaboutDimens
import com.yandex.passport.internal.ui.bouncer.roundabout.items.RoundaboutItem
import com.yandex.passport.internal.ui.bouncer.roundabout.items.SocialNetwork
import ktx.dpToPx

internal class AccountAvatarTransform(
    private val context: Context,
    private val accountVariant: RoundaboutItem
) : Transformation {

    /**
     * Badge circle diameter; at a display density of 2 this is 48 px, giving avatarRadius 24 px.
     */
    private val avatarSize = dpToPx(24)
    private val avatarRadius = avatarSize / 2
    private val innerPadding = RoundaboutDimens.baseSize
    /**
     * The output is 4 dp wider than RoundaboutDimens.baseSize, the size PlusAvatarTransform
     * returns; AccountSlab applies that transform first, so this extra strip on the right and
     * bottom lets the badge overhang the avatar.
     */
    private val bitmapSize = innerPadding + dpToPx(4)

    override val cacheKey = "${AccountAvatarTransform::class.java.name}-$accountVariant"

    override fun equals(other: Any?) = other is AccountAvatarTransform && accountVariant == other.accountVariant
    /**
     * A constant per class still keeps the equals contract, because equal instances always share
     * it.
     */
    override fun hashCode() = AccountAvatarTransform::class.java.hashCode()

    override suspend fun transform(input: Bitmap, size: Size): Bitmap {
        // The output copies the input's bitmap config; Coil's size argument is not consulted.
        val resultBitmap = Bitmap.createBitmap(bitmapSize, bitmapSize, input.config)
        drawSourceBitmap(resultBitmap, input)

        val avatarDrawable = getVariantIcon()?.getDrawable(context)
        drawAvatarContent(resultBitmap, avatarDrawable)

        return resultBitmap
    }

    /**
     * Draws the input unscaled at the top-left corner, so any input larger than bitmapSize is cut
     * off at the right and bottom.
     */
    private fun drawSourceBitmap(
        resultBitmap: Bitmap,
        input: Bitmap
    ): Bitmap {
        Canvas(resultBitmap).run {
            drawBitmap(
                input, 0f, 0f, Paint(Paint.FILTER_BITMAP_FLAG or Paint.ANTI_ALIAS_FLAG)
            )
        }
        return resultBitmap
    }

    // Draws the variant badge on a background circle in the bottom-right corner.
    private fun drawAvatarContent(resultBitmap: Bitmap, avatarDrawable: Drawable?) {
        // Simple accounts have no badge resource, so nothing more is drawn.
        avatarDrawable ?: return

        // Centering at bitmapSize minus the radius makes the circle touch the right and bottom
        // edges; with a 24 px radius on a 100 px bitmap the center is (76, 76).
        val center = bitmapSize - avatarRadius
        Canvas(resultBitmap).run {
            drawCircle(
                center.toFloat(),
                center.toFloat(),
                avatarRadius.toFloat(),
                Paint(Paint.ANTI_ALIAS_FLAG).apply {
                    color = context.getColorCompat(R.color.passport_roundabout_background)
                }
            )

            drawCentered(this, center, avatarDrawable)
        }
    }

    /**
     * Places the drawable at its intrinsic size around center; integer halving drops a pixel for
     * odd sizes, so a 15 px wide icon gets 14 px bounds, and a drawable reporting -1 for no
     * intrinsic size gets empty bounds.
     */
    private fun drawCentered(canvas: Canvas, center: Int, avatarDrawable: Drawable) {
        val intrinsicWidth = avatarDrawable.intrinsicWidth
        val intrinsicHeight = avatarDrawable.intrinsicHeight
        val halfWidth = intrinsicWidth / 2
        val halfHeight = intrinsicHeight / 2
        avatarDrawable.bounds = Rect(
            center - halfWidth,
            center - halfHeight,
            center + halfWidth,
            center + halfHeight
        )

        avatarDrawable.draw(canvas)
    }

    private fun getSocialDrawableRes(social: RoundaboutItem.Social) = DrawableResource(
        when (social.provider) {
            SocialNetwork.FACEBOOK -> R.drawable.passport_social_roundabout_fb
            SocialNetwork.GOOGLE -> R.drawable.passport_social_roundabout_google
            SocialNetwork.MAILRU -> R.drawable.passport_social_roundabout_mail
            SocialNetwork.ODNOKLASSNIKI -> R.drawable.passport_social_roundabout_ok
            SocialNetwork.TWITTER -> R.drawable.passport_social_roundabout_twitter
            SocialNetwork.VKONTAKTE -> R.drawable.passport_social_roundabout_vk
            SocialNetwork.ESIA -> R.drawable.passport_social_roundabout_esia
        }
    )

    private fun getChildIconRes() = DrawableResource(R.drawable.passport_roundabout_child)

    /**
     * Simple maps to no icon, Phonish to the child icon and Social to its provider icon; with no
     * else branch the when must stay exhaustive over RoundaboutItem and each SocialNetwork entry.
     */
    private fun getVariantIcon(): DrawableResource? = when (accountVariant) {
        RoundaboutItem.Simple -> null
        RoundaboutItem.Phonish -> getChildIconRes()
        is RoundaboutItem.Social -> getSocialDrawableRes(accountVariant)
    }

}
