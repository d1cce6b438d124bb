/*
 * Implements a scrollable wheel picker whose position is held as a pixel scrollOffset measured
 * from the selected index. Touch input enters through onTouchEvent: a touch-down stops any running
 * animation, moves add raw-Y deltas to scrollOffset, and a release either goes to fling through
 * the gesture detector or gets a target offset for settleScroll. fling and settleScroll both run
 * as repeating main-looper runnables started by scheduleRepeating, which tracks one runnable in
 * scrollRunnable and cancels the previous one first. fling slows the speed down and then hands off
 * to settleScroll, which eases the offset onto an item boundary and ends in finishScrolling. The
 * listener hears about scroll start, scroll finish, and a value change posted 200 ms after the
 * finish.
 */
package ru.yandex.taxi.widget.wheel;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

import app.policy.Policy;

import text.FontLoader;

import ui.common.ViewHelpers;
import ui.common.ViewProvider;

import ru.yandex.taxi.design.R;

public class WheelView extends View implements ViewProvider, Policy {

    /**
     * With CLICK, settleScroll keeps the targetOffset the caller computed; with FLING or DAGGLE it
     * recomputes the target as the nearest item boundary.
     */
    public enum ScrollMode {

        CLICK, FLING,

        DAGGLE
    }

    private Context             context;
    /**
     * Main-looper handler that runs the repeating scroll animations, so their field updates happen
     * on the UI thread.
     */
    private Handler             handler = new Handler(Looper.getMainLooper());
    private GestureDetector     gestureDetector;
    /**
     * The one repeating animation that is currently posted; cancelScroll removes it and clears
     * this field.
     */
    private Runnable            scrollRunnable;

    /**
     * Number of rows shown; touch targeting treats row visibleItemCount / 2 as the middle,
     * selection row.
     */
    private final int           visibleItemCount;
    private final Object[]      visibleItems;

    private WheelListener       listener;

    private final RectF         bounds = new RectF();

    private Paint               primaryPaint;
    private Paint               secondaryPaint;
    private Paint               dividerPaint;

    private String              label;

    private float               edgePadding = resolveDimension(R.dimen.u);
    private float               itemHeight;
    /**
     * Line-spacing factor: 3 by default, 2 after setSafeLineSpacing(true).
     */
    private float               safeLineSpacing = 3f;

    private boolean             cyclic;
    /**
     * Passed with onValueChanged; a touch-up sets it to true and setCurrentItem sets it to false.
     */
    private boolean             fromUser;
    private boolean             locked;

    private int                 currentItem;
    private int                 selectedIndex;
    private int                 anchorOffset;

    /**
     * Pixel scroll distance from the selected item; positive values lie toward later items, and
     * dragging upward adds to it.
     */
    private int                 scrollOffset = 0;
    /**
     * Distance settleScroll still has to cover; touch targeting sets it, and FLING or DAGGLE
     * settling recomputes it from scrollOffset.
     */
    private int                 targetOffset = 0;

    private float               lastTouchY = 0;

    /**
     * Separates a tap, released within 120 ms, from a drag.
     */
    private long                touchDownTime = 0;

    private int                 gravity = Gravity.CENTER;
    private int                 alignOffset = 0;

    private int                 textColor;
    private int                 selectedTextColor;
    private int                 dividerColor;

    private int                 textSize;

    /**
     * Radius of the wheel's arc; onTouchEvent uses it to turn a touch y into an arc length.
     */
    private int                 radius;

    private float               defaultSize = resolveDimension(R.dimen.u);

    private int                 widthSpec;
    private int                 measuredWidth;
    private int                 measuredHeight;

    /**
     * Theme colors and text size are resolved first, then any XML attributes override them;
     * visibleItemCount defaults to 11 and is fixed once the constructor ends.
     */
    public WheelView(Context ctx, AttributeSet attrs) {
        super(ctx, attrs);
        textColor = resolveColor(R.attr.w);
        selectedTextColor = resolveColor(R.attr.v);
        dividerColor = resolveColor(R.attr.c);
        textSize = resolveDimension(R.dimen.k);
        int visibleCount = 11;
        if (attrs != null) {
            final TypedArray ta = ctx.obtainStyledAttributes(attrs, R.styleable.Q4, 0, 0);
            try {
                gravity = ta.getInt(R.styleable.Q4_S4, Gravity.CENTER);
                textColor = ta.getColor(R.styleable.Q4_V4, textColor);
                selectedTextColor = ta.getColor(R.styleable.Q4_U4, selectedTextColor);
                dividerColor = ta.getColor(R.styleable.Q4_R4, dividerColor);
                textSize = ta.getDimensionPixelOffset(R.styleable.Q4_W4, textSize);
                visibleCount = ta.getInt(R.styleable.Q4_T4, 11);
            } finally {
                // Recycling in finally returns the TypedArray even when an attribute read throws.
                ta.recycle();
            }
        }
        visibleItemCount = visibleCount;
        // Sized only once, because visibleItemCount is final.
        visibleItems = new Object[visibleItemCount];

        initialize(ctx);
    }

