package com.yandex.passport.internal.ui.domik

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import com.yandex.passport.R
import com.yandex.passport.internal.account.MasterAccount
import com.yandex.passport.internal.account.MasterAccount.MasterAccountBundler
import com.yandex.passport.internal.account.MasterAccounts
import com.yandex.passport.internal.analytics.DomikStatefulReporter
import com.yandex.passport.internal.di.PassportDi
import com.yandex.passport.internal.entities.Filter
import com.yandex.passport.internal.flags.experiments.FrozenExperiments
import com.yandex.passport.internal.properties.LoginProperties
import com.yandex.passport.internal.ui.base.BaseBackStackActivity
import com.yandex.passport.internal.ui.domik.base.BaseDomikFragment
import com.yandex.passport.internal.ui.domik.card.WebCardData
import com.yandex.passport.internal.ui.domik.di.DomikComponent
import com.yandex.passport.internal.ui.domik.di.DomikDependencies
import com.yandex.passport.internal.ui.util.NotNullableObserver

/**
 * The host of the sign-in screens. The router posts each screen on the common view model, and
 * this activity puts it on its back stack; a result ends the activity with the result's bundle.
 */
internal class DomikActivity : BaseBackStackActivity(), DomikComponentOwner {

    private lateinit var domikComponent: DomikComponent
    private lateinit var statefulReporter: DomikStatefulReporter
    private var isOnline = true

    override fun getDomikComponent(): DomikComponent = domikComponent

    override fun onCreate(savedInstanceState: Bundle?) {
        val extras = checkNotNull(intent.extras) { "DomikActivity needs the extras of createIntent" }
        val loginProperties = LoginProperties.fromBundle(extras)
        val frozenExperiments = FrozenExperiments.fromBundle(extras)
        val masterAccounts = MasterAccountBundler.listFromBundle(extras)
        setTheme(DomikLayouts(frozenExperiments).getThemeForeground(loginProperties.theme, this))
        super.onCreate(savedInstanceState)
        setContentView(R.layout.passport_activity_domik)

        val globalComponent = PassportDi.getPassportProcessGlobalComponent()
        statefulReporter = globalComponent.statefulReporter
        val commonViewModel = ViewModelProvider(this).get(CommonViewModel::class.java)
        domikComponent = globalComponent.createDomikComponent(
            DomikDependencies(this, loginProperties, commonViewModel, frozenExperiments, MasterAccounts(masterAccounts))
        )

        commonViewModel.showFragmentEvent.observe(this, NotNullableObserver { item ->
            showFragment(item)
            updateHostViews()
        })
        commonViewModel.getNetworkStatusData(this).observe(this) { isOnline ->
            this.isOnline = isOnline != false
            updateHostViews()
        }
        commonViewModel.resultData.observe(this, NotNullableObserver { result ->
            setResult(RESULT_OK, Intent().putExtras(result.toBundle()))
            finish()
        })
        commonViewModel.closeEvent.observe(this, NotNullableObserver { finish() })

        if (savedInstanceState == null) {
            domikComponent.domikRouter.processLoginArguments(
                extras,
                MasterAccountBundler.fromBundleOrNull(extras),
                masterAccounts,
                extras.getParcelable(KEY_WEB_CARD),
                // No caller hands an upgrade return URL or an outside sign-in to this activity.
                null,
                null,
                extras.getBoolean(KEY_STATUS_COUNT_EVENT),
            )
        } else {
            savedInstanceState.getBundle(KEY_STATEFUL_REPORTER_DATA)?.let { statefulReporter.restoreFromBundle(it) }
        }
    }

    private val topScreen: BaseDomikFragment<*, *>?
        get() = fragmentBackStack.peek()?.fragment as? BaseDomikFragment<*, *>

    /**
     * The back button and the offline notice, as the shown screen wants them.
     */
    private fun updateHostViews() {
        supportActionBar?.setDisplayHomeAsUpEnabled(topScreen?.shouldHideBackButton() != true)
        val hideStatus = isOnline || topScreen?.shouldHideConnectionStatus() == true
        findViewById<View>(R.id.text_connection_status).visibility = if (hideStatus) View.GONE else View.VISIBLE
    }

    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }

    override fun onBackPressed() {
        if (topScreen?.onBackPressed() == true) {
            return
        }
        super.onBackPressed()
        updateHostViews()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBundle(KEY_STATEFUL_REPORTER_DATA, statefulReporter.toBundle())
    }

    companion object {
        private const val KEY_WEB_CARD = "web_card"
        private const val KEY_STATUS_COUNT_EVENT = "status_count_event"
        private const val KEY_STATEFUL_REPORTER_DATA = "reporter_session_hash"

        /**
         * The sign-in for the given properties; with an account and isRelogin the account signs in
         * again, and statusCountEvent keeps the web screens out of the first step.
         */
        @JvmStatic
        fun createIntent(
            context: Context,
            loginProperties: LoginProperties,
            masterAccounts: List<MasterAccount>,
            selectedAccount: MasterAccount?,
            isRelogin: Boolean,
            statusCountEvent: Boolean,
            frozenExperiments: FrozenExperiments,
        ): Intent = Intent(context, DomikActivity::class.java).apply {
            putExtras(loginProperties.toBundle())
            putExtras(MasterAccountBundler.listToBundle(masterAccounts))
            selectedAccount?.let { putExtras(MasterAccountBundler.toBundle(it)) }
            putExtras(frozenExperiments.toBundle())
            putExtra("is_relogin", isRelogin)
            putExtra(KEY_STATUS_COUNT_EVENT, statusCountEvent)
        }

        /**
         * Opens the web page of a push for the account, in the account's environment.
         */
        @JvmStatic
        fun createWebUrlPushIntent(
            context: Context,
            uri: Uri,
            masterAccount: MasterAccount,
            frozenExperiments: FrozenExperiments,
            requireWebAuth: Boolean,
        ): Intent {
            val loginProperties = LoginProperties.LoginPropertiesBuilder()
                .setFilter(Filter.FilterBuilder().setPrimaryEnvironment(masterAccount.uid.environment).build())
                .build()
            return createIntent(context, loginProperties, listOf(masterAccount), masterAccount, false, false, frozenExperiments)
                .putExtras(bundleOf(KEY_WEB_CARD to WebCardData.WebUrlPushData(uri, masterAccount.uid, requireWebAuth)))
        }
    }
}
