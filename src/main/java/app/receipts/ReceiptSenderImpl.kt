/*
 * Sends scanned receipt codes to the server and keeps checks that have not been accepted in a
 * CheckStore for later batches. A scan is posted at once when the session is authorized. Otherwise
 * it waits as the single pendingCheck until an auth event or retryPending posts it. A separate
 * call, requestSend, starts a sequential batch over every stored check, gated by readiness and a
 * ten-second throttle. Each response decides whether the stored check is dropped and which metrics
 * fire, and the delegate registered for that scan hears the code and receipt id.
 */
package app.receipts

import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.subjects.Subject
import io.reactivex.subjects.PublishSubject
import android.os.Parcelable
import android.util.Log
import app.analytics.AnalyticsTracker
import app.build.AppEnvironment
import app.location.LocationFacade
import app.session2.AuthSession
import app.tracking.RecognitionContext
import app.util.CrashLogger
import check.store.CheckStore
import com.zennolix.android.dto.Check
import com.zennolix.android.model.NetworkLoader as ContentRepository
import com.zennolix.android.model.DateUtils2
import com.zennolix.android.model.uuidToString
import io.reactivex.disposables.Disposable
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit
import retrofit2.Response

class ReceiptSenderImpl(
    private val env: AppEnvironment,
    private val dm: ContentRepository,
    private val checkRepo: CheckStore,
    private val time: DateUtils2,
    private val metrics: AnalyticsTracker,
    private val defaultSendResultDelegate: SendResultDelegate,
    private val launchHelper: AuthSession,
    private val locationFacade: LocationFacade,
    authEventsObservable: Observable<Unit>,
    clearCacheEvents: Observable<Unit>
) : ReceiptSender {

    /**
     * Holds at most one scan made while unauthorized; a newer one replaces it. This is what
     * saveState returns.
     */
    @Volatile
    private var pendingCheck: Check? = null
    /**
     * True only while a single send from sendCheck is subscribed. Batches set batchRunning
     * instead, so retryPending can run while a batch is in progress.
     */
    @Volatile
    private var sending: Boolean = false
    @Volatile
    private var batchRunning: Boolean = false
    private var hasSent: Boolean = false

    private val sendRequests: Subject<Unit> = PublishSubject.create<Unit>().toSerialized()
    private val stateChangesSubject: Subject<Unit> = PublishSubject.create<Unit>().toSerialized()
    /**
     * Maps each scan to the delegate that must hear its result. An entry is removed when it is
     * notified or when its pending check is replaced or cleared. Lookup relies on Check equality.
     */
    private val delegates: ConcurrentHashMap<Check, SendResultDelegate> =
        ConcurrentHashMap<Check, SendResultDelegate>()

    init {
        // Readiness is checked before throttling, so a request that fails the check does not open
        // the ten-second window. For example, ready requests at 0 s, 3 s and 11 s start batches
        // only at 0 s and 11 s, and the 11 s one is skipped if a batch is still running.
        val filter = sendRequests.filter {
            isReadyToSend(it)
        }
        filter.throttleFirst(10, TimeUnit.SECONDS)
            .subscribe {
                sendAllIfIdle(it)
            }
        authEventsObservable.subscribe {
            onAuthChanged(it)
        }
        clearCacheEvents.subscribe {
            onCacheCleared(it)
        }
    }

    override fun getStateChanges(): Observable<Unit> = stateChangesSubject

    override fun isSending(): Boolean = sending

    override fun hasPendingCheck(): Boolean = pendingCheck != null

    override fun getPendingCount(): Int = checkRepo.count

    override fun sendReceipt(
        receipt: String,
        context: RecognitionContext,
        sendResultDelegate: SendResultDelegate
    ) {
        val pending = Check(
            qr = receipt,
            time = time.formatIso(),
            type = context.inputType,
            scannerStrategy = context.strategy
        )
        delegates[pending] = sendResultDelegate
        if (launchHelper.isAuthorized) {
            sendCheck(pending)
        } else {
            // Drops the delegate of the replaced pending check, unless the new check equals it and
            // so shares its map entry.
            this.pendingCheck?.let { if (it != pending) delegates.remove(it) }
            this.pendingCheck = pending
            stateChangesSubject.onNext(Unit)
        }
        hasSent = true
    }

    override fun clearPending() {
        pendingCheck?.let { delegates.remove(it) }
        pendingCheck = null
    }

    override fun retryPending() {
        if (launchHelper.isAuthorized && !isSending()) {
            val pending = pendingCheck ?: return
            sendCheck(pending)
        }
    }

    override fun restoreState(parcelable: Parcelable?) {
        // Any value that is not a Check, including null, clears the pending check. No delegate is
        // restored, so a restored check's result reaches no delegate.
        pendingCheck = parcelable as? Check
    }

    override fun saveState(): Parcelable? {
        return pendingCheck
    }

    override fun requestSend() {
        sendRequests.onNext(Unit)
    }

    override fun sendReceiptDefault(receipt: String, context: RecognitionContext) {
        sendReceipt(receipt, context, defaultSendResultDelegate)
    }

    /**
     * getPendingCount reads the store size, so a check held only as pendingCheck does not make
     * this true.
     */
    private fun isReadyToSend(it: Unit?): Boolean {
        return launchHelper.isAuthorized && getPendingCount() > 0 &&
            env.isOnline && locationFacade.selectedCity != null
    }

    private fun sendAllIfIdle(it: Unit?) {
        if (!batchRunning) {
            sendAllPending()
        }
    }

    private fun onAuthChanged(it: Unit?) {
        retryPending()
    }

    private fun onCacheCleared(it: Unit?) {
        checkRepo.clear()
    }

    private fun sendCheck(scanned: Check) {
        // The store is keyed by the QR text. The Check it returns is the one that is posted and
        // handled, while the delegate is still looked up with scanned.
        val pending = checkRepo.addCheckIfAbsent(scanned.qr, scanned)
        postCheck(pending)
            .doOnSubscribe { onSendStart(it) }
            .doFinally { onSendCancelled() }
            .subscribe({ onSendSuccess(scanned, pending, it) }, { onSendError(scanned, pending, it) })
    }

    private fun onSendStart(d: Disposable?) {
        sending = true
        stateChangesSubject.onNext(Unit)
    }

    private fun onSendCancelled() {
        clearPending()
        sending = false
        stateChangesSubject.onNext(Unit)
    }

    private fun onSendSuccess(scanned: Check, pending: Check, t: Triple<Check, Int, String?>) {
        val responseCode = t.second
        val receiptId = t.third
        notifyDelegate(scanned, responseCode, receiptId)
        handleResponse(pending, responseCode, receiptId)
    }

    private fun onSendError(scanned: Check, pending: Check, t: Throwable?) {
        // A transport failure gives the delegate code 0 and no id. The check stays in the store
        // because handleResponse is not run.
        notifyDelegate(scanned, 0, null)
        reportMetrics(pending, 0)
    }

    private fun notifyDelegate(pending: Check, responseCode: Int, receiptId: String?) {
        val delegate = delegates.remove(pending) ?: return
        delegate.onSendResult(responseCode, receiptId)
    }

    private fun handleResponse(check: Check, responseCode: Int, receiptId: String?) {
        // These codes stop retries by removing the check from the store. Other codes, such as 404
        // or 500, leave it for the next batch.
        if (responseCode in 200..299 || responseCode == 400 || responseCode == 401 ||
            responseCode == 422 || responseCode == 403
        ) {
            checkRepo.removeCheck(check.qr)
        }
        if (responseCode == 200 || responseCode == 202) {
            metrics.trackCbScanCheck(receiptId.orEmpty(), check.type)
        }
        if (responseCode == 208) {
            metrics.trackDuplicateScan(
                uploadInfo = checkRepo.getUploadInfo(check.qr),
                strategy = check.type,
                qr = check.qr,
                scannerStrategy = check.scannerStrategy
            )
        }
        // 208 lies in the 2xx range, so a duplicate is also removed and has its upload cancelled,
        // just like a success.
        if (responseCode !in 200..299) {
            reportMetrics(check, responseCode)
        } else {
            checkRepo.cancelUpload(check.qr)
        }
    }

    private fun reportMetrics(check: Check, responseCode: Int) {
        val upload = checkRepo.getUploadInfo(check.qr)
        metrics.trackScanResult(
            uploadInfo = upload,
            online = env.isOnline,
            status = responseCode,
            strategy = check.type,
            qr = check.qr,
            scannerStrategy = check.scannerStrategy
        )
    }

    private fun sendAllPending(): Disposable {
        val checksToSend = checkRepo.all
        if (CrashLogger.isLoggingEnabled()) {
            val message = "cashback-checks try sent $checksToSend"
            Log.d("ReceiptApp", CrashLogger.extractClassTag(Throwable()) + " " + Thread.currentThread().name + " " + message)
        }
        // concatMap posts one check at a time, in the order checkRepo.all gives. handleResponse
        // runs before takeWhile, so the first non-success code is still handled and then ends the
        // batch. With codes 200, 500, 200, the third check is never posted. A thrown error also
        // ends the batch, silently.
        return Observable.fromIterable(checksToSend)
            .concatMap { postCheck(it).toObservable() }
            .doOnNext { handleBatchItem(it) }
            .takeWhile { isSuccessCode(it) }
            .doOnSubscribe { onBatchStart(it) }
            .doFinally { onBatchEnd() }
            .subscribe({ onBatchItemDone(it) }, { onBatchError(it) })
    }

    private fun handleBatchItem(t: Triple<Check, Int, String?>) {
        val (pending, responseCode, receiptId) = t
        handleResponse(pending, responseCode, receiptId)
    }

    /**
     * 422 counts as success here, so a batch continues past it. Codes 400, 401 and 403 remove the
     * check but still stop the batch.
     */
    private fun isSuccessCode(t: Triple<Check, Int, String?>): Boolean {
        val responseCode = t.second
        return responseCode == 200 || responseCode == 202 || responseCode == 204 ||
            responseCode == 208 || responseCode == 422
    }

    private fun onBatchStart(d: Disposable?) {
        batchRunning = true
    }

    private fun onBatchEnd() {
        batchRunning = false
    }

    private fun onBatchItemDone(t: Triple<Check, Int, String?>?) {
        // noop
    }

    private fun onBatchError(it: Throwable?) {
        // noop
    }

    /**
     * recordUpload runs at subscribe time, before the request, for single and batch sends alike.
     */
    private fun postCheck(check: Check): Single<Triple<Check, Int, String?>> {
        return dm
            .postCheck(check)
            .doOnSubscribe {
                savePending(check, it)
            }
            .map {
                toSendResult(it)
            }
    }

    private fun savePending(check: Check, d: Disposable?) {
        checkRepo.recordUpload(check.qr)
    }

    private fun toSendResult(
        result: Pair<Check, Response<com.zennolix.protobuf.cb.v2.Check>>
    ): Triple<Check, Int, String?> {
        val (first, second) = result
        // The id is null whenever body() is null, as it is for non-2xx Retrofit responses.
        return Triple(
            first,
            second.code(),
            second.body()?.id?.uuidToString()
        )
    }
}
