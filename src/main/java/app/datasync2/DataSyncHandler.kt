/*
 * Serves two web handler methods over a sync database: "datasync.read" returns stored records as
 * JSON, and "datasync.modify" applies a batch of record actions and then syncs. Each handler
 * validates its Params and turns the request into an RxJava stream. mapErrors converts failures
 * into DataSyncHandlerError before the stream becomes a Maybe. Reads go through getDatabase and
 * serializeRecords. Writes go through getOrCreateDatabase, then applyActions with a fresh
 * DatabaseEditor, then syncDatabase, and retryable network failures are handed to the
 * DataSyncQueue.
 */
package app.datasync2

import io.reactivex.Maybe
import io.reactivex.Scheduler
import io.reactivex.Single
import app.build.AppEnvironment
import app.datasync.DataSyncManager
import app.datasync.DataSyncQueue
import app.datasync.SnapshotWriter
import app.datasync.UserDatabase
import app.webview.JsonText
import app.webview.JsonValue
import com.zennolix.android.data.datasync.DataSyncError
import com.zennolix.android.model.auth.NotAuthorizedException
import com.zennolix.android.model.webapp.handler.BaseHandler
import com.zennolix.android.model.webapp.handler.HandlerGroup
import com.zennolix.android.model.webapp.handler.datasync.DataSyncHandlerError
import com.squareup.moshi.JsonWriter
import datasync.data.DataCollection
import app.webview.StringProperty
import app.webview.FieldCapture
import app.webview.JsProperty
import java.io.IOException
import java.util.concurrent.TimeUnit
import okio.Buffer

