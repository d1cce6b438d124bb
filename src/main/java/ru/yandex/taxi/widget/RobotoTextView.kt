/*
 * A TextView subclass that applies typeface, strike-through and foreground attributes, and stores
 * its text color as a theme attribute id so a later theme change can resolve it again. It can also
 * shrink text to fit, using a pre-draw pass, and narrow its width to the widest wrapped line. The
 * constructor reads styled attributes twice: once through the companion helpers, which any
 * TextView can call, and once for this class's own width and color settings. Below Marshmallow the
 * foreground drawable is kept in a field and drawn, sized and given state by hand across the
 * measure, draw and state callbacks.
 */
package ru.yandex.taxi.widget

import android.annotation.TargetApi
import android.content.Context
import android.content.res.TypedArray
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.os.Build
import android.util.AttributeSet
import android.util.TypedValue
import android.view.ViewTreeObserver
import android.widget.TextView
import androidx.annotation.AttrRes
import androidx.annotation.ColorInt
import androidx.annotation.Px
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.res.ResourcesCompat
import app.policy.Policy
import app.policy.PolicyChecks
import app.policy.Theme2
import attributes.AttributeBinder
import logging.ErrorLogger
import autosize.AutoSizeTextCalculator
import ru.yandex.taxi.design.R
import ru.yandex.taxi.widget.accessibility.AccessibilityButtonDelegate
import text.FontHelper
import ui.common.getThemeColor
import util.VersionUtils

