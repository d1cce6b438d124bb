/*
 * Registers and removes an account's GCM push subscription with the backend and mirrors the result
 * in the local subscription store. subscribe first filters out team and phonish accounts and asks
 * the time dispatcher whether a subscribe is allowed now, then calls the environment's client with
 * the account's master token. A true response stores a hash of the GCM token; any other outcome
 * asks the dispatcher to schedule a resubscribe. unsubscribe makes the matching backend call and
 * deletes the stored record only on a true response. In both paths an InvalidTokenException
 * invalidates the master token through the accounts updater, while IO, JSON and failed-response
 * errors are only logged.
 */
package com.yandex.passport.internal.push

import androidx.annotation.WorkerThread
import app.log.LogLevel2
import app.log.Logger2
import com.yandex.passport.common.exception.InvalidTokenException
import com.yandex.passport.internal.account.MasterAccount
import com.yandex.passport.internal.core.accounts.AccountsUpdater
import com.yandex.passport.internal.dao.SubscriptionDao
import com.yandex.passport.internal.network.client.EnvironmentClients
import com.yandex.passport.internal.network.exception.FailedResponseException
import com.yandex.passport.internal.report.reporters.AccountUpdateSource
import com.yandex.passport.legacy.Sha256Encoder
import java.io.IOException
import org.json.JSONException

/**
 * Manager for push subscriptions
 */
internal class PushSubscriptionManager constructor(
    private val pushSubscriptionsDao: SubscriptionDao,
    private val accountsUpdater: AccountsUpdater,
    private val clientChooser: EnvironmentClients,
    private val timeDispatcher: PushSubscriptionTimeDispatcher,
) {

	/**
	 * Runs a blocking client call, so it belongs on a worker thread; the four caught exception
	 * types never escape, and recovery is left to the dispatcher.
	 */
	@WorkerThread
	fun subscribe(masterAccount: MasterAccount, currentGcmToken: String) {
		// team accounts never receive push subscribes
        if (masterAccount.uid.environment.isTeam) {
            if (Logger2.isEnabled()) {
                Logger2.log(LogLevel2.INFO, null, "Don't subscribe on team account ${masterAccount.uid}")
            }
            return
        }

		// phonish accounts never receive push subscribes
        if (masterAccount.isPhonish) {
            if (Logger2.isEnabled()) {
                Logger2.log(LogLevel2.INFO, null, "Don't subscribe on phonish account ${masterAccount.uid}")
            }
            return
        }

        // the time dispatcher decides whether a subscribe is allowed now
		if (!canSubscribe(masterAccount)) {
            if (Logger2.isEnabled()) {
                Logger2.log(LogLevel2.INFO, null, "Can't subscribe on account ${masterAccount.uid} now.")
            }
            return
        }

        // Stays null when any caught exception occurs, and the check below treats null the same as
        // false.
        var isOkResponse: Boolean? = null
        val client = clientChooser.getClient(masterAccount.uid.environment)
        // Without a master token no request can be made, so a resubscribe is scheduled and the
        // method returns right away.
        val masterToken = masterAccount.masterToken ?: return scheduleResubscribe(masterAccount)
		val source = AccountUpdateSource.OLD_PUSH_SUBSCRIBE
		try {
            isOkResponse = client.subscribeOnGcm(masterToken, currentGcmToken, "7.35.3")
        } catch (e: IOException) {
            if (Logger2.isEnabled()) {
                Logger2.log(LogLevel2.DEBUG, null, "Error gcm subscriptions for account ${masterAccount.uid}", e)
            }
        } catch (e: JSONException) {
            if (Logger2.isEnabled()) {
                Logger2.log(LogLevel2.DEBUG, null, "Error gcm subscriptions for account ${masterAccount.uid}", e)
            }
        } catch (e: FailedResponseException) {
            if (Logger2.isEnabled()) {
                Logger2.log(LogLevel2.DEBUG, null, "Error gcm subscriptions for account ${masterAccount.uid}", e)
            }
        } catch (e: InvalidTokenException) {
            if (Logger2.isEnabled()) {
                Logger2.log(LogLevel2.DEBUG, null, "Invalid master token in account ${masterAccount.uid}", e)
            }
            // After invalidation, control still reaches the response check with a null result, so
            // a resubscribe is scheduled for this account as well.
            accountsUpdater.invalidateMasterToken(masterAccount, source)
        }

        if (isOkResponse == true) {
            // Only the SHA-256 Base64 hash of the GCM token is persisted, keyed by the account
            // uid.
            pushSubscriptionsDao.updateSubscription(PushSubscription(masterAccount.uid, Sha256Encoder.sha256Base64(currentGcmToken)))
        } else {
            scheduleResubscribe(masterAccount)
        }
	}

	@WorkerThread
	fun unsubscribe(masterAccount: MasterAccount) {
        val client = clientChooser.getClient(masterAccount.uid.environment)
        // Without a master token nothing is sent, the stored subscription stays in place and no
        // retry is scheduled.
        val masterToken = masterAccount.masterToken ?: return
        var isOkResponse: Boolean? = null
		val source = AccountUpdateSource.OLD_PUSH_UNSUBSCRIBE
		try {
            // The account is identified by its numeric uid turned into a string, not by a GCM
            // token.
            isOkResponse = client.unsubscribeOnGcm(masterToken, masterAccount.uid.value.toString())
        } catch (e: IOException) {
            if (Logger2.isEnabled()) {
                Logger2.log(LogLevel2.DEBUG, null, "Error gcm subscriptions for account ${masterAccount.uid}", e)
            }
        } catch (e: JSONException) {
            if (Logger2.isEnabled()) {
                Logger2.log(LogLevel2.DEBUG, null, "Error gcm subscriptions for account ${masterAccount.uid}", e)
            }
        } catch (e: FailedResponseException) {
            if (Logger2.isEnabled()) {
                Logger2.log(LogLevel2.DEBUG, null, "Error gcm subscriptions for account ${masterAccount.uid}", e)
            }
        } catch (e: InvalidTokenException) {
            if (Logger2.isEnabled()) {
                Logger2.log(LogLevel2.DEBUG, null, "Invalid master token in account ${masterAccount.uid}", e)
            }
            accountsUpdater.invalidateMasterToken(masterAccount, source)
        }

        // On a null or false result the local subscription record is kept unchanged.
        if (isOkResponse == true) {
			pushSubscriptionsDao.removeSubscription(masterAccount.uid)
		}
	}

    private fun canSubscribe(masterAccount: MasterAccount): Boolean {
        return timeDispatcher.canSubscribe(masterAccount)
    }

    private fun scheduleResubscribe(account: MasterAccount) {
        timeDispatcher.scheduleResubscribe(account)
    }

}
