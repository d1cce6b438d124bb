/*
 * Wraps a RecordFieldEditor, forwarding its members to the delegate while remembering which field
 * ids were written through the four typed setters. applyRecord then copies fields from a
 * DataRecord into the delegate's record, skipping those remembered ids so values set locally are
 * not overwritten by the source. List fields are written item by item under a SET change, and
 * scalar fields are routed by datatype to a DataSyncEditor call. Setters must run before
 * applyRecord for their fields to be protected.
 */
package app.cart4

import android.util.Log
import com.yandex.datasync.Datatype
import com.yandex.datasync.internal.model.FieldChangeType
import app.util.CrashLogger
import app.util.RecordFieldEditor
import datasync.data.DataRecord
import datasync.data.FieldValue
import datasync.data.ValuesList
import com.yandex.datasync.DataSyncEditor
import com.yandex.datasync.RecordEditor

class RecordEditContext(private val delegate: RecordFieldEditor) : RecordFieldEditor by delegate {
    override val record: RecordEditor
        get() = delegate.record

    /**
     * Only the four setter overrides add to this set, and nothing removes from it, so an id stays
     * protected for this object's lifetime; repeated writes to one field are stored once.
     */
    private val editedFieldIds = HashSet<String>()

    override fun setString(fieldId: String, value: String?) {
        // The delegate is called first, so if it throws the id is not recorded and applyRecord may
        // still fill that field from the source.
        delegate.setString(fieldId, value)
        editedFieldIds.add(fieldId)
    }

    override fun setStringList(fieldId: String, values: List<String>?) {
        delegate.setStringList(fieldId, values)
        editedFieldIds.add(fieldId)
    }

    override fun setDouble(fieldId: String, value: Double?) {
        delegate.setDouble(fieldId, value)
        editedFieldIds.add(fieldId)
    }

    override fun setBoolean(fieldId: String, value: Boolean?) {
        delegate.setBoolean(fieldId, value)
        editedFieldIds.add(fieldId)
    }

    private fun applyListField(valueEditor: DataSyncEditor, value: ValuesList) {
        val listEditor = valueEditor.listEditor()
        // The list is marked as a whole SET, then each element is written at its index; for a
        // three-item list, items 0, 1 and 2 each go through applyField. An element that is itself
        // a list has datatype LIST, which applyField does not handle, so it reaches the else
        // branch and is only logged.
        listEditor.setChangeType(FieldChangeType.SET)
        for (i in 0 until value.size) {
            val itemEditor = listEditor.item(i)
            applyField(itemEditor, value.getValue(i))
        }
    }

    private fun applyField(valueEditor: DataSyncEditor, field: FieldValue) {
        when (field.datatype) {
            Datatype.BINARY -> {
                // Null bytes leave the value unwritten instead of failing.
                field.asBytes()?.let { valueEditor.setBinary(it) }
            }
            Datatype.BOOLEAN -> {
                valueEditor.setBoolean(field.asBoolean())
            }
            Datatype.DATETIME -> {
                // A missing date is skipped in the same way as missing bytes.
                field.date?.let { valueEditor.setDate(it) }
            }
            Datatype.DOUBLE -> {
                valueEditor.setDouble(field.asDouble())
            }
            Datatype.INF -> {
                valueEditor.setBooleanValue(field.isBooleanValue)
            }
            Datatype.INTEGER -> {
                valueEditor.setInt(field.asInt())
            }
            Datatype.NAN -> {
                valueEditor.setNullValue(field.isNullValue)
            }
            Datatype.NINF -> {
                valueEditor.setNumeric(field.isNumeric)
            }
            Datatype.STRING -> {
                // A null string is written as an empty string, unlike binary and date values,
                // which are skipped.
                valueEditor.setString(field.asString() ?: "")
            }
            Datatype.NULL -> {
                valueEditor.setEmptyValue(field.isEmptyValue)
            }
            else -> {
                // Lists are handled by the caller; anything else here is unexpected
                val reporter = CrashLogger
                // The message is built and logged only when logging is enabled, prefixed by the
                // tag from extractClassTag and the current thread name.
                if (reporter.isLoggingEnabled()) {
                    val message = "unexpected field data type: " + field.datatype
                    Log.e("Lessy", reporter.extractClassTag(Throwable()) + " " + Thread.currentThread().name + " " + message)
                }
            }
        }
    }

    fun applyRecord(source: DataRecord) {
        // Fields already set through this wrapper are filtered out first; a name whose getField
        // returns null is skipped.
        source.fieldNames.filterNot { editedFieldIds.contains(it) }.forEach { fieldId ->
            source.getField(fieldId)?.let { field ->
                if (field.datatype == Datatype.LIST) {
                    applyListField(record.field(fieldId), field.valuesList)
                } else {
                    applyField(record.field(fieldId), field)
                }
            }
        }
    }
}
