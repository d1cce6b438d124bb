package com.yandex.passport.internal.ui.bouncer.fallback

import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import com.dorvivex.darkside.slab.Slab
import com.yandex.passport.internal.report.reporters.BouncerReporter
import com.yandex.passport.internal.ui.bouncer.BouncerActivity
import com.yandex.passport.internal.ui.bouncer.BouncerWishSource
import com.yandex.passport.internal.ui.bouncer.model.BouncerAction2
import com.yandex.passport.internal.ui.bouncer.model.BouncerState2
import com.yandex.passport.internal.ui.domik.DomikActivity
import databinding.DataBinder

/**
 * The fallback to the native sign-in screens: binding starts DomikActivity for the state's
 * account list, and its result comes back as an OnFallbackResult wish.
 */
internal class FallbackSlab(
    private val activity: BouncerActivity,
    private val wishSource: BouncerWishSource,
    private val reporter: BouncerReporter,
) : Slab<View>(), DataBinder<BouncerState2.Fallback> {

    override fun createView(): View = View(activity)

    override fun bind(data: BouncerState2.Fallback) {
        reporter.reportPayload(data)
        val intent = DomikActivity.createIntent(
            activity,
            data.properties,
            data.masterAccounts,
            data.selectedAccount,
            data.isRelogin,
            false,
            data.frozenExperiments,
        )
        val launcher = activity.activityResultRegistry.register(KEY_FALLBACK, ActivityResultContracts.StartActivityForResult()) { result ->
            reporter.reportActivityResult(result)
            wishSource.postWish(BouncerAction2.OnFallbackResult(result.resultCode, result.data))
        }
        launcher.launch(intent)
    }

    private companion object {
        const val KEY_FALLBACK = "bouncer_fallback"
    }
}
