/*
 * Shows a dialog saying a check was not sent, with a close button and an authorize button. Each
 * button runs its own callback and then dismisses the dialog. onShow runs from setupDialog, and
 * cancelling goes to onCancelled instead of either button path.
 */
package com.zennolix.android.ui.login

import android.content.Context
import android.content.DialogInterface
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.app.AlertDialog
import app.image.isLandscape
import app.image.setHiddenOrGone
import app.image.setImageVectorDrawable
import app.image.tintDrawableColor
import app.text.SpanTextBuilder
import com.zennolix.android.databinding.CheckNotSentDialogBinding
import com.zennolix.android.ui.common.base.BaseAlertDialog
import com.lessy.android.R

internal class CheckNotSentDialog(
    ctx: Context,
    private val onCloseClick: () -> Unit,
    private val onAuthClick: () -> Unit,
    private val onShow: () -> Unit
) : BaseAlertDialog<BaseAlertDialog.EmptyState>(ctx) {
    override fun getTitle() = "CheckNotSentDialog"
    override fun createView(): View = CheckNotSentDialogBinding.inflate(LayoutInflater.from(ctx)).apply {
        if (ctx.resources.isLandscape()) {
            // In landscape the illustration is hidden; portrait shows the vector drawable.
            imageContent.setHiddenOrGone()
        } else {
            imageContent.setImageVectorDrawable(R.drawable.ic_check_not_sent, 0)
        }
        textContent.setText(
            SpanTextBuilder(ctx)
                .appendStyled(R.style.Text16_Medium_LightBgPrimary, R.string.loginCheckNotSentHeader)
                .newLine()
                .appendRelativeSize(0.5f, "\n")
                .appendStyled(R.style.TextShortBodyS_LightBgSecondary, R.string.loginCheckNotSentContent)
        )
        textCheckAuth.background.tintDrawableColor(ctx.resources, R.color.buttonGreenBg)
        // Each button first runs its callback and then dismisses the dialog, so the callback runs
        // while the dialog is still showing.
        textCheckClose.setOnClickListener(this@CheckNotSentDialog::onCloseClicked)
        textCheckAuth.setOnClickListener(this@CheckNotSentDialog::onAuthClicked)
    }.root

    override fun setupDialog(dialog: AlertDialog) {
        onShow()
        // onCancelled calls onAuthClick but not dismiss, unlike the two button handlers.
        dialog.setOnCancelListener(this::onCancelled)
    }

    private fun onCloseClicked(view: View) {
        onCloseClick()
        dismiss()
    }

    private fun onAuthClicked(view: View) {
        onAuthClick()
        dismiss()
    }

    // Cancelling the dialog is treated like choosing to authorize.
    private fun onCancelled(di: DialogInterface) {
        onAuthClick()
    }
}