internal class DataSyncHandler(
    private val env: AppEnvironment,
    private val scheduler: Scheduler,
    private val dataSyncProvider: DataSyncManager,
    private val dataSyncUpdateDelegate: DataSyncQueue,
) : HandlerGroup<DataSyncHandler.Params>({ DataSyncHandler.Params() }) {
    // Reply for a successful modify; it holds an empty object, unlike the array-shaped empty reply
    // built inside readRecords.
    private val emptyResult: JsonValue = JsonText("""{"result":{}}""")

    // Each getter returns the same property object listed in properties, so whatever is read into
    // that list is what the handlers see through the getters.
    class Params : BaseHandler.HandlerParams {
        private val databaseIdProperty = StringProperty("databaseId")
        private val collectionIdProperty = StringProperty("collectionId")
        private val recordIdProperty = StringProperty("recordId")
        // Its value reaches modifyRecords as a JSON string that RecordAction.parseActions reads as
        // an array of actions.
        private val actionsProperty = FieldCapture("actions")

        override val properties = listOf<JsProperty>(
            databaseIdProperty,
            collectionIdProperty,
            recordIdProperty,
            actionsProperty,
        )

        val databaseId: StringProperty get() = databaseIdProperty
        val collectionId: StringProperty get() = collectionIdProperty
        val recordId: StringProperty get() = recordIdProperty
        val actions: FieldCapture get() = actionsProperty
    }

    override fun registerHandlers(context: HandlerGroup.HandlerRegistry<Params>) {
        // Only databaseId is required; collectionId and recordId are optional and, when given,
        // narrow the result to one collection and one record. A null params object is reported as
        // a missing databaseId.
        context.handlers["datasync.read"] = { params: Params? ->
            if (params != null) {
                // Validation throws synchronously, so this catch turns a missing parameter into an
                // error Maybe instead of letting it escape the handler.
                try {
                    val databaseId = params.databaseId.value
                        ?: throw DataSyncHandlerError.missingParam(params.databaseId.name)
                    val collectionId = params.collectionId.value
                    val recordId = params.recordId.value
                    readRecords(databaseId, collectionId, recordId).mapErrors().toMaybe()
                } catch (e: DataSyncHandlerError) {
                    Maybe.error(e)
                }
            } else {
                Maybe.error(DataSyncHandlerError.missingParam("databaseId"))
            }
        }
        // Needs both databaseId and actions; the reply is the empty-object result once the actions
        // are applied and the sync either succeeds or is deferred while offline.
        context.handlers["datasync.modify"] = { params: Params? ->
            if (params != null) {
                try {
                    val databaseId = params.databaseId.value
                        ?: throw DataSyncHandlerError.missingParam(params.databaseId.name)
                    val actions = params.actions.value
                        ?: throw DataSyncHandlerError.missingParam(params.actions.name)
                    modifyRecords(databaseId, actions).mapErrors().toMaybe()
                } catch (e: DataSyncHandlerError) {
                    Maybe.error(e)
                }
            } else {
                Maybe.error(DataSyncHandlerError.missingParam("databaseId"))
            }
        }
    }

    // Failures while parsing params become DataSyncHandlerError as well, so they reach the caller
    // as the same error type the handlers produce.
    override fun onParseParamsError(method: String, e: Throwable): Exception = DataSyncHandlerError.fromThrowable(e)

    // Keeps an existing DataSyncHandlerError as is and wraps the rest by kind: sync errors, I/O
    // errors, and anything else as unknown. The DataSyncHandlerError case comes first so errors
    // already raised by parsing or validation are not wrapped twice.
    private fun Single<JsonValue>.mapErrors(): Single<JsonValue> = onErrorResumeNext { error ->
        when (error) {
            is DataSyncHandlerError -> {
                Single.error(error)
            }
            is DataSyncError -> {
                Single.error(DataSyncHandlerError.fromSyncError(error))
            }
            is IOException -> {
                Single.error(DataSyncHandlerError.fromIo(error))
            }
            else -> {
                Single.error(DataSyncHandlerError.fromUnknown(error))
            }
        }
    }

    private fun modifyRecords(databaseId: String, actionsJson: String): Single<JsonValue> {
        // applyActions runs inside flatMap, so an exception from it ends the stream as an error
        // and syncDatabase is never called.
        return getOrCreateDatabase(databaseId)
            .flatMap { userDatabase ->
                applyActions(userDatabase, actionsJson)
                // The sync result is dropped with map so that both outcomes are Unit. On success
                // the database is taken off the retry queue via remove2.
                dataSyncProvider.syncDatabase(userDatabase)
                    .map { }
                    .doOnSuccess { dataSyncUpdateDelegate.remove2(databaseId) }
                    .onErrorResumeNext { e ->
                        // Retryable failures are queued for a later sync; while offline the local change counts as done.
                        val failed = e is DataSyncError && DataSyncHandlerError.isNetworkError(e)
                        // Example: a network error while online is queued and still returned as an
                        // error; the same error while offline is queued and reported as success;
                        // any other error is neither queued nor hidden.
                        if (failed) {
                            dataSyncUpdateDelegate.enqueue(databaseId)
                        }
                        if (failed && !env.isOnline) {
                            Single.just(Unit)
                        } else {
                            Single.error(e)
                        }
                    }
            }
            .map {
                // Whatever the sync returned, a successful modify answers with the shared
                // empty-object reply.
                emptyResult
            }
    }

    // Any failure becomes a DataError (fromThrowable) unless it is already a DataSyncHandlerError,
    // so invalidParam errors from parsing keep their kind.
    private fun applyActions(userDatabase: UserDatabase, actionsJson: String) {
        try {
            val editor = DatabaseEditor(userDatabase)
            // A new editor per call means collection editors are shared only within one batch;
            // duplicates are removed before anything is applied, so only the last action per
            // record runs.
            val actions = editor.dedupeActions(RecordAction.parseActions(actionsJson))
            actions.forEach { action ->
                when (action.type) {
                    RecordAction.ActionType.Set -> applySet(editor, action)
                    // Removing a record or collection that is not in the snapshot is skipped
                    // inside deleteRecord, so it does not fail.
                    RecordAction.ActionType.Remove -> {
                        val collectionId = action.record.collectionId
                        val recordId = action.record.recordId
                        editor.deleteRecord(collectionId, recordId)
                    }
                }
            }
        } catch (e: Throwable) {
            throw if (e is DataSyncHandlerError) e else DataSyncHandlerError.fromThrowable(e)
        }
    }

    private fun applySet(editor: DatabaseEditor, action: RecordAction) {
        // The record's earlier snapshot is ignored; each field value is written into the record
        // editor in the order the action lists them.
        val (_, record) = editor.editRecord(action.record.collectionId, action.record.recordId)
        action.record.fields.forEach { (key, value) ->
            value.writeTo(record.field(key))
        }
    }

    private fun readRecords(
        databaseId: String,
        collectionId: String?,
        recordId: String?,
    ): Single<JsonValue> {
        // Shadows the emptyResult field: reads answer with an empty array, both when no database
        // is found and when nothing matches.
        val emptyResult = JsonText("""{"result":[]}""")
        // getDatabase may complete empty; toSingle then yields the empty-array reply.
        return getDatabase(databaseId)
            .map { userDatabase ->
                val collections = if (collectionId != null) {
                    // An unknown collectionId gives an empty list rather than an error, so the
                    // reply is the empty array.
                    if (userDatabase.snapshot.hasCollection(collectionId)) {
                        listOf(userDatabase.snapshot.getCollection(collectionId))
                    } else {
                        emptyList()
                    }
                } else {
                    // Without collectionId every collection in the snapshot is read.
                    userDatabase.snapshot.collectionIds.map { collectionId ->
                        userDatabase.snapshot.getCollection(collectionId)
                    }
                }
                if (collections.isNotEmpty()) {
                    serializeRecords(collections, recordId)
                } else {
                    emptyResult
                }
            }
            .toSingle(emptyResult)
    }

    private fun serializeRecords(
        collections: List<DataCollection>,
        recordId: String?,
    ): JsonValue {
        // The output has the shape {"result":[{"collectionId":…,"recordId":…,"fields":…}]}, with
        // one object per matching record across all given collections. Example: recordId "r1" with
        // collection A holding r1 and collection B without it yields a one-element array for A.
        val buffer = Buffer()
        val result = try {
            JsonWriter.of(buffer).use { writer ->
                writer.beginObject()
                writer.name("result")
                writer.beginArray()
                collections.forEach { collection ->
                    val records = if (recordId != null) {
                        // A recordId missing from this collection just contributes nothing, so
                        // other collections can still match.
                        if (collection.hasRecord(recordId)) {
                            listOf(collection.getRecord(recordId))
                        } else {
                            emptyList()
                        }
                    } else {
                        collection.records
                    }
                    if (records.isNotEmpty()) {
                        records.forEach { record ->
                            writer.beginObject()
                            writer.name("collectionId")
                            writer.value(collection.collectionId)
                            writer.name("recordId")
                            writer.value(record.recordId)
                            writer.name("fields")
                            // SnapshotWriter writes the field values straight into the same
                            // writer, as the value of the "fields" name.
                            val snapshotWriter = SnapshotWriter(writer)
                            snapshotWriter.writeRecord(record)
                            writer.endObject()
                        }
                    }
                }
                writer.endArray()
                writer.endObject()
            }
            // The text is read only after the use block has closed the top-level object, and the
            // buffer is cleared in finally even when writing throws.
            buffer.readUtf8()
        } finally {
            buffer.clear()
        }
        return JsonText(result)
    }

    private fun getDatabase(databaseId: String): Maybe<UserDatabase> {
        // Errors from the changed-database lookup are swallowed into a null entry, which falls
        // back to getDatabaseMaybe alone. The Pair wrapper carries that nullable value through
        // map, since a Maybe cannot emit null.
        return dataSyncProvider.getDatabaseIfChanged(databaseId, null)
            .toMaybe()
            .map { Pair<UserDatabase?, Unit>(it, Unit) }
            .onErrorReturnItem(Pair(null, Unit))
            .flatMap { (userDatabase) ->
                val fallback = dataSyncProvider.getDatabaseMaybe(databaseId)
                if (userDatabase != null) {
                    // Whichever source signals first wins ambArray; the changed copy is held back
                    // one second, so the fallback has that long to answer before the changed copy
                    // is used.
                    Maybe.ambArray(Maybe.just(userDatabase).delay(1L, TimeUnit.SECONDS), fallback)
                } else {
                    fallback
                }
            }
            .onErrorResumeNext { it: Throwable ->
                if (it is NotAuthorizedException) {
                    // Authorization failures get their own handler error; anything else passes
                    // through for mapErrors to classify.
                    Maybe.error(DataSyncHandlerError.fromNotAuthorized(it))
                } else {
                    Maybe.error(it)
                }
            }
            .subscribeOn(scheduler)
    }

    private fun getOrCreateDatabase(databaseId: String): Single<UserDatabase> {
        // Same authorization mapping as getDatabase, but it asks getDatabase on the provider
        // directly with no fallback race.
        return dataSyncProvider.getDatabase(databaseId)
            .onErrorResumeNext { error ->
                if (error is NotAuthorizedException) {
                    Single.error(DataSyncHandlerError.fromNotAuthorized(error))
                } else {
                    Single.error(error)
                }
            }
            .subscribeOn(scheduler)
    }
}
