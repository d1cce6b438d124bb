/*
 * Builds an in-app view from plain strings rather than an InAppMessage. The title, main button and
 * close button are always shown. The header image, decline button and description appear only when
 * their values are present. Unlike ImageInApp, the close listener sits on buttonClose, while
 * buttonCloseBackground stays non-clickable.
 */
package inapp

import android.content.Context
import android.graphics.drawable.Drawable
import app.inapp2.DesignTemplate
import app.ui.inapp.InAppBinding
import app.image.animateVisibility

/**
 * With the default null closeText, the decline button is never shown or given text.
 */
class TextInApp(
    inAppType: DesignTemplate,
    private val mainDrawable: Drawable?,
    private val title: String,
    private val desc: String,
    private val actionText: String,
    private val closeText: String? = null
) : AbstractInApp(inAppType) {

    override fun setClickListeners(
        onCloseClick: () -> Unit,
        onPrimaryClick: () -> Unit,
        onSecondaryClick: () -> Unit
    ) {
        binding?.apply {
            buttonClose.setOnClickListener { onCloseClick() }
            buttonMain.setOnClickListener { onPrimaryClick() }
            buttonDecline.setOnClickListener { onSecondaryClick() }
        }
    }

    override fun createBinding(context: Context): InAppBinding {
        return InAppBinding.create(inAppType, context).apply {
            mainDrawable?.let { drawable ->
                imageHeader.apply {
                    animateVisibility(true)
                    setImageDrawable(drawable)
                }
            }
            textTitle.apply {
                animateVisibility(true)
                text = title
            }
            buttonMain.apply {
                animateVisibility(true)
                text = actionText
            }
            closeText?.let { text ->
                buttonDecline.apply {
                    animateVisibility(true)
                    this.text = text
                }
            }
            buttonClose.animateVisibility(true)
            // No listener is set on this view later, so it stays non-clickable.
            buttonCloseBackground.isClickable = false
            // An empty or whitespace-only desc leaves textDescription untouched.
            if (desc.isNotBlank()) {
                textDescription.apply {
                    animateVisibility(true)
                    text = desc
                }
            }
        }
    }
}
