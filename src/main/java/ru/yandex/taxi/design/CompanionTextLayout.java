/*
 * Holds up to two optional text lines, a shimmering one and a regular one, in a vertical
 * LinearLayout that it exposes as its view. Each TextView is built lazily the first time a setter
 * needs it and is added to the container in that order. It stays GONE until it is given text.
 * Style, colors and sizes are kept in fields so that a view created later picks them up. Style and
 * color changes are reapplied to the shimmer text only, while the regular text receives the
 * REGULAR style once, when it is created.
 */
package ru.yandex.taxi.design;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.Px;
import androidx.annotation.StringRes;

import text.FontLoader;

import ui.common.ViewHelpers;
import ui.common.ViewProvider;

import ru.yandex.taxi.widget.RobotoTextView;
import ru.yandex.taxi.widget.ShimmeringRobotoTextView;
import ru.yandex.taxi.widget.ViewUtils;

class CompanionTextLayout implements ViewProvider {

    /**
     * Tag put on every companion view built by createCompanionText.
     */
    private static final String COMPANION_TEXT_TAG = "COMPANION_TEXT_TAG";

    @Nullable
    private ShimmeringRobotoTextView shimmerText;
    @Nullable
    private RobotoTextView regularText;
    @NonNull
    private final LinearLayout container;
    @Px
    private int shimmerTextSize;
    @Px
    private int regularTextSize;
    @ColorInt
    private int strongColor;
    @ColorInt
    private int regularColor;
    /**
     * Current style; it is stored so that a shimmer view created later gets it through
     * obtainShimmerText.
     */
    @NonNull
    private TextStyle textStyle = TextStyle.REGULAR;

    CompanionTextLayout(@NonNull final Context context) {
        container = new LinearLayout(context);
        container.setOrientation(LinearLayout.VERTICAL);
        container.setGravity(Gravity.CENTER_VERTICAL);
        // Default sizes come from dimension resources and are read when each view is created; only
        // the shimmer size has a setter that can override it.
        shimmerTextSize = resolveDimen(R.dimen.k);
        regularTextSize = resolveDimen(R.dimen.l);
    }

    // alignment: 1 = center, 2 = end, anything else = start
    private void applyGravity(@NonNull final TextView textView,
                              final int alignment) {
        // Sets the view's layout gravity inside the container, whereas TextAlignmentHelper aligns
        // the text within the view; for example, alignment 2 places the view at END and centers it
        // vertically.
        switch (alignment) {
            case 1:
                ViewUtils.setLayoutGravity(textView, Gravity.CENTER);
                break;
            case 2:
                ViewUtils.setLayoutGravity(textView,
                        Gravity.END | Gravity.CENTER_VERTICAL);
                break;
            default:
                ViewUtils.setLayoutGravity(textView,
                        Gravity.START | Gravity.CENTER_VERTICAL);
                break;
        }
    }

    @NonNull
    private TextView obtainRegularText() {
        // Returns the existing view, so repeated calls never add a second child.
        if (regularText != null) {
            return regularText;
        }
        regularText = createCompanionText(
                regularTextSize, new RobotoTextView(container.getContext()));
        // The color is regularColor as it stands at this moment; later setRegularColor calls do
        // not reach this view.
        applyTextStyle(regularText, TextStyle.REGULAR);
        return regularText;
    }

    @NonNull
    private TextView obtainShimmerText() {
        if (shimmerText != null) {
            return shimmerText;
        }
        // The shimmer view takes shimmerTextSize, so a size set earlier through setShimmerTextSize
        // is used here.
        shimmerText = createCompanionText(
                shimmerTextSize, new ShimmeringRobotoTextView(container.getContext()));
        // Call `setTextStyle` to apply the current style to the shimmer text
        setTextStyle(textStyle);
        return shimmerText;
    }

    @NonNull
    private <T extends RobotoTextView> T createCompanionText(@Px final int textSize,
                                                             @NonNull final T companionText) {
        // Setup shared by both views: pixel text size, a theme text color that applyTextStyle may
        // replace, at most two lines, and GONE until a setter shows it.
        companionText.setTag(COMPANION_TEXT_TAG);
        companionText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        companionText.setGravity(Gravity.CENTER_VERTICAL);
        companionText.setTextColorAttr(R.attr.w);
        companionText.setVisibility(View.GONE);
        companionText.setMaxLines(2);
        final LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        // Children are appended, so whichever view is obtained first sits above the other in the
        // vertical container.
        container.addView(companionText, layoutParams);
        return companionText;
    }

