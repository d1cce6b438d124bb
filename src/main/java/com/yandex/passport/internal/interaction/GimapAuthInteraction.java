/*
 * Runs a mail-provider sign-in attempt in a background task and reports the outcome through
 * GimapAuthCallback and the inherited loading and error events. startGimapAuth sets loading, then
 * authenticateGimap first checks for a built-in provider match on the login. On a match it reports
 * the provider without authenticating. Otherwise it asks the callback to authenticate and reports
 * the added account. Failures are routed by exception type to the callback and to errorEvent.
 */
package com.yandex.passport.internal.interaction;

import androidx.annotation.NonNull;

import com.yandex.passport.common.exception.InvalidTokenException;
import com.yandex.passport.internal.account.MasterAccount;
import com.yandex.passport.internal.core.accounts.FailedToAddAccountException;
import com.yandex.passport.internal.network.exception.FailedResponseException;
import com.yandex.passport.internal.ui.EventError;
import com.yandex.passport.internal.ui.social.gimap.ExtAuthFailedException;
import com.yandex.passport.internal.ui.social.gimap.GimapError;
import com.yandex.passport.internal.ui.social.gimap.GimapTrack;
import com.yandex.passport.internal.ui.social.gimap.GimapProvider;
import com.yandex.passport.legacy.NullChecks;
import com.yandex.passport.legacy.async.Task2;

import java.io.IOException;

import org.json.JSONException;

public class GimapAuthInteraction extends BaseInteraction {

    @NonNull
    private final GimapAuthCallback callback;

    public interface GimapAuthCallback {
        @NonNull
        MasterAccount authenticate(@NonNull GimapTrack track)
                throws IOException, JSONException, FailedResponseException,
                InvalidTokenException, FailedToAddAccountException;
        void onProviderResolved(@NonNull String email, @NonNull GimapProvider provider);
        void onAccountAdded(@NonNull MasterAccount account, @NonNull GimapTrack track);
        void onError(@NonNull Throwable throwable);
        void onExtAuthError(@NonNull ExtAuthFailedException.ErrorPair errorPair);
        void onGimapError(@NonNull GimapError error);
    }

    public GimapAuthInteraction(@NonNull GimapAuthCallback callback) {
        this.callback = callback;
    }

    /**
     * The two early returns for a resolved provider leave the method before the final
     * loading.postValue(false) runs.
     */
    private void authenticateGimap(GimapTrack track) {
        try {
            // A non-null result means the login maps to a known provider. The email is then handed
            // to onProviderResolved and no authentication request is made.
            GimapProvider provider = GimapProvider.getProviderHardcoded(track.getLogin());
            if (provider != null) {
                String email = NullChecks.requireNonNull(track.getEmail());
                callback.onProviderResolved(email, provider);
                return;
            }

            // Any Throwable from authenticate or from the callbacks themselves lands in the catch
            // blocks below.
            MasterAccount account = callback.authenticate(track);
            callback.onAccountAdded(account, track);
        } catch (ExtAuthFailedException e) {
            // The server can name a provider in the failure. That is reported the same way as the
            // built-in match and ends handling there.
            if (e.provider != null) {
                String email = NullChecks.requireNonNull(track.getEmail());
                callback.onProviderResolved(email, e.provider);
                return;
            }

            // An error pair is reported and handling continues, so the same failure can also reach
            // onGimapError or onError below.
            if (e.errorPair != null) {
                callback.onExtAuthError(e.errorPair);
            }

            // A null error means the message is not a known code. In that case the raw exception
            // goes to onError.
            GimapError error = GimapError.fromErrorCode(e.getMessage());
            // incomplete SMTP parameters are only reported through the error event
            if (error != GimapError.SMTP_INCOMPLETE_PARAMS) {
                if (error != null) {
                    callback.onGimapError(error);
                } else {
                    callback.onError(e);
                }
            }
            // Every ExtAuthFailedException that reaches here posts an error event, even the SMTP
            // case that skipped the callback.
            errorEvent.postValue(new EventError(e.getMessage(), e));
        } catch (IOException e) {
            callback.onError(e);
            errorEvent.postValue(new EventError("network error", e));
        } catch (Throwable th) {
            callback.onError(th);
            errorEvent.postValue(new EventError(GimapError.UNKNOWN_ERROR.errorMessage, th));
        }
        loading.postValue(false);
    }

    public void startGimapAuth(@NonNull GimapTrack track) {
        loading.postValue(true);
        addCancellable(Task2.runInBackground(() -> authenticateGimap(track)));
    }
}
