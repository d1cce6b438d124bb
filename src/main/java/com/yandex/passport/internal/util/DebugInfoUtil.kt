package com.yandex.passport.internal.util

import android.content.ContentResolver
import android.content.pm.PackageManager
import androidx.annotation.WorkerThread
import com.yandex.passport.common.analytics.AnalyticsHelper
import com.yandex.passport.internal.core.accounts.AndroidAccountManagerHelper
import com.yandex.passport.internal.core.accounts.BootstrappedAccountsRetriever
import com.yandex.passport.internal.flags.experiments.ExperimentsStorage
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * The SDK's debug information about the host application: a short summary that the debug dialog
 * shows (DebugInfoDialogController), the full information that it collects in the background to
 * copy or mail, and the same as JSON for the provider's getDebugJson.
 */
class DebugInfoUtil internal constructor(
    private val packageName: String,
    private val packageManager: PackageManager,
    contentResolver: ContentResolver,
    private val analyticsHelper: AnalyticsHelper,
    androidAccountManagerHelper: AndroidAccountManagerHelper,
    private val accountsRetriever: BootstrappedAccountsRetriever,
    private val experimentsHolder: ExperimentsStorage
) {

    /** The host's package and version name. */
    val summary: String
        get() = "$packageName ${versionName()}"

    /** The text to copy or mail: the summary, then the debug JSON. */
    @WorkerThread
    @Throws(JSONException::class)
    fun collectFullInfo(): String = summary + "\n" + getDebugJson()

    /** The package, its version, the analytical identifiers, the stored accounts and the experiments. */
    @WorkerThread
    @Throws(JSONException::class)
    fun getDebugJson(): String {
        val accounts = JSONArray()
        accountsRetriever.retrieveAccounts().masterAccounts.forEach {
            accounts.put(
                JSONObject()
                    .put("uid", it.uid.value)
                    .put("environment", it.uid.environment.toString())
                    .put("name", it.accountName)
                    .put("has_master_token", it.masterToken != null)
            )
        }
        return JSONObject()
            .put("package", packageName)
            .put("version", versionName())
            .put("analytics", JSONObject(analyticsHelper.getAnalyticalDataBlocking(packageName, versionName())))
            .put("accounts", accounts)
            .put("experiments", JSONObject(experimentsHolder.getAllExperiments()))
            .toString(2)
    }

    private fun versionName(): String? = try {
        packageManager.getPackageInfo(packageName, 0).versionName
    } catch (e: PackageManager.NameNotFoundException) {
        null
    }
}
