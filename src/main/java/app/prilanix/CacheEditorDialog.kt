/*
 * Builds a developer dialog for editing one cache entry with key, value and TTL fields. Each
 * setter adds a field through DevDialogBuilder and keeps its EditText. The save action then reads
 * those fields when clicked. A field that was never set reads as null or empty. The fields and
 * actions must be set before alertDialog is read.
 */
package app.prilanix

import android.content.Context
import android.text.InputType
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import com.zennolix.android.ui.common.dev.DevDialogBuilder

class CacheEditorDialog(ctx: Context) {
    private val dialog = DevDialogBuilder(ctx)
    private var keyInput: EditText? = null
    private var valueInput: EditText? = null
    private var ttlInput: EditText? = null

    /**
     * Each read calls create() again and returns a new AlertDialog.
     */
    val alertDialog: AlertDialog
        get() = dialog.create()

    fun setDeleteAction(block: () -> Unit) {
        dialog.cancelAction("Delete", onClick = block)
    }

    fun setKey(value: String?) {
        keyInput = dialog.text(value, "key", true)
    }

    fun setValue(value: String?) {
        valueInput = dialog.text(value, "value", true)
    }

    fun setTtl(value: Long?) {
        // the field shows the time left until expiry, expired entries show nothing
        val actualTtl = when (value) {
            // For example, an expiry 5000 ms from now shows 5000, while an expiry already past
            // gives a negative number that takeIf drops.
            null -> null
            else -> value - System.currentTimeMillis()
        }?.takeIf { it > 0 }
        ttlInput = dialog.text(actualTtl?.toString(), "ttl").apply {
            // The number typed here is passed to save as it stands, a duration without the current
            // time added back.
            inputType = InputType.TYPE_CLASS_NUMBER
        }
    }

    fun setSaveAction(block: (Triple<String, String, Long?>) -> Unit) {
        dialog.okayAction("Save") {
            // A missing or blank key skips the callback. The value defaults to an empty string,
            // and a TTL that is empty or non-numeric, such as "12a", becomes null.
            val key = keyInput?.text?.toString()?.takeUnless { it.isBlank() }
            val value = valueInput?.text?.toString().orEmpty()
            val ttl = ttlInput?.text?.toString()?.toLongOrNull()

            if (key != null) {
                block(Triple(key, value, ttl))
            }
        }
    }
}
