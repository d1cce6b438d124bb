/*
 * Builds an explicit intent that hands a payment authorization to another installed app, or
 * returns null when no app qualifies. Candidates are the activities that resolve the
 * PAYMENT_AUTHORIZATION action. A candidate is accepted only if its package is listed in
 * paymentAuthAppIds and AppInfoResolver reports the same signature as the calling app.
 */
package com.yandex.passport.internal.helper

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import com.yandex.passport.internal.entities.AppInfoResolver
import com.yandex.passport.internal.entities.Uid
import com.yandex.passport.internal.network.response.PaymentAuthArguments

object PaymentAuthHelper {

    fun createPaymentAuthIntent(context: Context, data: PaymentAuthArguments, uid: Uid): Intent? {
        val paymentIntent = Intent("com.yandex.passport.client.PAYMENT_AUTHORIZATION")
        val packageManager = context.packageManager
        // MATCH_DEFAULT_ONLY limits the query to activities whose filters include
        // CATEGORY_DEFAULT.
        val flag = PackageManager.MATCH_DEFAULT_ONLY
        val activities: List<ResolveInfo> = packageManager.queryIntentActivities(paymentIntent, flag)
        for (resolveInfo in activities) {
            val packageName = resolveInfo.activityInfo.packageName
            if (data.paymentAuthAppIds.contains(packageName)) {
                val info = AppInfoResolver.create(context.packageManager, packageName)
                val mineInfo = AppInfoResolver.create(context.packageManager, context.packageName)

                // fraud protection
                if (info.hasSameSignature(mineInfo)) {
                    // The first activity that passes both checks wins: setPackage pins the intent
                    // to its package, and the extras carry the context id, the URL and the
                    // serialized uid.
                    paymentIntent.apply {
                        setPackage(resolveInfo.activityInfo.packageName)
                        putExtra("payment_auth_context_id", data.paymentAuthContextId)
                        putExtra("payment_auth_url", data.paymentAuthUrl)
                        putExtra("uid", uid.serialize())
                    }
                    return paymentIntent
                }
            }
        }
        // Reached when no activity resolves the action or none passes both checks.
        return null
    }
}
