/*
 * Backs the account selector. It loads accounts into a LiveData list, turns a chosen account into
 * a DomikResult by fetching a client token on a background thread, and removes accounts. Progress,
 * error codes, results and relogin requests are all posted with postValue, so background threads
 * and callbacks can set them. Each operation posts progress true when it starts, and its
 * completion path posts false.
 */
package com.yandex.passport.internal.ui.domik.selector;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.yandex.passport.api.LoginAction;
import com.yandex.passport.api.exception.PassportCredentialsNotFoundException;
import com.yandex.passport.common.exception.InvalidTokenException;
import com.yandex.passport.internal.account.MasterAccount;
import com.yandex.passport.internal.analytics.PassportAnalyticsReporter;
import com.yandex.passport.internal.core.accounts.AccountsUpdater;
import com.yandex.passport.internal.core.accounts.BootstrappedAccountsRetriever;
import com.yandex.passport.internal.core.tokens.ClientTokenProvider;
import com.yandex.passport.internal.credentials.ClientCredentials;
import com.yandex.passport.internal.entities.ClientToken;
import com.yandex.passport.internal.interaction.AccountsLoadInteraction;
import com.yandex.passport.internal.network.exception.FailedResponseException;
import com.yandex.passport.internal.network.exception.PaymentAuthRequiredException;
import com.yandex.passport.internal.properties.LoginProperties;
import com.yandex.passport.internal.properties.PassportProperties;
import com.yandex.passport.internal.report.reporters.MasterTokenRevokeSource;
import com.yandex.passport.internal.ui.domik.DomikResult;
import com.yandex.passport.internal.ui.domik.RegistrationFlow;
import com.yandex.passport.internal.ui.domik.base.BaseDomikViewModel;
import com.yandex.passport.internal.ui.util.SingleLiveEvent;
import com.yandex.passport.legacy.Logger;
import com.yandex.passport.legacy.async.Task2;

import java.io.IOException;
import java.util.EnumSet;
import java.util.List;

import org.json.JSONException;

public class AccountSelectorViewModel extends BaseDomikViewModel {

    private final AccountsLoadInteraction loadAccountsInteraction;
    @NonNull
    private final PassportProperties properties;
    @NonNull
    private final LoginProperties loginProperties;
    @NonNull
    private final AccountsUpdater accountsUpdater;
    @NonNull
    private final ClientTokenProvider clientTokenGettingInteractor;
    @NonNull
    private final PassportAnalyticsReporter eventReporter;

    /**
     * Latest account list from a load; exposed read-only through getMasterAccountsData.
     */
    private final MutableLiveData<List<MasterAccount>> masterAccountsData;

    /**
     * Fires with a result on a successful token fetch, and also when payment authorization is
     * required.
     */
    final SingleLiveEvent<DomikResult> resultData;
    /**
     * Fires with the account whose stored token was rejected, so the UI can ask for a new login.
     */
    final SingleLiveEvent<MasterAccount> reloginRequiredEvent;

    AccountSelectorViewModel(@NonNull PassportProperties properties,
                             @NonNull LoginProperties loginProperties,
                             @NonNull BootstrappedAccountsRetriever boostrappedAccountsRetriever,
                             @NonNull AccountsUpdater accountsUpdater,
                             @NonNull ClientTokenProvider clientTokenGettingInteractor,
                             @NonNull PassportAnalyticsReporter eventReporter) {
        this.masterAccountsData = new MutableLiveData<>();
        this.resultData = new SingleLiveEvent<>();
        this.reloginRequiredEvent = new SingleLiveEvent<>();

        this.properties = properties;
        this.loginProperties = loginProperties;
        this.accountsUpdater = accountsUpdater;
        this.clientTokenGettingInteractor = clientTokenGettingInteractor;
        this.eventReporter = eventReporter;

        // The load callback publishes the list and hides progress; it ignores the snapshot and
        // finishProperties arguments.
        loadAccountsInteraction = registerInteraction(new AccountsLoadInteraction(boostrappedAccountsRetriever, (snapshot, masterAccounts, finishProperties) -> {
            masterAccountsData.postValue(masterAccounts);
            getShowProgressData().postValue(false);
        }));
    }

    void getClientToken(@NonNull MasterAccount masterAccount) {
        getShowProgressData().postValue(true);
        // Credentials are looked up by the account's environment. If none exist, this throws on
        // the calling thread after progress was already posted, and no background task starts.
        ClientCredentials clientCredentials = properties.getClientCredentials(masterAccount.getUid().getEnvironment());
        if (clientCredentials == null) {
            throw new RuntimeException(new PassportCredentialsNotFoundException(masterAccount.getUid().getEnvironment()));
        }
        // The token request runs in the background, and its canceller is handed to addCanceller.
        addCanceller(Task2.runInBackground(() -> {
            try {
                ClientToken clientToken = clientTokenGettingInteractor.getToken(masterAccount, clientCredentials, properties, null);
                // Success gives a CAROUSEL result with the token, no payment arguments and an
                // empty registration-flow set.
                resultData.postValue((DomikResult.Companion.create(masterAccount, clientToken, LoginAction.CAROUSEL, null, EnumSet.noneOf(RegistrationFlow.class))));
            } catch (InvalidTokenException e) {
                // An invalid token yields a relogin event and no result.
                reloginRequiredEvent.postValue(masterAccount);
            } catch (PaymentAuthRequiredException e) {
                // Payment authorization still yields a result, with a null token and the
                // exception's arguments attached.
                resultData.postValue((DomikResult.Companion.create(masterAccount, null, LoginAction.CAROUSEL, e.getArguments(), EnumSet.noneOf(RegistrationFlow.class))));
            } catch (IOException | JSONException | FailedResponseException e) {
                // Network, JSON and failed-response errors are mapped to an error code for the UI.
                getErrorCodeEvent().postValue(getErrors().exceptionToErrorCode(e));
            }
            // Reached after each of the four handled outcomes, so progress is hidden in every one
            // of them.
            getShowProgressData().postValue(false);
        }));
    }

    @NonNull
    public LiveData<List<MasterAccount>> getMasterAccountsData() {
        return masterAccountsData;
    }

    public void loadAccounts() {
        getShowProgressData().postValue(true);
        // Progress is turned off by the load callback registered in the constructor.
        loadAccountsInteraction.loadAccounts(loginProperties);
    }

    void removeAccount(@NonNull MasterAccount account) {
        // The removal is reported before it is attempted, so the event is logged even if removal
        // then fails.
        eventReporter.reportAccountRemoved(account.getUid().getValue());
        getShowProgressData().postValue(true);
        // On success the list is reloaded so the removed account disappears; on failure the
        // exception is logged and mapped to an error code. Both paths hide progress.
        accountsUpdater.removeAccount(account, new AccountsUpdater.AccountsUpdateCallback() {
            @Override
            public void onSuccess() {
                loadAccounts();
                getShowProgressData().postValue(false);
            }

            @Override
            public void onFailure(@NonNull Exception exception) {
                Logger.d("Error remove account", exception);
                getErrorCodeEvent().postValue(getErrors().exceptionToErrorCode(exception));
                getShowProgressData().postValue(false);
            }
        }, true, MasterTokenRevokeSource.OLD_ROUNDABOUT);
    }
}
