/*
 * Builds a list row view from three parts: a lead side container, a center column holding a title
 * and a subtitle, and a trail side container, all inflated into this frame by the constructor.
 * Construction reads default sizes from dimension resources, inflates and looks up the children,
 * then applies styled attributes and ends in updateViews. updateViews copies the stored title,
 * subtitle, sizes, movement methods and line spacing into the two text views and applies any
 * pending trail mode. onMeasure measures the side frames first and gives the center column
 * whatever width is left; onLayout places the center column between the sides and positions it
 * vertically by its gravity. Most setters either forward to a side container or store a field and
 * then call updateViews or requestLayout, so the next pass uses the new value.
 */
package ru.yandex.taxi.design;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.text.method.MovementMethod;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.AttrRes;
import androidx.annotation.CallSuper;
import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.Px;
import androidx.annotation.RequiresApi;
import androidx.annotation.StringRes;
import androidx.annotation.StyleableRes;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.core.view.GravityCompat;

import attributes.AttributeBinder;

import logging.ErrorLogger;

import analytics.AnalyticsClickable;

import text.SpanUtils;

import listeners.ColorChangeListener;

import ui.common.RippleDrawables;
import ui.common.TextMeasure;
import ui.common.ViewExtKt;
import ui.common.ViewHelpers;
import ui.common.ViewProvider;

import util.StringUtils;

import ru.yandex.taxi.widget.RobotoTextView;
import ru.yandex.taxi.widget.ShimmeringRobotoTextView;
import ru.yandex.taxi.widget.ViewUtils;
import ru.yandex.taxi.widget.accessibility.AccessibilityButtonDelegate;

public class ListItemComponent extends DividersFrameLayout implements ViewProvider, AnalyticsClickable {

    /**
     * View tag keys. Each theme-attribute color or background setter stores the attribute id it
     * last applied under one of these keys with setTag.
     */
    private static final int TAG_BACKGROUND_ATTR = R.id.e;
    private static final int TAG_TITLE_COLOR_ATTR = R.id.j;
    private static final int TAG_SUBTITLE_COLOR_ATTR = R.id.k;
    private static final int TAG_LEAD_COMPANION_COLOR_ATTR = R.id.h;
    private static final int TAG_LEAD_COMPANION_STRONG_COLOR_ATTR = R.id.g;
    private static final int TAG_TRAIL_COMPANION_COLOR_ATTR = R.id.v;
    private static final int TAG_TRAIL_COMPANION_STRONG_COLOR_ATTR = R.id.u;

    /**
     * Indices into the R.styleable.h1 array. applyColorAttributes passes them to AttributeBinder
     * together with the XML attribute name it should look for.
     */
    @StyleableRes
    private static final int STYLEABLE_BACKGROUND = R.styleable.h1_l1;
    @StyleableRes
    private static final int STYLEABLE_TITLE_TEXT_COLOR = R.styleable.h1_e2;
    @StyleableRes
    private static final int STYLEABLE_SUBTITLE_TEXT_COLOR = R.styleable.h1_R1;
    @StyleableRes
    private static final int STYLEABLE_LEAD_COMPANION_COLOR = R.styleable.h1_q1;
    @StyleableRes
    private static final int STYLEABLE_LEAD_COMPANION_STRONG_COLOR = R.styleable.h1_r1;
    @StyleableRes
    private static final int STYLEABLE_TRAIL_COMPANION_COLOR = R.styleable.h1_o2;
    @StyleableRes
    private static final int STYLEABLE_TRAIL_COMPANION_STRONG_COLOR = R.styleable.h1_p2;
    /**
     * Drawable resource used for the icon style when the icon attribute is absent. Public so
     * callers can refer to the same default.
     */
    public static final int DEFAULT_ICON = R.drawable.j;

    /**
     * Both flags are set in applyTypedArray before applyColorAttributes runs. While either is
     * true, the default background resource and the attribute-bound background are not applied, so
     * they cannot replace a rounded ripple background.
     */
    protected boolean noBackground;
    protected boolean hasRoundedBackground;
    /**
     * Set by setTrailMode and cleared by applyTrailMode. Because of it, the trail view is rebuilt
     * once per mode change rather than on every updateViews call.
     */
    private boolean trailDirty;
    /**
     * Receives the results of updateAnimating after each layout and is reset to false at the end
     * of every updateViews.
     */
    private boolean titleAnimating;
    /**
     * When true, updateTitleIcon generates the title drawable from iconStyle. Setting
     * titleDrawable to null while this is true forces the drawable to be regenerated on the next
     * updateViews.
     */
    private boolean useTitleIcon;
    private boolean subtitleAnimating;
    /**
     * When true, onMeasure sets the title text size to a value found between titleMinTextSize and
     * titleMaxTextSize for the width left to the text block.
     */
    private boolean fitTitleWords;
    @NonNull
    private final ShimmeringRobotoTextView titleView;
    @NonNull
    private final ShimmeringRobotoTextView subtitleView;
    @NonNull
    private final ListItemSideContainer leadFrame;
    @NonNull
    private final ListItemSideContainer trailFrame;
    @NonNull
    private final LinearLayout centerFrame;
    /**
     * Pixel defaults resolved once in the constructor. They seed the current size fields and act
     * as fallbacks when the styled attributes are missing.
     */
    @Px
    private final int defaultTitleTextSize;
    @Px
    private final int defaultMinTitleTextSize;
    @Px
    private final int defaultSubtitleTextSize;
    @Px
    private final int defaultIconSize;
    /**
     * Minimum height applied by setMinHeightDefault. This happens during attribute parsing when no
     * minimum height was set before and measuring was not requested.
     */
    private final int defaultMinHeight;
    private final int trailPadding;
    /**
     * Vertical padding last applied to the center frame by setVerticalPadding. It is also the
     * fallback when the vertical padding attribute is absent.
     */
    private int leadPadding;
    /**
     * Trail mode read by applyTrailMode. 0 removes the trail view, 1 only requests a layout, and 2
     * installs an icon built from iconStyle.
     */
    private int trailMode = 0;
    /**
     * updateViews shows the subtitle only while this is true, in addition to its other conditions.
     */
    private boolean subtitleEnabled = true;
    private int trailVerticalGravity;
    /**
     * applyBound=true sets these bounds (icon built with intrinsic size). getTitleTextWithSpans
     * appends this drawable to the title as an image span; null leaves the title as plain text.
     */
    @Nullable
    private Drawable titleDrawable;
    /**
     * Pixel height the generated title icon is scaled to in updateTitleIcon, keeping its aspect
     * ratio.
     */
    private int titleIconSize;
    /**
     * Alignment mode per text view. The value 1 centers the view horizontally and makes onMeasure
     * and onLayout reserve equal space on both sides.
     */
    private int titleAlignment;
    private int subtitleAlignment;

    /**
     * Reapplied to the text views on every updateViews, so a method set through the setters stays
     * in place after text updates.
     */
    @Nullable
    private MovementMethod titleMovementMethod;
    @Nullable
    private MovementMethod subtitleMovementMethod;

    /**
     * Created once in the constructor, so the same instances are passed to updateAnimating on
     * every layout.
     */
    @NonNull
    private final Runnable titleEllipsizeReset;
    @NonNull
    private final Runnable subtitleEllipsizeReset;
    /**
     * Stored text is the source of truth. updateViews copies it into the text views only when the
     * view's current text differs.
     */
    @Nullable
    private CharSequence title;
    @Nullable
    private CharSequence subtitle;
    /**
     * While non-null, the title and subtitle are hidden and this view sits centered inside
     * centerFrame. Layout then reserves symmetric side space as if the title were centered.
     */
    @Nullable
    private View centerView;
    /**
     * Name supplied to visibility tracking and click analytics. null is allowed.
     */
    @Nullable
    private String analyticsName = null;
    /**
     * Title text size applied in updateViews, and the upper bound when fitTitleWords searches for
     * a fitting size.
     */
    @Px
    private int titleMaxTextSize;
    @Px
    private int subtitleTextSize;
    @Px
    private int titleMinTextSize;
    /**
     * Built in applyTypedArray from icon attributes. Used for the trail icon in mode 2 and for the
     * generated title icon.
     */
    @NonNull
    private ListItemIconStyle iconStyle;
    /**
     * Line spacing values read from attributes. updateViews reapplies them to the text views each
     * time it runs.
     */
    @Px
    private float titleLineSpacingExtra = 0;
    private float titleLineSpacingMultiplier = 1f;
    @Px
    private float subtitleLineSpacingExtra = 0;
    private float subtitleLineSpacingMultiplier = 1f;
    /**
     * Vertical arrangement mode of the center column: 0 centers it vertically, 1 aligns it to the
     * top, and any other value clears the gravity.
     */
    private int titlesGravity;
    /**
     * Last resource id passed to setBackgroundColorAttr by attribute binding.
     */
    @Nullable
    private Integer backgroundColorAttr;
    /**
     * Format string resource. While it is set, the subtitle's content description is rebuilt from
     * it and the current subtitle whenever either one changes.
     */
    @Nullable
    private Integer subtitleContentDescriptionRes = null;

