/*
 * Builds in-app message specs through a Kotlin builder DSL and later resolves them into
 * InAppMessage values. create runs a caller's block against a fresh InAppBuilder, whose scope
 * methods store text, image and button specs, then freezes them into an InAppSpec. Strings and
 * color resource ids stay unresolved until InAppSpec.build receives a Context, so the same spec
 * resolves against whichever Context is passed. Button and image blocks run on their own builders,
 * and image transforms are composed into a lazy drawable producer.
 */
package app.inapp2

import android.content.Context
import android.content.res.Resources
import android.graphics.drawable.Drawable
import android.graphics.drawable.InsetDrawable

import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

import androidx.appcompat.content.res.AppCompatResources

import app.image.getResourceColor

import app.inapp2.InAppDsl.InAppSpec.ButtonSpec
import app.inapp2.InAppDsl.InAppSpec.TextSpec
import app.inapp2.InAppMessage.InAppBackground
import app.inapp2.InAppMessage.InAppAction.InAppTextButton
import app.inapp2.InAppMessage.ZenreDor
import app.inapp2.InAppMessage.ZenreDor.ZenreDorDrawable
import app.inapp2.InAppMessage.InAppText

/**
 * Groups the spec types, the scope interfaces that DSL blocks receive, and the private builders
 * behind them.
 */
class InAppDsl {
    /**
     * Context-free description of an in-app: text and button specs keep their resource ids, while
     * image and background are stored as given.
     */
    class InAppSpec(
        val inAppType: DesignTemplate,
        private val title: TextSpec?,
        private val body: TextSpec?,
        val image: ZenreDor?,
        private val primaryButton: ButtonSpec,
        private val secondaryButton: ButtonSpec?,
        closeButton: CloseButtonSpec?,
        val background: InAppBackground?,
        private val disclaimer: TextSpec?,
    ) {
        /**
         * Resolves every text and button spec against the Context's resources. Optional parts that
         * are null stay null, and the primary button is always resolved.
         */
        fun build(ctx: Context): InAppMessage {
            val res = ctx.resources
            return InAppMessage(
                inAppType = inAppType,
                title = title?.resolve(res),
                body = body?.resolve(res),
                image = image,
                primaryButton = primaryButton.resolve(res),
                secondaryButton = secondaryButton?.resolve(res),
                closeButton = null,
                background = background,
                disclaimer = disclaimer?.resolve(res),
            )
        }

        class TextSpec(
            private val text: String,
            @StringRes private val textId: Int? = null,
            @ColorInt private val color: Int? = null,
            @ColorRes private val colorId: Int? = null,
        ) {
            /**
             * A string resource id wins over the literal text, and a color resource id wins over
             * the raw color. For example, textId set with text "" yields the resource string, and
             * both colors null yields a null color.
             */
            fun resolve(resources: Resources): InAppText = InAppText(
                content = textId?.let { resources.getString(it) } ?: text,
                color = colorId?.let(resources::getResourceColor) ?: color,
            )
        }

        class ButtonSpec(
            private val title: String,
            @StringRes private val titleId: Int? = null,
            private val deepLink: String? = null,
            @ColorInt private val titleColor: Int? = null,
            @ColorRes private val titleColorId: Int? = null,
            @ColorInt private val backgroundColor: Int? = null,
            @ColorRes private val backgroundColorId: Int? = null,
        ) {
            /**
             * Same precedence as TextSpec: titleId over title, and each color id over its raw
             * color; deepLink passes through unchanged.
             */
            fun resolve(resources: Resources): InAppTextButton = InAppTextButton(
                title = titleId?.let { resources.getString(it) } ?: title,
                deepLink = deepLink,
                titleColor = titleColorId?.let(resources::getResourceColor) ?: titleColor,
                backgroundColor = backgroundColorId?.let(resources::getResourceColor) ?: backgroundColor,
            )
        }

        class CloseButtonSpec
    }

    /**
     * Image blocks run with this receiver, so the inset extension is only in scope inside such a
     * block.
     */
    interface ImageScope {
        fun Drawable.inset(left: Int, top: Int, right: Int, bottom: Int): Drawable
        fun addTransform(transform: (ctx: Context, Drawable) -> Drawable)
    }

    /**
     * Receiver of the create block; each method replaces the earlier value, so the last call for a
     * slot wins.
     */
    interface InAppScope {
        fun image(@DrawableRes drawableRes: Int, block: ImageScope.() -> Unit)

        @Suppress("unused")
        fun titleRes(
            @StringRes textId: Int,
            @ColorInt color: Int? = null,
            @ColorRes colorId: Int? = null,
        )

        fun titleText(
            text: String,
            @ColorInt color: Int? = null,
            @ColorRes colorId: Int? = null,
        )

        @Suppress("unused")
        fun bodyRes(
            @StringRes textId: Int,
            @ColorInt color: Int? = null,
            @ColorRes colorId: Int? = null,
        )


        fun bodyText(
            text: String,
            @ColorInt color: Int? = null,
            @ColorRes colorId: Int? = null,
        )

        fun primaryButton(block: ButtonScope.() -> Unit)
        fun secondaryButton(block: ButtonScope.() -> Unit)
    }

    /**
     * setTextRes and setText fill separate fields; when both are set, the resource id takes
     * precedence at resolve time.
     */
    interface ButtonScope {
        fun setTextRes(@StringRes textId: Int)
        fun setText(text: String)
    }

