// Stand-in for work-rxjava2's RxWorker: the registry serves work-rxjava2 only at 2.11.2, whose RxWorker calls
// work-runtime 2.11 internals (TaskExecutor.getSerialTaskExecutor) that this build's work-runtime 2.7.1 lacks.
package androidx.work;

import android.content.Context;
import androidx.work.impl.utils.futures.SettableFuture;
import com.google.common.util.concurrent.ListenableFuture;
import io.reactivex.Scheduler;
import io.reactivex.Single;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/** A worker whose work is a Single: startWork subscribes it on the background scheduler; stopping disposes it. */
public abstract class RxWorker extends ListenableWorker {
    private volatile Disposable running;

    public RxWorker(Context appContext, WorkerParameters workerParams) {
        super(appContext, workerParams);
    }

    public abstract Single<Result> createWork();

    protected Scheduler getBackgroundScheduler() {
        return Schedulers.from(getBackgroundExecutor());
    }

    @Override
    public ListenableFuture<Result> startWork() {
        SettableFuture<Result> result = SettableFuture.create();
        running = createWork().subscribeOn(getBackgroundScheduler()).subscribe(result::set, result::setException);
        return result;
    }

    @Override
    public void onStopped() {
        Disposable work = running;
        if (work != null) work.dispose();
    }
}
