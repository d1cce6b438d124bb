/*
 * Adapts a throwing consumer or a plain runnable into a click listener that fires only when the
 * shared throttle allows it, passing the clicked view to the consumer.
 */
package ui.click;

import android.view.View;

import androidx.annotation.NonNull;

import text.ThrowingConsumer;

public class ActionClickListener extends ClickThrottle.DebouncedClickListener {

    private ThrowingConsumer<View> consumer;

    public ActionClickListener(@NonNull ClickThrottle throttle, @NonNull ThrowingConsumer<View> consumer) {
        super(throttle);
        this.consumer = consumer;
    }

    public ActionClickListener(@NonNull ClickThrottle throttle, @NonNull Runnable runnable) {
        super(throttle);
        // The runnable form is wrapped in a consumer that does not use the view.
        this.consumer = v -> runAction(runnable, v);
    }

    private static void runAction(Runnable runnable, View v) {
        runnable.run();
    }

    @Override
    public void onThrottledClick(@NonNull View view) {
        consumer.accept(view);
    }

}
