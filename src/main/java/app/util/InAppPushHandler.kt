/*
 * Turns push payloads into stored in-app messages and, for some pushes, asks the main activity's
 * dialog manager to reload its in-app providers. Both entry points feed parseInAppDto, which
 * parses the JSON with Moshi on an io thread, keeps it only when its conditions name a screen,
 * inserts it through the DAO and logs the outcome. saveInAppQuietly stops after storing, while
 * saveAndShowInApp moves to the main thread and triggers the reload; both chains end in no-op
 * subscribers, so results and errors are dropped.
 */
package app.util

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import app.dao.InAppDao
import app.db2.InAppDb as InAppMessageEntity
import app.scheduler.AndroidSchedulers
import io.reactivex.Single
import io.reactivex.Maybe
import io.reactivex.Completable
import com.zennolix.android.dto.InAppDto
import com.zennolix.android.dto.PushPayload
import com.zennolix.android.model.MainActivityProvider
import com.zennolix.android.ui.dialogs.DialogManager2
import com.zennolix.android.ui.dialogs.InAppDialogManager
import com.google.firebase.messaging.RemoteMessage
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.yandex.metrica.push.common.utils.CoreUtils
import com.yandex.metrica.push.core.model.PushMessage
import io.reactivex.schedulers.Schedulers

@SuppressLint("CheckResult")
class InAppPushHandler(
    private val inAppDao: InAppDao,
    private val moshi: Moshi,
    private val activityProvider: MainActivityProvider
) {
    fun handleRemoteMessage(context: Context, remoteMessage: RemoteMessage) {
        val pushMessage = PushMessage(context, CoreUtils.fromMapToBundle(remoteMessage.data))
        val payload = pushMessage.payload
        CrashLogger.d {
            "handleNormalPush (isSilent -> ${pushMessage.isSilent}, payload = $payload"
        }
        if (payload != null) {
            // A silent push is saved and shown, a non-silent one only saved, and a null payload is
            // ignored.
            if (pushMessage.isSilent) {
                saveAndShowInApp(payload)
            } else {
                saveInAppQuietly(payload)
            }
        }
    }

    fun handleSilentPush(intent: Intent) {
        val payload = intent.getStringExtra(".extra.payload")
        CrashLogger.d { "handleSilentPush, payload = $payload" }
        // Unlike handleRemoteMessage, a non-null payload here is saved and shown with no silent
        // check.
        if (payload != null) {
            saveAndShowInApp(payload)
        }
    }

    private fun saveInAppQuietly(payload: String) {
        parseInAppDto(payload)
            .subscribeOn(Schedulers.io()).ignoreElement()
            .subscribe(::ignoreResult, ::ignoreError)
    }

    private fun saveAndShowInApp(payload: String) {
        parseInAppDto(payload)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .flatMapCompletable(::showInAppDialogAsync)
            .subscribe(::ignoreCompletion, ::ignoreCompletionError)
    }

    /**
     * A non-in-app payload leaves the Maybe empty, which toSingle turns into a
     * NoSuchElementException; in saveAndShowInApp that error skips the reload and ends in
     * ignoreCompletionError. Malformed JSON or a failed insert errors the same way.
     */
    private fun parseInAppDto(payload: String): Single<InAppDto> =
        Maybe.fromCallable { payload.parsePushPayloadDto() }
            .flatMapSingleElement(::saveInAppDtoAsync)
            .doOnEvent { dto, e -> payload.logSaveResult(dto, e) }
            .toSingle()

    private fun showInAppDialogAsync(dto: InAppDto): Completable = Completable.fromCallable {
        // The dto is not used; if the parent UI, toolbar or dialog manager is null, the safe calls
        // skip the reload entirely.
        activityProvider.parentUi?.toolbar?.dialogManager?.reloadProviders(IsInAppDialogPredicate)
    }

    private fun String.parsePushPayloadDto(): InAppDto? {
        val adapter = moshi.adapter(PushPayload::class.java)
        // A null fromJson result or a payload that fails isInAppPayload yields null, which empties
        // the Maybe in parseInAppDto.
        return adapter.fromJson(this)?.takeIf { it.isInAppPayload() }?.inApp
    }

    /**
     * A payload counts as in-app only when inApp's conditions name a screen. A missing inApp or
     * missing conditions yields false.
     */
    private fun PushPayload.isInAppPayload(): Boolean = inApp?.conditions?.screen?.isNotEmpty() == true

    private fun saveInAppDtoAsync(inAppDto: InAppDto): Single<InAppDto> {
        // The dto is serialized again with its own adapter, so the row holds InAppDto JSON keyed
        // by uuid rather than the raw push payload; the Single then re-emits the same dto.
        val adapterForDb = moshi.adapter(InAppDto::class.java)
        return Single
            .fromCallable { saveInAppToDb(inAppDto, adapterForDb) }
            .map { inAppDto }
    }

    private fun saveInAppToDb(inAppDto: InAppDto, adapterForDb: JsonAdapter<InAppDto>) {
        inAppDao.insert(InAppMessageEntity(inAppDto.uuid, adapterForDb.toJson(inAppDto)))
    }

    /**
     * For an empty Maybe, doOnEvent passes null for both arguments, so that case lands in the
     * final "not a InApp push" branch.
     */
    private fun String?.logSaveResult(inAppDto: InAppDto?, e: Throwable?) {
        when {
            e != null -> CrashLogger.d { "saveAndParseInApp error: $e, payload = $this" }
            inAppDto != null -> CrashLogger.d { "saveAndParseInApp success: $inAppDto, payload = $this" }
            else -> CrashLogger.d { "saveAndParseInApp not a InApp push, payload = $this" }
        }
    }

    private fun ignoreResult() {}

    private fun ignoreError(error: Throwable) {}

    private fun ignoreCompletion() {}

    private fun ignoreCompletionError(error: Throwable) {}

    /**
     * This predicate matches only InAppDialogManager providers (they show the stored in-apps). Being an object, one instance is
     * shared across calls.
     */
    private object IsInAppDialogPredicate : Function1<DialogManager2, Boolean> {
        override fun invoke(dialogProvider: DialogManager2) = dialogProvider is InAppDialogManager
    }
}
