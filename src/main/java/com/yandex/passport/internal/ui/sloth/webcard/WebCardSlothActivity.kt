package com.yandex.passport.internal.ui.sloth.webcard

import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.yandex.passport.api.exception.PassportHostProcessedException
import com.yandex.passport.internal.di.PassportDi
import com.yandex.passport.internal.sloth.toUid
import com.yandex.passport.internal.ui.finishWithException
import com.yandex.passport.sloth.SlothErrorResult
import com.yandex.passport.internal.sloth.performers.webcard.SlothEvent
import com.yandex.passport.sloth.SlothRequest
import com.yandex.passport.sloth.ui.SlothUiData
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

/**
 * A web page shown as a card over the caller (a push opens it). It answers in the codes
 * WebCardResult reads: 666 when the page closes itself, 392 with the account to sign in again,
 * 13 with the failure, and RESULT_CANCELED otherwise.
 */
class WebCardSlothActivity : AppCompatActivity() {
    private val viewModel: WebCardSlothViewModel by viewModels()
    lateinit var component: WebCardSlothComponent

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val extras = intent?.extras ?: error("no extras data")
        component = PassportDi.getPassportProcessGlobalComponent()
            .createWebCardSlothComponent(WebCardSlothArgs(this, extras))
        setContentView(component.ui.root)

        lifecycleScope.launch {
            bind()
        }
    }

    private suspend fun bind() = coroutineScope {
        launch {
            component.ui.bindSlothUiData(SlothUiData(viewModel.bind(component.params)))
        }
        launch {
            viewModel.externalRequests.collect { request ->
                when (request) {
                    SlothRequest.Cancel -> {
                        setResult(666)
                        finish()
                    }
                    is SlothRequest.Relogin -> {
                        val uid = request.uid.toUid()
                        setResult(
                            392,
                            Intent()
                                .putExtra("passport-result-environment", uid.environment.integer)
                                .putExtra("passport-result-uid", uid.value)
                        )
                        finish()
                    }
                    // A card has no sign-in of its own to hand the other requests to.
                    else -> Unit
                }
            }
        }
        launch {
            viewModel.results.collect { result ->
                when (result) {
                    is SlothErrorResult -> finishWithException(PassportHostProcessedException(result.errors))
                    // A sign-in or a dismissal ends the card, and its caller reads RESULT_CANCELED.
                    else -> finish()
                }
            }
        }
        launch {
            viewModel.cardEvents.collect { event ->
                if (event is SlothEvent.SetPopupSize) component.ui.handleSlothEvent(event)
            }
        }
    }
}
