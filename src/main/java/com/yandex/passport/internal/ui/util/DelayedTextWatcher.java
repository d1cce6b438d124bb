/*
 * Debounces text edits in one TextView. Each edit first cancels any pending delayed message in
 * beforeTextChanged, then afterTextChanged reports the value at once and schedules it again after
 * 300 ms on the main looper. Only the last value of a quick burst reaches onDelayedTextChanged:
 * typing "a" at 0 ms and "ab" at 100 ms gives a single delayed call with "ab" at about 400 ms.
 */
package com.yandex.passport.internal.ui.util;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

import androidx.annotation.NonNull;

public class DelayedTextWatcher implements TextWatcher {
    @NonNull
    private final TextView textView;
    @NonNull
    private final DelayedTextListener listener;
    @NonNull
    private final Handler handler;
    private final long delayMillis;

    DelayedTextWatcher(@NonNull TextView textView, @NonNull DelayedTextListener listener) {
        this.textView = textView;
        this.listener = listener;
        this.delayMillis = 300;
        // The handler uses the main looper, so onDelayedTextChanged always runs on the main
        // thread, whichever thread built the watcher.
        handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(@NonNull Message msg) {
                listener.onDelayedTextChanged(textView, (String) msg.obj);
            }
        };
    }

    @Override
    public void beforeTextChanged(@NonNull CharSequence s, int start, int count, int after) {
        // отменим отложенные сообщения, если они ещё есть
        cancelPendingCallback();
    }

    @Override
    public void onTextChanged(@NonNull CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(@NonNull Editable s) {
        String value = s.toString();
        listener.onImmediateTextChanged(textView, value);
        // заложим обработку через небольшой таймаут
        Message message = handler.obtainMessage(1, value);
        handler.sendMessageDelayed(message, delayMillis);
    }

    /**
     * Callers can also use this to drop a scheduled delivery, for example before the field is torn
     * down.
     */
    public void cancelPendingCallback() {
        handler.removeMessages(1);
    }

    public interface DelayedTextListener {
        void onImmediateTextChanged(@NonNull TextView textView, @NonNull String value);

        void onDelayedTextChanged(@NonNull TextView textView, @NonNull String value);
    }
}