    /**
     * When non-null, onMeasure skips the normal center measurement, counts the title and subtitle
     * lines for the available width and hands both counts to this factory.
     */
    @Nullable
    private TitleSubtitleFactory titleSubtitleFactory;

    /**
     * Constructor used by XML inflation. It delegates with R.attr.q as the default style
     * attribute.
     */
    public ListItemComponent(@NonNull Context context, @Nullable AttributeSet attributeSet) {
        this(context, attributeSet, R.attr.q);
    }

    /**
     * The order matters. The default sizes and the children must exist before initAttributes,
     * because applyTypedArray uses both as fallbacks and setter targets.
     */
    public ListItemComponent(@NonNull Context context, @Nullable AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);

        defaultSubtitleTextSize = ViewHelpers.getDimensionPixelSize(this, R.dimen.l);
        defaultTitleTextSize = ViewHelpers.getDimensionPixelSize(this, R.dimen.k);
        defaultMinTitleTextSize = ViewHelpers.getDimensionPixelSize(this, R.dimen.l);
        defaultIconSize = ViewHelpers.getDimensionPixelSize(this, R.dimen.u);
        subtitleTextSize = defaultSubtitleTextSize;
        titleMaxTextSize = defaultTitleTextSize;
        titleMinTextSize = defaultMinTitleTextSize;
        trailPadding = 0;

        // Inflates the row layout into this frame. The lookups below rely on that layout
        // containing views of these exact types under these ids.
        ViewHelpers.inflate(this, R.layout.a);
        titleView = (ShimmeringRobotoTextView) ViewHelpers.findViewByIdNonNull(this, R.id.t);
        subtitleView = (ShimmeringRobotoTextView) ViewHelpers.findViewByIdNonNull(this, R.id.b);
        leadFrame = (ListItemSideContainer) ViewHelpers.findViewByIdNonNull(this, R.id.i);
        trailFrame = (ListItemSideContainer) ViewHelpers.findViewByIdNonNull(this, R.id.w);
        centerFrame = (LinearLayout) ViewHelpers.findViewByIdNonNull(this, R.id.c);
        defaultMinHeight = ViewHelpers.getDimensionPixelSize(this, R.dimen.m);
        leadPadding = ViewHelpers.getDimensionPixelSize(this, R.dimen.s);
        titleAlignment = 0;
        subtitleAlignment = 0;

        // Method references are created once so each reset runnable keeps one identity for the
        // life of the view.
        titleEllipsizeReset = this::resetTitleEllipsize;
        subtitleEllipsizeReset = this::resetSubtitleEllipsize;

