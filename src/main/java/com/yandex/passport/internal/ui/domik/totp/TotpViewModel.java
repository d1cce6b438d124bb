/*
 * Connects the TOTP interaction to what follows a submit. The constructor builds a callback for
 * both outcomes. On success it reports the screen success and hands the track and result to the
 * router to finish authentication. On error it posts the error to the base error-code event and
 * reports it to analytics. The interaction is registered with the base view model and shares its
 * error handler.
 */
package com.yandex.passport.internal.ui.domik.totp;

import androidx.annotation.NonNull;

import com.yandex.passport.internal.analytics.AuthSuccessStatus;
import com.yandex.passport.internal.analytics.DomikStatefulReporter;
import com.yandex.passport.internal.analytics.PassportAnalyticsReporter;
import com.yandex.passport.internal.helper.DomikLoginHelper;
import com.yandex.passport.internal.interaction.TotpInteraction;
import com.yandex.passport.internal.ui.EventError;
import com.yandex.passport.internal.ui.domik.AuthTrack;
import com.yandex.passport.internal.ui.domik.DomikResult;
import com.yandex.passport.internal.ui.domik.DomikRouter;
import com.yandex.passport.internal.ui.domik.base.BaseDomikViewModel;

/**
 * ViewModel of {@link TotpFragment}, helps user to input totp password.
 */
public class TotpViewModel extends BaseDomikViewModel {
    /**
     * Package-private so that TotpFragment can call submitTotp on it directly.
     */
    @NonNull
    final TotpInteraction authorizeByTotpInteraction;

    TotpViewModel(
            @NonNull DomikLoginHelper domikLoginHelper,
            @NonNull PassportAnalyticsReporter analyticsReporter,
            @NonNull DomikRouter router,
            @NonNull DomikStatefulReporter statefulReporter
    ) {
        TotpInteraction.TotpCallback callback = new TotpInteraction.TotpCallback() {

            @Override
            public void onSuccess(@NonNull AuthTrack track, @NonNull DomikResult domikResult) {
                statefulReporter.reportScreenSuccess(AuthSuccessStatus.authSuccess);
                router.onAuthFinished(track, domikResult);
            }

            @Override
            public void onError(@NonNull AuthTrack track, @NonNull EventError eventError) {
                // postValue delivers the error to observers of the error-code event; analytics
                // gets the same error afterwards.
                getErrorCodeEvent().postValue(eventError);
                analyticsReporter.reportEventError(eventError);
            }
        };

        authorizeByTotpInteraction = registerInteraction(new TotpInteraction(domikLoginHelper, getErrors(), callback));
    }
}