    private void initialize(Context ctx) {
        this.context = ctx;

        gestureDetector = new GestureDetector(ctx, new GestureDetector.SimpleOnGestureListener() {

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                if (listener != null) {
                    listener.onScrollStarted();
                }
                fling(velocityY);
                return true;
            }

        });
        // Long-press detection is off, so a slow press is never reported as a long press.
        gestureDetector.setIsLongpressEnabled(false);

        cyclic = true;
        scrollOffset = 0;
        // Stays -1 until setCurrentItem assigns an index.
        selectedIndex = -1;

        initPaints();
    }

    private void initPaints() {
        primaryPaint = new Paint();
        primaryPaint.setColor(textColor);
        primaryPaint.setAntiAlias(true);
        primaryPaint.setTextSize(textSize);
        primaryPaint.setTypeface(FontLoader.getRegularTypeface(0));

        secondaryPaint = new Paint();
        secondaryPaint.setColor(selectedTextColor);
        secondaryPaint.setAntiAlias(true);
        secondaryPaint.setTextSize(textSize);
        secondaryPaint.setTypeface(FontLoader.getRegularTypeface(0));

        dividerPaint = new Paint();
        dividerPaint.setColor(dividerColor);
        dividerPaint.setAntiAlias(true);

        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }

    private void notifyValueChanged() {
        if (listener != null) {
            listener.onValueChanged(currentItem, fromUser);
        }
    }

    /**
     * Reports the scroll end right away, then posts the value-change callback 200 ms later on the
     * view; that callback carries whatever currentItem and fromUser hold when it runs.
     */
    protected final void finishScrolling() {
        if (listener != null) {
            listener.onScrollFinished();
        }
        postDelayed(this::notifyValueChanged, 200);
    }


    public final void setAdapter(final WheelAdapter<?> adapter) {
        computeSize();
        invalidate();
    }

    @Nullable
    public final WheelAdapter<?> getAdapter()  {
        return null;
    }

    WheelSubtree<?> getCurrentSubtree() {
        throw new NullPointerException();
    }


    /**
     * Selects an item from code: the change is marked as not from the user, currentItem and
     * selectedIndex both get the value, and any partial scroll is dropped so the wheel rests
     * exactly on the item. The listener is not notified.
     */
    public final void setCurrentItem(int currentItem) {
        fromUser = false;
        this.currentItem = this.selectedIndex = currentItem;
        this.scrollOffset = 0;
        invalidate();
    }


    public final void setListener(WheelListener listener) {
        this.listener = listener;
    }

    public final int getCurrentItem() {
        return currentItem;
    }


    public final void setCyclic(boolean selectable) {
        cyclic = selectable;
    }

    public boolean isLocked() {
        return locked;
    }

    public int resolveDimension(int id) {
        return ViewHelpers.getDimensionPixelSize(this, id);
    }

    public int resolveColor(final int attrId) {
        return ViewHelpers.getThemeColor(this, attrId);
    }


    @Override
    public void setEnabled(boolean enabled) {
        // Acts only on a real change; while disabled, secondaryPaint uses textColor, so the
        // selected row looks like the others.
        if (enabled != isEnabled()) {
            super.setEnabled(enabled);
            secondaryPaint.setColor(enabled ? selectedTextColor : textColor);
        }
    }

    public void setSafeLineSpacing(boolean use) {
        // 2 when use is true, otherwise 3; size is then recomputed and a new layout requested.
        safeLineSpacing = use ? 2f : 3f;
        computeSize();
        requestLayout();
    }

    public final void setTextSize(float textSize) {
        // textSize is given in dp and is scaled by display density, then truncated to whole
        // pixels. For example, 16 at density 2.5 gives 40 px, which both text paints then use.
        primaryPaint.setTextSize((int)(this.textSize = (int) (textSize * context.getResources().getDisplayMetrics().density)));
        secondaryPaint.setTextSize(this.textSize);
    }

    public void setGravity(int gravity) {
        this.gravity = gravity;
    }

    public void setLabel(String label) {
        this.label = label;
    }


    public void setDebounceClickListener(@Nullable Runnable handler) {
        ViewHelpers.postOnUi(this, handler);
    }

    public void setVisible(boolean visible) {
        ViewHelpers.setViewFlag(this, visible);
    }


    /**
     * Replaces any running animation with one that runs action on the next looper turn and then
     * every delay ms. The runnable re-posts itself before it runs action, so an action that calls
     * cancelScroll also removes that pending re-post and the loop ends.
     */
    public void scheduleRepeating(final int delay, final Runnable action) {
        cancelScroll();
        scrollRunnable = new Runnable() {
            @Override
            public void run() {
                handler.postDelayed(this, delay);
                action.run();
            }
        };
        handler.post(scrollRunnable);
    }

    public void cancelScroll() {
        // Does nothing when no animation is scheduled.
        if (scrollRunnable != null) {
            handler.removeCallbacks(scrollRunnable);
            scrollRunnable = null;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Stores the incoming width spec in widthSpec before computeSize runs; the reported size
        // comes from the measuredWidth and measuredHeight fields.
        widthSpec = widthMeasureSpec;
        computeSize();
        setMeasuredDimension(measuredWidth, measuredHeight);
    }


    private void computeSize() {
    }

    @Override
    public View asView() {
        return ViewHelpers.toView(this);
    }

    public int getItemsCount() {
        return 0;
    }

    /**
     * Animates the fling velocity chokePoint (px/s) on a 5 ms tick. Each tick moves the offset by
     * speed/100 px, truncated, and brings speed 20 closer to zero; once |speed| is 20 or less it
     * hands off to settleScroll(FLING). For example, 1000 px/s moves 10, 9, 9, ... px over 49
     * ticks and stops on the 50th.
     */
    void fling(final float chokePoint) {
        scheduleRepeating(5, new Runnable() {

            // Integer.MAX_VALUE marks a speed that has not been taken from the fling yet
            float speed = Integer.MAX_VALUE;

            @Override
            public void run() {
                if (speed == Integer.MAX_VALUE) {
                    // Clamps to ±2000 px/s and keeps the sign.
                    if (Math.abs(chokePoint) > 2000f) {
                        speed = chokePoint > 0 ? 2000f : -2000f;
                    } else {
                        speed = chokePoint;
                    }
                }
                // Stops once |speed| is at most 20.
                if (Math.abs(speed) >= 0f && Math.abs(speed) <= 20f) {
                    cancelScroll();
                    settleScroll(ScrollMode.FLING);
                    return;
                }
                // speed * 10 / 1000 is the distance for 10 ms of motion, truncated toward zero. It
                // is subtracted because a downward fling (positive velocity) must lower
                // scrollOffset, just as a downward drag does.
                int offset = (int) (speed * 10 / 1000);
                scrollOffset -= offset;
                // In a non-cyclic wheel, top and bottom are the offsets of the first and last
                // items relative to selectedIndex. A step that ends within 0.3 item of an edge
                // moves that edge to the previous offset, so the step is undone and speed is set
                // to ±40. For example, with itemHeight 100, selectedIndex 0, offset 10 and a step
                // of 15: -5 - 30 < 0, so top becomes 10 and the offset returns to 10. Speed 40
                // drops to 20, and the next tick settles.
                if (!cyclic) {
                    float itemHeight = WheelView.this.itemHeight;
                    float top = -selectedIndex * itemHeight;
                    float bottom = (getItemsCount() - 1 - selectedIndex) * itemHeight;
                    if (scrollOffset - itemHeight * 0.3 < top) {
                        top = scrollOffset + offset;
                    } else if (scrollOffset + itemHeight * 0.3 > bottom) {
                        bottom = scrollOffset + offset;
                    }
                    if (scrollOffset <= top) {
                        scrollOffset = (int) top;
                        speed = 40f;
                    } else if (scrollOffset >= bottom) {
                        scrollOffset = (int) bottom;
                        speed = -40f;
                    }
                }
                if (speed < 0f) {
                    speed += 20f;
                } else {
                    speed -= 20f;
                }
                invalidate();
            }
        });
    }

    /**
     * Eases scrollOffset toward its target every 10 ms, moving a tenth of the remaining distance
     * per tick and at least 1 px. It calls finishScrolling once 1 px or less is left.
     */
    void settleScroll(final ScrollMode scrollMode) {
        if (scrollMode == ScrollMode.FLING || scrollMode == ScrollMode.DAGGLE) {
            float itemHeight = WheelView.this.itemHeight;
            // Positive remainder within one item, even for negative offsets: with itemHeight 100,
            // offset -130 gives (-30 + 100) % 100 = 70. Past half an item the move goes forward,
            // so 70 becomes +30 and lands on -100; a remainder of 20 becomes -20.
            targetOffset = (int) (((scrollOffset % itemHeight) + itemHeight) % itemHeight);

            if ((float) targetOffset > itemHeight / 2f) {
                targetOffset = (int) (itemHeight - (float) targetOffset);
            } else {
                targetOffset = -targetOffset;
            }
        }
        scheduleRepeating(10, new Runnable() {

            // Copied when the runnable is created, so later changes to targetOffset don't affect
            // this animation.
            int offsetLeft = targetOffset;
            int offsetShare;

            @Override
            public void run() {
                // The step is 10% of what is left, truncated; when that rounds to zero it is 1 px
                // with the sign of offsetLeft. For example, 30 left moves 3, then 2 (27 × 0.1 =
                // 2.7).
                if ((offsetShare = (int) (offsetLeft * 0.1f)) == 0) {
                    offsetShare = offsetLeft < 0 ? -1 : 1;
                }
                if (Math.abs(offsetLeft) <= 1) {
                    cancelScroll();
                    finishScrolling();
                } else {
                    scrollOffset += offsetShare;
                    if (!cyclic) {
                        float itemHeight = WheelView.this.itemHeight;
                        float top = -selectedIndex * itemHeight;
                        float bottom = (getItemsCount() - 1 - selectedIndex) * itemHeight;
                        // In a non-cyclic wheel, a step that reaches the first or last item's
                        // offset is undone and the scroll ends there.
                        if (scrollOffset <= top || scrollOffset >= bottom) {
                            scrollOffset -= offsetShare;
                            cancelScroll();
                            finishScrolling();
                            return;
                        }
                    }
                    invalidate();
                    offsetLeft -= offsetShare;
                }
            }
        });

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean ret = false;
        // While disabled or locked, touches are ignored and not consumed.
        if (isEnabled() && !isLocked()) {
            float itemHeight = WheelView.this.itemHeight;

            // The detector sees every event first; ret is true only when it handled a fling, and
            // then the tap and drag targeting below is skipped.
            ret = gestureDetector.onTouchEvent(event);
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    touchDownTime = System.currentTimeMillis();
                    cancelScroll();
                    // Raw screen Y is kept so that the drag delta comes from the finger's
                    // on-screen movement.
                    lastTouchY = event.getRawY();
                    // Every touch-down reports scroll start to a listener that is set.
                    if (listener != null) {
                        listener.onScrollStarted();
                    }
                    break;

                case MotionEvent.ACTION_UP:
                    // Only a touch-up marks the value change as made by the user.
                    fromUser = true;
                    // fall through
                default:
                    // Runs for a touch-up and for any action not listed here, such as a cancel.
                    if (!ret) {
                        float y = event.getY();

                        // Maps the touch y to an arc length L on the wheel and rounds it to the
                        // nearest row. For example, radius 300 and y 300 give L = 300 × π/2 ≈ 471;
                        // with itemHeight 100 the row is (471 + 50) / 100 = 5.
                        final double L = Math.acos((radius - y) / radius) * radius;
                        final int position = (int) ((L + itemHeight / 2) / itemHeight);

                        float itemOffset = (scrollOffset % itemHeight + itemHeight) % itemHeight;
                        // Distance from the current offset to the tapped row, with rows above the
                        // middle giving negative values; subtracting itemOffset makes scrollOffset
                        // + targetOffset fall on an item boundary.
                        targetOffset = (int) ((position - (visibleItemCount / 2)) * itemHeight - itemOffset);

                        // A press held longer than 120 ms counts as a drag and settles to the
                        // nearest boundary, whatever row was touched.
                        if ((System.currentTimeMillis() - touchDownTime) > 120) {
                            settleScroll(ScrollMode.DAGGLE);
                        } else {
                            // A quick tap on the middle row, or a target of at least 10 px, keeps
                            // the boundary-aligned target. Otherwise the partial-item remainder is
                            // left out, and the wheel moves by whole rows from where it is.
                            if (isCenterItem(position) || targetOffset >= 10) {
                                settleScroll(ScrollMode.CLICK);
                            } else {
                                targetOffset = (int) ((position - (visibleItemCount / 2)) * itemHeight);
                                settleScroll(ScrollMode.CLICK);
                            }
                        }
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Adds the finger's upward movement since the last event, so dragging up
                    // advances toward later items.
                    float diffY = lastTouchY - event.getRawY();
                    lastTouchY = event.getRawY();
                    scrollOffset += diffY;
                    if (!cyclic) {
                        throw new NullPointerException();
                    }

            }
            // Each event that gets here is redrawn and consumed, whatever the detector returned.
            invalidate();
            return true;
        }
        return false;
    }

    /**
     * ((n - 1) - 1) / 2 + 1 equals n / 2 for n of 2 or more; for 11 rows it gives 5, the same
     * middle index onTouchEvent uses.
     */
    private boolean isCenterItem(int position) {
        return ((visibleItemCount - 1) - 1) / 2 + 1 == position;
    }


}
