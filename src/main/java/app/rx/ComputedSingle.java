/*
 * On each subscription, runs prepare on the observer, then delivers one computeValue result
 * through onNext.
 */
package app.rx;

import io.reactivex.Observable;
import io.reactivex.Observer;

public abstract class ComputedSingle<T> extends Observable<T> {

  @Override protected final void subscribeActual(Observer<? super T> observer) {
    prepare(observer);
    observer.onNext(computeValue());
  }

  protected abstract void prepare(Observer<? super T> observer);

  protected abstract T computeValue();
}
