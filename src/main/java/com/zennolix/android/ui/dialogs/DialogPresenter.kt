/*
 * Shows one dialog on the main thread by choosing a display path from the dialog's source type:
 * popup, bottom sheet, alert, interstitial ad, permission request or background load. Each path
 * returns a callback that the caller invokes with a result id to close the dialog. Where the
 * dialog cannot be shown, the path calls onCancelDialog and returns null. The host callbacks
 * report shown, closed, cancelled and loaded dialogs, and most close paths end in onCloseDialog
 * with the chosen id. The InAppLoader is the only state kept between calls, and clearDialogs
 * cancels any load still pending.
 */
package com.zennolix.android.ui.dialogs

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.InsetDrawable
import android.view.View
import androidx.activity.ComponentActivity
import androidx.annotation.MainThread
import androidx.appcompat.app.AlertDialog
import app.dialogs.NativeAdDialog
import app.image.dpToPxRes
import com.zennolix.android.model.interstitial.InterstitialAdDelegate
import com.zennolix.android.ui.common.views.BottomSheetController
import com.lessy.android.R

@MainThread
class DialogPresenter(
    private val activity: ComponentActivity,
    private val customBottomSheetDelegate: BottomSheetController,
    private val onShowDialog: (dialogView: View, dialog: DialogView?) -> Unit,
    private val onCloseDialog: (Int?) -> Unit,
    private val onCancelDialog: () -> Unit,
    private val onCancelLoadableDialog: () -> Unit,
    private val onLoadedDialog: (InAppDialog, DialogView) -> Unit
) {
    private val context: Context = activity
    private val dialogQueue = InAppLoader()

    /**
     * Full-screen options get a plain Dialog with the full-screen style, and other options get an
     * AlertDialog wrapping the view. Both kinds honour isCancelable and use the same dismiss
     * listener.
     */
    private fun createDialog(dialogView: View, dialogType: DialogOptions,
            onDismissListener: DialogInterface.OnDismissListener): Dialog {
        return if (dialogType.isFullScreen) {
            Dialog(context, R.style.FullScreenPopupDialog).apply {
                setContentView(dialogView)
                setCancelable(dialogType.isCancelable)
                setOnDismissListener(onDismissListener)
            }
        } else AlertDialog.Builder(context)
                .setView(dialogView)
                .setCancelable(dialogType.isCancelable)
                .setOnDismissListener(onDismissListener)
                .create()
    }

    /**
     * The view is hosted in the bottom sheet controller. The returned callback asks the sheet to
     * close with an id, and the sheet's close listener then passes that id to onCloseDialog.
     */
    private fun showViewDialog(dialog: DialogView, behavior: DialogBehaviorType): (Int?) -> Unit {
        val view = dialog.createView(context)
        // A NativeAdDialog gets release() before the close is reported to the host.
        val closeListener = { id: Int? ->
            if (dialog is NativeAdDialog) dialog.release()
            onCloseDialog(id)
        }
        customBottomSheetDelegate.show(view, closeListener,
            behavior.isCloseBySwipeAllowed,
            behavior.isCloseByBackgroundTapAllowed,
            behavior.isNeedBottomInset,
            behavior.isCloseByBackgroundTapInteractive
        )
        val viewCallback = { id: Int? -> customBottomSheetDelegate.close(id) }
        dialog.bindView(view, viewCallback)
        onShowDialog(view, dialog)
        return viewCallback
    }

    /**
     * The returned callback ignores its id and closes the ad. The id that reaches onCloseDialog
     * comes from the delegate's close listener, and showing is reported through
     * InterstitialAdListener.
     */
    private fun showInterstitialDialog(source: InterstitialSource): (Int?) -> Unit {
        val delegate = source.interstitialAdDelegate
        val viewCallback = { _: Int? -> delegate.close() }
        delegate.show(activity, InterstitialAdListener(), object : InterstitialAdDelegate.CloseListener {
            override fun onClose(viewId: Int?) = onCloseDialog(
                viewId
            )
        })
        return viewCallback
    }

    /**
     * Only an InAppDialog can be loaded, because onLoadedDialog takes one. Anything else is
     * cancelled at once and yields null.
     */
    private fun showLoadableDialog(dialog: DialogView, source: LoaderSource): ((Int?) -> Unit)? {
        if (dialog !is InAppDialog) {
            onCancelDialog()
            return null
        }
        // A loaded DialogView is handed to onLoadedDialog together with the original dialog, and
        // the trailing lambda reports through onCancelLoadableDialog.
        dialogQueue.load(context, source.loader, { onLoadedDialog(dialog, it) }) { onCancelLoadableDialog() }
        // Closing while the load is pending cancels the queue, and onCancelLoadableDialog fires
        // only when cancel() returns true.
        return { _ ->
            if (dialogQueue.cancel()) {
                onCancelLoadableDialog()
            }
        }
    }

    /**
     * The request is started first, and closing always reports a null id.
     */
    private fun showRequestDialog(source: PermissionSource): (Int?) -> Unit {
        source.permission.request(activity)
        // reports an empty placeholder view as the shown dialog
        onShowDialog(View(context), null)
        return { onCloseDialog(null) }
    }

    private fun showPopupDialog(dialog: DialogView, options: DialogOptions): (Int?) -> Unit {
        val view = dialog.createView(context)
        // This variable is shared by the dismiss listener and viewCallback, so the id stored
        // before dismiss() is the one reported. Any dismiss not started by viewCallback reports
        // null.
        var dialogId: Int? = null
        // A DialogCallback receives the Dialog and the id before the host's onCloseDialog runs.
        val popupDialog = createDialog(view, options) { d ->
            if (d is Dialog && dialog is DialogCallback) {
                dialog.onDialogViewClicked(d, dialogId)
            }
            onCloseDialog(dialogId)
        }
        // This replaces the window background with a transparent drawable inset on every side,
        // which leaves a margin around the content.
        if (options.useInsetDrawable) {
            val insetDrawable = InsetDrawable(ColorDrawable(0), view.dpToPxRes(8))
            popupDialog.window?.setBackgroundDrawable(insetDrawable)
        }
        val viewCallback = { id: Int? ->
            dialogId = id
            popupDialog.dismiss()
        }
        // The dialog is shown before the view is bound, so viewCallback always has a live dialog
        // to dismiss.
        popupDialog.show()
        dialog.bindView(view, viewCallback)
        if (dialog is DialogCallback) {
            dialog.onDialogShown(popupDialog)
        }
        onShowDialog(view, dialog)
        return viewCallback
    }

    private fun showAlertDialog(dialog: DialogView, message: MessageDialogType): ((Int?) -> Unit)? {
        var dialogId: Int? = null
        var alertDialog: AlertDialog? = null
        // This lambda reads alertDialog when it is called, not when it is declared, so it works
        // even though the dialog is created later.
        val viewCallback: (Int?) -> Unit = { id: Int? ->
            dialogId = id
            alertDialog?.dismiss()
        }

        val builder = AlertDialog.Builder(context).apply {
            if (message.title != null) setTitle(message.title)
            if (message.message != null) setMessage(message.message)
            // The buttons map to ids 0 for positive, 1 for negative and 2 for neutral. For
            // example, tapping negative stores 1, and the dismiss listener then calls
            // onCloseDialog(1).
            if (message.positiveButton != null) setPositiveButton(message.positiveButton) { _, _ ->
                viewCallback(0)
            }
            if (message.negativeButton != null) setNegativeButton(message.negativeButton) { _, _ ->
                viewCallback(1)
            }
            if (message.neutralButton != null) setNeutralButton(message.neutralButton) { _, _ ->
                viewCallback(2)
            }
            // single choice settings are read but not applied to the dialog
            message.singleChoiceSettings
        }

        alertDialog = builder
            .setCancelable(message.isCancelable)
            .setOnDismissListener { onCloseDialog(dialogId) }
            .create()
        // single choice settings are read but not applied to the dialog
        message.singleChoiceSettings
        // The decorView becomes the bound view. Without a window the dialog is never shown,
        // onCancelDialog is reported and null is returned.
        val view = alertDialog?.window?.decorView
        if (view == null) {
            onCancelDialog()
            return null
        }
        alertDialog?.show()
        dialog.bindView(view, viewCallback)
        onShowDialog(view, dialog)
        return viewCallback
    }

    /**
     * The when covers every source type. The result is null only for a loader source whose dialog
     * is not an InAppDialog, or for an alert that has no window.
     */
    fun showDialog(currentDialogViewBuilder: DialogView): ((Int?) -> Unit)? {
        return when (val source = currentDialogViewBuilder.source) {
            is DialogOptions -> showPopupDialog(currentDialogViewBuilder, source)
            is LoaderSource -> showLoadableDialog(currentDialogViewBuilder, source)
            is DialogBehaviorType -> showViewDialog(currentDialogViewBuilder, source)
            is MessageDialogType -> showAlertDialog(currentDialogViewBuilder, source)
            is InterstitialSource -> showInterstitialDialog(source)
            is PermissionSource -> showRequestDialog(source)
        }
    }

    /**
     * This cancels a pending load without reporting it, and any dialog already shown stays open.
     */
    fun clearDialogs() {
        dialogQueue.cancel()
    }

    /**
     * A shown ad is reported to the host as a blank View with a null dialog. A failure to show
     * becomes onCancelDialog, and the error description is dropped.
     */
    private inner class InterstitialAdListener : InterstitialAdDelegate.ShowListener {
        override fun onAdShown() {
            onShowDialog(View(context), null)
        }

        override fun onAdFailedToShow(errorDescription: String) {
            onCancelDialog()
        }
    }
}
