/*
 * Drives the Gimap identifier step: it decides from a typed email whether to show the login form
 * or switch to a provider-specific flow, and it signs in by mail and password. checkProvider runs
 * in the background, first looking up the email's domain in a hardcoded table and then asking the
 * server through LoginController in the parent's environment. OTHER moves this screen to the LOGIN
 * state, and any other provider is handed to the parent as a provider change. Progress is shown
 * for the duration, and failures are reported and posted as error events. onGimapError extends the
 * base reporting with an ERROR state.
 */
package com.yandex.passport.internal.ui.social.gimap;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;

import com.yandex.passport.api.SocialProvider;
import com.yandex.passport.common.exception.InvalidTokenException;
import com.yandex.passport.internal.account.LoginController;
import com.yandex.passport.internal.account.MasterAccount;
import com.yandex.passport.internal.analytics.AnalyticsFromValue;
import com.yandex.passport.internal.analytics.PassportAnalyticsReporter;
import com.yandex.passport.internal.core.accounts.FailedToAddAccountException;
import com.yandex.passport.internal.network.exception.FailedResponseException;
import com.yandex.passport.internal.ui.EventError;
import com.yandex.passport.internal.ui.util.SingleLiveEvent;
import com.yandex.passport.legacy.NullChecks;
import com.yandex.passport.legacy.async.Task2;

import java.io.IOException;

import org.json.JSONException;

public class GimapIdentifierViewModel extends BaseGimapViewModel {

    /**
     * Single-shot event, so each posted state reaches the fragment once and is not redelivered to
     * a later observer.
     */
    @NonNull
    private final SingleLiveEvent<GimapIdentifierFragment.IdentifierState> currentState = new SingleLiveEvent<>();

    @NonNull
    private final LoginController loginController;

    public GimapIdentifierViewModel(@NonNull GimapViewModel gimapViewModel,
                                     @NonNull PassportAnalyticsReporter eventReporter,
                                     @NonNull LoginController loginController) {
        super(gimapViewModel, eventReporter);
        this.loginController = loginController;
    }

    @Override
    @NonNull
    protected MasterAccount auth(@NonNull GimapTrack gimapTrack) throws IOException, JSONException, FailedResponseException, InvalidTokenException, FailedToAddAccountException {
        // Email and password are both required on the track here; checkNotNull fails if either is
        // missing instead of sending it on.
        return loginController.authorizeByMailPassword(
                gimapTrack.getEnvironment(),
                NullChecks.checkNotNull(gimapTrack.getEmail()),
                NullChecks.checkNotNull(gimapTrack.getPassword()),
                SocialProvider.OTHER,
                AnalyticsFromValue.Companion.gimap()
        );
    }

    @Override
    protected void onGimapError(@NonNull GimapError gimapError) {
        super.onGimapError(gimapError);
        // Runs after the base class has reported the error, then moves the screen to its error
        // state.
        currentState.postValue(GimapIdentifierFragment.IdentifierState.ERROR);
    }

    public void checkProvider(@NonNull String email) {
        getShowProgressData().postValue(true);
        // The task's canceller goes to addCanceller, tying the background lookup to this view
        // model's cancellation.
        addCanceller(Task2.runInBackground(() -> {
            try {
                // Known providers are resolved locally, the rest are asked from the server
                GimapProvider gimapProvider = GimapProvider.getProviderHardcoded(GimapTrack.getDomain(email));
                // Null means the domain is not in the hardcoded table; only then is the server
                // queried.
                if (gimapProvider == null) {
                    gimapProvider = loginController.getGimapProvider(
                            gimapViewModel.getEnvironment(),
                            email
                    );
                }
                // For example, a domain found in neither source is returned as OTHER by the
                // server, and the screen shows the login form; a resolved provider switches flows
                // instead.
                if (gimapProvider == GimapProvider.OTHER) {
                    currentState.postValue(GimapIdentifierFragment.IdentifierState.LOGIN);
                } else {
                    gimapViewModel.postChangeProvider(email, gimapProvider);
                }
            } catch (IOException e) {
                this.eventReporter.reportGimapThrowable(e);
                getErrorCodeEvent().postValue(new EventError("network error", e));
            } catch (Throwable t) {
                this.eventReporter.reportGimapThrowable(t);
                getErrorCodeEvent().postValue(new EventError(GimapError.UNKNOWN_ERROR.errorMessage, t));
            }
            // Placed after the try/catch, so progress is hidden on the success path and on both
            // error paths.
            getShowProgressData().postValue(false);
        }));
    }

    @NonNull
    public LiveData<GimapIdentifierFragment.IdentifierState> getCurrentState() {
        return currentState;
    }
}