    private void applyTextStyle(@Nullable final RobotoTextView companionText,
                                @NonNull final TextStyle textStyle) {
        if (companionText == null) {
            return;
        }
        // REGULAR and STRONG use the stored int colors, which stay 0 until their setters run.
        // ROBUST takes its color from a theme attribute. BOLD keeps strongColor but asks
        // FontLoader for a different typeface style.
        switch (textStyle) {
            case REGULAR:
                companionText.setTextColor(regularColor);
                companionText.setTypeface(FontLoader.getRegularTypeface(Typeface.NORMAL));
                break;
            case STRONG:
                companionText.setTextColor(strongColor);
                companionText.setTypeface(FontLoader.getRegularTypeface(Typeface.NORMAL));
                break;
            case ROBUST:
                companionText.setTextColorAttr(R.attr.v);
                companionText.setTypeface(FontLoader.getRegularTypeface(Typeface.NORMAL));
                break;
            case BOLD:
                companionText.setTextColor(strongColor);
                companionText.setTypeface(FontLoader.getRegularTypeface(5));
                break;
            default:
                break;
        }
    }

    /**
     * True when either view exists, is visible and holds non-empty text, so a visible view with
     * empty text does not count.
     */
    boolean hasText() {
        final boolean shimmerTextHasTextAndVisible = shimmerText != null
                && (ViewUtils.isVisible(shimmerText) && !TextUtils.isEmpty(shimmerText.getText()));
        final boolean regularTextHasTextAndVisible = regularText != null
                && (ViewUtils.isVisible(regularText) && !TextUtils.isEmpty(regularText.getText()));
        return shimmerTextHasTextAndVisible || regularTextHasTextAndVisible;
    }

    void setRegularText(@Nullable final CharSequence text) {
        // Null or empty text does not create the view. Once the view exists, empty text still
        // marks it VISIBLE, and hasText then ignores it.
        if (TextUtils.isEmpty(text) && regularText == null) {
            return;
        }
        final TextView companionText = obtainRegularText();
        companionText.setVisibility(View.VISIBLE);
        companionText.setText(text);
    }

    void setRegularAlignment(final int alignment) {
        // Creates the regular view if needed, then aligns both the text inside it and the view
        // inside the container.
        final TextView companionText = obtainRegularText();
        TextAlignmentHelper.applyAlignment(companionText, alignment);
        applyGravity(companionText, alignment);
    }

    void setShimmerTextResId(@StringRes final int textResId) {
        // Unlike setShimmerText, there is no empty check here, so this always creates and shows
        // the shimmer view.
        final TextView companionText = obtainShimmerText();
        companionText.setVisibility(View.VISIBLE);
        companionText.setText(textResId);
    }

    void setShimmerText(@Nullable final CharSequence text) {
        if (TextUtils.isEmpty(text) && shimmerText == null) {
            return;
        }
        final TextView companionText = obtainShimmerText();
        companionText.setVisibility(View.VISIBLE);
        companionText.setText(text);
    }

    void setShimmerAlignment(final int alignment) {
        final TextView companionText = obtainShimmerText();
        TextAlignmentHelper.applyAlignment(companionText, alignment);
        applyGravity(companionText, alignment);
    }

    void setShimmerEllipsize(final TextUtils.TruncateAt ellipsize) {
        final TextView companionText = obtainShimmerText();
        companionText.setEllipsize(ellipsize);
    }

    void setTextStyle(@NonNull final TextStyle textStyle) {
        // Stores the style for a future shimmer view and applies it to the current one; the
        // regular view is left as it is.
        this.textStyle = textStyle;
        applyTextStyle(shimmerText, textStyle);
    }

    void setContainerGravity(final int gravity) {
        // While no view has been created yet, this returns without storing the gravity, so it only
        // takes effect after some setter has created a text view.
        if (shimmerText == null && regularText == null) {
            return;
        }
        container.setGravity(gravity);
    }

    void setShimmerMaxWidth(final int maxWidth) {
        final TextView companionText = obtainShimmerText();
        companionText.setMaxWidth(maxWidth);
    }

    void setContainerSpacing(final int spacing) {
        // Same rule as setContainerGravity: the spacing is ignored, not stored, while the
        // container has no children.
        if (shimmerText == null && regularText == null) {
            return;
        }
        ViewUtils.setPaddingStart(container, spacing);
    }

    void setStrongColor(@ColorInt final int strongColor) {
        // Only the shimmer view is restyled, and it shows this color only under STRONG or BOLD.
        this.strongColor = strongColor;
        applyTextStyle(shimmerText, textStyle);
    }

    void setRegularColor(@ColorInt final int regularColor) {
        // Reapplies the style to the shimmer view, which shows this color only under REGULAR.
        this.regularColor = regularColor;
        applyTextStyle(shimmerText, textStyle);
    }

    void setShimmerTextSize(@Px final int textSize) {
        // Stored first so that a shimmer view created later uses it; an existing view is resized
        // in pixels.
        this.shimmerTextSize = textSize;
        if (shimmerText == null) {
            return;
        }
        shimmerText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
    }

    @NonNull
    @Override
    public View asView() {
        return container;
    }

    /**
     * Converts a dimension resource to pixels through ViewHelpers, passing this provider.
     */
    public int resolveDimen(final int dimenRes) {
        return ViewHelpers.getDimensionPixelSize(this, dimenRes);
    }
}
