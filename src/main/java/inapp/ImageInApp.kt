/*
 * Renders an InAppMessage. Each optional part (header image, primary, secondary and close buttons,
 * title, body, disclaimer) is made visible and filled in only when present. Stored colors are
 * converted with toInt before being applied. The background uses the supplied bitmap and the
 * message's gradient rather than the default settings.
 */
package inapp

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import com.zennolix.android.ui.common.inapps.InAppBackgroundView
import com.lessy.android.R
import app.slideup.BackgroundSettings
import app.inapp2.InAppMessage
import app.ui.inapp.InAppBinding
import app.image.animateVisibility

class ImageInApp(
    private val image: Drawable?,
    private val backgroundImage: Bitmap?,
    private val content: InAppMessage
) : AbstractInApp(content.inAppType) {

    override fun setClickListeners(
        onCloseClick: () -> Unit,
        onPrimaryClick: () -> Unit,
        onSecondaryClick: () -> Unit
    ) {
        binding?.apply {
            buttonMain.setOnClickListener {
                onPrimaryClick.invoke()
            }

            // createBinding marks buttonCloseBackground non-clickable, but Android's
            // setOnClickListener makes a view clickable again. Because of that, this listener only
            // works when set after inflate.
            buttonCloseBackground.setOnClickListener {
                onCloseClick.invoke()
            }

            buttonDecline.setOnClickListener {
                onSecondaryClick.invoke()
            }
        }
    }

    /**
     * Each block runs only when its part is non-null. Absent parts are left as the created binding
     * has them.
     */
    override fun createBinding(context: Context): InAppBinding = InAppBinding.create(inAppType, context).apply {
        image?.let { drawable ->
            imageHeader.apply {
                animateVisibility(true)
                setImageDrawable(drawable)
            }
        }

        content.primaryButton?.apply {
            val button = buttonMain
            button.animateVisibility(true)
            button.text = title
            // A color is applied only when it is set. Otherwise the view keeps the tint and text
            // color it already has.
            backgroundColor?.let { button.backgroundTintList = ColorStateList.valueOf(it.toInt()) }
            titleColor?.let { button.setTextColor(it.toInt()) }
        }

        content.secondaryButton?.apply {
            val button = buttonDecline
            button.animateVisibility(true)
            button.text = title
            backgroundColor?.let { button.backgroundTintList = ColorStateList.valueOf(it.toInt()) }
            titleColor?.let { button.setTextColor(it.toInt()) }
        }

        content.closeButton?.apply {
            buttonClose.animateVisibility(true)
            buttonCloseBackground.animateVisibility(true)
            // Clicks on this view are re-enabled by the listener that setClickListeners adds.
            buttonCloseBackground.isClickable = false

            color?.let {
                buttonCloseBackground.backgroundTintList = ColorStateList.valueOf(it.toInt())
            }
        }

        content.title?.apply {
            val view = textTitle
            view.animateVisibility(true)
            // Here content means the title's own content, because the apply receiver's members
            // take priority over the class's content property. The same holds for body and
            // disclaimer.
            view.text = content
            color?.let { view.setTextColor(it.toInt()) }
        }
        content.body?.apply {
            val view = textDescription
            view.animateVisibility(true)
            view.text = content
            color?.let { view.setTextColor(it.toInt()) }
        }
        content.disclaimer?.apply {
            val view = textDisclaimer
            view.animateVisibility(true)
            view.text = content
            color?.let { view.setTextColor(it.toInt()) }
        }
    }

    /**
     * When the message has no background, both gradient ends are null. cornersRadius receives a
     * dimension resource id, not a pixel size.
     */
    override fun applyBackground(inAppContainer: InAppBackgroundView) {
        val settings = BackgroundSettings(
            image = backgroundImage,
            gradientStart = content.background?.gradientStart,
            gradientEnd = content.background?.gradientEnd,
            cornersRadius = R.dimen.dialogCornersRadius,
            type = toBackgroundStyle(inAppType),
        )

        inAppContainer.setSettings(settings)
    }
}
