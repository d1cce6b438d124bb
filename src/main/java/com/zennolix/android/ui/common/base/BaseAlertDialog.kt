/*
 * Wraps an AlertDialog that is built only when it is shown and thrown away when it is dismissed,
 * while subclasses supply the view and the final setup. show stores the state and builds a dialog
 * only when none exists. The build runs createView, then onViewCreated, then setupDialog, and then
 * shows the dialog. Dismissal runs onClear and then drops the state, dialog and view, so the next
 * show builds everything again. DialogState carries an ordered map of string keys to Parcelable
 * values through a Parcel.
 */
package com.zennolix.android.ui.common.base

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import android.view.View
import androidx.appcompat.app.AlertDialog
import com.zennolix.android.util.EmptyParcelable
import java.util.LinkedHashMap

abstract class BaseAlertDialog<S : Parcelable>(protected val ctx: Context, private val isCancelable: Boolean = true) {

	class EmptyState : EmptyParcelable()

	private var dialog: AlertDialog? = null
	private var view: View? = null

	private var state: S? = null

	/**
	 * The order matters here: setView evaluates buildView first, so view is already set and
	 * onViewCreated has already run before setupDialog receives the dialog.
	 */
	private fun createDialog(): AlertDialog {
		val dialog = AlertDialog.Builder(ctx)
			.setView(buildView())
			.setCancelable(isCancelable)
			.setOnDismissListener { clearState() }
			.create()
		setupDialog(dialog)

		this.dialog = dialog
		return dialog
	}

	private fun buildView(): View = createView().also {
		view = it
		onViewCreated()
	}

	/**
	 * onClear runs before the fields are nulled, so a subclass can still read getState() inside
	 * it.
	 */
	private fun clearState() {
		onClear()
		state = null
		dialog = null
		view = null
	}

	abstract fun createView(): View
	abstract fun setupDialog(alertDialog: AlertDialog)
	abstract fun getTitle(): String

	open fun getState() = state
	open fun onViewCreated() {}
	open fun onClear() {}

	/**
	 * A non-null dialog means one is already open, so a second call is ignored and its state is
	 * dropped rather than replacing the current one.
	 */
	fun show(state: S) {
		if (dialog == null) {
			this.state = state
			createDialog().show()
		}
	}

	fun dismiss() = dialog?.dismiss()

	fun isShowing(): Boolean {
		return dialog?.isShowing ?: false
	}

	data class DialogState(val state: LinkedHashMap<String, Parcelable> = LinkedHashMap()) : Parcelable {
		class DialogStateCreator : Parcelable.Creator<DialogState> {
			override fun createFromParcel(source: Parcel): DialogState {
				val size = source.readInt()
				val map = LinkedHashMap<String?, Parcelable?>(size)
				for (i in 0 until size) {
					map[source.readString()] = source.readParcelable(DialogState::class.java.classLoader)
				}
				// Entries are taken as written by writeToParcel, without checking them
				@Suppress("UNCHECKED_CAST")
				return DialogState(map as LinkedHashMap<String, Parcelable>)
			}

			override fun newArray(size: Int): Array<DialogState?> {
				return arrayOfNulls(size)
			}
		}

		override fun describeContents() = 0

		/**
		 * Writes the size, then each key and value in map order. createFromParcel reads them back
		 * in the same sequence, so the two must change together.
		 */
		override fun writeToParcel(dest: Parcel, flags: Int) {
			with(dest) {
				writeInt(state.size)
				state.forEach {
					writeString(it.key)
					writeParcelable(it.value, flags)
				}
			}
		}

		companion object {
			@JvmField
			val CREATOR: Parcelable.Creator<DialogState> = DialogStateCreator()
		}
	}
}
