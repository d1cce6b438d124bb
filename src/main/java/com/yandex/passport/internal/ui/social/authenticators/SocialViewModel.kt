/*
 * Holds the observable state of a social sign-in screen: the resulting account, a cancel flag,
 * one-shot requests to start an activity, and error codes posted through the inherited
 * errorCodeEvent. Subclasses call the protected hooks, which only post values. The hosting UI
 * observes the streams and feeds activity results back through onActivityResult. On a fresh start,
 * with no saved state, construction itself calls onFirstAttach, so the first request can be posted
 * before any observer attaches.
 */
package com.yandex.passport.internal.ui.social.authenticators

import android.content.Intent
import android.os.Bundle
import androidx.annotation.CallSuper
import com.yandex.passport.internal.SocialConfiguration
import com.yandex.passport.internal.account.MasterAccount
import com.yandex.passport.internal.analytics.SocialAuthAnalytics
import com.yandex.passport.internal.properties.LoginProperties
import com.yandex.passport.internal.ui.ErrorMapper
import com.yandex.passport.internal.ui.base.IntentProvider
import com.yandex.passport.internal.ui.domik.base.BaseDomikViewModel
import com.yandex.passport.internal.ui.util.NotNullMutableLiveData
import com.yandex.passport.internal.ui.util.SingleLiveEvent

internal abstract class SocialViewModel(
    @JvmField val loginProperties: LoginProperties,
    @JvmField val configuration: SocialConfiguration,
    @JvmField protected val socialReporter: SocialAuthAnalytics,
    savedInstanceState: Bundle?,
    @JvmField protected val isRelogin: Boolean
) : BaseDomikViewModel() {

    internal val masterAccountData: NotNullMutableLiveData<MasterAccount> = NotNullMutableLiveData.create()

    val cancelResultData: NotNullMutableLiveData<Boolean> = NotNullMutableLiveData.create()

    val showActivityData: SingleLiveEvent<IntentProvider> = SingleLiveEvent()
    val useNativeData: SingleLiveEvent<Boolean> = SingleLiveEvent()

    private val errors = ErrorMapper()

    val masterAccountDataCompat: Any
        get() = masterAccountData

    /**
     * Must stay below the field declarations, because onFirstAttach may post to showActivityData,
     * which is still null if it is initialized later. The block is skipped after a restore, so a
     * recreated model does not start the flow again.
     */
    init {
        savedInstanceState ?: run {
            onFirstAttach()
        }
    }

    @CallSuper
    open fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
    }

    @CallSuper
    protected open fun onCancel() {
        cancelResultData.postValue(true)
    }

    @CallSuper
    protected open fun onFailed(throwable: Throwable) {
        errorCodeEvent.postValue(errors.exceptionToErrorCode(throwable))
    }

    @CallSuper
    protected open fun onFirstAttach() {
    }

    @CallSuper
    protected open fun onShowActivity(showActivityInfo: IntentProvider) {
        showActivityData.postValue(showActivityInfo)
    }

    protected fun postMasterAccount(account: Any) {
        // The cast throws ClassCastException if anything other than a MasterAccount is passed.
        masterAccountData.postValue(account as MasterAccount)
    }

    companion object {
        const val REQUEST_WEB_VIEW = 100
        const val REQUEST_BROWSER = 101
        const val REQUEST_NATIVE_AUTH_BY_TASK_ID = 102
        const val REQUEST_NATIVE_AUTH_BY_PASSWORD = 103
        const val REQUEST_SHOW_WEB_VIEW = 104
        const val REQUEST_NATIVE_BINDING = 105
        const val REQUEST_BINDING_SHOW_WEB_VIEW = 106
        const val REQUEST_BINDING_BROWSER = 107
    }
}
