/*
 * Drives the auth SDK screen as a state machine stepped on a background thread. The current
 * BaseState's processState returns the next state, and retry() keeps stepping until a state
 * returns null to wait for input. UI callbacks such as onAccept and onActivityResult replace the
 * state and restart the loop through onRetry. Results reach the screen as UiState objects in
 * uiStateData, each of which applies itself to an AuthSdkView, and screens to open are sent as
 * IntentProviders through showActivityData. The state is saved in the Bundle and restored in the
 * constructor, so the flow resumes after the presenter is recreated.
 */
package com.yandex.passport.internal.ui.authsdk;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.AnyThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.UiThread;
import androidx.annotation.VisibleForTesting;
import androidx.annotation.WorkerThread;

import com.yandex.passport.internal.account.MasterAccount;
import com.yandex.passport.internal.analytics.EventReporter;
import com.yandex.passport.internal.core.accounts.AccountsUpdater;
import com.yandex.passport.internal.core.accounts.BootstrappedAccountsRetriever;
import com.yandex.passport.internal.entities.LoginResult;
import com.yandex.passport.internal.entities.Uid;
import com.yandex.passport.internal.helper.PersonProfileHelper;
import com.yandex.passport.internal.network.client.AuthApiClient;
import com.yandex.passport.internal.network.client.EnvironmentClients;
import com.yandex.passport.internal.network.client.FrontendClient;
import com.yandex.passport.internal.network.response.ExternalApplicationPermissionsResult;
import com.yandex.passport.internal.properties.LoginProperties;
import com.yandex.passport.internal.ui.EventError;
import com.yandex.passport.internal.ui.ErrorMapper;
import com.yandex.passport.internal.ui.base.BaseViewModel;
import com.yandex.passport.internal.ui.base.IntentProvider;
import com.yandex.passport.internal.ui.router.GlobalRouterActivity;
import com.yandex.passport.internal.ui.util.NotNullMutableLiveData;
import com.yandex.passport.internal.ui.util.SingleLiveEvent;
import com.yandex.passport.internal.ui.webview.WebViewActivity;
import com.yandex.passport.internal.ui.webview.webcases.OpenUrlWebCase;
import com.yandex.passport.internal.ui.webview.webcases.WebCaseType;
import com.yandex.passport.internal.usecase.GetSuggestedLanguageUseCase;
import com.yandex.passport.legacy.Logger;
import com.yandex.passport.legacy.NullChecks;
import com.yandex.passport.legacy.async.Task2;

public class AuthSdkPresenter extends BaseViewModel {

    /**
     * Request code for the login screen. It is used both for choosing an account and for relogin,
     * and onActivityResult routes on it.
     */
    @VisibleForTesting
    static final int REQUEST_SELECT_ACCOUNT = 400;
    /**
     * Request code for the payment auth web view opened by onPaymentAuthRequired.
     */
    static final int REQUEST_PAYMENT_AUTH = 401;
    /**
     * Fixed id under which onRetry registers its background task with addUniqueCanceller.
     */
    private static final int CURRENT_TASK_ID = 1;
    private static final String KEY_STATE = "state";
    @NonNull
    final AccountsUpdater accountsUpdater;
    @NonNull
    final Application applicationContext;
    @NonNull
    final AuthSdkProperties authSdkProperties;
    @NonNull
    final BootstrappedAccountsRetriever accountsRetriever;
    @NonNull
    final PersonProfileHelper personProfileHelper;
    @NonNull
    final GetSuggestedLanguageUseCase suggestedLanguageUseCase;
    /**
     * Starts as progress with no account, so the view has a state to show before the first step
     * posts anything.
     */
    final NotNullMutableLiveData<UiState> uiStateData = NotNullMutableLiveData.create(new ProgressState(null));
    @NonNull
    private final EnvironmentClients clientChooser;
    @NonNull
    private final SingleLiveEvent<IntentProvider> showActivityData = new SingleLiveEvent<>();
    private final ErrorMapper errors = new ErrorMapper();
    @NonNull
    EventReporter eventReporter;
    /**
     * Current step of the flow. retry() reads and replaces it on a worker thread, the callbacks do
     * so on the UI thread, and onSaveState persists it under KEY_STATE.
     */
    @NonNull
    private BaseState state;

