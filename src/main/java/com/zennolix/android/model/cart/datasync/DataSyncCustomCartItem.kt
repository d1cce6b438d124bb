/*
 * Mirrors one cart entry as a flat four-field sync record. It is built from a CartItem2 or parsed
 * from a DataRecord, written back through a RecordFieldEditor, and turned into a CartItem2 again.
 * The keys used by writeTo and fromRecord must stay identical.
 */
package com.zennolix.android.model.cart.datasync

import app.cart.CartItem2
import com.squareup.moshi.JsonClass
import datasync.data.DataRecord
import app.util.RecordFieldEditor
import app.util.getBooleanField
import app.util.getDoubleField
import app.util.getStringField

@JsonClass(generateAdapter = true)
data class DataSyncCustomCartItem(
    val uuid: String,
    val description: String?,
    val checked: Boolean,
    val addedDate: Double
) {

    constructor(cartItem: CartItem2) : this(
        uuid = cartItem.id,
        description = cartItem.description,
        checked = cartItem.isChecked,
        addedDate = cartItem.timestamp.toDouble()
    )

    fun writeTo(editContext: RecordFieldEditor) {
        editContext.setString("uuid", uuid)
        editContext.setString("description", description)
        editContext.setBoolean("checked", checked)
        editContext.setDouble("addedDate", addedDate)
    }

    /**
     * Treats addedDate as whole seconds: the fraction is dropped before scaling, so 12.7 becomes
     * 12 and then 12000 milliseconds. A null description becomes empty text.
     */
    fun toCartItem(): CartItem2 = CartItem2(
        id = uuid,
        nowMillis = addedDate.toLong() * 1000,
        text = description.orEmpty(),
        isChecked = checked
    )

    override fun toString(): String = "$uuid(${description.orEmpty()})"

    companion object {
        /**
         * Description may be absent, but a missing uuid, checked or addedDate rejects the whole
         * record with null instead of building a partial item.
         */
        fun fromRecord(record: DataRecord): DataSyncCustomCartItem? {
            val uuid = record.getStringField("uuid") ?: return null
            val description = record.getStringField("description")
            val checked = record.getBooleanField("checked") ?: return null
            val addedDate = record.getDoubleField("addedDate") ?: return null
            return DataSyncCustomCartItem(
                uuid = uuid,
                description = description,
                checked = checked,
                addedDate = addedDate
            )
        }
    }

}
