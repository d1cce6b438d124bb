package com.yandex.payment.sdk.ui

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.os.Parcelable
import androidx.annotation.IdRes
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.yandex.payment.sdk.FinishPaymentResult
import com.yandex.payment.sdk.MetricaLogger
import com.yandex.payment.sdk.PaymentSdkEnvironment
import com.yandex.payment.sdk.R
import com.yandex.payment.sdk.di.BaseComponent
import com.yandex.payment.sdk.di.DaggerBaseComponent
import com.yandex.payment.sdk.di.GooglePayComponent
import com.yandex.payment.sdk.di.modules.BaseModule
import com.yandex.payment.sdk.di.modules.GooglePayModule
import com.yandex.payment.sdk.model.data.AdditionalSettings
import com.yandex.payment.sdk.model.data.ConsoleLoggingMode
import com.yandex.payment.sdk.model.data.Merchant
import com.yandex.payment.sdk.model.data.Payer
import com.yandex.payment.sdk.model.data.PaymentKitError

/**
 * The base of the SDK's screens. It builds the SDK graph from the payer, merchant, environment and
 * settings that PaymentKit puts into the intent, closes on the dismiss broadcast, and keeps the
 * result that finishWithResult returns to the caller: on success RESULT_OK with the value under
 * "DATA", on an error RESULT_FIRST_USER with the error's kind under "CODE" and its text under
 * "MESSAGE", and RESULT_CANCELED when nothing was saved.
 */
internal abstract class BaseActivity : AppCompatActivity() {

    /**
     * Receives the final state of a finished payment and shows it.
     */
    interface FinishProcessCallback {
        fun onHandleFinalState(result: FinishPaymentResult)
    }

    private var resultCode = Activity.RESULT_CANCELED
    private var resultData: Intent? = null

    private val dismissReceiver by lazy { getDismissInterfaceReceiver() }

    private val sdkComponent: BaseComponent by lazy {
        val module = BaseModule.Builder()
            .context(applicationContext)
            .payer(intent.getParcelableExtra<Payer>(EXTRA_PAYER)!!)
            .merchant(intent.getParcelableExtra<Merchant>(EXTRA_MERCHANT)!!)
            .additionalSettings(intent.getParcelableExtra<AdditionalSettings>(EXTRA_ADDITIONAL_SETTINGS)!!)
            .environment(intent.getParcelableExtra<PaymentSdkEnvironment>(EXTRA_ENVIRONMENT)!!)
            .consoleLoggingMode(intent.getParcelableExtra<ConsoleLoggingMode>(EXTRA_CONSOLE_LOGGING_MODE)!!)
            .build()
        DaggerBaseComponent.builder().baseModule(module).build()
    }

    private val googlePayGraph: GooglePayComponent by lazy {
        sdkComponent.plus(GooglePayModule(this, sdkComponent.additionalSettings()))
    }

    /**
     * Called once, on creation; the receiver closes the screen when the app dismisses the
     * payment interface.
     */
    protected abstract fun getDismissInterfaceReceiver(): BroadcastReceiver

    fun getBaseComponent(): BaseComponent = sdkComponent

    fun getGooglePayComponent(): GooglePayComponent = googlePayGraph

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        LocalBroadcastManager.getInstance(this)
            .registerReceiver(dismissReceiver, IntentFilter(ACTION_DISMISS_INTERFACE))
    }

    override fun onResume() {
        super.onResume()
        MetricaLogger.onResume()
    }

    override fun onPause() {
        MetricaLogger.onPause()
        super.onPause()
    }

    override fun onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(dismissReceiver)
        super.onDestroy()
    }

    fun saveActivityResultSuccess(data: Parcelable? = null) {
        resultCode = Activity.RESULT_OK
        resultData = Intent().apply {
            if (data != null) {
                putExtra(EXTRA_DATA, data)
            }
        }
    }

    fun saveActivityResultError(error: PaymentKitError) {
        resultCode = Activity.RESULT_FIRST_USER
        resultData = Intent()
            .putExtra(EXTRA_CODE, error.kind.name)
            .putExtra(EXTRA_MESSAGE, error.message)
    }

    fun finishWithResult() {
        setResult(resultCode, resultData)
        finish()
    }

    /**
     * With no final state from the app, a payment ends as the backend answered.
     */
    open fun applyProcessResultSuccess(callback: FinishProcessCallback) {
        callback.onHandleFinalState(FinishPaymentResult.Success)
    }

    open fun applyProcessResultError(error: PaymentKitError, callback: FinishProcessCallback) {
        callback.onHandleFinalState(FinishPaymentResult.Error(null))
    }

    fun replaceFragment(fragment: Fragment, addToBackStack: Boolean = false, @IdRes containerId: Int = R.id.fragment_container) {
        val transaction = supportFragmentManager.beginTransaction().replace(containerId, fragment)
        if (addToBackStack) {
            transaction.addToBackStack(null)
        }
        transaction.commit()
    }

    fun removeFragment(@IdRes containerId: Int) {
        val fragment = supportFragmentManager.findFragmentById(containerId) ?: return
        supportFragmentManager.beginTransaction().remove(fragment).commit()
    }

    fun popFragmentBackStack() {
        supportFragmentManager.popBackStack()
    }

    private companion object {
        const val ACTION_DISMISS_INTERFACE = "com.yandex.payment.sdk.ui.notification.DISMISS_PAYMENT_INTERFACE"
        const val EXTRA_PAYER = "com.yandex.payment.sdk.network.extra.PAYER_DATA"
        const val EXTRA_MERCHANT = "com.yandex.payment.sdk.network.extra.MERCHANT_DATA"
        const val EXTRA_ENVIRONMENT = "com.yandex.payment.sdk.network.extra.ENVIRONMENT"
        const val EXTRA_ADDITIONAL_SETTINGS = "com.yandex.payment.sdk.extra.ADDITIONAL_SETTINGS"
        const val EXTRA_CONSOLE_LOGGING_MODE = "com.yandex.payment.sdk.extra.CONSOLE_LOGGING_MODE"
        const val EXTRA_DATA = "DATA"
        const val EXTRA_CODE = "CODE"
        const val EXTRA_MESSAGE = "MESSAGE"
    }
}