    AuthSdkPresenter(
            @NonNull EventReporter eventReporter,
            @NonNull BootstrappedAccountsRetriever accountsRetriever,
            @NonNull AccountsUpdater accountsUpdater,
            @NonNull EnvironmentClients clientChooser,
            @NonNull Application applicationContext,
            @NonNull AuthSdkProperties authSdkProperties,
            @NonNull PersonProfileHelper personProfileHelper,
            @NonNull GetSuggestedLanguageUseCase suggestedLanguageUseCase,
            @Nullable Bundle savedState
    ) {
        this.eventReporter = eventReporter;
        this.accountsRetriever = accountsRetriever;
        this.accountsUpdater = accountsUpdater;
        this.clientChooser = clientChooser;
        this.applicationContext = applicationContext;
        this.authSdkProperties = authSdkProperties;
        this.personProfileHelper = personProfileHelper;
        this.suggestedLanguageUseCase = suggestedLanguageUseCase;

        // A fresh start begins from the uid preselected in the properties and reports the
        // properties once. A restored presenter continues from the saved state, which must be
        // present.
        if (savedState == null) {
            this.state = new InitialState(authSdkProperties.getSelectedUid());
            this.eventReporter.reportLoginSdkProperties(authSdkProperties);
        } else {
            state = NullChecks.requireNonNull(savedState.<BaseState>getParcelable(KEY_STATE));
        }

        // Runs the initial or restored state at once. A restored WaitingAcceptState, for example,
        // either posts its permissions again or accepts them automatically.
        onRetry();
    }

    @WorkerThread
    private void retry() {
        // Each pass posts progress for the current state's account and then runs one step. A null
        // result means the state waits for the user or an activity result, or has reported an
        // error; the loop then ends and leaves the state unchanged. Example: InitialState with
        // exactly one matching account returns LoadPermissionsState, and the next pass runs that
        // state.
        while (true) {
            uiStateData.postValue(new ProgressState(state.getMasterAccount()));
            final BaseState newState = state.processState(this);
            if (newState == null) {
                return;
            } else {
                state = newState;
            }
        }
    }

    @NonNull
    AuthApiClient getBackendClient() {
        // Both clients are chosen by the environment of the login filter, so backend and frontend
        // calls target the same environment.
        return clientChooser.getClient(authSdkProperties.getLoginProperties().getFilter().getEnvironment());
    }

    @NonNull
    FrontendClient getFrontedClient() {
        return clientChooser.getConfig(authSdkProperties.getLoginProperties().getFilter().getEnvironment());
    }

