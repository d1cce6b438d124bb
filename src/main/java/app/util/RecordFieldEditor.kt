/*
 * Describes the record editor that editRecord returns; that implementation ignores null values.
 */
package app.util

import com.yandex.datasync.RecordEditor

/**
 * @see [editRecord]
 */
interface RecordFieldEditor {
    /**
     * The underlying editor, for writes the setters do not cover.
     */
    val record: RecordEditor
    fun setString(fieldId: String, value: String?)
    fun setStringList(fieldId: String, list: List<String>?)
    fun setDouble(fieldId: String, value: Double?)
    fun setBoolean(fieldId: String, value: Boolean?)
}