open class RobotoTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = R.attr.robotoTextViewStyle
) : AppCompatTextView(context, attrs, defStyleAttr), Policy {

    private val TEXT_COLOR_STYLE = R.styleable.RobotoTextView_android_textColor
    private val TEXT_COLOR_ATTR = "android:textColor"
    /**
     * View tag key that holds the attribute id of the text color; a null tag means a fixed color
     * was set, so applyTheme leaves it alone.
     */
    private val TEXT_COLOR_TAG = R.id.text_color_attr_tag

    /**
     * True only between enableAutoSize and disableAutoSize; invalidateAutosize reads it to decide
     * whether to register a listener.
     */
    private var needAutoSize = false
    private var autoSizeEllipsizeListener: ViewTreeObserver.OnPreDrawListener? = null
    private var autoSizeTextCalculator: AutoSizeTextCalculator? = null

    /**
     * Only assigned below Marshmallow; on newer versions setForeground goes to the platform and
     * this stays null.
     */
    private var textViewForeground: Drawable? = null

    /**
     * Read by calcMinWidth during measuring, so a change takes effect on the next measure pass.
     */
    var useMinimumWidth: Boolean = false

    init {
        // applyAttributes obtains and recycles its own TypedArray, so the one obtained below is a
        // separate instance.
        applyAttributes(this, context, attrs, defStyleAttr)
        val a: TypedArray = context.theme.obtainStyledAttributes(attrs, R.styleable.RobotoTextView, defStyleAttr, 0)
        try {
            useMinimumWidth = a.getBoolean(R.styleable.RobotoTextView_useMinimumWidth, false)
            if (attrs != null) {
                // The first lambda takes an attribute id and keeps it in the tag for theme
                // changes; the second resolves a color resource to a fixed color, which clears the
                // tag.
                AttributeBinder.bind(attrs, a, TEXT_COLOR_ATTR, TEXT_COLOR_STYLE, R.attr.textMain, { resId -> setTextColorAttr(resId) }) { resId ->
                    setTextColor(ResourcesCompat.getColor(resources, resId, context.theme))
                }

            } else {
                // Without attrs the color defaults to the themed textMain, so applyTheme can
                // recolor it later.
                setTextColorAttr(R.attr.textMain)
            }
        } finally {
            // Recycled in finally so the TypedArray is released even if binding throws.
            a.recycle()
        }
        AccessibilityButtonDelegate.setFor(this)
    }

    override fun setText(text: CharSequence?, type: BufferType?) {
        super.setText(text, type)
        // Each text change arms the one-shot pre-draw listener again, so the size is recomputed
        // before the next draw.
        invalidateAutosize()
    }

    private fun addAutoSizeListener() {
        autoSizeEllipsizeListener?.let {
            viewTreeObserver.addOnPreDrawListener(it)
        }
    }

    private fun removeAutoSizeListener() {
        autoSizeEllipsizeListener?.let {
            viewTreeObserver.removeOnPreDrawListener(it)
        }
    }

    private fun autoSize(): Boolean {
        // With no calculator this returns false, and the listener lets the draw go ahead.
        val autoSizeTextCalculator = autoSizeTextCalculator ?: return false
        val autoSizeTextSize = autoSizeTextCalculator.calculateTextSize()

        // A result of 0f counts as no result. Equal sizes are skipped so a frame is cancelled only
        // when the size really changes, e.g. 42px becomes 36px: set, return true, draw cancelled.
        return if (autoSizeTextSize != 0f && textSize != autoSizeTextSize) {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, autoSizeTextSize)
            true
        } else false
    }

    fun enableAutoSize(@Px minTextSize: Float, @Px maxTextSize: Float, granularity: Int) {
        val ellipsizedCalculator = AutoSizeTextCalculator(this, minTextSize, maxTextSize, granularity)
        // Granularity is given to both the constructor and the setter.
        ellipsizedCalculator.setGranularity(granularity)
        autoSizeTextCalculator = ellipsizedCalculator
        needAutoSize = true
        invalidateAutosize()
    }

    fun invalidateAutosize() {
        // The old listener is removed before it is replaced, so at most one stays registered.
        removeAutoSizeListener()
        autoSizeEllipsizeListener = null
        if (needAutoSize) {
            // Cancels the pending draw when the text size had to change
            autoSizeEllipsizeListener = ViewTreeObserver.OnPreDrawListener {
                // The listener removes itself first, so it runs once per invalidation; autoSize's
                // result is inverted because true (size changed) must cancel this draw.
                removeAutoSizeListener()
                !autoSize()
            }
            addAutoSizeListener()
        }
    }

    fun disableAutoSize() {
        // With needAutoSize false, invalidateAutosize only removes any pending listener.
        autoSizeTextCalculator = null
        needAutoSize = false
        invalidateAutosize()
    }

    override fun onMeasure(width: Int, height: Int) {
        super.onMeasure(width, height)
        // calcMinWidth returns Integer.MAX_VALUE when it does not apply, so the comparison fails
        // and the first measurement stands.
        val minWidth = calcMinWidth(width)
        if (minWidth < measuredWidth) {
            // Measures again at exactly the narrower width and keeps the height spec. Example:
            // AT_MOST 300, line widths 180.4 and 210.7, padding 8+8 gives 211+16=227, so the view
            // is measured again at 227.
            super.onMeasure(
                MeasureSpec.makeMeasureSpec(minWidth, MeasureSpec.EXACTLY),
                height
            )
        }
        // The hand-drawn foreground follows the measured size.
        textViewForeground?.apply {
            setBounds(0, 0, measuredWidth, measuredHeight)
            invalidate()
        }
    }

    // Width of the widest wrapped line, so multi-line text does not keep extra trailing space
    private fun calcMinWidth(widthSpec: Int): Int {
        if (!useMinimumWidth) {
            return Integer.MAX_VALUE
        }

        val layout = layout
        // The layout comes from the first super.onMeasure pass; an EXACTLY width is kept, and a
        // single line already fits its content.
        if (MeasureSpec.getMode(widthSpec) != MeasureSpec.EXACTLY && layout.lineCount > 1) {
            // Starts from minWidth, so the widest-line value is never below it.
            var maxLine = minWidth.toFloat()
            for (i in 0 until layout.lineCount) {
                val lineMax = layout.getLineMax(i)
                if (lineMax > maxLine) {
                    maxLine = lineMax
                }
            }
            // Rounded up so a fractional line width cannot clip the last glyph.
            return Math.ceil(maxLine.toDouble()).toInt() + compoundPaddingLeft + compoundPaddingRight
        }
        return Integer.MAX_VALUE
    }

    override fun verifyDrawable(who: Drawable): Boolean {
        // Lets invalidateDrawable from the hand-drawn foreground's callback redraw this view.
        return super.verifyDrawable(who) || who == textViewForeground
    }

    override fun draw(canvas: Canvas) {
        super.draw(canvas)
        // Drawn after super so the foreground paints over the text.
        textViewForeground?.draw(canvas)
    }

    override fun jumpDrawablesToCurrentState() {
        super.jumpDrawablesToCurrentState()
        textViewForeground?.jumpToCurrentState()
    }

    override fun drawableStateChanged() {
        super.drawableStateChanged()
        textViewForeground?.let {
            if (it.isStateful) {
                // Copies the pressed, focused and other states to the foreground.
                it.state = drawableState
            }
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        textViewForeground?.also {
            it.setBounds(0, 0, w, h)
            invalidate()
        }
    }

    override fun setForeground(drawable: Drawable?) {
        if (VersionUtils.isMarshmallowOrLater()) {
            super.setForeground(drawable)
        } else {
            // Older platforms have no TextView foreground, so it is drawn by hand
            textViewForeground?.let {
                // The old drawable is detached so it stops invalidating or scheduling on this
                // view.
                it.callback = null
                unscheduleDrawable(it)
            }
            textViewForeground = drawable
            drawable?.let {
                it.callback = this
                if (it.isStateful) {
                    it.state = drawableState
                }
                // measuredWidth is 0 before the first measure; onMeasure and onSizeChanged set the
                // real bounds later.
                it.setBounds(0, 0, measuredWidth, measuredHeight)
            }
            invalidate()
        }
    }

    override fun allowTraverse(): Boolean = PolicyChecks.isAllowed(this)

    override fun applyThemeForChildrenByDefault(): Boolean = false

    override fun setTextColor(@ColorInt color: Int) {
        // Clearing the tag marks the color as fixed, so theme changes will not override it.
        setTag(TEXT_COLOR_TAG, null)
        setTextColorInternal(color)
    }

    /**
     * Sets the color without touching the tag; used by setTextColorAttr and applyTheme.
     */
    private fun setTextColorInternal(@ColorInt color: Int) {
        super.setTextColor(color)
    }

    fun setTextColorAttr(@AttrRes attrId: Int) {
        setTag(TEXT_COLOR_TAG, attrId)
        setTextColorInternal(getThemeColor(attrId))
    }

    override fun applyTheme(themeType: Theme2) {
        // The stored attribute is resolved again against the current theme; a cleared tag leaves
        // the color unchanged.
        PolicyChecks.onEvent(this, themeType)
        (getTag(TEXT_COLOR_TAG) as? Int)?.let { attr ->
            setTextColorInternal(getThemeColor(attr))
        }
    }

    fun setTextTypeface(style: Int) {
        applyTypefaceStyle(this, style)
    }

    companion object {
        @TargetApi(Build.VERSION_CODES.M)
        private fun setForegroundCompat(view: TextView, foreground: Drawable) =
            view.setForeground(foreground)

        private fun applyForeground(view: TextView, a: TypedArray) {
            val foreground = a.getDrawable(R.styleable.RobotoTextView_foregroundDrawable) ?: return

            if (VersionUtils.isMarshmallowOrLater()) {
                // setForegroundCompat is annotated for API M and is only reached on Marshmallow or
                // later.
                setForegroundCompat(view, foreground)
            } else {
                // Below Marshmallow only RobotoTextView can draw a foreground; for other views the
                // foreground is logged and dropped.
                if (view is RobotoTextView) {
                    view.foreground = foreground
                } else {
                    ErrorLogger.log(IllegalStateException(), "setForeground not supported for %s", view.javaClass)
                }
            }
        }

        private fun getTypefaceStyle(view: TextView): Int {
            // Codes match Typeface NORMAL=0, BOLD=1, ITALIC=2 and BOLD_ITALIC=3; with no typeface
            // the result is 0.
            val typeface = view.typeface ?: return 0
            return when {
                typeface.isBold && typeface.isItalic -> 3
                typeface.isBold -> 1
                typeface.isItalic -> 2
                else -> 0
            }
        }

        /**
         * FontHelper receives both the requested style and the view's current style.
         */
        private fun applyTypefaceStyle(textView: TextView, style: Int) =
            FontHelper.setFontForTextView(style, getTypefaceStyle(textView), textView)

        /**
         * When the attribute is absent, style 0 is used.
         */
        private fun applyTypefaceAttribute(view: TextView, a: TypedArray) =
            applyTypefaceStyle(view, a.getInt(R.styleable.RobotoTextView_textTypeface, 0))

        fun applyAttributes(
            view: TextView,
            context: Context,
            attrs: AttributeSet?,
            defStyleAttr: Int
        ) {
            val a = context.theme.obtainStyledAttributes(attrs, R.styleable.RobotoTextView, defStyleAttr, 0)
            try {
                applyTypefaceAttribute(view, a)

                val isStrikeThrough = a.getBoolean(R.styleable.RobotoTextView_strikeThrough, false)
                ViewUtils.setStrikeThrough(view, isStrikeThrough)

                applyForeground(view, a)
            } finally {
                a.recycle()
            }
        }

        /**
         * A null context throws at the !! before any attributes are read.
         */
        @JvmStatic
        fun setRobotoViewAttributes(
            robotoTextView: TextView,
            context: Context?,
            attrs: AttributeSet?,
            defStyle: Int
        ) = applyAttributes(robotoTextView, context!!, attrs, defStyle)
    }
}
