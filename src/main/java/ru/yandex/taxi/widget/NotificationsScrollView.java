/*
 * A NestedScrollView whose touch scrolling can be switched off: while disabled, both touch hooks
 * return false before NestedScrollView sees the event, so it neither intercepts gestures from
 * children nor consumes touches itself.
 */
package ru.yandex.taxi.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;

public class NotificationsScrollView extends NestedScrollView {

    /**
     * Stored inverted, so the default false leaves scrolling on; only the touch hooks check it,
     * not programmatic scroll calls.
     */
    private boolean disableScroll = false;

    public NotificationsScrollView(@NonNull Context context) {
        this(context, null);
    }

    public NotificationsScrollView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NotificationsScrollView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setScrollEnabled(boolean enabled) {
        disableScroll = !enabled;
    }

    @Override
    public boolean onInterceptTouchEvent(@NonNull MotionEvent ev) {
        if (disableScroll) {
            return false;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(@NonNull MotionEvent ev) {
        if (disableScroll) {
            return false;
        }
        return super.onTouchEvent(ev);
    }
}