    @UiThread
    void onAccept() {
        // Only a state that is waiting for acceptance moves on: its permissions and account become
        // a PermissionsAcceptedState, and the loop restarts. In any other state, the tap is only
        // reported.
        if (state instanceof WaitingAcceptState) {
            final WaitingAcceptState waitingAcceptState = (WaitingAcceptState) state;
            state = new PermissionsAcceptedState(waitingAcceptState.permissions,
                    waitingAcceptState.account);
            onRetry();
        }
        eventReporter.reportReporterClient(authSdkProperties.getClientId());

    }

    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        if (requestCode == REQUEST_SELECT_ACCOUNT) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                // A successful selection restarts the flow from InitialState with the returned
                // uid. InitialState then finds that account and moves to loading its permissions.
                final LoginResult result = LoginResult.Companion.fromBundle(data.getExtras());
                state = new InitialState(result.getUid());
                onRetry();
            } else {
                // A cancel expects the state to be a WaitingAccountState. With no uid, or when
                // fromSelection is set, the flow is declined; otherwise the flow goes back to that
                // uid. Example: from the permissions screen, onShowSelectAccount stores
                // WaitingAccountState(uid) with fromSelection false, so a cancel leads to
                // InitialState(uid).
                WaitingAccountState waitingAccountState = (WaitingAccountState) state;
                if (waitingAccountState.uid == null || waitingAccountState.fromSelection) {
                    uiStateData.setValue(new DeclinedState());
                    eventReporter.reportStepOne();
                } else {
                    // if we have uid passed as an argument, then we have to go back to auth
                    state = new InitialState(waitingAccountState.uid);
                    onRetry();
                    Logger.debug("Change account cancelled");
                }
            }
        } else if (requestCode == REQUEST_PAYMENT_AUTH) {
            // On success, token issue resumes with the stored permissions. Any other result
            // reloads the permissions for the same account.
            WaitingPaymentAuthState waitingPaymentAuthState = (WaitingPaymentAuthState) state;
            if (resultCode == Activity.RESULT_OK) {
                eventReporter.reportPromptSuccess();
                state = new PermissionsAcceptedState(waitingPaymentAuthState.getPermissionsResult(), waitingPaymentAuthState.getMasterAccount());
            } else {
                state = new LoadPermissionsState(waitingPaymentAuthState.getMasterAccount());
            }
            onRetry();
        } else {
            // Any other request code is only logged.
            Logger.error(new IllegalStateException("Unknown request or illegal state"));
        }
    }

    void onAuthSuccess(@NonNull AuthSdkResultContainer result) {
        // Throws if the uid in the result has no local account. Otherwise it reports success and
        // posts the result with postValue, so it can be called from the worker thread.
        final MasterAccount masterAccount = accountsRetriever.retrieveAccounts().findByUid(result.getUid());
        if (masterAccount == null) {
            throw new IllegalStateException("Token result received, but no account for given uid!");
        }
        eventReporter.reportAuthSuccess(masterAccount, true);
        uiStateData.postValue(new ResultReceivedState(result));
    }

    @UiThread
    void onDecline() {
        // setValue must run on the UI thread, as the annotation requires.
        uiStateData.setValue(new DeclinedState());
        eventReporter.reportReporterDestroyed(authSdkProperties.getClientId());
    }

    @AnyThread
    void onError(@NonNull Exception exception, @NonNull MasterAccount masterAccount) {
        // The mapped error goes both to the shared error-code event and, together with the
        // account, to the screen state.
        final EventError eventError = errors.exceptionToErrorCode(exception);
        getErrorCodeEvent().postValue(eventError);
        uiStateData.postValue(new ErrorState(eventError, masterAccount));
        eventReporter.reportRemoteException(exception);
    }

    void onPaymentAuthRequired(@NonNull String paymentAuthUrl) {
        // The intent is built later from the context handed to the provider. It opens the payment
        // URL in a web view with the filter's environment and the theme, and its result returns
        // under REQUEST_PAYMENT_AUTH.
        final IntentProvider intentProvider = new IntentProvider(context ->
                WebViewActivity.createIntent(authSdkProperties.getLoginProperties().getFilter().getEnvironment(),
                        context,
                        authSdkProperties.getLoginProperties().getTheme(),
                        WebCaseType.PAYMENT_AUTH,
                        OpenUrlWebCase.Companion.createArguments(paymentAuthUrl)),
                REQUEST_PAYMENT_AUTH);
        showActivityData.postValue(intentProvider);
    }

    void onReloginRequired(@NonNull Uid uid) {
        // Uses REQUEST_SELECT_ACCOUNT, so the relogin result is handled like an account selection.
        // LoginProperties hold no relogin switch: the selected uid's account makes it a relogin.
        final IntentProvider intentProvider = new IntentProvider(context ->
                GlobalRouterActivity.Companion.createLoginIntent(context,
                        new LoginProperties.LoginPropertiesBuilder(authSdkProperties.getLoginProperties())
                                .setSelectedUid(uid)
                                .build(), true, null, null),
                REQUEST_SELECT_ACCOUNT);
        showActivityData.postValue(intentProvider);
    }

    @Override
    public void onSaveState(@NonNull Bundle outState) {
        super.onSaveState(outState);
        // Stores the current step so the constructor can rebuild it after recreation.
        outState.putParcelable(KEY_STATE, state);
    }

    void onShowSelectAccount(final boolean clearUid) {
        // With clearUid, the selected uid and the login hint are removed before the login screen
        // is opened; otherwise the properties are passed unchanged.
        final LoginProperties properties = clearUid ?
                new LoginProperties.LoginPropertiesBuilder(authSdkProperties.getLoginProperties())
                        .setSelectedUid(null)
                        .setLoginHint(null)
                        .build() :
                authSdkProperties.getLoginProperties();
        final IntentProvider intentProvider = new IntentProvider(
                context -> GlobalRouterActivity.Companion.createLoginIntent(context, properties, true, null, null),
                REQUEST_SELECT_ACCOUNT);

        showActivityData.postValue(intentProvider);
        // Leaving the permissions screen keeps that account's uid, so a cancelled selection
        // returns to it. Other states are left as they are, and the callers set their own next
        // state.
        if (state instanceof WaitingAcceptState) {
            state = new WaitingAccountState(((WaitingAcceptState) state).account.getUid());
        }
    }

    void showPermissions(ExternalApplicationPermissionsResult permissions, MasterAccount account) {
        // Uses postValue because WaitingAcceptState calls this from the worker loop.
        uiStateData.postValue(new PermissionsState(permissions, account));
        eventReporter.reportReporterActivated(authSdkProperties.getClientId());
    }

    @NonNull
    SingleLiveEvent<IntentProvider> getShowActivityData() {
        return showActivityData;
    }

    @NonNull
    NotNullMutableLiveData<UiState> getState() {
        return uiStateData;
    }

    @UiThread
    void onRetry() {
        // Runs retry() on a background thread and registers the task under the single fixed id.
        addUniqueCanceller(CURRENT_TASK_ID, Task2.runInBackground(this::retry));
    }

    /**
     * Screen state that calls exactly one AuthSdkView method. The view applies whichever state the
     * LiveData currently holds.
     */
    interface UiState {
        void apply(@NonNull AuthSdkView view);
    }

    private static class DeclinedState implements UiState {

        @Override
        public void apply(@NonNull AuthSdkView view) {
            view.onDeclined();
        }
    }

    static class ErrorState implements UiState {

        @NonNull
        private final EventError error;
        @NonNull
        private final MasterAccount account;

        ErrorState(@NonNull EventError error, @NonNull MasterAccount account) {
            this.error = error;
            this.account = account;
        }

        @Override
        public void apply(@NonNull AuthSdkView view) {
            view.onErrorCode(error, account);
        }
    }

    static class PermissionsState implements UiState {

        @NonNull
        private final ExternalApplicationPermissionsResult permissions;
        @NonNull
        private final MasterAccount account;

        PermissionsState(@NonNull ExternalApplicationPermissionsResult permissions,
                         @NonNull MasterAccount account) {
            this.permissions = permissions;
            this.account = account;
        }

        @Override
        public void apply(@NonNull AuthSdkView view) {
            view.showContent(permissions, account);
        }
    }

    static class ResultReceivedState implements UiState {

        @NonNull
        private final AuthSdkResultContainer result;

        ResultReceivedState(@NonNull AuthSdkResultContainer result) {
            this.result = result;
        }

        @Override
        public void apply(@NonNull AuthSdkView view) {
            view.onResultReceived(result);
        }
    }

    /**
     * Progress together with the account being handled, or null before any account is known.
     */
    static class ProgressState implements UiState {

        @Nullable
        private final MasterAccount account;

        ProgressState(@Nullable MasterAccount masterAccount) {
            account = masterAccount;
        }

        @Override
        public void apply(@NonNull AuthSdkView view) {
            view.showProgress(account);
        }
    }
}
