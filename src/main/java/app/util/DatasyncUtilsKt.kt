/*
 * Extension helpers that read typed fields from a DataRecord and change records in a UserDatabase.
 * The readers return null when a field is absent or its datatype does not fit. editRecord opens an
 * editor on a collection, creating the collection if needed, and returns a RecordFieldEditor whose
 * setters write only non-null values into one record.
 */
package app.util

import com.yandex.datasync.Datatype
import com.yandex.datasync.internal.model.FieldChangeType
import app.datasync.UserDatabase
import datasync.data.DataRecord
import com.yandex.datasync.RecordEditor

/**
 * A field stored with any datatype other than BOOLEAN reads as null; it is not converted.
 */
fun DataRecord.getBooleanField(fieldId: String): Boolean? = getField(fieldId)?.takeIf {
    it.datatype == Datatype.BOOLEAN
}?.asBoolean()

/**
 * Integers are widened, so INTEGER 3 gives 3.0, and the NINF and INF datatypes map to the two
 * infinities; any other datatype gives null.
 */
fun DataRecord.getDoubleField(fieldId: String): Double? {
    val field = getField(fieldId) ?: return null
    return when (field.datatype) {
        Datatype.INTEGER -> field.asInt().toDouble()
        Datatype.DOUBLE -> field.asDouble()
        Datatype.NINF -> Double.NEGATIVE_INFINITY
        Datatype.INF -> Double.POSITIVE_INFINITY
        else -> null
    }
}

/**
 * Unlike the other readers, this one makes no datatype check before calling asString.
 */
fun DataRecord.getStringField(fieldId: String): String? = getField(fieldId)?.asString()

fun DataRecord.getStringListField(fieldId: String): List<String>? = getField(fieldId)?.takeIf {
    it.datatype == Datatype.LIST
}?.valuesList?.let { l ->
    (0 until l.size).mapNotNull {
        l.getValue(it).asString()
    }
}

fun UserDatabase.removeRecord(collectionId: String, recordId: String) {
    // When either the collection or the record is missing, nothing is opened or removed.
    if (snapshot.hasCollection(collectionId) && snapshot.getCollection(collectionId).hasRecord(recordId)) {
        openEditor().editCollection(collectionId).removeRecord(recordId)
    }
}

fun UserDatabase.editRecord(collectionId: String, recordId: String) = snapshot.run {
    val collectionEditor = if (hasCollection(collectionId)) {
        openEditor().editCollection(collectionId)
    } else {
        openEditor().createCollection(collectionId)
    }

    val recordEditor = collectionEditor.setRecord(recordId)

    // Each setter ignores a null argument, so callers can pass optional values and leave absent
    // fields unwritten.
    object : RecordFieldEditor {
        override val record: RecordEditor get() {
            return recordEditor
        }

        override fun setString(fieldId: String, value: String?) {
            if (value != null) {
                recordEditor.field(fieldId).setString(value)
            }
        }

        override fun setDouble(fieldId: String, value: Double?) {
            if (value != null) {
                recordEditor.field(fieldId).setDouble(value)
            }
        }

        override fun setBoolean(fieldId: String, value: Boolean?) {
            if (value != null) {
                recordEditor.field(fieldId).setBoolean(value)
            }
        }

        override fun setStringList(fieldId: String, list: List<String>?) {
            list ?: return

            val fieldEditor = recordEditor.field(fieldId)
            val listEditor = fieldEditor.listEditor()
            // Items are written by index from 0 after the list change is marked SET; an empty list
            // writes no items.
            listEditor.setChangeType(FieldChangeType.SET)
            list.forEachIndexed { i, value ->
                listEditor.item(i).setString(value)
            }
        }
    }
}
