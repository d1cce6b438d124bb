/*
 * Loads the available payment methods through a provider whose results pass through a chain of
 * decorators: default methods with an availability checker, cash availability, a method filter
 * from the settings, and the browser cards from the settings. Results are delivered in one of two
 * ways. getPaymentMethods hands them to a callback through onMain. getPaymentOptions converts them
 * to payment options and blocks the calling thread until the provider answers.
 */
package com.yandex.payment.sdk.model

import android.content.Context
import com.yandex.payment.sdk.api.PaymentResult as Result
import com.yandex.payment.sdk.model.data.AdditionalSettings
import com.yandex.payment.sdk.model.data.ConsoleLoggingMode
import com.yandex.payment.sdk.model.data.Merchant
import com.yandex.payment.sdk.model.data.Payer
import com.yandex.payment.sdk.model.data.PaymentKitError
import com.yandex.payment.sdk.model.data.PaymentOption
import com.yandex.payment.sdk.utils.LibraryBuildConfig
import com.yandex.payment.sdk.utils.onMain
import com.yandex.xplat.payment.sdk.AvailableMethods
import com.yandex.xplat.payment.sdk.AvailableMethodsDecorator2
import com.yandex.xplat.payment.sdk.AvailableMethodsDecoratorChain
import com.yandex.xplat.payment.sdk.AvailableMethodsProvider
import com.yandex.xplat.payment.sdk.CashAvailabilityDecorator
import com.yandex.xplat.payment.sdk.PaymentMethodsListDecorator
import java.util.concurrent.atomic.AtomicReference

internal class PaymentMethodsListModel(
    payer: Payer,
    merchant: Merchant,
    additionalSettings: AdditionalSettings,
    context: Context,
    config: LibraryBuildConfig,
    consoleLoggingMode: ConsoleLoggingMode
) {

    private val availabilityChecker =
        GooglePaymentModel.AvailabilityChecker(context, config)

    /**
     * The chain is built inside run so the card list can be computed before the last decorator is
     * appended; the block's value is whatever the final add returns.
     */
    private val decorator : AvailableMethodsDecoratorChain = run {
        val chain : AvailableMethodsDecoratorChain = AvailableMethodsDecoratorChain()
            .add(
                DefaultPaymentMethodsDecorator(
                    context,
                    availabilityChecker
                )
            )
            .add(CashAvailabilityDecorator(enableCashPayments = additionalSettings.enableCashPayments))
            .add(
                AvailableMethodsDecorator2(
                    additionalSettings.paymentMethodsFilter.toXPaymentMethodsFilter()
                )
            )

        // Browser cards whose conversion returns null are dropped instead of failing the whole
        // list.
        val cards =
            additionalSettings.browserCards.mapNotNull { it.toPaymentMethod() }.toList()

        chain.add(
            PaymentMethodsListDecorator(
                cards
            )
        )
    }

    /**
     * The prepared-cards storage is read once, at construction; if the holder's weak reference is
     * unset or already cleared, null is passed.
     */
    private val rawPaymentMethodsProvider =
        AvailableMethodsProvider(
            mobileBackendApi = buildMobileBackendApi(
                context = context,
                payer = payer,
                merchant = merchant,
                additionalSettings = additionalSettings,
                config = config,
                consoleLoggingMode = consoleLoggingMode
            ),
            preparedCardsStorage = PreparedCardsStorageHolder.storage,
            paymentMethodsDecorator = decorator
        )

    /**
     * Both outcomes go through onMain before reaching completion, and failures are first wrapped
     * with PaymentKitError.from.
     */
    fun getPaymentMethods(completion: com.yandex.payment.sdk.utils.Result<AvailableMethods, PaymentKitError>) {
        rawPaymentMethodsProvider.getAvailableMethods()
            .map { paymentMethods ->
                onMain {
                    completion.onSuccess(
                        paymentMethods
                    )
                }
            }
            .onFailure { error ->
                onMain { completion.onFailure(PaymentKitError.from(error)) }
            }
    }

    /**
     * Blocks the caller until the provider reports success or failure, and throws
     * InterruptedException if the wait is interrupted. Each callback stores its result and calls
     * notify while holding syncObject, and the waiter checks the stored result under the same
     * lock, so a result stored before the wait begins is not missed.
     */
    @Throws(InterruptedException::class)
    fun getPaymentOptions() : Result<List<PaymentOption>> {

        val syncObject = Object()

        val resultRef = AtomicReference<Result<List<PaymentOption>>>()

        rawPaymentMethodsProvider.getAvailableMethods()
            .map { paymentMethods ->
                synchronized(syncObject) {
                    resultRef.set(Result.Success(toPaymentOptions(paymentMethods)))
                    syncObject.notify()
                }
            }
            .onFailure { error ->
               synchronized(syncObject) {
                   resultRef.set(Result.Error(
                       PaymentKitError.from(error)
                   ))
                   syncObject.notify()
               }
            }

        // Blocks until one of the callbacks above has stored a result.
        synchronized(syncObject) {
            // Looping on the stored value guards against spurious wakeups, and it skips the wait
            // entirely when a callback has already finished.
            while (resultRef.get() == null) {
                syncObject.wait()
            }
        }

        // The result is non-null here because the loop exits only after a callback has set it.
        return resultRef.get()!!
    }
}
