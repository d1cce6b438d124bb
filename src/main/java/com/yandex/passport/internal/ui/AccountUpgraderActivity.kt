/*
 * Reads the upgrade extras from the launching intent, asks the account-upgrade launch use case for
 * a URL and account, and opens the standalone sloth screen with that URL, the account's uid, theme
 * and environment. The sloth screen's result comes back through the registered launcher to
 * processResult, which parses it into a LoginOutcome for onResult. A failed launch goes straight
 * to onResult as FailedWithException, after a toast. onResult runs either the success or the
 * refuse use case and then finishes with the outcome as this activity's result. upgraderExtras is
 * set in onCreate before any of these paths read it.
 */
package com.yandex.passport.internal.ui

import android.annotation.SuppressLint
import android.os.Bundle
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.dorvivex.darkside.cookies.ui.ActivityResult
import com.yandex.passport.api.LoginOutcome
import com.yandex.passport.api.toActivityResult
import com.yandex.passport.common.properties.CommonWebProperties
import com.yandex.passport.internal.di.PassportDi
import com.yandex.passport.internal.sloth.toCommonEnvironment
import com.yandex.passport.internal.sloth.toSlothTheme
import com.yandex.passport.internal.ui.sloth.StandaloneSlothActivity
import com.yandex.passport.internal.upgrader.AccountUpgradeLaunchUseCase
import com.yandex.passport.sloth.data.SlothLoginParams
import com.yandex.passport.sloth.data.SlothParams
import app.log.LogLevel2 as LogLevel
import app.log.Logger2 as Logger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.launch

class AccountUpgraderActivity : AppCompatActivity() {

    private lateinit var ui: FancyProgressBarView
    private lateinit var upgraderExtras: UpgraderExtras

    /**
     * Registered as a property initializer so registration happens before the activity starts, as
     * the Activity Result API requires.
     */
    private val standaloneSlothLauncher: ActivityResultLauncher<SlothParams> =
        registerForActivityResult(StandaloneSlothActivity.StandaloneSlothContract()) { processResult(it) }

    @SuppressLint("SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ui = FancyProgressBarView(this)
        setContentView(ui.root)

        // Starting without extras throws IllegalStateException, so the activity fails in onCreate.
        val extras = intent.extras ?: error("no extras in $intent")
        upgraderExtras = UpgraderExtras.fromBundle(extras)

        // Tied to lifecycleScope, so the use case call is cancelled if the activity is destroyed
        // before it returns.
        lifecycleScope.launch {
            val result = PassportDi.getPassportProcessGlobalComponent().accountUpgradeLaunchUseCase.execute(
                AccountUpgradeLaunchUseCase.Params(
                    this@AccountUpgraderActivity, upgraderExtras
                )
            )
            result.onSuccess { upgradeIntentResult ->
                if (Logger.isEnabled()) {
                    Logger.log(LogLevel.DEBUG, null, "result url ${upgradeIntentResult.url}")
                }
                val url = upgradeIntentResult.url

                // This throws inside onSuccess, so a result without an account is not routed to
                // the onFailure branch below.
                val uid = upgradeIntentResult.account?.uid ?: error("no uid in the result")
                val theme = upgraderExtras.theme.toSlothTheme()
                val loginParams = SlothLoginParams.UrlAccountState(
                    url, uid, theme = theme
                )
                // The web environment comes from the result uid's environment, not from the
                // extras.
                val webPages = uid.environment.toCommonEnvironment()
                val properties = CommonWebProperties(true)

                standaloneSlothLauncher.launch(
                    SlothParams(
                        loginParams, webPages, settings = properties
                    )
                )
            }.onFailure { e ->
                Toast.makeText(this@AccountUpgraderActivity, "Error $e", Toast.LENGTH_SHORT)
                    .show()
                if (Logger.isEnabled()) {
                    Logger.log(LogLevel.ERROR, null, "Failed to create webcard intent", e)
                }
                onResult(LoginOutcome.FailedWithException(e))
            }
        }
    }

    /**
     * Every outcome other than LoggedIn, including cancellation and failure, is reported as a
     * refusal for upgraderExtras.uid.
     */
    private suspend fun onResult(authResult: LoginOutcome) {
        if (authResult is LoginOutcome.LoggedIn) {
            PassportDi.getPassportProcessGlobalComponent().accountUpgradeSuccessUseCase.execute(authResult)
        } else {
            PassportDi.getPassportProcessGlobalComponent().accountUpgradeRefuseUseCase.execute(upgraderExtras.uid)
        }
        finishWithActivityResult(authResult.toActivityResult())
    }

    private fun processResult(activityResult: ActivityResult) {
        val authResult = LoginOutcome.parseResult(activityResult)
        // A scope detached from lifecycleScope, so the use case call and the finish still run to
        // completion whatever state the activity is in when the result arrives.
        CoroutineScope(NonCancellable).launch {
            onResult(authResult)
        }
    }

    companion object
}
