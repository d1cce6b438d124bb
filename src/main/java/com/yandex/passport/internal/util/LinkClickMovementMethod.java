/*
 * Intercepts taps on links in a TextView. When the finger lifts, the touch point is mapped to a
 * character offset. If a URLSpan covers that offset, its URL goes to the listener and the event is
 * consumed. Any other event goes to the standard LinkMovementMethod handling.
 */
package com.yandex.passport.internal.util;

import android.text.Layout;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.MotionEvent;
import android.widget.TextView;

import androidx.annotation.NonNull;

/**
 * Method to intercept clicks on links ({@link URLSpan}s) in TextView.
 */
public class LinkClickMovementMethod extends LinkMovementMethod {

    private final UrlClickListener listener;

    public LinkClickMovementMethod(UrlClickListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouchEvent(@NonNull TextView widget, @NonNull Spannable buffer, @NonNull MotionEvent event) {
        int action = event.getAction();

        if (action == MotionEvent.ACTION_UP) {
            int x = (int) event.getX();
            int y = (int) event.getY();

            // Padding is subtracted and scroll is added to turn view coordinates into text-layout
            // coordinates.
            x -= widget.getTotalPaddingLeft();
            y -= widget.getTotalPaddingTop();

            x += widget.getScrollX();
            y += widget.getScrollY();

            Layout layout = widget.getLayout();
            int line = layout.getLineForVertical(y);
            int off = layout.getOffsetForHorizontal(line, x);

            // A zero-length range returns every URL span touching that offset; when several
            // overlap, only the first is reported.
            URLSpan[] link = buffer.getSpans(off, off, URLSpan.class);

            if (link.length != 0) {
                String url = link[0].getURL();
                // Even with no listener the touch is consumed, so the link is not opened by the
                // default handling.
                if (listener != null) {
                    listener.onUrlClicked(url);
                }
                return true;
            }
        }

        return super.onTouchEvent(widget, buffer, event);
    }


    public interface UrlClickListener {
        void onUrlClicked(String url);
    }
}
