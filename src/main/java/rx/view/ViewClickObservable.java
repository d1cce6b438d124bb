/*
 * Turns clicks on a view into an observable stream. Each subscription installs a listener on the
 * view that emits a placeholder item for each click, and disposing the subscription removes that
 * listener. Because setOnClickListener replaces any earlier listener, only the latest subscriber
 * gets clicks.
 */
package rx.view;

import io.reactivex.Observable;
import io.reactivex.Observer;

import android.view.View;

import io.reactivex.android.MainThreadDisposable;

import com.jakewharton.rxbinding2.internal.Notification;
import com.jakewharton.rxbinding2.internal.Preconditions;

final class ViewClickObservable extends Observable<Object> {
    private final View view;

    ViewClickObservable(View view) {
        this.view = view;
    }

    @Override protected void subscribeActual(Observer<? super Object> observer) {
        // When checkMainThread returns false, no listener is attached and onSubscribe is not called
        // here.
        if (!Preconditions.checkMainThread(observer)) {
            return;
        }

        // onSubscribe runs before the listener is attached. onClick also checks isDisposed, so
        // disposing inside onSubscribe still means no item is emitted.
        ViewClickListener listener = new ViewClickListener(view, observer);
        observer.onSubscribe(listener);
        view.setOnClickListener(listener);
    }

    static final class ViewClickListener extends MainThreadDisposable implements View.OnClickListener {
        private final View view;
        private final Observer<? super Object> observer;

        ViewClickListener(View view, Observer<? super Object> observer) {
            this.view = view;
            this.observer = observer;
        }

        @Override public void onClick(View v) {
            if (!isDisposed()) {
                observer.onNext(Notification.INSTANCE);
            }
        }

        /**
         * MainThreadDisposable runs onDispose on the main thread; clearing the listener drops the
         * view's reference to this listener and its observer.
         */
        @Override protected void onDispose() {
            view.setOnClickListener(null);
        }
    }
}
