/*
 * Follows a redirect uri off the main thread and shows a fullscreen progress only if the request
 * is slow. Every failure becomes an error dialog, and the user's answer either retries the request
 * or ends it with the error. A holder created for each call lets the start step pass the delayed
 * progress task to the finally step. matchesRedirect separately checks the uri against the
 * redirect endpoints of the current environment.
 */
package app.welrora

import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.subjects.SingleSubject
import android.content.res.Resources
import android.net.Uri
import androidx.annotation.MainThread
import com.zennolix.android.ui.common.FullscreenProgress
import com.zennolix.android.ui.common.base.RootUi
import com.zennolix.platform.HttpResponseError
import app.di.AppComponent3
import app.scheduler.AndroidSchedulers
import io.reactivex.disposables.Disposable
import app.endpoints2.EndpointConfig
import app.image.getShortAnimDuration
import app.navigation.Navigator
import app.recycler.PresenterExecutors
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import kotlin.jvm.internal.Ref

class WelroraRedirectHandler(
    module: AppComponent3,
    private val navigationHelper: Navigator,
    parentUi: RootUi,
    resources: Resources
) {
    private val metrics = module.metrics
    private val storage = module.storageHelper
    private val welroraHttpDelegate = module.cacheManager
    private val progressHelper = FullscreenProgress(parentUi)
    private val dialogManager = module.dialogsHost
    private val welroraLogger = WelroraMetricsLogger(metrics)
    private val uiScheduler = PresenterExecutors.mainThreadScheduler

    private val redirectKey = "redirectUrl"
    private val timeoutMillis: Long = resources.getShortAnimDuration()

    fun followRedirect(uri: Uri): Single<Uri> {
        // Each attempt, including retries, stores its delayed progress task here on subscribe and
        // clears it when the attempt ends.
        val progressDisposable = Ref.ObjectRef<Disposable?>()
        // subscribeOn moves the blocking request to the io pool. observeOn comes before the error
        // steps so that logging, cleanup and the dialog from retryWhen run on the main thread, as
        // showErrorDialog requires.
        return welroraHttpDelegate.handleRedirect(uri)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { onRedirectStart(uri, progressDisposable) }
            .doOnError { logRedirectError(uri, it) }
            .doFinally { cancelTimeout(progressDisposable) }
            .retryWhen { retryOnError(it) }
    }

    fun matchesRedirect(uri: Uri): Boolean {
        return matchesEndpoint(storage.currentEnvironment, uri)
    }

    // The redirect parameter lists endpoint keys; the uri matches if it contains any of their urls
    private fun matchesEndpoint(endpoints: EndpointConfig, uri: Uri): Boolean {
        // A missing parameter, or one that is not a list, means no match. Keys with no url entry
        // are skipped, and the uri matches if its whole string contains the url as a plain
        // substring.
        val params = endpoints.params[redirectKey] as? List<String> ?: return false
        params.forEach { endpointKey ->
            endpoints.urls[endpointKey]?.let {
                if (uri.toString().contains(it)) return true
            }
        }
        return false
    }

    @MainThread
    private fun showErrorDialog(error: Throwable, isNeedRetryButton: Boolean): Single<Unit> {
        // Retry completes the subject. Close errors it only if retry has not already given it a
        // value. Feedback clears the back stack without signalling the subject.
        val subject = SingleSubject.create<Unit>()
        dialogManager.showOrQueue(
            WelroraErrorDialog(
                metrics,
                isNeedRetryButton,
                { if (!subject.hasValue()) subject.onError(error) },
                { subject.onSuccess(Unit) },
                { navigationHelper.clearBackStack() }
            )
        )
        return subject
    }

    // A 404 response offers no retry
    private fun showErrorOrRetry(error: Throwable): org.reactivestreams.Publisher<Unit> {
        // A 404 HttpResponseError gives false. A 500, or any other exception such as a timeout,
        // keeps the retry button.
        val needRetryButton = error !is HttpResponseError || error.statusCode != 404
        return showErrorDialog(error, needRetryButton).toFlowable()
    }

    // Every failure shows the error dialog: retrying resubscribes, closing passes the error on
    private fun retryOnError(errors: Flowable<Throwable>): org.reactivestreams.Publisher<Unit> {
        return errors.flatMap { showErrorOrRetry(it) }
    }

    // The progress is shown only if the request takes longer than the delay
    private fun onRedirectStart(uri: Uri, progressDisposable: Ref.ObjectRef<Disposable?>) {
        welroraLogger.logStart(uri)
        progressDisposable.element = AndroidSchedulers.mainThread().scheduleDirect(
            progressHelper::show,
            timeoutMillis,
            TimeUnit.MILLISECONDS
        )
    }

    private fun logRedirectError(uri: Uri, error: Throwable) {
        welroraLogger.logError(uri, error)
    }

    private fun cancelTimeout(progressDisposable: Ref.ObjectRef<Disposable?>) {
        // Dispose stops the progress if it has not been shown yet, and dismiss hides it if it
        // already was.
        progressDisposable.element?.dispose()
        progressDisposable.element = null
        progressHelper.dismiss()
    }
}
