/*
 * Fragment with no screen of its own that links the shared CommonViewModel to the Smart Lock
 * CredentialStore. On creation it asks the store for credentials. It then subscribes to two
 * view-model events. For a read request, the answer comes back through smartLockRequestResultEvent
 * from onCredentialRetrieved or onReadFailed. For a save request, the result's login and password
 * are stored, and the result goes to the DomikRouter once onSaveFinished fires. The
 * smartLockRequested flag is kept across recreation, so only one read can be running; a request
 * made while it is set gets an empty result.
 */
package com.yandex.passport.internal.ui.domik.identifier;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.yandex.passport.internal.account.MasterAccount;
import com.yandex.passport.internal.analytics.DomikStatefulReporter;
import com.yandex.passport.internal.di.PassportDi;
import com.yandex.passport.internal.di.component.PassportProcessGlobalComponent;
import com.yandex.passport.internal.social.CredentialStore;
import com.yandex.passport.internal.ui.domik.AuthTrack;
import com.yandex.passport.internal.ui.domik.SmartlockDomikResult;
import com.yandex.passport.internal.ui.domik.base.BaseDomikFragment;
import com.yandex.passport.internal.ui.util.FragmentDebug;
import com.yandex.passport.internal.ui.util.NotNullableObserver;
import com.yandex.passport.javacompat.MasterAccountCompat;
import com.yandex.passport.legacy.Logger;

public class IdentifierSmartLockFragment extends BaseDomikFragment<IdentifierSmartLockViewModel, AuthTrack> implements CredentialStore.CredentialCallback {
    public static final String FRAGMENT_TAG = IdentifierSmartLockFragment.class.getCanonicalName();

    /**
     * Argument key under which the SmartlockDomikResult waiting to be routed is kept in the
     * fragment arguments.
     */
    private static final String KEY_DOMIK_RESULT = "smartlock-requested";
    private static final String KEY_SMARTLOCK_REQUESTED = "smartlock-requested";

    /**
     * Request code for requestCredentials; onActivityResult forwards every result, with its code,
     * to the delegate.
     */
    private static final int SMARTLOCK_START_ID = 0;

    /**
     * Have smartlock flow been started
     */
    private boolean smartLockRequested;
    /**
     * An entity to interact with smartlock
     */
    private CredentialStore smartLockDelegate;
    /**
     * Result that onSaveFinished routes. It is null until saveToSmartLock runs, unless it is
     * restored from the arguments in onCreate.
     */
    @Nullable
    private SmartlockDomikResult domikResult;

    @NonNull
    public static IdentifierSmartLockFragment newInstance(@NonNull AuthTrack authTrack) {
        return baseNewInstance(authTrack, IdentifierSmartLockFragment::new);
    }

    @Override
    protected IdentifierSmartLockViewModel createViewModel(@NonNull PassportProcessGlobalComponent component) {
        return getDomikComponent().newIdentifierSmartLockViewModel();
    }

    @Override
    @NonNull
    public DomikStatefulReporter.Screen getScreenId() {
        // Reports NONE to DomikStatefulReporter, since this fragment has no screen id of its own.
        return DomikStatefulReporter.Screen.NONE;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The flag is restored only on recreation, so a read started before the fragment was
        // rebuilt is not started again.
        if (savedInstanceState != null) {
            smartLockRequested = savedInstanceState.getBoolean(KEY_SMARTLOCK_REQUESTED, false);
        }
        // Arguments survive recreation, so a result stored there by saveToSmartLock is picked up
        // again here; it is null when nothing has been saved yet.
        domikResult = requireArguments().getParcelable(KEY_DOMIK_RESULT);

        smartLockDelegate = PassportDi.getPassportProcessGlobalComponent().getSmartLockDelegate();
        // Runs on every onCreate, recreation included, with this fragment as the callback.
        smartLockDelegate.requestCredentials(requireActivity(), SMARTLOCK_START_ID, this);

        // Initiates smartlock flow upon request
        commonViewModel.requestSmartLockEvent.observe(this, (NotNullableObserver<Boolean>) unused -> {
            // The first request starts a read and sets the flag. A request arriving while the flag
            // is still set gets an empty result straight away, so every request is answered.
            if (!smartLockRequested) {
                smartLockDelegate.readCredentials(requireActivity(), this);
                smartLockRequested = true;
            } else {
                commonViewModel.smartLockRequestResultEvent.postValue(SmartLockRequestResult.empty());
            }
        });

        // Saves authentication results into smartlock
        commonViewModel.smartLockSaveEvent.observe(this,
                (NotNullableObserver<Pair<SmartlockDomikResult, AuthTrack>>) this::saveToSmartLock);
    }

