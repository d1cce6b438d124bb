/*
 * Hosts a standalone login web flow in an activity and reports its outcome to the caller as an
 * activity result. The contract builds the launch intent from SlothParams and turns the result
 * code and intent back into a DarksideResult. onCreate needs intent extras to build a
 * StandaloneSlothComponent, which supplies the UI and the params. The bind coroutine then wires
 * the view model's flow to the UI while it collects external requests and final results, and each
 * of these can finish the activity.
 */
package com.yandex.passport.internal.ui.sloth

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContract
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import app.dialog.DialogBuilder
import com.dorvivex.darkside.cookies.ui.ActivityResult as DarksideResult
import com.dorvivex.darkside.cookies.ui.DarksideResultCode
import com.yandex.passport.R
import com.yandex.passport.api.toActivityResult
import com.yandex.passport.internal.di.PassportDi
import com.yandex.passport.internal.di.component.PassportProcessGlobalComponent
import com.yandex.passport.internal.sloth.failedWithError
import com.yandex.passport.internal.sloth.toPassportResult
import com.yandex.passport.internal.ui.finishWithActivityResult
import com.yandex.passport.sloth.DismissedSlothResult
import com.yandex.passport.sloth.EmptySlothResult
import com.yandex.passport.sloth.SlothErrorResult
import com.yandex.passport.sloth.SlothLoginResult
import com.yandex.passport.sloth.SlothRequest
import com.yandex.passport.sloth.SlothResult
import com.yandex.passport.sloth.data.SlothParams
import com.yandex.passport.sloth.ui.SlothUiData
import ktx.createIntent
import ktx.throwUnsupported
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

class StandaloneSlothActivity : AppCompatActivity() {
    private val viewModel: StandaloneSlothViewModel by viewModels()
    internal lateinit var component: StandaloneSlothComponent

    /**
     * Pairs with this activity: the caller launches it with SlothParams and gets back the result
     * code and data intent this activity finishes with.
     */
    class StandaloneSlothContract : ActivityResultContract<SlothParams, DarksideResult>() {
        override fun createIntent(context: Context, input: SlothParams): Intent {
            return context.createIntent(StandaloneSlothActivity::class.java, input.toBundle())
        }

        /**
         * For example, the Cancel request's code 666 is neither RESULT_OK nor RESULT_CANCELED, so
         * it comes back as Other(666) with the intent passed through.
         */
        override fun parseResult(resultCode: Int, intent: Intent?): DarksideResult =
            DarksideResult(
                when (resultCode) {
                    RESULT_OK -> DarksideResultCode.Ok
                    RESULT_CANCELED -> DarksideResultCode.Canceled
                    else -> DarksideResultCode.Other(resultCode)
                },
                intent
            )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val globalComponent: PassportProcessGlobalComponent = PassportDi.getPassportProcessGlobalComponent()
        // Extras carry the SlothParams bundle from the contract. Without them error throws and
        // onCreate fails.
        val extras = intent?.extras ?: error("no extras data")
        // Must run before setContentView and bind, because both the root view and the params come
        // from this component.
        component = globalComponent.createStandaloneSlothComponent(
            StandaloneSlothArgs(standaloneSlothActivity = this, extras = extras)
        )
        setContentView(component.ui.root)

        // Runs in the lifecycle scope, so all three collectors below are cancelled when the
        // activity is destroyed.
        lifecycleScope.launch {
            bind()
        }
    }

    /**
     * coroutineScope runs the three children at once and returns only when all of them finish.
     */
    private suspend fun bind() = coroutineScope {
        launch {
            // Gives the params to the view model, and the value it returns becomes the slab's UI
            // data.
            val bind = viewModel.bind(component.params)
            component.ui.slab.bind(SlothUiData(bind))
        }
        launch {
            viewModel.externalRequests.collect { request ->
                when (request) {
                    SlothRequest.Cancel -> {
                        // Sets a result code outside OK and CANCELED, which the contract maps to
                        // Other.
                        setResult(666)
                        finish()
                    }
                    is SlothRequest.Relogin -> {
                        // ignore
                    }
                    is SlothRequest.SamlSsoAuth -> {
                        //ignore
                    }
                    is SlothRequest.SocialAuth -> {
                        //ignore
                    }
                    is SlothRequest.StorePhoneNumber -> {
                        //ignore
                    }
                    else -> throwUnsupported("$request is not supported at standalone sloth")
                }
            }
        }
        launch {
            viewModel.results.collect { slothResult: SlothResult ->
                when {
                    // Finishes without calling setResult, so the caller gets the default
                    // RESULT_CANCELED.
                    slothResult == DismissedSlothResult -> finish()
                    slothResult is SlothLoginResult -> processResult(slothResult)
                    slothResult == EmptySlothResult -> {
                        // The dialog cannot be cancelled, so its positive button is the only way
                        // out, and that button finishes the activity.
                        DialogBuilder(this@StandaloneSlothActivity, -1).run {
                            setTitleResId(R.string.passport_fatal_error_dialog_text)
                            setMessageResId(R.string.passport_error_unknown)
                            setCancelable(false)
                            builder.setPositiveButton(R.string.passport_fatal_error_dialog_button) { dialog, _ ->
                                dialog as AlertDialog
                                finish()
                            }
                            show()
                        }
                    }
                    slothResult is SlothErrorResult -> processError(slothResult)
                    else -> throwUnsupported("$slothResult is not supported at standalone sloth")
                }
            }
        }
    }

    fun processError(error: SlothErrorResult) {
        // Converts the error into a failed result, sends it through the same finish path as
        // success, and ends the activity.
        val errorResult = error.failedWithError()
        finishWithActivityResult(errorResult.toActivityResult())
    }

    fun processResult(result: SlothLoginResult) {
        // Turns the login result into a success result and finishes with it as the activity
        // result.
        val successResult = result.toPassportResult()
        finishWithActivityResult(successResult.toActivityResult())
    }
}
