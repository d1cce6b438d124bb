/*
 * CoordinatorLayout behavior for a floating button that implements ShowHideView. It shows the
 * button while a dependent bottom sheet's top edge is below the parent's top and hides it once the
 * sheet's top reaches 0. fabVisible remembers the last command, so show and hide are called only
 * when the state changes. Visibility is recomputed on each dependent-view change and before each
 * layout of the button. When the button's layout params are attached, it also sets default inset
 * dodging and, if no margins were set, shifts the margins by shadowCompensation according to the
 * anchor gravity.
 */
package ru.yandex.taxi.coordinator;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.Px;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import java.util.List;

import ru.yandex.taxi.design.ShowHideView;

public class BottomSheetFloatButtonBehavior<T extends View & ShowHideView> extends CoordinatorLayout.Behavior<T> {
    /**
     * Pixel offset added to or subtracted from margins in onAttachedToLayoutParams. The
     * no-argument and XML constructors set it to 0, which leaves margins unchanged.
     */
    @Px
    private final int shadowCompensation;

    /**
     * Starts false, so the first sheet found below the top triggers show.
     */
    private boolean fabVisible = false;

    /**
     * Creates the behavior without shadow compensation.
     */
    public BottomSheetFloatButtonBehavior() {
        shadowCompensation = 0;
    }

    /**
     * Creates the behavior with the given shadow compensation in pixels.
     */
    public BottomSheetFloatButtonBehavior(@Px final int shadow) {
        this.shadowCompensation = shadow;
    }

    /**
     * Constructor used when the behavior is declared in layout XML.
     */
    public BottomSheetFloatButtonBehavior(@NonNull final Context context, @Nullable final AttributeSet attrs) {
        super(context, attrs);
        shadowCompensation = 0;
    }

    private static boolean isBottomSheet(@Nullable final CoordinatorLayout.Behavior behavior) {
        // Sheets driven by AnchorBottomSheetBehavior count as bottom sheets as well as the
        // material BottomSheetBehavior.
        return behavior instanceof BottomSheetBehavior || behavior instanceof AnchorBottomSheetBehavior;
    }

    @Nullable
    private CoordinatorLayout.Behavior getBehavior(@NonNull final View view) {
        CoordinatorLayout.Behavior result = null;
        final ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        if (layoutParams instanceof CoordinatorLayout.LayoutParams) {
            result = ((CoordinatorLayout.LayoutParams)layoutParams).getBehavior();
        }
        return result;
    }

    private boolean updateFabVisibilityForBottomSheet(@NonNull final View bottomSheet,
                                                      @NonNull final T fab) {
        // A top of 0 means the sheet is at the parent's top edge and the button is hidden. For
        // example, a top of 300 shows it.
        if (bottomSheet.getTop() > 0) {
            if (!fabVisible) {
                fab.show();
                fabVisible = true;
            }
        } else {
            if (fabVisible) {
                fab.hide();
                fabVisible = false;
            }
        }
        // Always returns true, so onLayoutChild stops after the first bottom-sheet dependency it
        // finds.
        return true;
    }

    @Override
    @SuppressLint("RtlHardcoded")
    public void onAttachedToLayoutParams(@NonNull final CoordinatorLayout.LayoutParams params) {
        // Edge dodging defaults to end and bottom only when the layout did not already set it.
        if (params.dodgeInsetEdges == Gravity.NO_GRAVITY) {
            params.dodgeInsetEdges = Gravity.END | Gravity.BOTTOM;
        }
        // Compensation applies only when all four margins are 0, so any margin set explicitly
        // leaves every margin untouched.
        if (params.leftMargin == 0 && params.rightMargin == 0 && params.topMargin == 0 && params.bottomMargin == 0) {
            //compensating for shadows around the button
            final int anchorVerticalGravity = params.anchorGravity & Gravity.VERTICAL_GRAVITY_MASK;
            final int verticalGravity = params.gravity & Gravity.VERTICAL_GRAVITY_MASK;
            if (verticalGravity == anchorVerticalGravity) {
                if (Gravity.BOTTOM == anchorVerticalGravity) {
                    // The assignment sets topMargin to shadowCompensation and bottomMargin to its
                    // negative. For example, 6 gives top 6 and bottom -6.
                    params.bottomMargin = -(params.topMargin = shadowCompensation);
                } else if (Gravity.TOP == anchorVerticalGravity) {
                    params.topMargin = -shadowCompensation;
                    params.bottomMargin = shadowCompensation;
                }
            }
            // Relative START and END anchors are checked before absolute LEFT and RIGHT. A start
            // anchor gets start margin +shadow and end margin -shadow, and an end anchor gets the
            // reverse.
            if (Gravity.START == (params.anchorGravity & Gravity.RELATIVE_HORIZONTAL_GRAVITY_MASK)) {
                params.setMarginEnd(-shadowCompensation);
                params.setMarginStart(shadowCompensation);
            } else if (Gravity.END == (params.anchorGravity & Gravity.RELATIVE_HORIZONTAL_GRAVITY_MASK)) {
                params.setMarginEnd(shadowCompensation);
                params.setMarginStart(-shadowCompensation);
            } else if (Gravity.LEFT == (params.anchorGravity & Gravity.HORIZONTAL_GRAVITY_MASK)) {
                params.leftMargin = -shadowCompensation;
                params.rightMargin = shadowCompensation;
            } else if (Gravity.RIGHT == (params.anchorGravity & Gravity.HORIZONTAL_GRAVITY_MASK)) {
                params.leftMargin = shadowCompensation;
                params.rightMargin = -shadowCompensation;
            }
        }
    }

    @Override
    public boolean onDependentViewChanged(@NonNull final CoordinatorLayout parent,
                                          @NonNull final T child, @NonNull final View target) {
        if (isBottomSheet(getBehavior(target))) {
            updateFabVisibilityForBottomSheet(target, child);
        }
        // Returns false because this method changes only visibility, not the child's size or
        // position.
        return false;
    }

    @Override
    @SuppressWarnings("BooleanMethodIsAlwaysInverted")
    public boolean onLayoutChild(@NonNull final CoordinatorLayout parent, @NonNull final T child, final int layoutDirection) {
        // First, make sure that the visibility of the FAB is consistent
        final List<View> dependencies = parent.getDependencies(child);
        for (int i = 0, count = dependencies.size(); i < count; ++i) {
            final View dependency = dependencies.get(i);
            if (isBottomSheet(getBehavior(dependency)) &&
                    updateFabVisibilityForBottomSheet(dependency, child)) {
                break;
            }
        }
        // Now lay out the fab
        parent.onLayoutChild(child, layoutDirection);
        // Returning true tells CoordinatorLayout this behavior has laid out the child, using the
        // parent's default layout above.
        return true;
    }
}
