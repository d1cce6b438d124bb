package ru.yandex.taxi.coordinator;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.annotation.FloatRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.Size;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;
import androidx.customview.view.AbsSavedState;
import androidx.customview.widget.ViewDragHelper;
import androidx.dynamicanimation.animation.FloatValueHolder;
import androidx.dynamicanimation.animation.SpringAnimation;
import androidx.dynamicanimation.animation.SpringForce;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import logging.ErrorLogger;

import ui.common.ViewExtKt;

import ru.yandex.taxi.design.R;

/**
 * An interaction behavior plugin for a child view of {@link CoordinatorLayout} to make it work as a bottom sheet.
 */
@SuppressWarnings({"PMD.CyclomaticComplexity", "PMD.AvoidFieldNameMatchingMethodName", "PMD.HiddenFieldCheck",
        "PMD.ImmutableField", "PMD.SystemPrintln", "PMD.GodClass", "PMD.SwitchDensity", "PMD.CommentRequired",
        "PMD.MethodArgumentCouldBeFinal", "PMD.TooManyMethods", "checkstyle:FinalParameters"})
public class AnchorBottomSheetBehavior<V extends View> extends CoordinatorLayout.Behavior<V> {
    @SuppressWarnings("PMD.FieldNamingConventions")
    private static final int PEEK_HEIGHT_AUTO = -1;
    /**
     * The bottom sheet rests at one of the anchor offsets.
     */
    public static final int STATE_ANCHORED = 6;
    /**
     * The bottom sheet is expanded and can't be dragged by the user.
     */
    public static final int STATE_EXPANDED_STICKY = 7;
    /**
     * The bottom sheet is expanded.
     */
    public static final int STATE_EXPANDED = 3;
    public static final int STATE_COLLAPSED = 4;
    /**
     * The bottom sheet is being dragged.
     */
    public static final int STATE_DRAGGING = 1;
    /**
     * The bottom sheet is hidden.
     */
    public static final int STATE_HIDDEN = 5;
    /**
     * This state indicates that current card is moving between some states in some way.
     */
    public static final int STATE_SETTLING = 2;

    private int peekHeight;
    private int peekHeightMin;

    private boolean peekHeightAuto;

    private int minOffset;

    private int maxOffset;

    private boolean hideable;

    private boolean skipCollapsed;

    private boolean ignoreEvents;

    // Runnable driving the current settle animation.
    @Nullable
    private SettleRunnable currentSettling;

    @NonNull
    private final FloatValueHolder springAnimationValueHolder = new FloatValueHolder();

    @NonNull
    private final SpringAnimation springAnimation = new SpringAnimation(springAnimationValueHolder);

    private boolean useSpringSettling = false;

    private boolean useOvershootSettling = false;

    private int overshootByWhenSettling;

    private int parentHeight;

    private int initialY;

    @Nullable
    private ViewDragHelper viewDragHelper;

    private boolean touchingScrollingChild;

    private boolean movedByUser;

    private boolean nestedScrolled;

    private float lastNestedScrollFlingSpeed;

    @Nullable
    private WeakReference<V> viewRef;

    @Nullable
    private WeakReference<View> nestedScrollingChildRef;

    private int currentAnchorIndex;

    private boolean settlingNewOffsets;

    private int currentMinOffset;

    private boolean fixedMinOffset = false;

    private boolean disableFlingFix = false;

    @Nullable
    private BottomSheetCallback callback;

    private int swipeSpeedToChangePosition;

    @Nullable
    private StackTraceElement[] possibleIllegalState;

    private int activePointerId;

    private boolean canDragToExpandFromAnchored = true;

    private boolean canDragToCollapseFromAnchored = true;

    private boolean canDragToHiddenFromCollapsed = true;

    private boolean canDrag = true;
    @Nullable
    private AnchorBottomSheetBehavior<V>.PendingAnimation lastPendingAnimation;

    /**
     * Offsets (global, i.e. -Y, [top is less, bottom is bigger]) of anchors. Anchors should be sorted, so first is
     * topmost, last is bottommost. Anchor offsets should be no less that {@link #minOffset} and should be less or
     * equal than {@link #maxOffset}, i.e. {@link #minOffset} &le; anchorOffset &le; {@link #maxOffset}
     */
    @NonNull
    private int[] anchorOffsets = {0};

    private int state = STATE_ANCHORED;
    @Nullable
    private DragTouchTracker coordinatorDragHelperFixer = null;

    @NonNull
    private final ViewDragHelper.Callback mDragCallback = new ViewDragHelper.Callback() {
        @Override
        public int clampViewPositionVertical(@NonNull View child, int top, int dy) {
            // top is the proposed new top. When collapsing from anchored is disabled, a downward
            // move that would reach the bottom anchor within one more step pins the sheet there.
            // Example: bottom anchor 600, dy 10, top 590 pins to 600.
            if (!canDragToCollapseFromAnchored && dy > 0 && top >= bottomAnchorOffset() - dy) {
                return bottomAnchorOffset();
            } else if (!canDragToHiddenFromCollapsed && dy > 0 && dy + top >= maxOffset) {
                return maxOffset;
            } else {
                // A hideable sheet may be dragged down to parentHeight. Otherwise it stops at the
                // collapsed offset.
                return clamp(top, currentMinOffset, hideable ? parentHeight : maxOffset);
            }
        }

        @Override
        public int clampViewPositionHorizontal(@NonNull View child, int left, int dx) {
            // The sheet never moves horizontally.
            return child.getLeft();
        }

        @Override
        public int getViewVerticalDragRange(@NonNull View child) {
            // A non-zero range is needed for the helper to capture the view.
            if (hideable && canDragToHiddenFromCollapsed) {
                return parentHeight - currentMinOffset;
            }
            return maxOffset - currentMinOffset;
        }

        private int clamp(int val, int min, int max) {
            return val >= min ? Math.min(val, max) : min;
        }

        @Override
        public void onViewDragStateChanged(int state) {
            if (state == ViewDragHelper.STATE_DRAGGING) {
                setStateInternal(STATE_DRAGGING);
            }
        }

        @Override
        public void onViewPositionChanged(@NonNull View changedView, int left, int top, int dx, int dy) {
            dispatchOnSlide(top);
        }

        @Override
        public void onViewReleased(@NonNull final View releasedChild, final float xvel, float yvel) {
            handleScrollEnd(releasedChild, yvel);
        }

        @Override
        public boolean tryCaptureView(@NonNull View child, int pointerId) {
            // No new capture while a drag is already running or while the sheet is sticky.
            boolean isDragging = state == STATE_DRAGGING || state == STATE_EXPANDED_STICKY;
            if (isDragging) {
                return false;
            }
            // Touches that began on the scrolling child are left to nested scrolling.
            if (touchingScrollingChild) {
                return false;
            }
            if (state == STATE_EXPANDED && activePointerId == pointerId) {
                View scroll = null;
                if (nestedScrollingChildRef != null) {
                    scroll = nestedScrollingChildRef.get();
                }
                // In expanded state the content scrolls back to its top before the sheet can be
                // dragged down.
                if (scroll != null && scroll.canScrollVertically(-1)) {
                    // Let the content scroll up.
                    return false;
                }
            }
            return viewRef != null && viewRef.get() == child;
        }
    };