    private class ImageBuilder(@DrawableRes private val imageId: Int) : ImageScope {
        /**
         * Kept in call order; build composes them so the first one added runs first.
         */
        private val transforms: MutableList<(ctx: Context, Drawable) -> Drawable> = mutableListOf()

        /**
         * Folds the transforms around the resource loader: with [t1, t2] the producer is ctx ->
         * t2(ctx, t1(ctx, load(ctx))). If the resource load returns null, the chain stops and
         * yields null without calling any transform.
         */
        fun build(): ZenreDorDrawable {
            val drawableProducer = { ctx: Context -> AppCompatResources.getDrawable(ctx, imageId) }
            val producerWithTransforms = transforms.fold(drawableProducer) { acc, transform ->
                { ctx: Context -> acc(ctx)?.let { transform(ctx, it) } }
            }
            return ZenreDorDrawable(producerWithTransforms)
        }

        /**
         * All-zero insets return the drawable itself rather than an InsetDrawable wrapper;
         * inset(8, 0, 8, 0) wraps it.
         */
        override fun Drawable.inset(left: Int, top: Int, right: Int, bottom: Int): Drawable {
            return if (left != 0 || top != 0 || right != 0 || bottom != 0)
                InsetDrawable(this, left, top, right, bottom) else this
        }

        override fun addTransform(transform: (ctx: Context, Drawable) -> Drawable) {
            transforms.add(transform)
        }
    }

    private class ButtonBuilder : ButtonScope {
        /**
         * Empty by default, so a block that only calls setTextRes still gives ButtonSpec a
         * non-null fallback title.
         */
        var title: String = ""

        @StringRes
        var titleId: Int? = null
        var deepLink: String? = null

        @ColorInt
        var titleColor: Int? = null

        @ColorRes
        var titleColorId: Int? = null

        @ColorInt
        var backgroundColor: Int? = null

        @ColorRes
        var backgroundColorId: Int? = null

        override fun setText(text: String) {
            title = text
        }

        override fun setTextRes(@StringRes textId: Int) {
            this.titleId = textId
        }

        fun build(): ButtonSpec = ButtonSpec(
            title = title,
            titleId = titleId,
            deepLink = deepLink,
            titleColor = titleColor,
            titleColorId = titleColorId,
            backgroundColor = backgroundColor,
            backgroundColorId = backgroundColorId,
        )
    }

    private class InAppBuilder : InAppScope {
        /**
         * These defaults mean a title and a primary button are always present: an empty title and
         * an empty-titled button if the block never sets them.
         */
        var title: TextSpec = TextSpec("")
        var body: TextSpec? = null
        var image: ZenreDor? = null
        var primaryButton: ButtonSpec = ButtonSpec("")
        var secondaryButton: ButtonSpec? = null
        var background: InAppBackground? = null
        var disclaimer: TextSpec? = null

        fun build(inAppType: DesignTemplate): InAppSpec = InAppSpec(
            inAppType = inAppType,
            title = title,
            body = body,
            image = image,
            primaryButton = primaryButton,
            secondaryButton = secondaryButton,
            closeButton = null,
            background = background,
            disclaimer = disclaimer,
        )

        override fun titleRes(
            @StringRes textId: Int,
            @ColorInt color: Int?,
            @ColorRes colorId: Int?,
        ) {
            // The empty text is a fallback that resolve never reaches here, since textId is
            // non-null.
            title = TextSpec(
                text = "",
                textId = textId,
                color = color,
                colorId = colorId,
            )
        }

        override fun bodyRes(
            @StringRes textId: Int,
            @ColorInt color: Int?,
            @ColorRes colorId: Int?,
        ) {
            body = TextSpec(
                text = "",
                textId = textId,
                color = color,
                colorId = colorId,
            )
        }

        override fun image(@DrawableRes drawableRes: Int, block: ImageScope.() -> Unit) {
            // The block runs first, so every addTransform call is recorded before build composes
            // the producer.
            image = ImageBuilder(drawableRes).apply(block).build()
        }

        override fun primaryButton(block: ButtonScope.() -> Unit) {
            // Each call starts a fresh ButtonBuilder, so settings from an earlier primaryButton
            // block are not kept.
            primaryButton = ButtonBuilder().apply(block).build()
        }

        override fun secondaryButton(block: ButtonScope.() -> Unit) {
            secondaryButton = ButtonBuilder().apply(block).build()
        }

        override fun titleText(
            text: String,
            @ColorInt color: Int?,
            @ColorRes colorId: Int?,
        ) {
            // No textId is passed, so the literal text is what resolve returns.
            title = TextSpec(
                text = text,
                color = color,
                colorId = colorId,
            )
        }

        override fun bodyText(
            text: String,
            @ColorInt color: Int?,
            @ColorRes colorId: Int?,
        ) {
            body = TextSpec(
                text = text,
                color = color,
                colorId = colorId,
            )
        }
    }

    companion object {
        fun create(
            inAppType: DesignTemplate,
            block: InAppScope.() -> Unit,
        ): InAppSpec {
            // A new builder per call keeps specs from separate create calls independent; build
            // reads its fields once the block returns.
            val builder = InAppBuilder()
            builder.block()
            return builder.build(inAppType)
        }
    }
}
