/*
 * Keeps one DelayedTextWatcher per TextView in a HashMap keyed by the view, all sharing one
 * listener. attachWatcher reuses the existing watcher for a view it has seen before and creates
 * one only on first use.
 */
package com.yandex.passport.internal.ui.util;

import android.widget.TextView;

import androidx.annotation.NonNull;

import java.util.HashMap;
import java.util.Map;

/**
 * Навешивает на поля ввода {@link DelayedTextWatcher}; для каждого поля используется один и тот же watcher.
 */
public class DelayedTextWatcherRegistry {

    @NonNull
    private final Map<TextView, DelayedTextWatcher> watchers;
    @NonNull
    private final DelayedTextWatcher.DelayedTextListener listener;

    /**
     * The map holds strong references to every view passed in for as long as the registry lives.
     */
    public DelayedTextWatcherRegistry(@NonNull DelayedTextWatcher.DelayedTextListener listener) {
        watchers = new HashMap<>();
        this.listener = listener;
    }

    public void attachWatcher(@NonNull TextView textView) {
        DelayedTextWatcher watcher = watchers.get(textView);
        if (watcher == null) {
            watcher = new DelayedTextWatcher(textView, listener);
            watchers.put(textView, watcher);
        }
        textView.addTextChangedListener(watcher);
    }

}
