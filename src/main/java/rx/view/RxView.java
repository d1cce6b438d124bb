package rx.view;

import io.reactivex.Observable;

import android.support.annotation.CheckResult;
import android.support.annotation.NonNull;
import android.view.View;

import com.jakewharton.rxbinding2.internal.Preconditions;

/** A set of binding operators for android view classes. */
public final class RxView {

    /**
     * Create an observable of click events for {@code view}.
     * <p>
     * <em>Warning:</em> The created observable keeps a strong reference to Android {@link View}.
     * Unsubscribe to free this reference.
     * <p>
     * <em>Warning:</em> The created observable uses {@link View#setOnClickListener(View.OnClickListener)}.
     * Only one observable or listener can be used.
     * <p>
     * Example of use with a {@link android.widget.Button Button}:
     * <pre>{@code
     * RxView.clicks(button)
     *     .subscribe(new Observer<Object>() {
     *         public void onSubscribe(Disposable d) { }
     *         public void onNext(Object o) { doSomethingOnClick() }
     *         public void onError(Throwable e) { }
     *         public void onComplete() { }
     *     });
     * }</pre>
     *
     * @param view the target view
     */
    @CheckResult
    @NonNull
    public static Observable<Object> clicks(@NonNull View view) {
        // Nothing is attached to the view here. Each subscription sets its own click listener,
        // replacing whatever listener the view had.
        Preconditions.checkNotNull(view, "view == null");
        return new ViewClickObservable(view);
    }
}
