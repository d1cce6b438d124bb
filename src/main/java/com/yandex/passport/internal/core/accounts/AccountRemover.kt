/*
 * Removes a Passport account as a blocking call by waiting on the callback-based AccountsUpdater,
 * with a checked variant gated by a package allow-list. removeAccountChecked decides whether the
 * current app may remove accounts, reports that decision, then calls removeAccount with forcing
 * on. removeAccount finds the account in a fresh snapshot, starts the removal and blocks until a
 * callback reports the outcome, rethrowing any failure.
 */
package com.yandex.passport.internal.core.accounts

import android.content.Context
import app.log.LogLevel2
import app.log.Logger2
import com.yandex.passport.R
import com.yandex.passport.api.exception.PassportRuntimeUnknownException
import com.yandex.passport.internal.analytics.PassportAnalyticsReporter
import com.yandex.passport.internal.entities.Uid
import com.yandex.passport.internal.report.reporters.MasterTokenRevokeSource
import java.util.concurrent.CountDownLatch
import java.util.concurrent.atomic.AtomicReference

class AccountRemover(
    private val context: Context,
    private val accountsRetriever: ImmediateAccountsRetriever,
    private val accountsUpdater: AccountsUpdater,
    private val eventReporter: PassportAnalyticsReporter,
) {
    companion object {
        /**
         * Package-name prefixes allowed to remove accounts; matching uses startsWith, so
         * "ru.yandex.mail.beta" also qualifies.
         */
        private val allowedPackages = arrayOf(
            "ru.yandex.mail",
            "ru.yandex.disk",
            "com.yandex.passport.testapp",
            "yandex.auto",
        )
    }

    /**
     * Удаление аккаунта с ожиданием завершения операции
     */
    fun removeAccount(uid: Uid, isForced: Boolean, revokePlace: MasterTokenRevokeSource) {
        // An unknown uid is not an error: the method returns without calling the updater.
        val masterAccount = accountsRetriever.retrieve().findByUid(uid) ?: return
        val exceptionAtomicReference = AtomicReference<Exception>(null)
        // One count, released by whichever callback fires; the caller stays blocked until then.
        val latch = CountDownLatch(1)
        accountsUpdater.removeAccount(
            masterAccount,
            object : AccountsUpdater.AccountsUpdateCallback {
                override fun onFailure(exception: Exception) {
                    if (Logger2.isEnabled()) {
                        Logger2.log(LogLevel2.ERROR, null, "removeAccount: uid=$uid", exception)
                    }
                    // Stored before countDown so the waiting thread finds it once await returns.
                    exceptionAtomicReference.set(exception)
                    latch.countDown()
                }

                override fun onSuccess() {
                    latch.countDown()
                }
            },
            isForced,
            revokePlace
        )
        try {
            latch.await()
        } catch (e: InterruptedException) {
            // An interrupt becomes a runtime exception, though the removal request was already
            // handed to the updater.
            throw PassportRuntimeUnknownException("timeout while waiting for account removal")
        }
        if (exceptionAtomicReference.get() != null) {
            throw PassportRuntimeUnknownException(exceptionAtomicReference.get())
        }
    }

    fun removeAccountChecked(uid: Uid, revokePlace: MasterTokenRevokeSource) {
        // Проверим, имеет ли право текущее приложение удалять аккаунты паспорта.
        // Но это возможно если мы обнаружили нужный пакет среди разрешённых.
        val packageName = context.packageName
        var applicationAllowed = false
        for (allowedPackage in allowedPackages) {
            if (packageName.startsWith(allowedPackage)) {
                applicationAllowed = true
                break
            }
        }
        // The resource flag is read only when no prefix matched, letting a build enable removal
        // for other packages.
        if (!applicationAllowed) {
            // Или на крайний случай можно разрешить через resource
            applicationAllowed = context.resources
                .getBoolean(R.bool.passport_accounts_remove_allowed)
        }
        // Both outcomes are reported, before the throw below.
        eventReporter.reportAllowed(applicationAllowed)
        if (!applicationAllowed) {
            throw PassportRuntimeUnknownException("Unauthorized attempt to remove account.")
        }
        // И наконец удалим наш аккаунт.
        removeAccount(uid, true, revokePlace)
    }
}
