/*
 * An image view that acts as a back control. Attaching to a window passes its private onClick
 * handler to setDebounceClickListener, and detaching passes null, so the handler is handed over
 * only while the view is in a window. On click it finds the hosting Activity through the Context
 * chain, passes the focused view to KeyboardUtils.hideKeyboard, calls onBackPressed and then
 * notifies the optional OnDismissListener. applyTheme sets both drawables from fixed resources and
 * does not read its argument. The remaining public methods forward to ViewHelpers or PolicyChecks
 * with this view as the first argument.
 */
package ru.yandex.taxi.widget;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;

import androidx.annotation.ArrayRes;
import androidx.annotation.AttrRes;
import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.annotation.DimenRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.PluralsRes;
import androidx.annotation.Px;
import androidx.annotation.StringRes;
import androidx.appcompat.widget.AppCompatImageView;

import app.policy.Policy;
import app.policy.PolicyChecks;
import app.policy.Theme2;

import util.KeyboardUtils;

import ui.common.ViewProvider;
import ui.common.ViewHelpers;

import ru.yandex.taxi.design.R;

public class BackButton extends AppCompatImageView implements ViewProvider, Policy {

    /**
     * Set through setOnDismissListener; null, the initial value, means no one is notified after
     * the back action.
     */
    private OnDismissListener dismissListener;

    public interface OnDismissListener {
        void onDismiss();
    }

    public BackButton(@NonNull Context context) {
        this(context, null);
    }

    public BackButton(@NonNull Context context, @Nullable AttributeSet attrs) {
        // XML inflation uses this constructor; R.attr.a is the default style attribute, so the
        // style the theme assigns to it supplies defaults that attrs can override.
        this(context, attrs, R.attr.a);
    }

