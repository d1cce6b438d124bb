package com.yandex.passport.internal.ui.sloth.authsdk

import android.os.Bundle
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.yandex.passport.api.exception.PassportHostProcessedException
import com.yandex.passport.api.toActivityResult
import com.yandex.passport.internal.di.PassportDi
import com.yandex.passport.internal.sloth.toPassportResult
import com.yandex.passport.internal.ui.finishWithActivityResult
import com.yandex.passport.internal.ui.finishWithException
import com.yandex.passport.sloth.SlothErrorResult
import com.yandex.passport.sloth.SlothLoginResult
import com.yandex.passport.sloth.SlothRequest
import com.yandex.passport.sloth.ui.SlothUiData
import kotlinx.coroutines.launch

/**
 * The auth SDK's web screen, written from what names it: the manifest, [AuthSdkSlothArguments]
 * (this activity and its extras), [AuthSdkSlothComponent] (the params and the slab the graph
 * builds from them) and [AuthSdkSlothViewModel] (the session bound to those params).
 */
internal class AuthSdkSlothActivity : AppCompatActivity() {
    private val viewModel: AuthSdkSlothViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val extras = intent?.extras ?: error("no extras data")
        val component = PassportDi.getPassportProcessGlobalComponent()
            .createAuthSdkSlothComponent(AuthSdkSlothArguments(this, extras))
        setContentView(component.ui.root)

        lifecycleScope.launch {
            launch { component.ui.slab.bind(SlothUiData(viewModel.bind(component.params))) }
            launch {
                viewModel.externalRequests.collect { if (it == SlothRequest.Cancel) finish() }
            }
            viewModel.results.collect { result ->
                when (result) {
                    is SlothLoginResult -> finishWithActivityResult(result.toPassportResult().toActivityResult())
                    is SlothErrorResult -> finishWithException(PassportHostProcessedException(result.errors))
                    else -> finish()
                }
            }
        }
    }
}
