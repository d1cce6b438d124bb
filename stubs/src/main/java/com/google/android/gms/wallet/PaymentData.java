// Stand-in for Google Pay (play-services-wallet is not served): it answers not ready to pay; only a test may set it ready.
package com.google.android.gms.wallet;

import android.content.Intent;

/** The result of a payment sheet, carried in an activity result. */
public final class PaymentData {
    /** Extra of an activity result that carries the payment token. */
    public static final String EXTRA_PAYMENT_TOKEN = "com.google.android.gms.wallet.EXTRA_PAYMENT_TOKEN";

    private final PaymentMethodToken paymentMethodToken;

    private PaymentData(PaymentMethodToken paymentMethodToken) {
        this.paymentMethodToken = paymentMethodToken;
    }

    /** The payment data in the intent, or null when it carries none. */
    public static PaymentData getFromIntent(Intent intent) {
        String token = intent.getStringExtra(EXTRA_PAYMENT_TOKEN);
        return token == null ? null : new PaymentData(new PaymentMethodToken(token));
    }

    public PaymentMethodToken getPaymentMethodToken() {
        return paymentMethodToken;
    }
}
