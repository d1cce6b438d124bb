/*
 * Dagger module that builds a GooglePaymentModel for one Activity, using the Google Pay gateway
 * and direct data from AdditionalSettings and the LibraryBuildConfig from the graph.
 */
package com.yandex.payment.sdk.di.modules

import android.app.Activity

import com.yandex.payment.sdk.di.scopes.GooglePayScope
import com.yandex.payment.sdk.model.GooglePaymentModel
import com.yandex.payment.sdk.model.data.AdditionalSettings
import com.yandex.payment.sdk.utils.LibraryBuildConfig

import dagger.Module
import dagger.Provides

@Module
internal class GooglePayModule(
    private val activity: Activity,
    private val additionalSettings: AdditionalSettings
) {

    /**
     * GooglePayScope gives one instance for each component of that scope.
     */
    @GooglePayScope
    @Provides
    fun provideGooglePaymentModel(config: LibraryBuildConfig) =
        GooglePaymentModel(
            activity = activity,
            paymentGatewayData = additionalSettings.googlePayGatewayData,
            directData = additionalSettings.googlePayDirectData,
            config = config
        )
}
