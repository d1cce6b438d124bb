/*
 * Shows a spinner that cannot be cancelled while receipts upload, and closes itself once the
 * upload is done. setupDialog subscribes to the sender's state changes on the main thread. Each
 * emission re-checks whether a send is running or a check is pending, and dismisses when neither
 * is true. onClear reports the dismissal through onDialogDismiss and drops the subscription.
 */
package com.zennolix.android.ui.login

import android.content.Context
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import androidx.appcompat.app.AlertDialog
import app.image.dpToPxRes
import app.image.setPaddingAll
import app.receipts.ReceiptSender
import app.util.CrashLogger
import com.zennolix.android.ui.common.base.BaseAlertDialog
import com.zennolix.android.ui.common.views.ProgressView
import com.lessy.android.R
import io.reactivex.android.schedulers.AndroidSchedulers

internal class ReceiptUploadingProgressDialog(
    ctx: Context,
    private val receiptInteractor: ReceiptSender,
    private val onDialogDismiss: () -> Unit
) : BaseAlertDialog<BaseAlertDialog.EmptyState>(ctx) {

    override fun getTitle() = "ReceiptUploadingProgressDialog"

    /**
     * Holds the state-change subscription from setupDialog until onClear clears it.
     */
    private val disposables = io.reactivex.disposables.CompositeDisposable()

    /**
     * The spinner is a 90dp square with 16dp padding, centred in a FrameLayout that fills the
     * dialog view.
     */
    override fun createView(): View = FrameLayout(ctx).also { frame ->
        frame.addView(ProgressView(ctx).also { progress ->
            progress.setPaddingAll(progress.dpToPxRes(16))
            progress.setBackgroundResource(R.drawable.spinner_background)
        }, FrameLayout.LayoutParams(frame.dpToPxRes(90), frame.dpToPxRes(90)).also {
            it.gravity = Gravity.CENTER
        })
    }

    /**
     * Logs only when crash logging is enabled, then notifies the owner before clearing the
     * subscription.
     */
    override fun onClear() {
        if (CrashLogger.isLoggingEnabled()) {
            Log.d(
                "Lessy",
                "${CrashLogger.extractClassTag(Throwable())} ${Thread.currentThread().name} onCloseDialog"
            )
        }

        onDialogDismiss()

        disposables.clear()
    }

    override fun setupDialog(dialog: AlertDialog) {
        // Back presses and outside taps cannot close it, so it closes through
        // closeIfUploadFinished or a direct dismiss.
        dialog.setCancelable(false)
        dialog.window?.apply {
            setBackgroundDrawableResource(R.color.transparent)
            // A transparent window with no dim shows only the spinner's own background over the
            // screen.
            clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        }
        subscribeToUploadState()
    }

    private fun subscribeToUploadState() {
        // Emissions carry no data (Unit); they only trigger a fresh query of the sender.
        receiptInteractor.getStateChanges().observeOn(AndroidSchedulers.mainThread()).subscribe(this::onUploadStateChanged).also { disposables.add(it) }
    }

    private fun onUploadStateChanged(state: Unit) {
        closeIfUploadFinished()
    }

    private fun closeIfUploadFinished() {
        val isSending = receiptInteractor.isSending()
        val hasPendingCheck = receiptInteractor.hasPendingCheck()
        // Both conditions must be false to close; for example, isSending false but hasPendingCheck
        // true keeps the spinner open.
        if (!isSending && !hasPendingCheck) {
            dismiss()
        }
    }
}
