/*
 * A LiveData for one-shot events that shares a pending flag between setValue and a wrapping
 * observer. setValue raises the flag for each non-null value, and the wrapper clears it atomically
 * before delivering, so each value reaches at most one observer once.
 */
package com.yandex.passport.internal.ui.util;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;

import com.yandex.passport.legacy.Logger;
import com.yandex.passport.legacy.NullChecks;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * LiveData-класс, доставляющий каждое новое значение observer'у только один раз.
 * Значения {@code null} игнорируются.
 */
public class SingleLiveEvent<T> extends MutableLiveData<T> {

    private final AtomicBoolean mPending = new AtomicBoolean(false);

    @MainThread
    public void observe(@NonNull LifecycleOwner owner, @NonNull NotNullableObserver<T> observer) {
        // With several observers, the first one to clear the flag gets the value and the rest see
        // false and skip it.
        if (hasActiveObservers()) {
            Logger.log("Multiple observers registered but only one will be notified of changes.");
        }

        // Observe the internal MutableLiveData
        super.observe(owner, t -> {
            // Because the flag is already false, the latest value that LiveData resends to a new
            // or restarted observer is not delivered again.
            if (mPending.compareAndSet(true, false)) {
                observer.onChanged(NullChecks.requireNonNull(t));
            }
        });
    }

    @Override
    @MainThread
    public void setValue(@Nullable T t) {
        if (t != null) {
            // The flag is raised before super.setValue, because that call dispatches to active
            // observers right away.
            mPending.set(true);
            super.setValue(t);
        }
    }
}