    public BackButton(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnDismissListener(@Nullable OnDismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    /**
     * Each call loads both drawables anew through drawable(), which is declared nullable, so a
     * missing resource leaves the image or background empty.
     */
    public void applyTheme(@NonNull Theme2 theme) {
        setImageDrawable(drawable(R.drawable.l));
        setBackground(drawable(R.drawable.h));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // this::onClick resolves to the private no-argument onClick, not the public onClick(int,
        // Runnable), because Runnable.run takes no arguments; passing null in onDetachedFromWindow
        // pairs with this call.
        setDebounceClickListener(this::onClick);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        setDebounceClickListener(null);
    }

    /**
     * The focused view is read before onBackPressed, so KeyboardUtils gets the view that had focus
     * at click time; the listener runs only after onBackPressed returns.
     */
    private void onClick() {
        Context context = getContext();
        // Unwraps ContextWrapper layers until an Activity is found; with no Activity there is no back
        // action to perform.
        while (!(context instanceof Activity) && context instanceof ContextWrapper) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        // Reached when the chain ends at a Context that is neither an Activity nor a
        // ContextWrapper, including a null base context; the click then does nothing and the
        // listener is not called.
        if (!(context instanceof Activity)) {
            return;
        }
        Activity activity = (Activity) context;
        // Null when no view in the window has focus; then only the keyboard step is skipped.
        View focused = activity.getCurrentFocus();
        if (focused != null) {
            KeyboardUtils.hideKeyboard(focused);
        }
        activity.onBackPressed();
        // Read once into a local so the null check and the call use the same listener even if
        // setOnDismissListener runs during onBackPressed.
        OnDismissListener dismissListener = this.dismissListener;
        if (dismissListener != null) {
            dismissListener.onDismiss();
        }
    }

    /**
     * Both Policy answers come from PolicyChecks for this view; BackButton adds no rule of its
     * own.
     */
    public boolean allowTraverse() {
        return PolicyChecks.isAllowed(this);
    }

    public boolean applyThemeForChildrenByDefault() {
        return PolicyChecks.applyThemeForChildrenByDefault(this);
    }

    @Override
    @NonNull
    public View asView() {
        return ViewHelpers.toView(this);
    }

    public boolean booleanAttr(@AttrRes int attr) {
        return ViewHelpers.hasThemeAttribute(this, attr);
    }

    @ColorInt
    public int color(@ColorRes int resId) {
        return ViewHelpers.getColorRes(this, resId);
    }

    @ColorInt
    public int colorAttr(@AttrRes int attr) {
        return ViewHelpers.getThemeColor(this, attr);
    }

    @ColorInt
    public int colorAttr(@NonNull Resources.Theme theme, @AttrRes int attr) {
        return ViewHelpers.resolveThemeColor(this, theme, attr);
    }

    @Nullable
    public ColorStateList colorStateList(@ColorRes int resId) {
        return ViewHelpers.getColorStateList(this, resId);
    }

    @NonNull
    public int[] colors(@ArrayRes int resId) {
        return ViewHelpers.getIntArray(this, resId);
    }

    /**
     * dimen returns the whole-pixel int from ViewHelpers.getDimensionPixelSize, while
     * dimenInAssociatedUnit returns the float from ViewHelpers.getDimension.
     */
    @Px
    public int dimen(@DimenRes int resId) {
        return ViewHelpers.getDimensionPixelSize(this, resId);
    }

    public float dimenInAssociatedUnit(@DimenRes int resId) {
        return ViewHelpers.getDimension(this, resId);
    }

    @NonNull
    public DisplayMetrics displayMetrics() {
        return ViewHelpers.getDisplayMetrics(this);
    }

    public float dpToPx(float dp) {
        return ViewHelpers.toPixels(this, dp);
    }

    @Nullable
    public Drawable drawable(@DrawableRes int resId) {
        return ViewHelpers.getDrawable(this, resId);
    }

    @Nullable
    public Drawable drawable(@DrawableRes int resId, @NonNull Resources.Theme theme) {
        return ViewHelpers.getDrawableWithTheme(this, resId, theme);
    }

    /**
     * Unlike drawable, this variant is declared non-null, so callers can skip the null check.
     */
    @NonNull
    public Drawable drawableRequired(@DrawableRes int resId) {
        return ViewHelpers.getNonNullDrawable(this, resId);
    }

    @NonNull
    public View inflate(@LayoutRes int layoutId) {
        return ViewHelpers.inflate(this, layoutId);
    }

    @NonNull
    public View inflate(@LayoutRes int layoutId, boolean attachToRoot) {
        return ViewHelpers.inflateAttached(this, layoutId, attachToRoot);
    }

    public boolean isTouchExplorationEnabled() {
        return ViewHelpers.isViewAttached(this);
    }

    public boolean isVisible() {
        return ViewHelpers.isViewVisible(this);
    }

    @NonNull
    public View nonNullViewById(@IdRes int id) {
        return ViewHelpers.findViewByIdNonNull(this, id);
    }

    public void onClick(@IdRes int id, @Nullable Runnable runnable) {
        ViewHelpers.postRunnable(this, id, runnable);
    }

    @NonNull
    public String quantityString(@PluralsRes int resId, int quantity, @NonNull Object... formatArgs) {
        return ViewHelpers.getPluralString(this, resId, quantity, formatArgs);
    }

    @NonNull
    public String quantityStringWithFallback(@PluralsRes int resId, @StringRes int fallbackResId, int quantity,
            @NonNull Object... formatArgs) {
        return ViewHelpers.getPluralFormatted(this, resId, fallbackResId, quantity, formatArgs);
    }

    /**
     * BackButton calls this itself with its own handler on each attach and with null on each
     * detach; the Runnable goes to ViewHelpers.postOnUi unchanged.
     */
    public void setDebounceClickListener(@Nullable Runnable runnable) {
        ViewHelpers.postOnUi(this, runnable);
    }

    public void setVisible(boolean visible) {
        ViewHelpers.setViewFlag(this, visible);
    }

    public float spToPx(float sp) {
        return ViewHelpers.spToPx(this, sp);
    }

    @NonNull
    public String string(@StringRes int resId) {
        return ViewHelpers.getViewString(this, resId);
    }

    @NonNull
    public String string(@StringRes int resId, @NonNull Object... formatArgs) {
        return ViewHelpers.getFormattedString(this, resId, formatArgs);
    }

    @Nullable
    public Drawable tintableDrawable(@DrawableRes int resId) {
        return ViewHelpers.getViewDrawable(this, resId);
    }
}
