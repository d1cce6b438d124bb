/*
 * Holds the string resource IDs the SDK shows for payment, card binding, unbinding, preselect and
 * credit outcomes, and is configured through a builder. Each builder field starts at a library
 * default, and each setter overrides one field and returns the builder for chaining. build copies
 * the current values into a read-only TextProvider. Several states share defaults: every loading
 * field starts at one loading title, and every error field except credit rejection starts at one
 * error title.
 */
package com.yandex.payment.sdk.model

import androidx.annotation.StringRes
import com.yandex.payment.sdk.R

/**
 * The constructor is private, so instances come only from Builder.build, and every field is
 * read-only afterwards.
 */
public class TextProvider private constructor(
    @StringRes val paymentSuccess: Int,
    @StringRes val paymentLoading: Int,
    @StringRes val paymentError: Int,
    @StringRes val bindingSuccess: Int,
    @StringRes val bindingLoading: Int,
    @StringRes val bindingError: Int,
    @StringRes val unbindingSuccess: Int,
    @StringRes val unbindingLoading: Int,
    @StringRes val unbindingError: Int,
    @StringRes val preselectLoading: Int,
    @StringRes val preselectError: Int,
    @StringRes val creditReject: Int,
    @StringRes val tinkoffCreditAppointed: Int
) {

    /**
     * Reusing a builder is possible because build does not reset any field, so a second build also
     * carries the overrides set before the first.
     */
    public class Builder {

        @StringRes
        private var paymentSuccess: Int = R.string.paymentsdk_success_title

        @StringRes
        private var paymentLoading: Int = R.string.paymentsdk_loading_title

        @StringRes
        private var paymentError: Int = R.string.paymentsdk_error_title

        @StringRes
        private var bindingSuccess: Int = R.string.paymentsdk_bind_success_title

        @StringRes
        private var bindingLoading: Int = R.string.paymentsdk_loading_title

        @StringRes
        private var bindingError: Int = R.string.paymentsdk_error_title

        @StringRes
        private var unbindingSuccess: Int = R.string.paymentsdk_unbind_success_title

        @StringRes
        private var unbindingLoading: Int = R.string.paymentsdk_loading_title

        @StringRes
        private var unbindingError: Int = R.string.paymentsdk_error_title

        @StringRes
        private var preselectLoading: Int = R.string.paymentsdk_loading_title

        @StringRes
        private var preselectError: Int = R.string.paymentsdk_error_title

        @StringRes
        private var creditReject: Int = R.string.paymentsdk_error_credit_rejected

        /**
         * This copies paymentSuccess's default once, at construction, and does not follow it
         * afterwards. Calling setPaymentSuccessText later leaves this field at the library success
         * title unless setTinkoffCreditAppointedText is also called.
         */
        @StringRes
        private var tinkoffCreditAppointed: Int = paymentSuccess

        public fun setPaymentSuccessText(@StringRes textResId: Int): Builder {
            this.paymentSuccess = textResId
            return this
        }

        public fun setPaymentLoadingText(@StringRes textResId: Int): Builder {
            this.paymentLoading = textResId
            return this
        }

        public fun setPaymentErrorText(@StringRes textResId: Int): Builder {
            this.paymentError = textResId
            return this
        }

        public fun setBindingSuccessText(@StringRes textResId: Int): Builder {
            this.bindingSuccess = textResId
            return this
        }

        public fun setBindingLoadingText(@StringRes textResId: Int): Builder {
            this.bindingLoading = textResId
            return this
        }

        public fun setBindingErrorText(@StringRes textResId: Int): Builder {
            this.bindingError = textResId
            return this
        }

        public fun setUnbindingSuccessText(@StringRes textResId: Int): Builder {
            this.unbindingSuccess = textResId
            return this
        }

        public fun setUnbindingLoadingText(@StringRes textResId: Int): Builder {
            this.unbindingLoading = textResId
            return this
        }

        public fun setUnbindingErrorText(@StringRes textResId: Int): Builder {
            this.unbindingError = textResId
            return this
        }

        public fun setPreselectLoadingText(@StringRes textResId: Int): Builder {
            this.preselectLoading = textResId
            return this
        }

        public fun setPreselectErrorText(@StringRes textResId: Int): Builder {
            this.preselectError = textResId
            return this
        }

        public fun setCreditRejectText(@StringRes textResId: Int): Builder {
            this.creditReject = textResId
            return this
        }

        public fun setTinkoffCreditAppointedText(@StringRes textResId: Int): Builder {
            this.tinkoffCreditAppointed = textResId
            return this
        }

        /**
         * The provider takes a snapshot of the current values, so setter calls made after build do
         * not change it.
         */
        public fun build(): TextProvider = TextProvider(
            paymentSuccess = paymentSuccess,
            paymentLoading = paymentLoading,
            paymentError = paymentError,
            bindingSuccess = bindingSuccess,
            bindingLoading = bindingLoading,
            bindingError = bindingError,
            unbindingSuccess = unbindingSuccess,
            unbindingLoading = unbindingLoading,
            unbindingError = unbindingError,
            preselectLoading = preselectLoading,
            preselectError = preselectError,
            creditReject = creditReject,
            tinkoffCreditAppointed = tinkoffCreditAppointed
        )
    }
}
