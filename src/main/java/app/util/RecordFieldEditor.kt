package app.util

import zd.RecordEditor

/**
 * @see [editRecord]
 */
interface RecordFieldEditor {
    /**
     * In the editRecord implementation, a null value leaves the field unchanged.
     */
    fun getRecord(): RecordEditor
    fun setString(fieldId: String, value: String?)
    fun setStringList(fieldId: String, list: List<String>?)
    fun setDouble(fieldId: String, value: Double?)
    fun setBoolean(fieldId: String, value: Boolean?)
}
