/*
 * Parses the JSON text of a modify request into a list of RecordAction values, each a Set or
 * Remove aimed at one record. parseActions walks the top-level array with Moshi and fills one
 * shared set of property objects for each element through JsProperty.readObject. parseAction then
 * turns those into an action or throws a DataSyncHandlerError. Malformed or wrongly shaped JSON
 * and missing values surface as handler errors.
 */
package app.datasync2

import com.zennolix.android.model.webapp.handler.datasync.DataSyncHandlerError
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonEncodingException
import com.squareup.moshi.JsonReader
import app.webview.StringProperty
import app.webview.FieldCapture
import app.webview.JsProperty
import app.webview.ObjectFieldSpec
import okio.Buffer

internal class RecordAction(
    val type: ActionType,
    val record: Record,
) {
    enum class ActionType {
        Set,
        Remove,
    }

    companion object {
        fun parseActions(json: String): List<RecordAction> {
            // The same property objects are reused for every array element, and parseAction reads
            // them right after each readObject call.
            val actionType = StringProperty("type")
            val actionRecordId = StringProperty("recordId")
            val actionCollectionId = StringProperty("collectionId")
            val actionFields = FieldCapture("fields")
            // Expected element shape:
            // {"type":"set","record":{"recordId":…,"collectionId":…,"fields":…}}.
            val actionProperties = listOf<JsProperty>(
                actionType,
                ObjectFieldSpec("record", actionRecordId, actionCollectionId, actionFields),
            )
            val reader = Buffer().writeUtf8(json)
            val actions = mutableListOf<RecordAction>()
            try {
                val actionsReader = JsonReader.of(reader)
                actionsReader.beginArray()
                while (actionsReader.hasNext()) {
                    JsProperty.readObject(actionsReader, actionProperties)
                    actions += parseAction(
                        actionType,
                        actionRecordId,
                        actionCollectionId,
                        actionFields,
                    )
                }
                actionsReader.endArray()
            } catch (e: JsonEncodingException) {
                throw DataSyncHandlerError.fromThrowable(e)
            } catch (e: JsonDataException) {
                throw DataSyncHandlerError.fromThrowable(e)
            } finally {
                // The input buffer is emptied whether or not parsing succeeds.
                reader.clear()
            }
            return actions
        }

        private fun parseAction(
            actionType: StringProperty,
            actionRecordId: StringProperty,
            actionCollectionId: StringProperty,
            actionFields: FieldCapture,
        ): RecordAction {
            // The type is matched ignoring case, so "set", "SET" and "Set" are all accepted. A
            // missing type gives missingProperty; a null or unknown one gives badRequest.
            if (actionType.isMissing()) throw DataSyncHandlerError.missingProperty(actionType)
            val typeName = actionType.value
            val type = typeName?.let {
                ActionType.values().find { type ->
                    type.name.equals(typeName, ignoreCase = true)
                }
            } ?: throw DataSyncHandlerError.fromThrowable(null)
            // Both ids are required for every type. Fields are required only for Set, where an
            // unparsable value is reported the same way as a missing one.
            val recordId = actionRecordId.value ?: throw DataSyncHandlerError.missingProperty(actionRecordId)
            val collectionId = actionCollectionId.value ?: throw DataSyncHandlerError.missingProperty(actionCollectionId)
            val fields = if (type == ActionType.Remove) {
                emptyList()
            } else {
                val fieldMap = actionFields.value ?: throw DataSyncHandlerError.missingProperty(actionFields)
                DataSyncValue.parse(fieldMap) ?: throw DataSyncHandlerError.missingProperty(actionFields)
            }
            val record = Record(recordId, collectionId, fields)
            return RecordAction(type, record)
        }
    }

    /**
     * Fields keep their order as a list of pairs, and applySet writes them in that order.
     */
    class Record(
        val recordId: String,
        val collectionId: String,
        val fields: List<Pair<String, DataSyncValue>>,
    )
}
