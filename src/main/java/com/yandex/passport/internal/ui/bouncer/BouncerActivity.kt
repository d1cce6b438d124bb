package com.yandex.passport.internal.ui.bouncer

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContract
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.yandex.passport.api.LoginOutcome
import com.yandex.passport.internal.di.PassportDi
import com.yandex.passport.internal.properties.LoginProperties
import com.yandex.passport.internal.ui.bouncer.model.BouncerAction2
import kotlinx.coroutines.launch

/**
 * The SDK's login screen: the bouncer model, made by the process-wide component, is wired to the
 * screen's wishes and renderer, and the renderer finishes the activity with the login's outcome.
 */
class BouncerActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val component = PassportDi.getPassportProcessGlobalComponent()
        val model = component.createLoginModelComponent(BouncerActivityTwm.ModelParams()).model
        val screen = component.createLoginActivityComponent(BouncerActivityModule(this))
        setContentView(screen.ui.root)
        model.wireWith(lifecycleScope)
        lifecycleScope.launch { model.bindSource(screen.wishSource) }
        lifecycleScope.launch { model.bindRenderer(screen.renderer) }
        if (savedInstanceState == null) {
            screen.wishSource.postWish(BouncerAction2.ActivityOpen(LoginProperties.fromBundle(checkNotNull(intent.extras))))
        }
    }

    /**
     * Opens this screen with the given login properties and reads its result as a LoginOutcome.
     */
    class BouncerContract : ActivityResultContract<LoginProperties, LoginOutcome>() {
        override fun createIntent(context: Context, input: LoginProperties): Intent =
            Intent(context, BouncerActivity::class.java).putExtras(input.toBundle())

        override fun parseResult(resultCode: Int, intent: Intent?): LoginOutcome =
            LoginOutcome.parseResult(resultCode, intent)
    }
}