    public AnchorBottomSheetBehavior() {
        springAnimation.setSpring(new SpringForce());
    }

    public AnchorBottomSheetBehavior(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AnchorBottomSheetBehavior_Layout);
        TypedValue value = a.peekValue(R.styleable.AnchorBottomSheetBehavior_Layout_behavior_peekHeight);
        // Raw data -1 marks the automatic peek height. Any other value is read as a dimension.
        if (value != null && value.data == PEEK_HEIGHT_AUTO) {
            setPeekHeight(value.data, false);
        } else {
            setPeekHeight(a.getDimensionPixelSize(R.styleable.AnchorBottomSheetBehavior_Layout_behavior_peekHeight, -1),
                    false);
        }
        setHideable(a.getBoolean(R.styleable.AnchorBottomSheetBehavior_Layout_behavior_hideable, false));
        setSkipCollapsed(a.getBoolean(R.styleable.AnchorBottomSheetBehavior_Layout_behavior_skipCollapsed, false));
        a.recycle();

        a = context.obtainStyledAttributes(attrs, R.styleable.AnchorBottomSheetBehavior_Layout);
        // Only the first anchor comes from attributes. The default state is taken as given,
        // without validation.
        anchorOffsets[0] = (int) a.getDimension(R.styleable.AnchorBottomSheetBehavior_Layout_behavior_anchorOffset, 0);
        state = a.getInt(R.styleable.AnchorBottomSheetBehavior_Layout_behavior_defaultState, this.state);
        a.recycle();