    /**
     * Saves the result's credentials into smartlock, or passes the result on right away when its
     * environment does not allow that
     */
    private void saveToSmartLock(@NonNull Pair<SmartlockDomikResult, AuthTrack> smartLockResultPair) {
        SmartlockDomikResult smartlockDomikResult = smartLockResultPair.first;
        // A null track in the pair leaves currentTrack as it was.
        if (smartLockResultPair.second != null) {
            currentTrack = smartLockResultPair.second;
        }
        // The result is kept in the arguments as well as the field, so onSaveFinished can still
        // route it after the fragment is recreated.
        requireArguments().putParcelable(KEY_DOMIK_RESULT, smartlockDomikResult);
        domikResult = smartlockDomikResult;

        // For an environment that cannot use Smart Lock, nothing is saved and the result goes
        // straight to the router with the current track.
        if (smartlockDomikResult.getDomikResult().getMasterAccount().getUid().getEnvironment().isSmartLockUnsupported()) {
            getDomikComponent().getDomikRouter().onAuthResultWithTrack(smartlockDomikResult, currentTrack);
        } else {
            removeNotNormalizedCredentials(smartlockDomikResult.getDomikResult().getMasterAccount());

            CredentialStore.SavedCredentials credentials =
                    new CredentialStore.SavedCredentials(smartlockDomikResult.getMasterAccount().getLogin(),
                            smartlockDomikResult.getPassword(), Uri.parse(MasterAccountCompat.getAccountName(smartlockDomikResult.getMasterAccount())));
            // The save finishes in onSaveFinished, which routes the stored result.
            smartLockDelegate.saveCredentials(requireActivity(), this, credentials);
        }
    }

    /**
     * Deletes the stored entry whose login is this login with every hyphen turned into a dot. For
     * example, "ann-lee" leads to deleting "ann.lee". A login with no hyphens maps to itself, and
     * nothing is deleted.
     */
    private void removeNotNormalizedCredentials(@NonNull MasterAccount masterAccount) {
        String login = masterAccount.getLogin();
        // In the replacement string the backslash escapes the dot, so each "-" becomes a plain
        // ".".
        String normalizedLogin = login.replaceAll("-", "\\.");
        if (TextUtils.equals(login, normalizedLogin)) {
            return;
        }
        smartLockDelegate.delete(normalizedLogin);
    }

    @Override
    protected boolean isFieldErrorSupported(@NonNull String checkedView) {
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The delegate sees the result before the base class does.
        smartLockDelegate.handleActivityResult(this, requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCredentialRetrieved(@NonNull CredentialStore.SavedCredentials credentials, boolean isAutoLogin) {
        // Clearing the flag lets the next request start a fresh read.
        smartLockRequested = false;
        SmartLockRequestResult result = new SmartLockRequestResult(credentials.getUsername(),
                credentials.getPassword(),
                credentials.getProfilePictureUri() != null ? Uri.parse(credentials.getProfilePictureUri()) : null,
                isAutoLogin);

        commonViewModel.smartLockRequestResultEvent.postValue(result);
    }

    @Override
    public void onReadFailed(@NonNull String errorMessage) {
        // The flag is cleared on failure too, and the caller gets an empty result, so a failed
        // read does not block later requests.
        smartLockRequested = false;
        Logger.log("Failed to read credentials from Smart Lock: " + errorMessage);
        commonViewModel.smartLockRequestResultEvent.postValue(SmartLockRequestResult.empty());
    }

    @Override
    public void onDestroy() {
        // Observers are removed explicitly before teardown, so view-model events stop reaching
        // this fragment.
        commonViewModel.smartLockSaveEvent.removeObservers(this);
        commonViewModel.requestSmartLockEvent.removeObservers(this);
        smartLockDelegate.requestHint(requireActivity(), this);
        super.onDestroy();
    }

    @Override
    public void onSaveFinished(boolean result) {
        Logger.log(result ? "Credentials have been saved to Smart Lock"
                : "Failed to save credentials to Smart Lock");
        // A save that completes with no result in hand is only reported, together with a
        // description of the fragment state.
        if (domikResult == null) {
            eventReporter.reportSmartLockSaveWithoutResult(result, FragmentDebug.describeFragmentState(this));
            return;
        }
        // The result is routed whether the save succeeded or failed.
        getDomikComponent().getDomikRouter().onAuthResultWithTrack(domikResult, currentTrack);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved so a read in progress is not restarted when the fragment is recreated.
        outState.putBoolean(KEY_SMARTLOCK_REQUESTED, smartLockRequested);
    }
}