        initAttributes(attributeSet, defStyleAttr);
    }

    /**
     * Resolves the view's attributes against the theme and the default style. It applies the
     * general attributes before the color attributes and recycles the TypedArray in a finally
     * block even if applying throws. Afterwards it stores the text views' current movement methods
     * so that later updateViews calls reapply them.
     */
    private void initAttributes(@Nullable AttributeSet attrs, int defStyleAttr) {
        final TypedArray array = getContext().getTheme().obtainStyledAttributes(
                attrs,
                R.styleable.h1,
                defStyleAttr,
                0);
        try {
            applyTypedArray(array);
            // Must come after applyTypedArray, because the background binding depends on
            // noBackground and hasRoundedBackground, which applyTypedArray sets.
            applyColorAttributes(attrs, array);
        } finally {
            array.recycle();
        }

        AccessibilityButtonDelegate.setFor(this);
        subtitleMovementMethod = subtitleView.getMovementMethod();
        titleMovementMethod = titleView.getMovementMethod();
    }

    /**
     * Reads an integer typeface id, defaulting to 0, and hands it to the text view's own typeface
     * lookup.
     */
    private void applyTextTypeface(final RobotoTextView textView, final TypedArray array, @StyleableRes final int styleable) {
        textView.setTextTypeface(array.getInteger(styleable, 0));
    }

    /**
     * Sets both centerFrame's layout gravity inside this frame, which computeTrailTop reads to
     * place it vertically, and the gravity of its children, so the column and its contents move
     * together.
     */
    private void applyTitlesGravity() {
        final int gravity;
        if (titlesGravity == 0) {
            gravity = Gravity.CENTER_VERTICAL;
        } else if (titlesGravity == 1) {
            gravity = Gravity.TOP;
        } else {
            gravity = Gravity.NO_GRAVITY;
        }
        ViewUtils.setLayoutGravity(centerFrame, gravity);
        centerFrame.setGravity(gravity);
    }

    /**
     * Stops the shimmer on both text views. It is also called when the view leaves the window.
     */
    public void stopAnimations() {
        stopTitleAnimation();
        stopSubtitleAnimation();
    }

    public void stopSubtitleAnimation() {
        subtitleView.stopAnimation();
    }

    public void stopTitleAnimation() {
        titleView.stopAnimation();
    }

    /**
     * Synchronizes the text views with the stored state. Subclasses that override it must call
     * super. Example: title "" with no center view gives a GONE title, and a non-empty subtitle
     * with subtitleEnabled=true gives a VISIBLE subtitle. Sizes set here replace any size chosen
     * by title fitting until onMeasure fits the title again.
     */
    @CallSuper
    public void updateViews() {
        // Regenerates the title icon only if icon mode is on and no drawable is cached, so the
        // span below uses the current icon.
        updateTitleIcon(false /* force */);
        final CharSequence titleText = getTitleTextWithSpans();
        // Text is replaced only when textChanged reports a difference, which avoids needless
        // setText calls and the relayouts they cause.
        if (textChanged(titleView, titleText, null)) {
            titleView.setText(titleText);
        }
        if (textChanged(subtitleView, subtitle, null)) {
            subtitleView.setText(subtitle);
        }
        // Autosize is invalidated unconditionally, so the text views recompute their sizes even
        // when the text itself did not change.
        titleView.invalidateAutosize();
        subtitleView.invalidateAutosize();
        final boolean showTitle = centerView == null && !TextUtils.isEmpty(title);
        titleView.setVisibility(showTitle ? View.VISIBLE : View.GONE);
        final boolean showSubtitle = centerView == null && !TextUtils.isEmpty(subtitle) && subtitleEnabled;
        subtitleView.setVisibility(showSubtitle ? View.VISIBLE : View.GONE);
        subtitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, subtitleTextSize);
        subtitleView.setMovementMethod(subtitleMovementMethod);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleMaxTextSize);
        titleView.setMovementMethod(titleMovementMethod);
        titleView.setLineSpacing(titleLineSpacingExtra, titleLineSpacingMultiplier);
        subtitleView.setLineSpacing(subtitleLineSpacingExtra, subtitleLineSpacingMultiplier);
        // Does nothing unless setTrailMode marked the trail as dirty since the last application.
        applyTrailMode();
        resetAnimationFlags();
    }

    /**
     * Builds the title icon from iconStyle's resource, tinted with the style's tint list.
     * force=true rebuilds the icon even when one is cached. When the resource resolves to null,
     * the title drawable is cleared.
     */
    protected void updateTitleIcon(boolean force) {
        if (useTitleIcon && (force || titleDrawable == null)) {
            final Drawable drawable = ViewHelpers.getDrawable(this, iconStyle.getIconRes());
            if (drawable != null) {
                DrawableCompat.setTintList(drawable, iconStyle.createTintStateList());
                // scale the icon to the title icon height, keeping its aspect ratio
                final float scale = (float) titleIconSize / drawable.getIntrinsicHeight();
                // Example: with an intrinsic size of 48x32 and titleIconSize 16, the scale is 0.5,
                // so the bounds become 24 wide by 16 high.
                drawable.setBounds(0, 0, Math.round(drawable.getIntrinsicWidth() * scale), titleIconSize);
            }
            // applyBound=false keeps the scaled bounds instead of resetting them to the intrinsic
            // size.
            setTitleDrawable(drawable, false);
        }
    }

    private void resetAnimationFlags() {
        titleAnimating = false;
        subtitleAnimating = false;
    }

    /**
     * The text views must have LinearLayout params because they are children of the LinearLayout
     * centerFrame; anything else is reported and ignored. Alignment 1 gives wrap_content width
     * centered horizontally. Any other value gives match_parent width with gravity -1, meaning
     * unset. Params are reassigned only when a value changes, to avoid a needless relayout.
     */
    private void applyAlignmentLayout(@NonNull TextView textView, int alignment) {
        if (!(textView.getLayoutParams() instanceof LinearLayout.LayoutParams)) {
            ErrorLogger.report(new IllegalStateException("inconsistent state. Please update this method"));
            return;
        }
        final LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) textView.getLayoutParams();
        final int newWidth;
        final int newGravity;
        switch (alignment) {
            case 1:
                newWidth = ViewGroup.LayoutParams.WRAP_CONTENT;
                newGravity = Gravity.CENTER_HORIZONTAL;
                break;
            default:
                newWidth = ViewGroup.LayoutParams.MATCH_PARENT;
                newGravity = -1;
                break;
        }
        if (layoutParams.width != newWidth || layoutParams.gravity != newGravity) {
            layoutParams.width = newWidth;
            layoutParams.gravity = newGravity;
            textView.setLayoutParams(layoutParams);
        }
    }

    /**
     * Applies the stored trail mode once per change. Unknown mode values still clear the dirty
     * flag without touching the trail.
     */
    private void applyTrailMode() {
        if (!trailDirty) {
            return;
        }
        switch (trailMode) {
            case 0: {
                trailFrame.setView(null);
                requestLayout();
                break;
            }
            case 1: {
                requestLayout();
                break;
            }
            case 2: {
                // Mode 2 creates a fresh ImageView each time it is applied, built from the current
                // icon style.
                trailFrame.setView(createIcon(iconStyle));
                break;
            }
        }
        trailDirty = false;
    }

    /**
     * Treats the id as a drawable resource for the row background and remembers it.
     */
    private void setBackgroundColorAttr(Integer integer) {
        backgroundColorAttr = integer;
        setBackground(ViewHelpers.getDrawable(this, integer));
    }

    /**
     * Builds the trail icon view. The drawable is tinted with the style's tint list, sized and
     * padded from the style, and laid out wrap-width, full-height and centered inside the trail
     * container. A missing drawable still yields an empty ImageView.
     */
    @NonNull
    private ImageView createIcon(@NonNull ListItemIconStyle iconStyle) {
        final ImageView imageView = new ImageView(getContext());
        final Drawable drawable = ViewHelpers.getDrawable(this, iconStyle.getIconRes());
        if (drawable != null) {
            DrawableCompat.setTintList(drawable, iconStyle.createTintStateList());
        }
        imageView.setImageDrawable(drawable);
        imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        ViewUtils.setSize(imageView, iconStyle.getIconSize());
        ViewUtils.setPaddingHorizontal(imageView, iconStyle.getIconPadding());
        ViewUtils.setMargin(imageView, iconStyle.getIconMargin());
        final FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT,
                Gravity.CENTER);
        imageView.setLayoutParams(params);
        return imageView;
    }

    /**
     * Views created without XML attributes get fixed theme attributes for all six text colors and
     * the background. Otherwise each color is bound through AttributeBinder, which receives the
     * XML attribute name, the styleable index, a fallback theme attribute, and two setters: one
     * for a theme attribute id and one for a resource id.
     */
    private void applyColorAttributes(@Nullable AttributeSet attrs, TypedArray array) {
        if (attrs == null) {
            setTitleColorAttr(R.attr.v);
            setSubtitleColorAttr(R.attr.w);
            setLeadCompanionTextColorAttr(R.attr.w);
            setLeadCompanionStrongTextColorAttr(R.attr.v);
            setTrailCompanionTextColorAttr(R.attr.w);
            setTrailCompanionStrongTextColorAttr(R.attr.v);
            setBackgroundAttr(R.attr.d);
            return;
        }
        // Skipped when the row has a rounded background or no background, so the ripple set
        // earlier by setRoundedBackground is not replaced.
        if (!noBackground && !hasRoundedBackground) {
            AttributeBinder.bind(attrs,
                    array,
                    "component_background",
                    STYLEABLE_BACKGROUND,
                    R.attr.b,
                    this::setBackgroundAttr,
                    this::setBackgroundColorAttr);
        }

        AttributeBinder.bind(attrs,
                array,
                "component_title_text_color",
                STYLEABLE_TITLE_TEXT_COLOR,
                R.attr.v,
                this::setTitleColorAttr,
                this::setTitleColorRes);

        AttributeBinder.bind(attrs,
                array,
                "component_subtitle_text_color",
                STYLEABLE_SUBTITLE_TEXT_COLOR,
                R.attr.w,
                this::setSubtitleColorAttr,
                this::setSubtitleColorRes);

        AttributeBinder.bind(attrs,
                array,
                "component_lead_companion_text_color",
                STYLEABLE_LEAD_COMPANION_COLOR,
                R.attr.w,
                this::setLeadCompanionTextColorAttr,
                this::setLeadCompanionColorRes);

        AttributeBinder.bind(attrs,
                array,
                "component_lead_companion_text_color_strong",
                STYLEABLE_LEAD_COMPANION_STRONG_COLOR,
                R.attr.v,
                this::setLeadCompanionStrongTextColorAttr,
                this::setLeadCompanionStrongColorRes);

        AttributeBinder.bind(attrs,
                array,
                "component_trail_companion_text_color",
                STYLEABLE_TRAIL_COMPANION_COLOR,
                R.attr.w,
                this::setTrailCompanionTextColorAttr,
                this::setTrailCompanionColorRes);

        AttributeBinder.bind(attrs,
                array,
                "component_trail_companion_text_color_strong",
                STYLEABLE_TRAIL_COMPANION_STRONG_COLOR,
                R.attr.v,
                this::setTrailCompanionStrongTextColorAttr,
                this::setTrailCompanionStrongColorRes);
    }

    /**
     * Resolves the color state list against the current theme, so themed color selectors keep
     * their per-state colors.
     */
    private void setTitleColorRes(Integer id) {
        final Resources.Theme theme = getContext().getTheme();
        final ColorStateList colorStateList = ResourcesCompat.getColorStateList(getResources(), id, theme);
        titleView.setTextColor(colorStateList);
    }

    private void setSubtitleColorRes(Integer id) {
        final Resources.Theme theme = getContext().getTheme();
        final ColorStateList colorStateList = ResourcesCompat.getColorStateList(getResources(), id, theme);
        subtitleView.setTextColor(colorStateList);
    }

    /**
     * The companion color setters resolve a single color from the resource, not a state list.
     */
    private void setLeadCompanionColorRes(Integer id) {
        leadFrame.setCompanionTextColor(getResources().getColor(id));
    }

    private void setLeadCompanionStrongColorRes(Integer id) {
        leadFrame.setCompanionStrongTextColor(getResources().getColor(id));
    }

    private void setTrailCompanionColorRes(Integer id) {
        trailFrame.setCompanionTextColor(getResources().getColor(id));
    }

    private void setTrailCompanionStrongColorRes(Integer id) {
        trailFrame.setCompanionStrongTextColor(getResources().getColor(id));
    }

    /**
     * Returns the stored title with the title drawable appended as an image span, or the title
     * unchanged when either one is null.
     */
    @Nullable
    private CharSequence getTitleTextWithSpans() {
        CharSequence charSequence = title;
        if (charSequence != null && titleDrawable != null) {
            charSequence = SpanUtils.appendImageSpan(charSequence, titleDrawable);
        }
        return charSequence;
    }

    /**
     * Reads every non-color attribute in a fixed order. iconStyle must exist before setTrailMode,
     * because mode 2 builds the icon from it. The background flags must be known before the
     * default background is chosen. The updateViews calls made early through setTitle and
     * setSubtitle do not touch iconStyle, because useTitleIcon and trailDirty are still false at
     * that point. It is protected so subclasses can read additional attributes.
     */
    protected void applyTypedArray(@NonNull final TypedArray array) {
        applySideDimensions(trailFrame,
                array,
                R.styleable.h1_t2,
                R.styleable.h1_v2,
                R.styleable.h1_x2,
                R.styleable.h1_w2,
                R.styleable.h1_u2);
        applySideDimensions(leadFrame,
                array,
                R.styleable.h1_v1,
                R.styleable.h1_x1,
                R.styleable.h1_z1,
                R.styleable.h1_y1,
                R.styleable.h1_w1);
        applySideIconSize(trailFrame, array, R.styleable.h1_y2);
        applySideIconSize(leadFrame, array, R.styleable.h1_A1);
        leadFrame.setImage(getDrawableFromArray(array, R.styleable.h1_u1));
        leadFrame.setBackground(getDrawableFromArray(array, R.styleable.h1_o1));
        applySideTint(array, R.styleable.h1_B1, leadFrame);
        trailFrame.setImage(getDrawableFromArray(array, R.styleable.h1_s2));
        trailFrame.setBackground(getDrawableFromArray(array, R.styleable.h1_k2));
        applySideTint(array, R.styleable.h1_z2, trailFrame);
        setTitle(getTextFromArray(array, R.styleable.h1_U1));
        setSubtitle(getTextFromArray(array, R.styleable.h1_I1));

        // An ellipsize value of 0 leaves the view's current ellipsize untouched. A nonzero value
        // is mapped by toTruncateAt.
        final int titleEllipsize = array.getInteger(R.styleable.h1_V1, 0);
        if (titleEllipsize != 0) {
            setTitleEllipsizeMode(titleEllipsize);
        }
        final int subtitleEllipsize = array.getInteger(R.styleable.h1_K1, 0);
        if (subtitleEllipsize != 0) {
            setSubTitleEllipsizeMode(subtitleEllipsize);
        }
        setTitleAlignment(array.getInteger(R.styleable.h1_Y1, 0));
        setSubtitleAlignment(array.getInteger(R.styleable.h1_M1, 0));

        // The title size attribute becomes the maximum size; the minimum size matters only when
        // title fitting is on.
        setTitleTextSizePx(array.getDimensionPixelSize(R.styleable.h1_d2, defaultTitleTextSize));
        setTitleMinTextSizePx(array.getDimensionPixelSize(R.styleable.h1_c2, defaultMinTitleTextSize));
        fitTitleWords = array.getBoolean(R.styleable.h1_n1, false);

        setSubtitleTextSizePx(array.getDimensionPixelSize(R.styleable.h1_Q1, defaultSubtitleTextSize));
        applyTextTypeface(titleView, array, R.styleable.h1_f2);
        applyTextTypeface(subtitleView, array, R.styleable.h1_S1);
        setTitleFontFeatureSettings(array.getString(R.styleable.h1_X1));
        setSubtitleFontFeatureSettings(array.getString(R.styleable.h1_L1));
        setSubtitleAboveTitle(array.getBoolean(R.styleable.h1_J1, false));
        // Collects the icon attributes into one ListItemIconStyle. Each value falls back to the
        // default icon, the R.attr.n color attribute, the default icon size, or 0 for padding and
        // margin.
        final int iconId = array.getResourceId(R.styleable.h1_C1, DEFAULT_ICON);
        final int iconColorRes = array.getInt(R.styleable.h1_B2, R.attr.n);
        final int iconSize = array.getDimensionPixelSize(R.styleable.h1_E1, defaultIconSize);
        final int iconPadding = array.getDimensionPixelSize(R.styleable.h1_F1, 0);
        final int iconMargin = array.getDimensionPixelSize(R.styleable.h1_D1, 0);
        iconStyle = new ListItemIconStyle(this, null, iconColorRes, iconSize, iconId, iconPadding, iconMargin);
        // The trail mode defaults to 1 when the attribute is absent.
        setTrailMode(array.getInteger(R.styleable.h1_A2, 1));
        setTrailTextStyle(array.getInteger(R.styleable.h1_q2, 0));
        setTrailCompanionText(getTextFromArray(array, R.styleable.h1_n2));
        setTrailCompanionImage(array.getDrawable(R.styleable.h1_l2));
        setTrailCompanionMode(array.getInt(R.styleable.h1_m2, 0));
        // Trail dimensions are applied only when neither value reads as -1.
        final int trailWidth = array.getLayoutDimension(R.styleable.h1_j1, -1);
        final int trailHeight = array.getLayoutDimension(R.styleable.h1_i1, -1);
        if (trailWidth != -1 && trailHeight != -1) {
            setTrailLayoutDimensions(trailWidth, trailHeight);
        }
        setLeadTextStyle(array.getInteger(R.styleable.h1_s1, 0));
        setLeadCompanionText(getTextFromArray(array, R.styleable.h1_p1));
        applyMaxLines(titleView, array, R.styleable.h1_b2);
        applyMaxLines(subtitleView, array, R.styleable.h1_P1);
        setVerticalPadding(array);
        // hasRoundedBackground depends only on whether the rounded color attribute is present. The
        // default background resource is applied only when no background exists yet and neither
        // flag blocks it.
        hasRoundedBackground = array.hasValue(R.styleable.h1_H1);
        noBackground = array.getBoolean(R.styleable.h1_G1, false);
        if (!noBackground && getBackground() == null && !hasRoundedBackground) {
            setBackgroundResource(R.drawable.i);
        }
        // The measure-height attribute takes precedence. Otherwise the default minimum is used
        // only when no minimum height has been set before.
        if (array.getBoolean(R.styleable.h1_k1, false)) {
            setMinHeightToMeasured();
        } else if (getMinimumHeight() == 0) {
            setMinHeightDefault();
        }
        // Installs the ripple background if the rounded color attribute is set.
        setRoundedBackground(array);
        setTrailVerticalGravity(array.getInteger(R.styleable.h1_C2, 0));
        setTitlesGravity(array.getInt(R.styleable.h1_j2, 0));
        final boolean useTitleMinimumWidth = array.getBoolean(R.styleable.h1_g2, false);
        final boolean useSubtitleMinimumWidth = array.getBoolean(R.styleable.h1_T1, false);
        setTitleUseMinimumWidth(useTitleMinimumWidth);
        setSubtitleUseMinimumWidth(useSubtitleMinimumWidth);
        // A resource id of 0 means no title drawable attribute.
        final int titleDrawableId = array.getResourceId(R.styleable.h1_W1, 0);
        if (titleDrawableId != 0) {
            setTitleDrawable(ViewHelpers.getDrawable(this, titleDrawableId));
        }
        // Turning icon mode on after this point clears an explicit title drawable, so the
        // generated icon replaces it when updateViews runs.
        setUseTitleIcon(array.getBoolean(R.styleable.h1_h2, false));
        setTitleIconSize(array.getDimensionPixelSize(R.styleable.h1_i2, ViewHelpers.getDimensionPixelSize(this, R.dimen.q)));
        // The spacing extras are read as whole pixels and stored in float fields.
        titleLineSpacingExtra = array.getDimensionPixelSize(R.styleable.h1_Z1, 0);
        titleLineSpacingMultiplier = array.getFloat(R.styleable.h1_a2, 1f);
        subtitleLineSpacingExtra = array.getDimensionPixelSize(R.styleable.h1_N1, 0);
        subtitleLineSpacingMultiplier = array.getFloat(R.styleable.h1_O1, 1f);
        setLeadContentDescription(array.getString(R.styleable.h1_t1));
        setTrailContentDescription(array.getString(R.styleable.h1_r2));
        // A final updateViews applies the accumulated sizes, spacing, visibility and trail mode
        // together.
        updateViews();
    }

    /**
     * The general padding attribute falls back to the R.dimen.j pixel size, and each side falls
     * back to the general value. Example: general 8px, left 4px, other sides absent gives padding
     * 4, 8, 8, 8.
     */
    private void applySideDimensions(
            @NonNull final ListItemSideContainer container,
            @NonNull final TypedArray array,
            @StyleableRes final int padding,
            @StyleableRes final int paddingLeft,
            @StyleableRes final int paddingTop,
            @StyleableRes final int paddingRight,
            @StyleableRes final int paddingBottom) {
        final int defaultPadding = array.getDimensionPixelOffset(padding, getResources().getDimensionPixelSize(R.dimen.j));

        container.setImagePadding(
                array.getDimensionPixelOffset(paddingLeft, defaultPadding),
                array.getDimensionPixelOffset(paddingTop, defaultPadding),
                array.getDimensionPixelOffset(paddingRight, defaultPadding),
                array.getDimensionPixelOffset(paddingBottom, defaultPadding)
        );
    }

    /**
     * A value of -1 marks the attribute as absent, and the container's current icon size is kept.
     */
    private void applySideIconSize(@NonNull final ListItemSideContainer sideContainer,
                                   @NonNull final TypedArray array,
                                   final int attrId) {
        final int iconSize = array.getDimensionPixelOffset(attrId, -1);
        if (iconSize != -1) {
            sideContainer.setIconSize(iconSize);
        }
    }

    /**
     * A resource id of 0 means the attribute is absent and yields null. Otherwise
     * AppCompatResources loads the drawable, which also covers vector drawables on older platform
     * versions.
     */
    @Nullable
    private Drawable getDrawableFromArray(TypedArray array, int index) {
        final int resourceId = array.getResourceId(index, 0);
        if (resourceId == 0) {
            return null;
        }
        return AppCompatResources.getDrawable(getContext(), resourceId);
    }

    /**
     * A color of 0 is treated as "not set", so a fully transparent rounded color is ignored. The
     * corner radius falls back to the R.dimen.d pixel size.
     */
    private void setRoundedBackground(TypedArray array) {
        final int color = array.getColor(R.styleable.h1_H1, 0);
        if (color == 0) {
            return;
        }
        final float corners = array.getDimension(R.styleable.h1_m1, ViewHelpers.getDimensionPixelSize(this, R.dimen.d));
        setRoundedBackgroundColor(color, corners);
    }

    /**
     * Replaces the background with a ripple of the given color and radius and marks it rounded,
     * which blocks the attribute-bound background.
     */
    public void setRoundedBackgroundColor(@ColorInt int color, float corners) {
        setBackground(RippleDrawables.createDefaultRipple(color, corners));
        hasRoundedBackground = true;
    }

    /**
     * The tint is applied only when the attribute is present, so the container's existing tint
     * stays otherwise.
     */
    private void applySideTint(@NonNull TypedArray array, @StyleableRes int styleableId,
                               @NonNull ListItemSideContainer sideContainer) {
        if (!array.hasValue(styleableId)) {
            return;
        }
        final ColorStateList tintList = array.getColorStateList(styleableId);
        sideContainer.setImageTintColor(tintList);
    }

    /**
     * A value of -1 means absent. Any max-lines value from attributes also turns on end
     * ellipsizing.
     */
    private void applyMaxLines(@NonNull TextView textView, @NonNull TypedArray array,
                               @StyleableRes int styleableId) {
        final int maxLines = array.getInt(styleableId, -1);
        if (maxLines != -1) {
            textView.setMaxLines(maxLines);
            textView.setEllipsize(TextUtils.TruncateAt.END);
        }
    }

    /**
     * Stops the shimmer animations once the view leaves the window.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopAnimations();
    }

    /**
     * Positions centerFrame horizontally after a side reservation. With a centered title or
     * subtitle, or a center view, the reservation is the wider side; otherwise it is the lead
     * width, or the trail width when dividers are enabled. Example: lead 56, trail 40,
     * paddingStart 16, nothing centered, no dividers gives left 72. With the title centered, the
     * wider side of 56 gives left 72 as well.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        final int leadWidth = leadFrame.getMeasuredWidth();
        final int trailWidth = trailFrame.getMeasuredWidth();
        final int titleWidth = Math.max(
                (titleAlignment == 1) || centerView != null ? Math.max(leadWidth, trailWidth) : 0,
                subtitleAlignment == 1 ? Math.max(leadWidth, trailWidth) : 0
        );
        final int leftMargin = (titleWidth == 0 ?
                (isDividersEnabled() ? trailWidth : leadWidth) : titleWidth)
                + getPaddingStart();
        final int contentLeft = leftMargin;
        final int contentRight = contentLeft + centerFrame.getMeasuredWidth();
        final int rH = b - t;
        // computeTrailTop places centerFrame vertically according to its own layout gravity.
        final int contentTop = computeTrailTop(rH);

        final int contentBottom = contentTop + centerFrame.getMeasuredHeight();

        // During a running layout transition, centerFrame is laid out before the superclass pass;
        // otherwise afterwards, so these bounds replace whatever the superclass assigned.
        final boolean layoutTransitionRunning =
                centerFrame.getLayoutTransition() != null && centerFrame.getLayoutTransition().isRunning();
        if (layoutTransitionRunning) {
            centerFrame.layout(
                    contentLeft,
                    contentTop,
                    contentRight,
                    contentBottom
            );
        }
        super.onLayout(changed, l, t, r, b);
        if (!layoutTransitionRunning) {
            centerFrame.layout(
                    contentLeft,
                    contentTop,
                    contentRight,
                    contentBottom
            );
        }
        // After layout, the animation flags are recomputed from updateAnimating.
        updateTextState();
    }

    private void updateTextState() {
        subtitleAnimating = updateAnimating(null, subtitleView, subtitle, subtitleEllipsizeReset, subtitleAnimating);
        titleAnimating = updateAnimating(null, titleView, getTitleTextWithSpans(), titleEllipsizeReset, titleAnimating);
    }

    /**
     * Measures both side frames against the full spec, then reserves side width. The reservation
     * is the sum of both sides, or twice the wider one when a title or subtitle is centered or a
     * center view is present. Example: width 360, padding 16+16, lead 56, trail 40 gives 96
     * reserved and 232 left for text, or 112 reserved and 216 left when centered.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        measureChildWithMargins(leadFrame, widthMeasureSpec, 0, heightMeasureSpec, 0);
        measureChildWithMargins(trailFrame, widthMeasureSpec, 0, heightMeasureSpec, 0);

        final int maxWidth = MeasureSpec.getSize(widthMeasureSpec);
        final int childWidthMode = MeasureSpec.getMode(widthMeasureSpec);
        final int maxHeight = MeasureSpec.getSize(heightMeasureSpec);
        final int childHeightMode = MeasureSpec.getMode(heightMeasureSpec);

        final int horizontalPadding = getPaddingStart() + getPaddingEnd();
        final int leadWidth = leadFrame.getMeasuredWidth();
        final int trailWidth = trailFrame.getMeasuredWidth();
        final int maxSideWidth = Math.max(
                (titleAlignment == 1) || centerView != null ? Math.max(leadWidth, trailWidth) * 2 : leadWidth + trailWidth,
                subtitleAlignment == 1 ? Math.max(leadWidth, trailWidth) * 2 : leadWidth + trailWidth
        );
        final int desiredTextBlockWidth = maxWidth - maxSideWidth - horizontalPadding;
        // Under UNSPECIFIED, the available height stays 0 and is passed with that mode, so the
        // center frame is not constrained in height.
        int availableHeight = 0;
        if (childHeightMode == MeasureSpec.AT_MOST || childHeightMode == MeasureSpec.EXACTLY) {
            availableHeight = maxHeight;
        }
        // The fitting size is searched against the width left for text. It stays on the title view
        // until updateViews resets it to the maximum.
        if (fitTitleWords) {
            final float textSize = TextMeasure.findFittingTextSize(
                    titleView,
                    titleView.getText(),
                    titleMaxTextSize,
                    titleMinTextSize,
                    desiredTextBlockWidth);
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        }
        if (titleSubtitleFactory == null) {
            centerFrame.measure(
                    MeasureSpec.makeMeasureSpec(desiredTextBlockWidth, childWidthMode),
                    MeasureSpec.makeMeasureSpec(availableHeight, childHeightMode));
            // This value is the lead frame's measured height.
            final int leftRight = leadFrame.getMeasuredHeight();
            final int trailMeasuredHeight = trailFrame.getMeasuredHeight();
            final int centerMeasuredHeight = centerFrame.getMeasuredHeight();

            // Row height is the tallest of the center, lead and trail frames plus vertical
            // padding, but never less than the minimum height.
            final int height = Math.max(
                    Math.max(centerMeasuredHeight, Math.max(leftRight, trailMeasuredHeight))
                            + getPaddingTop() + getPaddingBottom(),
                    getMinimumHeight());
            // Measured width is the center frame width plus the side reservation and horizontal
            // padding. The center frame's state is shifted into the height bits, so a "too small"
            // flag reaches the parent.
            setMeasuredDimension(
                    centerFrame.getMeasuredWidth() + maxSideWidth + horizontalPadding,
                    resolveSizeAndState(height, heightMeasureSpec, centerFrame.getMeasuredState() << MEASURED_HEIGHT_STATE_SHIFT));
        } else {
            final int titleLinesCount = TextMeasure.countLines(titleView, titleView.getText(), desiredTextBlockWidth);
            final int subtitleLinesCount = TextMeasure.countLines(subtitleView, subtitleView.getText(), desiredTextBlockWidth);
            titleSubtitleFactory.create(titleLinesCount, subtitleLinesCount);
            throw null;
        }
    }

    /**
     * Computes the top of centerFrame from the vertical part of its layout gravity. Example:
     * height 100, padding 8 and 8, frame height 40, centered: 8 + (84 − 40) / 2 = 30, plus
     * topMargin minus bottomMargin. Bottom gravity places the frame above the bottom padding and
     * margin, and any other gravity places it below the top padding and margin.
     */
    private int computeTrailTop(int rH) {
        int top;
        final FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) centerFrame.getLayoutParams();
        final int gravity = layoutParams.gravity & Gravity.VERTICAL_GRAVITY_MASK;
        final int availableSpace = ((rH - getPaddingTop()) - getPaddingBottom());
        final int measuredHeight = centerFrame.getMeasuredHeight();
        switch (gravity) {
            case Gravity.CENTER_VERTICAL:
                final int dyOffset = 0;
                top = getPaddingTop() + dyOffset + (availableSpace - dyOffset - measuredHeight) / 2
                        + layoutParams.topMargin - layoutParams.bottomMargin;
                break;
            case Gravity.BOTTOM:
                top = rH - getPaddingBottom() - measuredHeight - layoutParams.bottomMargin;
                break;
            default:
                top = getPaddingTop() + layoutParams.topMargin;
                break;
        }
        return top;
    }

    /**
     * Forwards each visibility change to analytics tracking, with the analytics name read lazily
     * at the time of tracking.
     */
    @CallSuper
    @Override
    public void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        trackVisibilityChanged(changedView, visibility, this::getAnalyticsName);
    }

    private String getAnalyticsName() {
        return analyticsName;
    }

    private String getClickAnalyticsName() {
        return analyticsName;
    }

    /**
     * Reports the change from the old name to the new one, together with the current visibility,
     * before storing the new name.
     */
    public void setAnalyticsButtonName(@Nullable String name) {
        trackAnalyticsName(analyticsName, name,
                getVisibility() == View.VISIBLE);
        analyticsName = name;
    }

    /**
     * Resolves the theme attribute to a solid background color and records the attribute id under
     * the background tag.
     */
    public void setBackgroundAttr(@AttrRes int resId) {
        setTag(TAG_BACKGROUND_ATTR, resId);
        setBackgroundColor(ViewHelpers.getThemeColor(this, resId));
    }

    public void setCenterBackground(@DrawableRes int background) {
        centerFrame.setBackgroundResource(background);
    }

    public void setCenterBackground(@Nullable Drawable background) {
        centerFrame.setBackground(background);
    }

    public void setCenterBackgroundColor(@ColorInt int color) {
        centerFrame.setBackgroundColor(color);
    }

    public void setCenterClickListener(@Nullable Runnable runnable) {
        setCenterClickListenerWithReport(runnable, null);
    }

    /**
     * Wraps the runnable so the report name is produced alongside the click. A null runnable also
     * sets the frame non-clickable, so it no longer takes touches.
     */
    public void setCenterClickListenerWithReport(@Nullable Runnable runnable, @Nullable String reportName) {
        ViewExtKt.setMultiClickListener(centerFrame, createRunnable(runnable,
                () -> reportCenter(reportName)
        ));
        if (runnable == null) {
            centerFrame.setClickable(false);
        }
    }

    public void setCenterFramePaddingStart(@Px int paddingStart) {
        centerFrame.setPadding(paddingStart, 0, 0, 0);
    }

    /**
     * Passing the current view again does nothing. Otherwise the previous view is removed and the
     * new one is added centered. Title and subtitle visibility change only at the next
     * updateViews.
     */
    @NonNull
    public ListItemComponent setCenterView(@Nullable View centerView) {
        if (centerView == this.centerView) {
            return this;
        }
        if (this.centerView != null) {
            centerFrame.removeView(this.centerView);
        }
        this.centerView = centerView;
        if (this.centerView != null) {
            centerFrame.addView(this.centerView);
            ViewUtils.setLayoutGravity(this.centerView, Gravity.CENTER);
        }
        return this;
    }

    private static String reportCenter(String reportName) {
        return reportName;
    }

    /**
     * Shows the image and gives the trail image view the R.drawable.k background.
     */
    public void setClickableTrailImage(@DrawableRes int drawable) {
        setTrailImage(drawable);
        getTrailImageView().setBackgroundResource(R.drawable.k);
    }

    /**
     * Fades the three content frames but not this view, so the row background keeps full opacity.
     */
    public void setContentAlpha(float alpha) {
        leadFrame.setAlpha(alpha);
        centerFrame.setAlpha(alpha);
        trailFrame.setAlpha(alpha);
    }

    /**
     * Disabling fitting restores the maximum title size at once, because onMeasure changes the
     * size only while fitting is on.
     */
    public void setFitTitleWordsEnabled(boolean enabled) {
        fitTitleWords = enabled;
        if (!fitTitleWords) {
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleMaxTextSize);
        }
        requestLayout();
    }

    public void setLeadBackground(@DrawableRes int drawable) {
        leadFrame.setBackgroundResource(drawable);
    }

    public void setLeadBackground(@Nullable Drawable drawable) {
        leadFrame.setBackground(drawable);
    }

    /**
     * Same wrapping as the center listener: a null runnable leaves the lead frame non-clickable.
     */
    public void setLeadClickListenerWithReport(@Nullable Runnable runnable, @Nullable String reportName) {
        ViewExtKt.setMultiClickListener(leadFrame, createRunnable(runnable,
                () -> reportLead(reportName)
        ));
        if (runnable == null) {
            leadFrame.setClickable(false);
        }
    }

    /**
     * Records the attribute id under its tag and applies the color resolved from the current
     * theme.
     */
    public void setLeadCompanionStrongTextColorAttr(@AttrRes int resId) {
        setTag(TAG_LEAD_COMPANION_STRONG_COLOR_ATTR, resId);
        leadFrame.setCompanionStrongTextColor(ViewHelpers.getThemeColor(this, resId));
    }

    public void setLeadCompanionTextColorAttr(@AttrRes int resId) {
        setTag(TAG_LEAD_COMPANION_COLOR_ATTR, resId);
        leadFrame.setCompanionTextColor(ViewHelpers.getThemeColor(this, resId));
    }

    public void setLeadCompanionText(@Nullable CharSequence companionText) {
        leadFrame.setCompanionText(companionText);
    }

    public void setLeadContainerClickListener(@Nullable Runnable runnable) {
        setLeadClickListenerWithReport(runnable, null);
    }

    public void setLeadImage(@DrawableRes int image) {
        leadFrame.setImage(image);
    }

    public void setLeadImage(@Nullable Bitmap image) {
        leadFrame.setImage(image);
    }

    public void setLeadImage(@Nullable Drawable image) {
        leadFrame.setImage(image);
    }

    public void setLeadTint(@ColorInt int tint) {
        leadFrame.setImageTintColor(tint);
    }

    public void setLeadTint(ColorStateList tint) {
        leadFrame.setImageTintColor(tint);
    }

    private static String reportLead(String reportName) {
        return reportName;
    }

    /**
     * Applies the minimum height to the row and to both side frames, so the sides are at least as
     * tall as the row minimum.
     */
    protected void setMinHeight(int height) {
        setMinimumHeight(height);
        leadFrame.setMinimumHeight(height);
        trailFrame.setMinimumHeight(height);
    }

    /**
     * The listener is wrapped with click analytics that reads the analytics name on each click.
     * Clearing it also clears clickability.
     */
    @Override
    public void setOnClickListener(@Nullable View.OnClickListener l) {
        super.setOnClickListener(createClickListener(l, this::getClickAnalyticsName));
        if (l == null) {
            setClickable(false);
        }
    }

    /**
     * A press is ignored on a row that is neither clickable nor long-clickable, so it shows no
     * pressed state. Releasing a press always passes through.
     */
    @Override
    public void setPressed(boolean pressed) {
        if (!pressed || isClickable() || isLongClickable()) {
            super.setPressed(pressed);
        }
    }

    public void setRoundedBackground(@ColorInt int color) {
        setRoundedBackgroundColor(color, ViewHelpers.getDimensionPixelSize(this, 
                R.dimen.d));
    }

    /**
     * The content description is refreshed before updateViews, so it matches the new subtitle even
     * when the text view's text does not change.
     */
    public void setSubtitle(@Nullable CharSequence subtitle) {
        this.subtitle = subtitle;
        if (subtitleContentDescriptionRes != null) {
            subtitleView.setContentDescription(ViewHelpers.getFormattedString(this, subtitleContentDescriptionRes, this.subtitle));
        }
        updateViews();
    }

    /**
     * Resolves the string resource and forwards it to the CharSequence overload.
     */
    public void setSubtitle(@StringRes int subtitle) {
        setSubtitle(this.subtitle = ViewHelpers.getViewString(this, subtitle));
    }

    public void setSubtitleAboveTitle(boolean aboveTitle) {
        final View shouldPlace = centerFrame.getChildAt(0);
        if (aboveTitle && shouldPlace != subtitleView) {
            centerFrame.removeViewAt(0);
            centerFrame.addView(titleView);
        } else if (!aboveTitle && shouldPlace != titleView) {
            centerFrame.removeViewAt(0);
            centerFrame.addView(subtitleView);
        }
    }

    /**
     * Stores the alignment for measure and layout, applies the text alignment, and updates the
     * layout params.
     */
    public void setSubtitleAlignment(int alignment) {
        subtitleAlignment = alignment;
        TextAlignmentHelper.applyAlignment(subtitleView, alignment);
        applyAlignmentLayout(subtitleView, alignment);
    }

    public void setTitleColorAttr(@AttrRes int resId) {
        setTag(TAG_TITLE_COLOR_ATTR, resId);
        titleView.setTextColor(ViewHelpers.getThemeColor(this, resId));
    }

    public void setSubtitleColorAttr(int resId) {
        setTag(TAG_SUBTITLE_COLOR_ATTR, resId);
        subtitleView.setTextColor(ViewHelpers.getThemeColor(this, resId));
    }

    /**
     * A null id clears the subtitle's content description. A non-null id formats the description
     * with the current subtitle.
     */
    public void setSubtitleContentDescriptionResId(@Nullable @StringRes Integer id) {
        subtitleContentDescriptionRes = id;
        if (subtitleContentDescriptionRes != null) {
            subtitleView.setContentDescription(ViewHelpers.getFormattedString(this, subtitleContentDescriptionRes, subtitle));
        } else {
            subtitleView.setContentDescription(null);
        }
    }

    /**
     * Stored first so updateViews applies it, and every later updateViews keeps it.
     */
    public void setSubtitleMovementMethod(@Nullable MovementMethod movementMethod) {
        subtitleMovementMethod = movementMethod;
        updateViews();
    }

    /**
     * Turning single-line mode off also lifts the line limit by setting max lines to
     * Integer.MAX_VALUE.
     */
    public void setSubtitleSingleLine(boolean singleLine) {
        subtitleView.setSingleLine(singleLine);
        subtitleView.setMaxLines(singleLine ? 1 : Integer.MAX_VALUE);
    }

    public void setSubtitleTextColor(@ColorInt int color) {
        subtitleView.setTextColor(color);
    }

    /**
     * A null list leaves the current subtitle colors as they are.
     */
    protected void setSubtitleTextColor(@Nullable ColorStateList tintList) {
        applyTextColorList(subtitleView, tintList);
    }

    /**
     * Stored so that updateViews reapplies the same size later.
     */
    public void setSubtitleTextSizePx(@Px int px) {
        subtitleTextSize = px;
        subtitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, px);
    }

    public void setTitle(@Nullable CharSequence title) {
        this.title = title;
        updateViews();
    }

    public void setTitle(@StringRes int title) {
        setTitle(ViewHelpers.getViewString(this, title));
    }

    /**
     * Stored for measure and layout, then applied to the text alignment and the layout params.
     */
    public void setTitleAlignment(int alignment) {
        this.titleAlignment = alignment;
        TextAlignmentHelper.applyAlignment(titleView, alignment);
        applyAlignmentLayout(titleView, alignment);
    }

    public void setTitleMaxLines(int count) {
        titleView.setMaxLines(count);
    }

    /**
     * Affects only title fitting, so it just requests a new measure.
     */
    public void setTitleMinTextSizePx(@Px int px) {
        titleMinTextSize = px;
        requestLayout();
    }

    public void setTitleMovementMethod(@Nullable MovementMethod movementMethod) {
        titleMovementMethod = movementMethod;
        updateViews();
    }

    /**
     * The new policy takes effect at the next measure; no layout is requested here.
     */
    public void setTitleSubtitleMaxLinesPolicy(@Nullable TitleSubtitleFactory factory) {
        this.titleSubtitleFactory = factory;
    }

    public void setTitleTextColor(@ColorInt int color) {
        titleView.setTextColor(color);
    }

    protected void setTitleTextColor(@Nullable ColorStateList tintList) {
        applyTextColorList(titleView, tintList);
    }

    /**
     * Also becomes the upper bound for title fitting.
     */
    public void setTitleTextSizePx(@Px int px) {
        titleMaxTextSize = px;
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, px);
    }

    protected void setTitleTypeface(@Nullable Typeface typeface) {
        titleView.setTypeface(typeface);
    }

    public void setTitleTypeface(int typefaceId) {
        titleView.setTextTypeface(typefaceId);
    }

    public void setTitleUseMinimumWidth(boolean useMinimumWidth) {
        titleView.setUseMinimumWidth(useMinimumWidth);
    }

    /**
     * Stores the gravity mode and applies it to centerFrame right away.
     */
    public void setTitlesGravity(int gravity) {
        this.titlesGravity = gravity;
        applyTitlesGravity();
    }

    public void setTrailBackground(@DrawableRes int drawable) {
        trailFrame.setBackgroundResource(drawable);
    }

    public void setTrailBackground(@Nullable Drawable drawable) {
        trailFrame.setBackground(drawable);
    }

    /**
     * A null runnable leaves the trail frame non-clickable after the wrapped listener is set.
     */
    public void setTrailClickListenerWithReport(@Nullable Runnable runnable, @Nullable String reportName) {
        ViewExtKt.setMultiClickListener(trailFrame, createRunnable(runnable,
                () -> reportTrail(reportName)
        ));
        if (runnable == null) {
            trailFrame.setClickable(false);
        }
    }

    private static String reportTrail(String reportName) {
        return reportName;
    }

    public void setTrailCompanionImage(@Nullable Drawable image) {
        trailFrame.setCompanionImage(image);
    }

    public void setTrailCompanionImage(@DrawableRes int image) {
        trailFrame.setCompanionImage(image);
    }

    /**
     * Mode 1 selects the alternate companion mode; every other value selects the default mode.
     */
    public void setTrailCompanionMode(int mode) {
        if (mode != 1) {
            trailFrame.applyDefaultCompanionMode();
        } else {
            trailFrame.applyAlternateCompanionMode();
        }
    }

    public void setTrailCompanionStrongTextColorAttr(@AttrRes int resId) {
        setTag(TAG_TRAIL_COMPANION_STRONG_COLOR_ATTR, resId);
        trailFrame.setCompanionStrongTextColor(ViewHelpers.getThemeColor(this, resId));
    }

    public void setTrailCompanionText(@Nullable CharSequence companionText) {
        trailFrame.setCompanionText(companionText);
    }

    public void setTrailCompanionText(@StringRes int companionText) {
        trailFrame.setCompanionText(companionText);
    }

    public void setTrailCompanionTextColorAttr(@AttrRes int resId) {
        setTag(TAG_TRAIL_COMPANION_COLOR_ATTR, resId);
        trailFrame.setCompanionTextColor(ViewHelpers.getThemeColor(this, resId));
    }

    public void setTrailContainerClickListener(@Nullable Runnable runnable) {
        setTrailClickListenerWithReport(runnable, null);
    }

    public void setTrailImage(@DrawableRes int image) {
        trailFrame.setImage(image);
    }

    public void setTrailImage(@Nullable Drawable image) {
        trailFrame.setImage(image);
    }

    public void setTrailImage(@Nullable Bitmap image) {
        trailFrame.setImage(image);
    }

    /**
     * Marks the trail as dirty and applies it at once. Setting the same mode again repeats the
     * work, so mode 2 builds a new icon.
     */
    public void setTrailMode(int trailMode) {
        this.trailMode = trailMode;
        trailDirty = true;
        applyTrailMode();
    }

    public void setTrailTint(@ColorInt int tint) {
        trailFrame.setImageTintColor(tint);
    }

    public void setTrailTint(ColorStateList tint) {
        trailFrame.setImageTintColor(tint);
    }

    /**
     * 0 aligns the trail to the end and centers it vertically; 1 aligns it to the end and the top.
     * Other values are stored without changing the layout gravity.
     */
    public void setTrailVerticalGravity(int verticalGravity) {
        if (verticalGravity == 0) {
            ViewUtils.setLayoutGravity(trailFrame, GravityCompat.END | Gravity.CENTER_VERTICAL);
        } else if (verticalGravity == 1) {
            ViewUtils.setLayoutGravity(trailFrame, GravityCompat.END | Gravity.TOP);
        }
        trailVerticalGravity = verticalGravity;
    }

    /**
     * Applies the same top and bottom padding to centerFrame and remembers it as the attribute
     * fallback.
     */
    public void setVerticalPadding(int padding) {
        this.leadPadding = padding;
        ViewUtils.setPaddingVertical(centerFrame, padding);
    }

    /**
     * Falls back to the currently stored vertical padding when the attribute is absent.
     */
    private void setVerticalPadding(TypedArray array) {
        setVerticalPadding(array.getDimensionPixelOffset(R.styleable.h1_D2, leadPadding));
    }

    @NonNull
    public ListItemComponent setTitleDrawable(@Nullable Drawable drawable) {
        return setTitleDrawable(drawable, true);
    }

    /**
     * Returns early for the same instance. applyBound sets the drawable to its intrinsic size. The
     * title text picks up the change only on the next updateViews.
     */
    @NonNull
    public ListItemComponent setTitleDrawable(@Nullable Drawable drawable, boolean applyBound) {
        if (titleDrawable == drawable) {
            return this;
        }
        this.titleDrawable = drawable;
        if (applyBound && drawable != null) {
            drawable.setBounds(
                    0, 0,
                    drawable.getIntrinsicWidth(),
                    drawable.getIntrinsicHeight()
            );
        }
        return this;
    }

    /**
     * Enabling icon mode drops the cached drawable so the next updateViews generates the icon;
     * disabling it clears the drawable through setTitleDrawable. Returns this for chaining.
     */
    @NonNull
    public ListItemComponent setUseTitleIcon(boolean userTitleIcon) {
        if (useTitleIcon == userTitleIcon) {
            return this;
        }
        useTitleIcon = userTitleIcon;
        if (userTitleIcon) {
            titleDrawable = null;
        } else {
            setTitleDrawable(null);
        }
        return this;
    }

    /**
     * In icon mode, the cached drawable is dropped so the next updateViews regenerates it at the
     * new height.
     */
    @NonNull
    public ListItemComponent setTitleIconSize(int size) {
        this.titleIconSize = size;
        if (useTitleIcon) {
            titleDrawable = null;
        }
        return this;
    }

    @NonNull
    LinearLayout getCenterFrame() {
        return centerFrame;
    }

    /**
     * Returns the text the view currently shows, not the stored title field.
     */
    @NonNull
    public String getTitleText() {
        return titleView.getText().toString();
    }

    public ColorStateList getTitleTextColor() {
        return textColorsOf(titleView);
    }

    @NonNull
    public String getSubtitleText() {
        return subtitleView.getText().toString();
    }

    public ColorStateList getSubtitleTextColor() {
        return textColorsOf(subtitleView);
    }

    @Nullable
    public CharSequence getLeadContentDescription() {
        return leadFrame.getContentDescription();
    }

    @NonNull
    ListItemSideContainer getLeadFrame() {
        return leadFrame;
    }

    @NonNull
    public ClickableImageView getLeadImageView() {
        return leadFrame.getAsImageView();
    }

    public ImageView getTrailCompanionImageView() {
        return trailFrame.getCompanionImageView();
    }

    @Nullable
    public CharSequence getTrailContentDescription() {
        return trailFrame.getContentDescription();
    }

    @NonNull
    public ClickableImageView getTrailImageView() {
        return trailFrame.getAsImageView();
    }

    @Px
    public float getTitleLineSpacingExtra() {
        return titleLineSpacingExtra;
    }

    public float getTitleLineSpacingMultiplier() {
        return titleLineSpacingMultiplier;
    }

    @Px
    public float getSubtitleLineSpacingExtra() {
        return subtitleLineSpacingExtra;
    }

    public float getSubtitleLineSpacingMultiplier() {
        return subtitleLineSpacingMultiplier;
    }

    /**
     * Sets the row and side minimum height to the height the center column needs for one-line
     * title and subtitle.
     */
    public void setMinHeightToMeasured() {
        setMinHeight(measureTitleHeight());
    }

    // Measures the center block with one-line title and subtitle, then restores their state.
    private int measureTitleHeight() {
        final CharSequence titleText = titleView.getText();
        final CharSequence subtitleText = subtitleView.getText();
        // The subtitle may be GONE, so its visibility is saved and forced to VISIBLE for the
        // measurement, then restored.
        final int subtitleVisibility = subtitleView.getVisibility();
        titleView.setText("1");
        subtitleView.setText("1");
        subtitleView.setVisibility(View.VISIBLE);
        // Both specs are 0, which means UNSPECIFIED, so the column reports its natural height.
        centerFrame.measure(0, 0);
        titleView.setText(titleText);
        subtitleView.setText(subtitleText);
        subtitleView.setVisibility(subtitleVisibility);
        return centerFrame.getMeasuredHeight();
    }

    public void setMinHeightDefault() {
        setMinHeight(defaultMinHeight);
    }

    /**
     * Applies the same padding to all four sides of the lead image.
     */
    public void setLeadImagePadding(int padding) {
        setLeadPaddingRect(padding, padding, padding, padding);
    }

    public void setLeadPaddingRect(int left, int top, int right, int bottom) {
        leadFrame.setImagePadding(left, top, right, bottom);
    }

    public void setLeadImageSize(int size) {
        leadFrame.setIconSize(size);
    }

    /**
     * Removes any custom view from the lead frame.
     */
    public void clearLeadView() {
        leadFrame.setView(null);
    }

    public void setLeadView(@Nullable View leadView) {
        leadFrame.setView(leadView);
    }

    public void setLeadStrongTextColor(@ColorInt int color) {
        applyStrongTextColor(leadFrame, color);
    }

    public void setLeadTextColor(@ColorInt int color) {
        applyTextColor(leadFrame, color);
    }

    public void setLeadTextStyle(int leadTextStyle) {
        applyCompanionTextStyle(leadFrame, leadTextStyle);
    }

    private void applyStrongTextColor(@NonNull final ListItemSideContainer container, @ColorInt final int color) {
        container.setCompanionStrongTextColor(color);
    }

    private void applyTextColor(@NonNull final ListItemSideContainer container, @ColorInt final int color) {
        container.setCompanionTextColor(color);
    }

    /**
     * Style code 1 is STRONG and 2 is BOLD; any other value falls back to REGULAR.
     */
    private void applyCompanionTextStyle(@NonNull final ListItemSideContainer container,
                                         final int leadTextStyle) {
        switch (leadTextStyle) {
            case 1:
                container.setCompanionTextStyle(TextStyle.STRONG);
                break;
            case 2:
                container.setCompanionTextStyle(TextStyle.BOLD);
                break;
            default:
                container.setCompanionTextStyle(TextStyle.REGULAR);
                break;
        }
    }

    public void setLeadTintColorRes(@ColorRes int tint) {
        leadFrame.setImageTintColorRes(tint);
    }

    /**
     * Protected so subclasses can change how text attributes are read. The result is null when the
     * attribute is absent.
     */
    @Nullable
    protected CharSequence getTextFromArray(@NonNull TypedArray typedArray, int index) {
        return typedArray.getText(index);
    }

    public void setTrailPaddingRect(int left, int top, int right, int bottom) {
        trailFrame.setImagePadding(left, top, right, bottom);
    }

    /**
     * Applies the same padding to all four sides of the trail image.
     */
    public void setTrailImagePadding(int padding) {
        setTrailPaddingRect(padding, padding, padding, padding);
    }

    public void setTrailImageSize(int iconSize) {
        trailFrame.setIconSize(iconSize);
    }

    /**
     * Sets the size of the view held by the trail frame.
     */
    public void setTrailLayoutDimensions(int width, int height) {
        trailFrame.setViewSize(width, height);
    }

    public void setTrailTextColor(@ColorInt int color) {
        applyTextColor(trailFrame, color);
    }

    public void setTrailTextSize(@Px int px) {
        trailFrame.setCompanionTextSize(px);
    }

    public void setTrailStrongTextColor(@ColorInt int color) {
        applyStrongTextColor(trailFrame, color);
    }

    public void setTrailTextStyle(final int trailTextStyle) {
        applyCompanionTextStyle(trailFrame, trailTextStyle);
    }

    /**
     * Changes only the trail frame's visibility; its view and mode stay as they are.
     */
    public void setTrailVisibility(final int visibility) {
        trailFrame.setVisibility(visibility);
    }

    public void setTrailCompanionTextAlignment(int textAlignment) {
        trailFrame.setCompanionTextAlignment(textAlignment);
    }

    public void setTrailCompanionTextEllipsize(TextUtils.TruncateAt ellipsize) {
        trailFrame.setCompanionTextEllipsize(ellipsize);
    }

    public void setTrailView(@Nullable View view) {
        trailFrame.setView(view);
    }

    public void setTrailCompanionTextMaxWidth(final int maxWidth) {
        trailFrame.setMaxCompanionTextWidth(maxWidth);
    }

    public void setTrailContentDescription(@Nullable CharSequence contentDescription) {
        trailFrame.setContentDescription(contentDescription);
    }

    public void setTrailTintColorRes(@ColorRes int tint) {
        trailFrame.setImageTintColorRes(tint);
    }

    /**
     * Colors the divider on the left edge of the trail frame.
     */
    public void setTrailDividerColor(@ColorInt final int trailDividerColor) {
        trailFrame.setLeftDividerColor(trailDividerColor);
    }

    /**
     * Comparison is delegated to StringUtils.notEqualsAsEmpty; true means the view needs setText.
     */
    private boolean textChanged(@NonNull final TextView textView,
                                @Nullable final CharSequence newText,
                                @Nullable final ColorChangeListener colorChangeListener) {
        return StringUtils.notEqualsAsEmpty(textView.getText(), newText);
    }

    /**
     * A null color list leaves the view's colors unchanged.
     */
    private void applyTextColorList(final TextView textView, @Nullable final ColorStateList colorStateList) {
        if (colorStateList != null) {
            textView.setTextColor(colorStateList);
        }
    }

    private ColorStateList textColorsOf(final TextView textView) {
        return textView.getTextColors();
    }

    /**
     * Ellipsize code 1 maps to END; every other code maps to null, which turns ellipsizing off.
     */
    @Nullable
    private TextUtils.TruncateAt toTruncateAt(final int ellipsizeMode) {
        switch (ellipsizeMode) {
            case 1:
                return TextUtils.TruncateAt.END;
            default:
                return null;
        }
    }

    // Text change animations are not applied here; no animation is ever reported as running.
    private boolean updateAnimating(@Nullable final ColorChangeListener textColorChangedListener,
                                    @NonNull final TextView textView,
                                    @Nullable final CharSequence text,
                                    @NonNull final Runnable ellipsizeReset,
                                    final boolean animating) {
        return false;
    }

    /**
     * Turns title ellipsizing off by passing mode 0.
     */
    private void resetTitleEllipsize() {
        setTitleEllipsizeMode(0);
    }

    private void resetSubtitleEllipsize() {
        setSubTitleEllipsizeMode(0);
    }

    /**
     * Public entry point for the ellipsize codes, which also accepts the values read from
     * attributes.
     */
    public void setTitleEllipsizeMode(final int ellipsizeMode) {
        titleView.setEllipsize(toTruncateAt(ellipsizeMode));
    }

    public void setSubTitleEllipsizeMode(final int ellipsizeMode) {
        subtitleView.setEllipsize(toTruncateAt(ellipsizeMode));
    }

    /**
     * Font feature settings for the title; the call is marked as requiring API 21.
     */
    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    public void setTitleFontFeatureSettings(@Nullable String fontFeatureSettings) {
        titleView.setFontFeatureSettings(fontFeatureSettings);
    }

    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    public void setSubtitleFontFeatureSettings(@Nullable String fontFeatureSettings) {
        subtitleView.setFontFeatureSettings(fontFeatureSettings);
    }

    /**
     * Applies a typeface by integer id, the same way the typeface attributes are applied.
     */
    public void setSubtitleTypeface(int typefaceId) {
        subtitleView.setTextTypeface(typefaceId);
    }

    public void setSubtitleUseMinimumWidth(boolean useMinimumWidth) {
        subtitleView.setUseMinimumWidth(useMinimumWidth);
    }

    public void setTitleLinkTextColor(@ColorInt int color) {
        titleView.setLinkTextColor(color);
    }

    /**
     * Sets the accessibility description on the lead frame.
     */
    public void setLeadContentDescription(@Nullable CharSequence contentDescription) {
        leadFrame.setContentDescription(contentDescription);
    }

    /**
     * Returns this row as a View for the ViewProvider interface.
     */
    @Override
    @NonNull
    public View asView() {
        return ViewHelpers.toView(this);
    }
}
