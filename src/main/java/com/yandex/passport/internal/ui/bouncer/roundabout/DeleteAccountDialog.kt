/*
 * Shows a confirmation dialog before an account is deleted. `showDeleteDialog` builds the dialog
 * on the stored activity. Confirming posts a `DeleteAccount` wish for that account to the bouncer
 * wish source. Cancelling posts nothing. The message comes from the caller's format string when
 * one is given, otherwise from the default resource.
 */
package com.yandex.passport.internal.ui.bouncer.roundabout

import android.app.Activity
import android.content.Context
import androidx.appcompat.app.AlertDialog
import com.yandex.passport.R
import com.yandex.passport.internal.account.MasterAccount
import com.yandex.passport.internal.ui.bouncer.BouncerWishSource
import com.yandex.passport.internal.ui.bouncer.model.BouncerAction2
import app.dialog.DialogBuilder

internal class DeleteAccountDialog(
    private val activity: Activity,
    private val wishSource: BouncerWishSource
) {

    private fun buildAndShowDialog(context: Context, account: MasterAccount, multiplePassportsTitle: String?) {
        val dialogBuilder = DialogBuilder(context, -1)
        dialogBuilder.setTitleResId(R.string.passport_delete_account_dialog_title)
        dialogBuilder.setMessage(
            multiplePassportsTitle?.let {
                String.format(
                    multiplePassportsTitle,
                    account.primaryDisplayName
                )
            } ?: context.getString(
                R.string.passport_delete_account_dialog_text,
                account.primaryDisplayName
            )
        )
        dialogBuilder.builder.setPositiveButton(R.string.passport_delete_account_dialog_delete_button) { dialog, _ ->
            dialog as AlertDialog
            // Only this button reaches the wish source, so only an explicit confirmation starts
            // deletion.
            wishSource.postWish(BouncerAction2.DeleteAccount(account))
        }
        // Cancelling sends no wish, so the account is left untouched.
        dialogBuilder.builder.setNegativeButton(R.string.passport_delete_account_dialog_cancel_button) { dialog, _ ->
            dialog as AlertDialog
        }
        dialogBuilder.show()
    }

    fun showDeleteDialog(account: MasterAccount, multiplePassportsTitle: String?) {
        buildAndShowDialog(activity, account, multiplePassportsTitle)
    }
}