        ViewConfiguration configuration = ViewConfiguration.get(context);
        // By default, a fling as fast as the platform minimum counts as a swipe to the next
        // position.
        swipeSpeedToChangePosition = configuration.getScaledMinimumFlingVelocity();
        springAnimation.setSpring(new SpringForce());
    }

    @NonNull
    public static <V extends View> AnchorBottomSheetBehavior<V> from(@NonNull V view) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (!(params instanceof CoordinatorLayout.LayoutParams)) {
            throw new IllegalArgumentException("The view is not a child of CoordinatorLayout");
        }
        CoordinatorLayout.Behavior behavior = ((CoordinatorLayout.LayoutParams) params).getBehavior();
        if (!(behavior instanceof AnchorBottomSheetBehavior)) {
            throw new IllegalArgumentException("The view is not associated with AnchorBottomSheetBehavior");
        }
        return (AnchorBottomSheetBehavior<V>) behavior;
    }

    /**
     * Moves the sheet to the given state with animation. States that can't be set (see
     * {@link #isSettableState(int)}) are logged and ignored.
     *
     * @param targetState One of {@link #STATE_COLLAPSED}, {@link #STATE_EXPANDED}, {@link #STATE_EXPANDED_STICKY},
     *                    {@link #STATE_ANCHORED} and {@link #STATE_HIDDEN} (the last one only if hideable).
     */
    public final void setState(final int targetState) {
        setState(targetState, true);
    }

    /**
     * Behaviour of setState is the same as of {@link #setState(int)} except you can choose not to animate applied
     * state change by setting {@code settleAnimated} to {@code false}.
     *
     * @param targetState     For the values, see {@link #setState(int)}
     * @param settleAnimated  Value for animating card position (false prevents card position animation)
     */
    public final void setState(final int targetState, final boolean settleAnimated) {
        setState(targetState, settleAnimated, false);
    }

    public final void setState(final int targetState, final boolean settleAnimated, final boolean newOffsets) {
        if (!isSettableState(targetState)) {
            ErrorLogger.log(new IllegalArgumentException("Illegal state argument: " + targetState),
                    "Unexpected card state passed");
            return;
        }
        movedByUser = false;
        // Before the first layout only the state is recorded. onLayoutChild later places the sheet
        // for it.
        if (viewRef == null) {
            state = targetState;
            return;
        }
        V view = viewRef.get();
        if (view == null) {
            return;
        }
        // A newer request replaces any move still waiting for layout, even if it targets the
        // current state.
        if (lastPendingAnimation != null) {
            view.removeCallbacks(lastPendingAnimation);
            lastPendingAnimation = null;
        }
        if (targetState == state) {
            return;
        }
        ViewParent parent = view.getParent();
        // While a layout is pending, offsets such as maxOffset may be stale, so the move runs
        // after it.
        if (parent != null && parent.isLayoutRequested() && ViewCompat.isAttachedToWindow(view)) {
            // wait for the pending layout before moving the sheet
            lastPendingAnimation = new PendingAnimation(settleAnimated, view, targetState, newOffsets);
            view.post(lastPendingAnimation);
        } else if (settleAnimated) {
            startSettlingAnimation(view, targetState, newOffsets);
        } else {
            setStateInternal(targetState);
        }
    }

    /**
     * Convenience method for setting anchor state.
     * @param animated To enable animation
     * @param index Index of anchor, should be less than anchor count
     */
    public void setCurrentAnchorIndex(int index, boolean animated) {
        if (index < 0 || index >= anchorOffsets.length) {
            throw new IllegalArgumentException("index (" + index + ") out of range [0.." + anchorOffsets.length + "]");
        }

        final boolean notChanged = currentAnchorIndex == index;
        currentAnchorIndex = index;
        // Reads as (notChanged && anchored) || animated. A changed index without animation is only
        // stored. It takes effect at the next layout, when the sheet is anchored.
        if (notChanged && getFinalState() == STATE_ANCHORED || animated) {
            // Switching to STATE_SETTLING first means the following setState never returns early
            // on targetState == state. Without it, an already anchored sheet would not move to the
            // new anchor.
            setSettlingState(viewRef == null ? null : viewRef.get(), STATE_ANCHORED, true);
            setState(STATE_ANCHORED, true, true);
        }
    }

    /**
     * Convenience method for setting anchor state.
     * @param index Index of anchor, should be less than anchor count
     */
    public void setCurrentAnchorIndex(int index) {
        setCurrentAnchorIndex(index, false);
    }

    /**
     * Set offset of the view in anchored state
     * @param offset global (-Y, [top is less, bottom is bigger]) offset value
     * @param animated animate position change
     */
    public final void setAnchorOffset(int offset, boolean animated) {
        setAnchorOffsets(animated, 0, offset);
    }

    /**
     * Set offset of the view in anchored state
     * @param offset global (-Y, [top is less, bottom is bigger]) offset value
     * @param animated animate position change
     */
    public void setAnchorOffsetNoCheck(int offset, boolean animated) {
        setAnchorOffsetsNoCheck(animated, 0, offset);
    }

    /**
     * Set anchor offset values of the view to use. Note, that there should be available offset for topmost anchor
     * (like {@link android.view.Gravity#TOP}) and bottommost anchor location
     * ({@link android.view.Gravity#BOTTOM}). Offsets values should be global, i.e. -Y, [top is less, bottom is
     * bigger]; should be no less that {@link #minOffset} and should be less or equal than {@link #maxOffset}, i.e.
     * {@link #minOffset} &le; anchorOffset &le; {@link #maxOffset}.
     *
     * @param newOffsets anchor offsets
     * @return index of the current anchor in the sorted offsets
     */
    public int setAnchorOffsets(@NonNull @Size(min = 1) final int... newOffsets) {
        // Keeps the current anchor index, clamped to the last position of the new array.
        return setAnchorOffsets(false, Math.min(currentAnchorIndex, newOffsets.length - 1), newOffsets);
    }

    /**
     * Like {@link #setAnchorOffsets(int...)} but can animate to the anchor with the given index. Index should be
     * no less than 0 and less then length of {@code newOffsets} array. Offsets are raised to the minimum offset.
     *
     * @see #setAnchorOffsets(int...)
     */
    public int setAnchorOffsets(final boolean animated, final int index, @NonNull @Size(min = 1) final int... newOffsets) {
        for (int i = 0; i < newOffsets.length; i++) {
            final int offset = newOffsets[i];
            // Raises the offsets in the caller's array itself, so the caller sees the changed
            // values.
            newOffsets[i] = Math.max(currentMinOffset, offset);
        }
        return setAnchorOffsetsNoCheck(animated, index, newOffsets);
    }

    /**
     * Behaviour is the same as of {@link #setAnchorOffsets(boolean, int, int...)} but the values are not raised to
     * the minimum offset (as well as {@link #setAnchorOffsetNoCheck(int, boolean)}).
     *
     * @see #setAnchorOffsets(boolean, int, int...)
     */
    public int setAnchorOffsetsNoCheck(final boolean animated, final int index,
                                       @NonNull @Size(min = 1) final int... newOffsets) {
        // index refers to the unsorted array. Its value is looked up again after sorting. Example:
        // {500, 200, 800} with index 0 sorts to {200, 500, 800} and gives index 1. With duplicate
        // values, binarySearch may return any of the equal positions. An index outside the array
        // throws.
        final int selectedValue = newOffsets[index];
        Arrays.sort(newOffsets);
        final int newIndex = Arrays.binarySearch(newOffsets, selectedValue);
        if (!Arrays.equals(anchorOffsets, newOffsets) || currentAnchorIndex != newIndex) {
            // The caller's array is sorted in place and kept as the live anchor array.
            anchorOffsets = newOffsets;
            currentAnchorIndex = newIndex;
            if (animated) {
                setSettlingState(viewRef == null ? null : viewRef.get(), STATE_ANCHORED, true);
                setState(STATE_ANCHORED, true, true);
            }
        }
        return currentAnchorIndex;
    }

    /**
     * Sets the height of the collapsed bottom sheet view when in {@link #STATE_COLLAPSED}.
     *
     * @param peekHeight    The height of the collapsed bottom sheet in pixels, or {@link #PEEK_HEIGHT_AUTO} to use
     *                      automatic behavior.
     * @param animate       Whether to settle to the new collapsed position.
     */
    public final void setPeekHeight(int peekHeight, boolean animate) {
        boolean layout = false;
        if (peekHeight == PEEK_HEIGHT_AUTO) {
            if (!peekHeightAuto) {
                peekHeightAuto = true;
                layout = true;
            }
        } else if (peekHeightAuto || this.peekHeight != peekHeight) {
            peekHeightAuto = false;
            this.peekHeight = Math.max(0, peekHeight);
            // Until the first layout parentHeight is 0, so this value is provisional.
            // onLayoutChild recomputes maxOffset.
            maxOffset = parentHeight - peekHeight;
            layout = true;
        }
        // Only a sheet that is (or is heading to) collapsed is moved, and only when animate is
        // true.
        if (layout && viewRef != null && getFinalState() == STATE_COLLAPSED) {
            View view = viewRef.get();
            if (view != null && animate) {
                setSettlingState(view, STATE_COLLAPSED, true);
                setState(STATE_COLLAPSED, true, true);
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(@NonNull CoordinatorLayout parent, @NonNull V child,
                                         @NonNull MotionEvent event) {
        if (viewDragHelper == null || !canDrag()) {
            return false;
        }
        if (!child.isShown()) {
            // Once set, events stay ignored until the gesture ends with UP or CANCEL.
            ignoreEvents = true;
            return false;
        }
        if (coordinatorDragHelperFixer != null) {
            coordinatorDragHelperFixer.handleTouchEvent(event, viewDragHelper);
        }

        int action = event.getActionMasked();
        if (ignoreEvents && (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)) {
            ignoreEvents = false;
            return false;
        }
        if (action == MotionEvent.ACTION_DOWN) {
            reset();
        }
        View child2 = nestedScrollingChildRef != null ? nestedScrollingChildRef.get() : null;
        switch (action) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                touchingScrollingChild = false;
                activePointerId = MotionEvent.INVALID_POINTER_ID;
                break;
            case MotionEvent.ACTION_DOWN:
                int initialX = (int) event.getX();
                initialY = (int) event.getY();
                if (child2 != null && parent.isPointInChildBounds(child2, initialX, initialY)) {
                    activePointerId = event.getPointerId(event.getActionIndex());
                    touchingScrollingChild = true;
                }
                // reset() cleared the pointer, and both invalid-pointer constants are -1. Events
                // are therefore ignored only when DOWN lands outside both the scrolling child and
                // the sheet.
                ignoreEvents = activePointerId == MotionEvent.INVALID_POINTER_ID &&
                        !parent.isPointInChildBounds(child, initialX, initialY);
                break;
        }
        boolean touchConflict =
                Math.abs(initialY - event.getY()) > viewDragHelper.getTouchSlop();
        if (!ignoreEvents && viewDragHelper.shouldInterceptTouchEvent(event)) {
            return true;
        }
        // We have to handle cases that the ViewDragHelper does not capture the bottom sheet because
        // it is not the top-most view of its parent. This is not necessary when the touch event is
        // happening over the scrolling content as nested scrolling logic handles that case.
        return action == MotionEvent.ACTION_MOVE &&
                child2 != null &&
                !ignoreEvents &&
                state != STATE_DRAGGING &&
                !parent.isPointInChildBounds(child2, (int) event.getX(), (int) event.getY()) &&
                touchConflict;
    }

    @SuppressWarnings("PMD.NcssCount")
    @Override
    public boolean onLayoutChild(@NonNull final CoordinatorLayout parent, @NonNull final V child, final int layoutDirection) {
        // Before the parent has a size, the default layout is used and no offsets are computed.
        if (parent.getHeight() == 0 || parent.getWidth() == 0) {
            return false;
        }

        if (ViewCompat.getFitsSystemWindows(parent) && !ViewCompat.getFitsSystemWindows(child)) {
            child.setFitsSystemWindows(true);
        }
        // Read before the parent's layout, which resets the child's position.
        final int oldTop = child.getTop();
        // first let the parent lay it out
        parent.onLayoutChild(child, layoutDirection);
        parentHeight = parent.getHeight();
        final int parentWidth = parent.getWidth();
        final int childHeight = child.getHeight();
        int peekHeight;
        if (peekHeightAuto) {
            // 0 means the minimum has not been read from resources yet. It is read once.
            if (peekHeightMin == 0) {
                peekHeightMin = parent.getResources().getDimensionPixelSize(R.dimen.anchor_bottom_sheet_peek_height_min);
            }
            // Auto peek height leaves a square of the parent's width above the sheet, but never
            // goes below peekHeightMin. Example: a 1080x1920 parent gives 1920 - 1080 * 1080 /
            // 1920 = 1920 - 607 = 1313.
            peekHeight = Math.max(peekHeightMin, parentHeight - parentWidth * parentWidth / parentHeight);
        } else {
            peekHeight = this.peekHeight;
        }
        // Offset the bottom sheet
        if (!fixedMinOffset) {
            // A child shorter than the parent cannot rise above the point where its bottom meets
            // the parent's bottom. Example: parent 1920 and child 1200 give 720. A fixed minimum
            // offset skips this.
            currentMinOffset = Math.max(minOffset, parentHeight - childHeight);
        }
        // Collapsed is never above expanded, even when the peek height exceeds the space.
        maxOffset = Math.max(parentHeight - peekHeight, currentMinOffset);
        // These are deltas from where the parent placed the child. They equal the final top only
        // when the parent lays the child out at top 0.
        switch (state) {
            case STATE_EXPANDED_STICKY:
            case STATE_EXPANDED:
                offsetTopAndBottom(child, currentMinOffset);
                break;
            case STATE_HIDDEN:
                // A hidden state on a non-hideable sheet leaves the child where the parent put it.
                if (hideable) {
                    offsetTopAndBottom(child, parentHeight);
                }
                break;
            case STATE_COLLAPSED:
                offsetTopAndBottom(child, maxOffset);
                break;
            case STATE_DRAGGING:
            case STATE_SETTLING:
                // oldTop was taken before the parent's layout. A relayout during a drag or settle
                // therefore keeps the sheet where it was.
                offsetTopAndBottom(child, oldTop - child.getTop());
                break;
            case STATE_ANCHORED:
                offsetTopAndBottom(child, getAnchorOffset());
                break;
        }
        if (viewDragHelper == null) {
            viewDragHelper = ViewDragHelper.create(parent, mDragCallback);
        }
        // The reference is renewed on every layout. Until the first layout viewRef is null, and
        // setState only records the state.
        viewRef = new WeakReference<>(child);
        return true;
    }

    @Override
    public boolean onNestedPreFling(@NonNull CoordinatorLayout coordinatorLayout, @NonNull V child,
                                    @NonNull View target, float velocityX, float velocityY) {
        // Store nested fling speed
        lastNestedScrollFlingSpeed = velocityY;
        // Consumes the fling from its own scrolling child unless the sheet is expanded, so the
        // content does not fling while the sheet moves. When the sheet is expanded, the answer is
        // left to the base behavior.
        return nestedScrollingChildRef != null && target == nestedScrollingChildRef.get()
                && (state != STATE_EXPANDED
                || super.onNestedPreFling(coordinatorLayout, child, target, velocityX, velocityY));
    }

    @Override
    public void onNestedPreScroll(@NonNull CoordinatorLayout coordinatorLayout, @NonNull V child, @NonNull View target,
                                  int dx, int dy, @NonNull int[] consumed, int type) {
        // Set before the target check, so any nested pre-scroll counts as a user move.
        movedByUser = true;
        if (target != (nestedScrollingChildRef != null ? nestedScrollingChildRef.get() : null)) {
            return;
        }
        // Fling-driven scrolls do not move the sheet. The release is handled in
        // onStopNestedScroll.
        if (type == ViewCompat.TYPE_NON_TOUCH) {
            return;
        }
        int currentTop = child.getTop();
        int newTop = currentTop - dy;
        if (dy > 0) { // Upward
            if (newTop < currentMinOffset) {
                // Consumes only the part needed to reach expanded. The rest scrolls the content.
                // Example: top 300, minimum 100 and dy 250 consume 200.
                consumed[1] = currentTop - currentMinOffset;
                offsetTopAndBottom(child, -consumed[1]);
                setStateInternal(STATE_EXPANDED);
            } else {
                // The full dy is consumed even when a blocked expand keeps the sheet still, so the
                // content does not scroll instead.
                consumed[1] = dy;
                if (canDragToExpandFromAnchored || newTop > topAnchorOffset()) {
                    offsetTopAndBottom(child, -dy);
                }
                setStateInternal(STATE_DRAGGING);
            }
        } else if (dy < 0) { // Downward
            // The sheet moves down only after the content has scrolled back to its top.
            if (!target.canScrollVertically(-1)) {
                // When it cannot hide, the sheet stops at collapsed and consumes only the distance
                // to it.
                if (newTop > maxOffset && (!hideable || !canDragToHiddenFromCollapsed)) {
                    consumed[1] = currentTop - maxOffset;
                    offsetTopAndBottom(child, -consumed[1]);
                    setStateInternal(STATE_COLLAPSED);
                } else {
                    consumed[1] = dy;
                    if (canDragToCollapseFromAnchored || newTop < bottomAnchorOffset()) {
                        offsetTopAndBottom(child, -dy);
                    }
                    setStateInternal(STATE_DRAGGING);
                }
            }
        }
        dispatchOnSlide(child.getTop());
        nestedScrolled = true;
    }

    @SuppressWarnings("PMD.ExcessiveParameterList")
    @Override
    public void onNestedScroll(@NonNull CoordinatorLayout coordinatorLayout,
                               @NonNull V child,
                               @NonNull View target,
                               int dxConsumed,
                               int dyConsumed,
                               int dxUnconsumed,
                               int dyUnconsumed,
                               int type,
                               @NonNull int[] consumed) {
        View scrollingChild = nestedScrollingChildRef != null ? nestedScrollingChildRef.get() : null;
        // Non-touch scrolls from the sheet's own scrolling child are not passed on unless the
        // fling fix is disabled.
        if (disableFlingFix || target != scrollingChild || type != ViewCompat.TYPE_NON_TOUCH) {
            super.onNestedScroll(
                    coordinatorLayout,
                    child,
                    target,
                    dxConsumed,
                    dyConsumed,
                    dxUnconsumed,
                    dyUnconsumed,
                    type,
                    consumed);
        }
    }

    @Override
    public void onRestoreInstanceState(@NonNull CoordinatorLayout parent, @NonNull V child,
                                       @NonNull Parcelable state) {
        SavedState ss = (SavedState) state;
        Parcelable superState = ss.getSuperState();
        // The base class needs a non-null state.
        super.onRestoreInstanceState(parent, child, superState == null ? View.BaseSavedState.EMPTY_STATE : superState);
        // Intermediate states are restored as collapsed state
        if (ss.state == STATE_DRAGGING || ss.state == STATE_SETTLING) {
            this.state = STATE_COLLAPSED;
        } else {
            this.state = ss.state;
        }
    }

    @Nullable
    @Override
    public Parcelable onSaveInstanceState(@NonNull CoordinatorLayout coordinatorLayout, @NonNull V child) {
        Parcelable superState = super.onSaveInstanceState(coordinatorLayout, child);
        // Only the state is saved. The anchor offsets and index are not.
        return new SavedState(superState == null ? View.BaseSavedState.EMPTY_STATE : superState, state);
    }

    @Override
    public boolean onStartNestedScroll(
            @NonNull CoordinatorLayout coordinatorLayout,
            @NonNull V child,
            @NonNull View directTargetChild,
            @NonNull View target,
            int axes,
            int type) {
        // Resets per-gesture values. Only vertical scrolls are accepted, and only when dragging is
        // allowed.
        nestedScrolled = false;
        lastNestedScrollFlingSpeed = 0;
        return canDrag() && (axes & ViewCompat.SCROLL_AXIS_VERTICAL) != 0;
    }

    @Override
    public void onStopNestedScroll(@NonNull CoordinatorLayout coordinatorLayout,
                                   @NonNull V child,
                                   @NonNull View target,
                                   int type) {
        // Reaching the expanded top is recorded for any target, even without a pre-scroll.
        if (child.getTop() == currentMinOffset) {
            setStateInternal(STATE_EXPANDED);
            return;
        }
        // Only a gesture from the sheet's own child that actually moved the sheet ends with a
        // settle.
        if (nestedScrollingChildRef == null || target != nestedScrollingChildRef.get() || !nestedScrolled) {
            return;
        }

        // use the fling speed stored in onNestedPreFling
        handleScrollEnd(child, -lastNestedScrollFlingSpeed);
        nestedScrolled = false;
    }

    @Override
    public boolean onTouchEvent(@NonNull CoordinatorLayout parent, @NonNull V child, @NonNull MotionEvent event) {
        if (!canDrag() || !child.isShown() ) {
            return false;
        }

        if (coordinatorDragHelperFixer != null && viewDragHelper != null) {
            coordinatorDragHelperFixer.trackCancel(event, viewDragHelper);
        }

        final int action = event.getActionMasked();
        // A DOWN during an ongoing drag is consumed without restarting the gesture.
        if (state == STATE_DRAGGING && action == MotionEvent.ACTION_DOWN) {
            return true;
        }
        // When expanding from anchored is disabled, a finger above the top anchor pins the sheet
        // to that anchor.
        if (action == MotionEvent.ACTION_MOVE
                && !canDragToExpandFromAnchored
                && event.getY() <= topAnchorOffset()) {
            offsetTopAndBottom(child, topAnchorOffset() - child.getTop());
            return true;
        }
        // Skips events that lack the helper's active pointer, so the helper never looks up pointer
        // index -1.
        if (viewDragHelper != null && !isBuggyViewDragHelper(event)) {
            viewDragHelper.processTouchEvent(event);
        }
        if (action == MotionEvent.ACTION_DOWN) {
            reset();
        }
        if (action == MotionEvent.ACTION_MOVE && !ignoreEvents && viewDragHelper != null) {
            movedByUser = true;
            float dy = Math.abs(initialY - event.getY());
            // Captures the sheet manually once the finger passes the slop, in case the helper did
            // not capture it.
            if (dy > viewDragHelper.getTouchSlop()) {
                viewDragHelper.captureChildView(child, event.getPointerId(event.getActionIndex()));
            }
        }
        return !ignoreEvents;
    }

    public void setMinOffset(int minOffset, boolean fixedMinOffset) {
        // With fixedMinOffset true, layout keeps this value instead of deriving it from the
        // child's height.
        this.minOffset = minOffset;
        currentMinOffset = minOffset;
        this.fixedMinOffset = fixedMinOffset;
    }

    public void setNestedScrollView(@Nullable View newNestedView) {
        // null is ignored. resetNestedScrollView clears the reference.
        if (newNestedView == null) {
            return;
        }
        if (nestedScrollingChildRef == null || nestedScrollingChildRef.get() != newNestedView) {
            nestedScrollingChildRef = new WeakReference<>(ViewExtKt.findScrollableView(newNestedView));
        }
    }

    public void resetNestedScrollView() {
        nestedScrollingChildRef = null;
    }

    public void setFixCoordinatorDragHelper(boolean fix) {
        // Does nothing when the tracker already matches the request. A dropped tracker recycles
        // its stored event.
        if (fix == (coordinatorDragHelperFixer != null)) {
            return;
        }
        if (coordinatorDragHelperFixer != null) {
            coordinatorDragHelperFixer.recycleDownEvent();
            coordinatorDragHelperFixer = null;
        }
        if (fix) {
            coordinatorDragHelperFixer = new DragTouchTracker();
        }
    }

    /**
     * When set, non-touch nested scrolls of the nested scrolling child are passed on to the parent behavior
     * instead of being skipped.
     * @param disableFlingFix to enable/disable skipping of non-touch nested scrolls
     */
    public void setDisableFlingFix(boolean disableFlingFix) {
        this.disableFlingFix = disableFlingFix;
    }

    /**
     * Sets whether this bottom sheet can hide when it is swiped down.
     *
     * @param hideable True to make this bottom sheet hideable, false otherwise.
     */
    public void setHideable(boolean hideable) {
        this.hideable = hideable;
    }

    /**
     * Sets whether the hidden state stays a drag target even when dragging to hidden from collapsed is disabled.
     * Setting this to true has no effect unless the sheet is hideable.
     *
     * @param skipCollapsed True to keep the hidden state as a drag target, false otherwise.
     */
    public void setSkipCollapsed(boolean skipCollapsed) {
        this.skipCollapsed = skipCollapsed;
    }

    /**
     * Sets whether the user can drag this bottom sheet. In {@link #STATE_EXPANDED_STICKY} the card is never
     * draggable.
     */
    public void setCanDrag(boolean canDrag) {
        this.canDrag = canDrag;
    }

    /**
     * Set whether we can drag to expand from anchored state. True by default.
     */
    public void setCanDragToExpandFromAnchored(boolean canDragToExpandFromAnchored) {
        this.canDragToExpandFromAnchored = canDragToExpandFromAnchored;
    }

    /**
     * Set whether we can drag to collapse from anchored state. True by default.
     */
    public void setCanDragToCollapseFromAnchored(boolean canDragToCollapseFromAnchored) {
        this.canDragToCollapseFromAnchored = canDragToCollapseFromAnchored;
    }

    /**
     * Set whether we can drag to hidden state from collapsed state. True by default. Has effect only if the behavior
     * is {@link #hideable}.
     */
    public void setCanDragToHiddenFromCollapsed(boolean canDragToHiddenFromCollapsed) {
        this.canDragToHiddenFromCollapsed = canDragToHiddenFromCollapsed;
    }

    /**
     * Sets a callback to be notified of card events.
     *
     * @param callback The callback to notify when bottom sheet events occur
     */
    public void setBottomSheetCallback(@Nullable BottomSheetCallback callback) {
        this.callback = callback;
    }

    public final int getState() {
        return state;
    }

    public int getCurrentAnchorIndex() {
        return currentAnchorIndex;
    }

    /**
     * Convenience method for getting anchored offset.
     * @return Current offset.
     */
    public final int getAnchorOffset() {
        return anchorOffsets[currentAnchorIndex];
    }

    @NonNull
    public int[] getAnchorOffsets() {
        // A copy, so callers cannot change the live anchors.
        return Arrays.copyOf(anchorOffsets, anchorOffsets.length);
    }

    /**
     * Method checks is state available for setting it from the client code or not.
     *
     * @see #setState(int)
     */
    public boolean isSettableState(final int state) {
        switch (state) {
            case STATE_ANCHORED:
            case STATE_COLLAPSED:
            case STATE_EXPANDED_STICKY:
            case STATE_EXPANDED:
                return true;
            case STATE_HIDDEN:
                return hideable;
            case STATE_DRAGGING:
            case STATE_SETTLING:
                return false;
            default:
                // Unknown values are logged and rejected.
                ErrorLogger.log(new IllegalStateException("Missed case: " + state), "Add missed case to switch");
        }
        return false;
    }

    /**
     * The minimum swipe speed which will trigger a position change to the next such position when
     * swiping(in pixels/second).
     */
    public void setSwipeSpeedToChangePosition(int speed) {
        this.swipeSpeedToChangePosition = speed;
    }

    public int getSwipeSpeedToChangePosition() {
        return this.swipeSpeedToChangePosition;
    }

    // Turning overshoot on or off also turns spring settling off.
    public void setUseOvershootSettling(boolean useOvershootSettling, int overshootByWhenSettling) {
        this.useOvershootSettling = useOvershootSettling;
        this.overshootByWhenSettling = overshootByWhenSettling;
        this.useSpringSettling = false;
    }

    public void setUseSpringSettling(boolean useSpringSettling) {
        this.useSpringSettling = useSpringSettling;
    }

    /**
     * Check whether user can drag card. Dragging is never possible in {@link #STATE_EXPANDED_STICKY}.
     */
    public boolean canDrag() {
        if (viewRef == null || !canDrag) {
            return false;
        }
        if (viewRef.get() == null) {
            return false;
        }
        //noinspection SimplifiableIfStatement
        if (state == STATE_EXPANDED_STICKY) {
            return false;
        }
        return true;
    }

    /**
     * Returns current anchor offset ratio where 0 is the bottom (collapsed STATE_COLLAPSED) and 1 is the top
     * (STATE_EXPANDED).
     *
     * @return Anchor offset ratio
     */
    public float getAnchorOffsetRatio() {
        int offset;
        // Example: maxOffset 1500, minimum 100 and anchor 800 give 700 / 1400 = 0.5.
        if ((offset = maxOffset - currentMinOffset) <= 0) {
            return 0;
        }
        return (float) (maxOffset - getAnchorOffset()) / offset;
    }

    /**
     * Returns array with anchor offset ratios where index for offset point corresponds to {@link #getAnchorOffsets()}
     * array. When there is no room between the expanded and collapsed offsets, all ratios are zero.
     * Ratio value is similar to {@link #getAnchorOffsetRatio()} result but is computed for exact offset.
     *
     * @see #getAnchorOffsets()
     * @see #getAnchorOffsetRatio()
     * @return Array with size equal to anchor points array.
     */
    public float[] getAnchorOffsetRatios() {
        float[] result = new float[anchorOffsets.length];
        int offset;
        if ((offset = maxOffset - currentMinOffset) > 0) {
            for (int i = 0; i < anchorOffsets.length; i++) {
                result[i] = (float) (maxOffset - anchorOffsets[i]) / offset;
            }
        }
        return result;
    }

    /**
     * Gets the height of the bottom sheet when it is collapsed.
     *
     * @return The height of the collapsed bottom sheet in pixels.
     */
    public int getPeekHeight() {
        // Returns the stored value, not the one computed in auto mode.
        return peekHeight;
    }

    /**
     * Sets damping ratio for the bottom sheet position spring animation. See also {@link SpringForce}
     */
    public void setSpringDampingRatio(@FloatRange(from = 0.0) float springDampingRatio) {
        springAnimation.getSpring().setDampingRatio(springDampingRatio);
    }

    /**
     * Sets stiffness for the bottom sheet position spring animation. See also {@link SpringForce}
     */
    public void setSpringStiffness(@FloatRange(from = 0.0, fromInclusive = false) float springStiffness) {
        springAnimation.getSpring().setStiffness(springStiffness);
    }

    public boolean getUseSpringSettling() {
        return useSpringSettling;
    }

    public boolean isDisableFlingFix() {
        return disableFlingFix;
    }

    public float getSpringStiffness() {
        return springAnimation.getSpring().getStiffness();
    }

    public float getSpringDampingRatio() {
        return springAnimation.getSpring().getDampingRatio();
    }

    /**
     * Slide offset of the current position, see {@link BottomSheetCallback#onSlide(View, float, boolean)}.
     */
    public float getSlideOffset() {
        if (viewRef == null) {
            return 0;
        }
        View view = viewRef.get();
        if (view == null) {
            return 0;
        }
        return getSlideOffset(view.getTop());
    }

    public final int getFinalState() {
        // A move waiting for layout wins over a running settle, which in turn wins over the
        // current state.
        if (lastPendingAnimation != null) {
            return lastPendingAnimation.targetState;
        }
        if (state == STATE_SETTLING && currentSettling != null) {
            return currentSettling.state;
        }
        return state;
    }

    private float getSlideOffset(int top) {
        // Above collapsed, the range [currentMinOffset, maxOffset] maps to 1..0. Below collapsed,
        // the range [maxOffset, parentHeight] maps to 0..-1. Example: parent 1920, maxOffset 1500
        // and minimum 100 give top 800 -> 0.5 and top 1710 -> -0.5.
        int offset;
        if (top > maxOffset) {
            offset = parentHeight - maxOffset;
        } else {
            offset = maxOffset - currentMinOffset;
        }
        // An empty range would divide by zero. The result is 1 at maxOffset or parentHeight and 0
        // elsewhere.
        if (offset == 0) {
            return top == parentHeight || top == maxOffset ? 1f : 0f;
        }
        return ((float) (maxOffset - top)) / offset;
    }

    private void offsetTopAndBottom(@NonNull V view, int offset) {
        ViewCompat.offsetTopAndBottom(view, offset);
    }

    private int bottomAnchorOffset() {
        return anchorOffsets[anchorOffsets.length - 1];
    }

    private int topAnchorOffset() {
        return anchorOffsets[0];
    }

    private int selectAnchorIndexInternal(int index) {
        currentAnchorIndex = index;
        return anchorOffsets[index];
    }

    private void reset() {
        activePointerId = ViewDragHelper.INVALID_POINTER;
    }

    @SuppressWarnings("PMD.NcssCount")
    private void animateSettling(@NonNull final View child, final int targetState, final boolean settleAnimated,
                                 final int top) {
        if (useSpringSettling) {
            // Spring bounds are built from both values in either order, in case currentMinOffset
            // exceeds parentHeight. The start value is clamped into them so the spring never
            // starts out of range.
            int max = Math.max(parentHeight, currentMinOffset);
            int min = Math.min(currentMinOffset, parentHeight);
            int startY = Math.min(Math.max(child.getTop(), min), max);
            springAnimation.setMaxValue(max);
            springAnimation.setMinValue(min);
            springAnimation.setStartValue(startY);
            springAnimation.start();
        }

        if (useOvershootSettling && overshootByWhenSettling != 0) {
            setOvershootSettlingState(child, targetState, settleAnimated, top);
        } else {
            setSettlingState(child, targetState, settleAnimated);
        }

        // setSettlingState always assigns currentSettling. However, the state callback runs inside
        // setStateInternal and may move the state on, which drops the settle. possibleIllegalState
        // then holds the stack of the call that dropped it.
        if (currentSettling == null) {
            if (possibleIllegalState == null) {
                ErrorLogger.d(
                        new IllegalArgumentException("currentSettling action doesn't init. Error while animate to state: "
                                + targetState));
            } else {
                ErrorLogger.log(
                        new IllegalStateException("Missing action, error while animate to state: " + targetState),
                        "Stacktrace: %s",
                        Arrays.toString(possibleIllegalState));
            }
            return;
        }
        ViewCompat.postOnAnimation(child, currentSettling);
    }

    @NonNull
    private AnchorPoint findNearest(int top, @NonNull List<AnchorPoint> offsets, float vel) {
        AnchorPoint lowerBound = offsets.get(0);
        AnchorPoint upperBound = offsets.get(offsets.size() - 1);
        for (final AnchorPoint point: offsets) {
            if (top >= point.offset) {
                lowerBound = point;
            }
            if (top <= point.offset) {
                upperBound = point;
                break;
            }
        }
        if (lowerBound == upperBound) {
            return lowerBound;
        }
        int topDelta = top - lowerBound.offset;
        int bottomDelta = upperBound.offset - top;
        int delta = upperBound.offset - lowerBound.offset;
        // The nearer point is passed first. When the nearer point is the upper bound (larger
        // offset), the velocity is negated, because reaching the farther point then means moving
        // up, which is negative velocity. On a tie the smaller offset counts as nearer.
        return topDelta > bottomDelta
                ? selectBestPosition(upperBound, lowerBound, -vel, bottomDelta, delta)
                : selectBestPosition(lowerBound, upperBound, vel, topDelta, delta);
    }

    @NonNull
    private AnchorPoint selectBestPosition(
            final AnchorPoint lower,
            final AnchorPoint upper,
            float vel,
            final int distanceDelta,
            final int dragDelta) {
        // Stays at the nearer point unless the speed toward the farther point is at least the
        // helper's minimum velocity and at least (1 - 2 * distanceDelta / dragDelta) *
        // swipeSpeedToChangePosition. Example: distance 100 out of 400 needs half of
        // swipeSpeedToChangePosition. At the midpoint the factor is 0. Relies on viewDragHelper
        // having been created in onLayoutChild.
        if (vel < viewDragHelper.getMinVelocity()
                || vel < (1 - 2 * distanceDelta / (float) dragDelta) * swipeSpeedToChangePosition) {
            return lower;
        }
        return upper;
    }

    private void setSettlingState(@NonNull View child, int targetState, boolean settleAnimated) {
        // The previous settle is unposted so that two runnables never drive the view.
        if (currentSettling != null && child != null) {
            // drop any previous settling
            child.removeCallbacks(currentSettling);
        }
        if (useSpringSettling) {
            currentSettling = new SpringSettleRunnable(child, targetState);
        } else {
            currentSettling = new DragHelperSettleRunnable(child, targetState);
        }
        setStateInternal(STATE_SETTLING, settleAnimated);
    }

    private void setOvershootSettlingState(@Nullable View child, int targetState, boolean settleAnimated,
                                           int top) {
        if (currentSettling != null && child != null) {
            child.removeCallbacks(currentSettling);
        }
        // The overshoot point never goes above the expanded offset.
        int overshotY = Math.max(currentMinOffset, top - overshootByWhenSettling);
        currentSettling = new OvershootSettle(child, targetState, top, overshotY, new OvershootSettle.OffsetCallback() {
            @Override
            public void onOffset(int offset) {
                dispatchOnSlide(offset);
            }

            @Override
            public void onSettled(int nextState) {
                setStateInternal(nextState);
            }
        });
        setStateInternal(STATE_SETTLING, settleAnimated);
    }

    private void setStateInternal(int state) {
        setStateInternal(state, false);
    }

    private void setStateInternal(int nextState, boolean settleAnimated) {
        // Updated even when the state does not change. dispatchOnSlide passes this flag to
        // onSlide.
        settlingNewOffsets = settleAnimated;
        // Abort an unfinished settle action when moving to a non-settling state
        if (nextState != STATE_SETTLING && currentSettling != null && currentSettling.view != null) {
            currentSettling.view.removeCallbacks(currentSettling);
            // Keeps the stack of whoever aborted the settle, so animateSettling can log it if its
            // runnable has vanished.
            possibleIllegalState = Thread.currentThread().getStackTrace();
            currentSettling = null;
        }

        if (state == nextState) {
            return;
        }
        state = nextState;
        V view = viewRef == null ? null : viewRef.get();
        // Listeners hear only real changes, and only while the sheet view is still alive.
        if (view == null || callback == null) {
            return;
        }
        callback.onStateChanged(view, state, movedByUser);
    }

    private void dispatchOnSlide(int top) {
        if (viewRef == null) {
            return;
        }
        View bottomSheet = viewRef.get();
        if (bottomSheet != null && callback != null) {
            float slideOffset = getSlideOffset(top);
            callback.onSlide(bottomSheet, slideOffset, settlingNewOffsets);
        }
    }

    private void handleScrollEnd(@NonNull View child, float velocityY) {
        // find the nearest target position
        float yVelocity = velocityY;
        int currentTop = child.getTop();
        // The points are added in ascending offset order, as findNearest requires: expanded
        // (currentMinOffset), the sorted anchors, collapsed (maxOffset), then hidden
        // (parentHeight). The "+ 3" makes room for the three optional points.
        List<AnchorPoint> anchors = new ArrayList<>(anchorOffsets.length + 3);
        if (canDragToExpandFromAnchored) {
            anchors.add(new AnchorPoint(STATE_EXPANDED, 0, currentMinOffset));
        }
        for (int i = 0; i < anchorOffsets.length; i++) {
            anchors.add(new AnchorPoint(STATE_ANCHORED, i, anchorOffsets[i]));
        }
        if (canDragToCollapseFromAnchored) {
            anchors.add(new AnchorPoint(STATE_COLLAPSED, 0, maxOffset));
        }
        if (hideable && (canDragToHiddenFromCollapsed || skipCollapsed)) {
            anchors.add(new AnchorPoint(STATE_HIDDEN, 0, parentHeight));
        }
        AnchorPoint nearest = findNearest(currentTop, anchors, yVelocity);
        int top = nearest.offset;
        int targetState = nearest.state;
        boolean settleAnimated = false;
        if (targetState == STATE_ANCHORED) {
            selectAnchorIndexInternal(nearest.anchorIndex);
        }
        if (useSpringSettling) {
            // The spring is cancelled before its velocity and target are changed, so the new
            // values apply to a fresh run.
            springAnimation.cancel();
            springAnimation.setStartVelocity(yVelocity);
            springAnimation.getSpring().setFinalPosition(top);
        }
        // Same rule as in startSettlingAnimation. A user release always settles with
        // settleAnimated false.
        if (useSpringSettling || viewDragHelper.smoothSlideViewTo(child, child.getLeft(), top)) {
            animateSettling(child, targetState, settleAnimated, top);
        } else {
            setStateInternal(targetState);
        }
    }

    private boolean isBuggyViewDragHelper(@NonNull MotionEvent event) {
        final int activePointerId = viewDragHelper.getActivePointerId();
        return activePointerId != MotionEvent.INVALID_POINTER_ID
                && event.findPointerIndex(activePointerId) == -1;
    }

    /**
     * Callback for monitoring events about bottom sheets.
     */
    @SuppressWarnings("PMD.SuppressLint")
    public interface BottomSheetCallback {
        /**
         * Called when the bottom sheet changes its state.
         *
         * @param bottomSheet The bottom sheet view.
         * @param newState    The new state. This will be one of {@link #STATE_DRAGGING},
         *                    {@link #STATE_EXPANDED_STICKY}, {@link #STATE_SETTLING}, {@link #STATE_EXPANDED},
         *                    {@link #STATE_COLLAPSED}, {@link #STATE_HIDDEN}, or {@link #STATE_ANCHORED}.
         * @param movedByUser Is the card moved by the user or not now.
         */
        void onStateChanged(@NonNull View bottomSheet, int newState, boolean movedByUser);

        /**
         * Called when the bottom sheet is being dragged.
         *
         * @param bottomSheet The bottom sheet view.
         * @param slideOffset Value from -1 to 1, where:
         *                    * -1 is hidden,
         *                    * 0 is collapsed,
         *                    * 1 is expanded or expanded sticky.
         * @param settleAOffsetsAnimationSettled Whether the sheet is settling after a change of offsets.
         */
        void onSlide(@NonNull View bottomSheet,
                     @FloatRange(from = -1, to = 1) float slideOffset,
                     boolean settleAOffsetsAnimationSettled);
    }

    // anchorIndex is meaningful only for STATE_ANCHORED.
    private static class AnchorPoint {
        private final int state;
        private final int anchorIndex;
        private final int offset;

        AnchorPoint(final int state, final int anchorIndex, final int offset) {
            this.state = state;
            this.anchorIndex = anchorIndex;
            this.offset = offset;
        }
    }

    abstract static class SettleRunnable implements Runnable {
        final int state;

        @Nullable
        final View view;

        SettleRunnable(@Nullable View view, int state) {
            this.view = view;
            this.state = state;
        }
    }

    private class DragHelperSettleRunnable extends SettleRunnable {
        DragHelperSettleRunnable(@Nullable View view, int state) {
            super(view, state);
        }

        @Override
        public void run() {
            // Keeps stepping only while it is still the current settle. Once the helper is done,
            // the target state is set.
            if (viewDragHelper != null && viewDragHelper.continueSettling(true) && view != null) {
                if (currentSettling == this) {
                    ViewCompat.postOnAnimation(view, this);
                }
            } else {
                setStateInternal(state);
            }
        }
    }

    private class SpringSettleRunnable extends SettleRunnable {

        SpringSettleRunnable(@Nullable View view, int state) {
            super(view, state);
        }

        @Override
        public void run() {
            // A replaced or stale runnable does nothing, so only the newest spring drives the
            // view.
            if (currentSettling != this || view == null) {
                return;
            }
            int value = (int) springAnimationValueHolder.getValue();
            View view = this.view;
            // Copies the spring's value to the view's top on each frame.
            ViewCompat.offsetTopAndBottom(view, value - view.getTop());
            dispatchOnSlide(value);
            if (springAnimation.isRunning()) {
                ViewCompat.postOnAnimation(view, this);
            } else {
                setStateInternal(state);
            }
        }
    }

    private class PendingAnimation implements Runnable {
        private final boolean newOffsets;
        private final boolean settleAnimated;

        @NonNull
        private final V target;
        private final int targetState;

        PendingAnimation(
                final boolean settleAnimated,
                @NonNull final V target,
                final int targetState, final boolean newOffsets) {
            this.settleAnimated = settleAnimated;
            this.target = target;
            this.targetState = targetState;
            this.newOffsets = newOffsets;
        }

        @Override
        public void run() {
            if (settleAnimated) {
                startSettlingAnimation(target, targetState, newOffsets);
            } else {
                setStateInternal(targetState);
            }
            // Clears the field only if no newer request has replaced this one.
            if (lastPendingAnimation == this) {
                lastPendingAnimation = null;
            }
        }
    }

    // The third argument reaches onSlide as its last parameter, through settlingNewOffsets.
    private void startSettlingAnimation(@NonNull View child, int state, boolean settleAnimated) {
        final int top;
        if (state == STATE_COLLAPSED) {
            top = maxOffset;
        } else if (state == STATE_EXPANDED || state == STATE_EXPANDED_STICKY) {
            top = currentMinOffset;
        } else if (state == STATE_ANCHORED) {
            top = getAnchorOffset();
        } else if (hideable && state == STATE_HIDDEN) {
            top = parentHeight;
        } else {
            throw new IllegalArgumentException("Illegal state argument: " + state);
        }
        if (useSpringSettling) {
            springAnimation.cancel();
            // Programmatic moves start the spring from rest.
            springAnimation.setStartVelocity(0.0f);
            springAnimation.getSpring().setFinalPosition(top);
        }
        // With the spring, the drag helper is not started at all. Without it, smoothSlideViewTo
        // returns false when the view is already at top, and the state is then set directly.
        if (useSpringSettling || viewDragHelper.smoothSlideViewTo(child, child.getLeft(), top)) {
            animateSettling(child, state, settleAnimated, top);
        } else {
            setStateInternal(state);
        }
    }

    protected static class SavedState extends AbsSavedState {
        @NonNull
        public static final Parcelable.Creator<AnchorBottomSheetBehavior.SavedState> CREATOR =
                new Parcelable.Creator<AnchorBottomSheetBehavior.SavedState>() {
                    @NonNull
                    @Override
                    public AnchorBottomSheetBehavior.SavedState createFromParcel(@NonNull Parcel in) {
                        return new AnchorBottomSheetBehavior.SavedState(in);
                    }

                    @NonNull
                    @Override
                    public AnchorBottomSheetBehavior.SavedState[] newArray(int size) {
                        return new AnchorBottomSheetBehavior.SavedState[size];
                    }
                };

        final int state;

        SavedState(@NonNull Parcel source) {
            this(source, null);
        }

        SavedState(@NonNull Parcel source, @Nullable ClassLoader loader) {
            super(source, loader);
            //noinspection ResourceType
            state = source.readInt();
        }

        SavedState(@NonNull Parcelable superState, int state) {
            super(superState);
            this.state = state;
        }

        @Override
        public void writeToParcel(@NonNull Parcel out, int flags) {
            // The read order in the Parcel constructor must match this write order: the base state
            // first, then the int.
            super.writeToParcel(out, flags);
            out.writeInt(state);
        }
    }
}
