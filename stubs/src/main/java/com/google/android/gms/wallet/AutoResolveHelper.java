// Stand-in for Google Pay (play-services-wallet is not served): it answers not ready to pay; only a test may set it ready.
package com.google.android.gms.wallet;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;

import com.google.android.gms.tasks.Task;

/** Delivers the outcome of a wallet task to the activity's onActivityResult for requestCode. */
public final class AutoResolveHelper {
    public static final int RESULT_ERROR = 1;

    private AutoResolveHelper() {
    }

    public static void resolveTask(Task<PaymentData> task, Activity activity, int requestCode) {
        task.addOnCompleteListener(activity, done -> {
            Intent data = new Intent();
            int resultCode = RESULT_ERROR;
            if (done.isSuccessful() && done.getResult() != null) {
                PaymentMethodToken token = done.getResult().getPaymentMethodToken();
                if (token != null) {
                    data.putExtra(PaymentData.EXTRA_PAYMENT_TOKEN, token.getToken());
                }
                resultCode = Activity.RESULT_OK;
            }
            try {
                activity.createPendingResult(requestCode, new Intent(), PendingIntent.FLAG_ONE_SHOT)
                        .send(activity, resultCode, data);
            } catch (PendingIntent.CanceledException ignored) {
                // The activity is gone; there is no one to tell.
            }
        });
    }
}
