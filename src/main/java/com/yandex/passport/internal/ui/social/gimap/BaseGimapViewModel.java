/*
 * Base for the Gimap screens' view models, sharing one GimapAuthInteraction whose callback links
 * the sign-in to the parent GimapViewModel and to analytics. The interaction asks the subclass's
 * auth to sign in from a track. On success the track is stashed with the account and the account
 * is posted as the parent's result. An external-auth error is written into the parent's current
 * track, a resolved provider asks the parent to switch provider, Gimap errors go to onGimapError,
 * and other throwables are only reported. Subclasses supply auth and may extend onGimapError, but
 * must call the super version.
 */
package com.yandex.passport.internal.ui.social.gimap;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;

import com.yandex.passport.common.exception.InvalidTokenException;
import com.yandex.passport.internal.account.MasterAccount;
import com.yandex.passport.internal.analytics.PassportAnalyticsReporter;
import com.yandex.passport.internal.core.accounts.FailedToAddAccountException;
import com.yandex.passport.internal.interaction.GimapAuthInteraction;
import com.yandex.passport.internal.network.exception.FailedResponseException;
import com.yandex.passport.internal.ui.base.BaseViewModel;

import java.io.IOException;

import org.json.JSONException;

abstract public class BaseGimapViewModel extends BaseViewModel {

    /**
     * Shared parent view model that holds the current track, the result data and the provider
     * switching for every Gimap screen.
     */
    @NonNull
    final GimapViewModel gimapViewModel;

    @NonNull
    final PassportAnalyticsReporter eventReporter;

    /**
     * Public so that screens can start the sign-in; it is registered through registerInteraction
     * in the constructor.
     */
    @NonNull
    public final GimapAuthInteraction authInteraction;

    BaseGimapViewModel(@NonNull GimapViewModel gimapViewModel, @NonNull PassportAnalyticsReporter eventReporter) {
        this.gimapViewModel = gimapViewModel;
        this.eventReporter = eventReporter;
        // The anonymous callback keeps a reference to this instance, so auth and onGimapError
        // resolve to the subclass overrides when the interaction invokes them.
        authInteraction = registerInteraction(new GimapAuthInteraction(new GimapAuthInteraction.GimapAuthCallback() {
            @Override
            public void onAccountAdded(@NonNull MasterAccount masterAccount, @NonNull GimapTrack track) {
                gimapViewModel.saveGimapTrackInStash(masterAccount, track);
                gimapViewModel.getResultData().postValue(masterAccount);
            }

            @NonNull
            @Override
            public MasterAccount authenticate(@NonNull GimapTrack track)
                    throws IOException, JSONException, FailedResponseException, InvalidTokenException, FailedToAddAccountException {
                return auth(track);
            }

            @Override
            public void onGimapError(@NonNull GimapError gimapError) {
                // Qualified with the outer class because the callback's own method has the same
                // name; without it the call would recurse into itself.
                BaseGimapViewModel.this.onGimapError(gimapError);
            }

            @Override
            public void onExtAuthError(@NonNull ExtAuthFailedException.ErrorPair errorPair) {
                // The parent's current track is replaced by a copy that carries the error pair, so
                // the error stays in the track rather than in this view model.
                gimapViewModel.updateCurrentTrack(track -> track.withExtAuthError(errorPair));
            }

            @Override
            public void onProviderResolved(@NonNull String loginBeforeChange,
                                           @NonNull GimapProvider gimapProvider) {
                gimapViewModel.postChangeProvider(loginBeforeChange, gimapProvider);
            }

            @Override
            public void onError(@NonNull Throwable e) {
                BaseGimapViewModel.this.eventReporter.reportGimapThrowable(e);
            }
        }));
    }

    /**
     * Implementations perform the actual sign-in for a track and may throw any of these checked
     * exceptions to the interaction, which decides the callback path.
     */
    @NonNull
    protected abstract MasterAccount auth(@NonNull GimapTrack gimapTrack) throws IOException, JSONException, FailedResponseException, InvalidTokenException, FailedToAddAccountException;

    /**
     * Overrides must call super so that every Gimap error is still reported to analytics.
     */
    @CallSuper
    protected void onGimapError(@NonNull GimapError gimapError) {
        eventReporter.reportGimapError(gimapError);
    }
}
