/*
 * Wraps AlertDialog.Builder so a dialog can be configured through setters and then built with
 * create or show. An optional show listener is held aside and attached to each dialog that gets
 * built. The nested DialogViewWrapper lets a view DSL container put its content into the dialog by
 * routing addToParent to setView.
 */
package app.dialog

import android.content.Context
import android.view.View
import androidx.appcompat.app.AlertDialog
import android.view.ViewManager
import com.dorvivex.darkside.dsl.views.ViewContainer

class DialogBuilder(val context: Context, theme: Int) {
    /**
     * A theme of -1 picks the builder with no explicit theme; any other value is passed on as the
     * theme resource id.
     */
    val builder = if (theme == -1) AlertDialog.Builder(context) else AlertDialog.Builder(context, theme)
    /**
     * Held here rather than on the builder because the listener needs the built dialog instance.
     */
    private var onShowListener: ((AlertDialog) -> Unit)? = null
    
    fun create(): AlertDialog {
        val dialog = builder.create()
        // The listener is attached to each created dialog and runs when that dialog is shown.
        onShowListener?.let { l -> dialog.setOnShowListener { l(dialog) } }
        return dialog
    }
    
    fun setOnShowListener(l: (AlertDialog) -> Unit) {
        this.onShowListener = l
    }
    
    fun setCancelable(value: Boolean) {
        builder.setCancelable(value)
    }
    
    fun setView(value: View) {
        builder.setView(value)
    }
    
    /**
     * Passes a layout resource id, which the builder inflates when the dialog is created.
     */
    fun setViewResId(value: Int) {
        builder.setView(value)
    }
    
    fun setMessage(value: CharSequence) {
        builder.setMessage(value)
    }
    
    fun setMessageResId(value: Int) {
        builder.setMessage(value)
    }
    
    fun setTitle(value: CharSequence) {
        builder.setTitle(value)
    }
    
    fun setTitleResId(value: Int) {
        builder.setTitle(value)
    }
    
    /**
     * Builds a new dialog on every call, so calling show twice shows two separate dialogs.
     */
    fun show(): AlertDialog {
        val dialog = create()
        dialog.show()
        return dialog
    }
    
    
    /**
     * Each added view replaces the one before it, because the builder keeps only the last view
     * set.
     */
    internal class DialogViewWrapper(override val ctx: Context, private val alertBuilder: DialogBuilder) : ViewContainer {
        override fun addToParent(view: View) {
            alertBuilder.setView(view)
        }

        // A dialog has no parent layout to hang on: its content is set through addToParent.
        override fun attachTo(viewManager: ViewManager) = Unit
    }
}
