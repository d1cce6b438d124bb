/*
 * Signs in a mail account with a username and password. login reports the method to analytics,
 * turns on progress, runs the authorization as a background task, and then publishes either the
 * resulting account or an error code. Observers read the account from getMasterAccountLiveData,
 * and they read progress and errors from the base class's live data.
 */
package com.yandex.passport.internal.ui.social;

import androidx.annotation.NonNull;

import com.yandex.passport.api.AuthSocialProvider;
import com.yandex.passport.internal.Environment;
import com.yandex.passport.internal.SocialConfiguration;
import com.yandex.passport.internal.account.LoginController;
import com.yandex.passport.internal.account.MasterAccount;
import com.yandex.passport.internal.analytics.AnalyticsFromValue;
import com.yandex.passport.internal.analytics.SocialAuthAnalytics;
import com.yandex.passport.internal.ui.ErrorMapper;
import com.yandex.passport.internal.ui.base.BaseViewModel;
import com.yandex.passport.internal.ui.util.NotNullMutableLiveData;
import com.yandex.passport.legacy.async.Task2;

/**
 * Авторизует почтовый аккаунт по логину и паролю.
 */
class MailPasswordAuthViewModel extends BaseViewModel {

    @NonNull
    private final NotNullMutableLiveData<MasterAccount> masterAccountLiveData = NotNullMutableLiveData.create();

    @NonNull
    private final Environment environment;
    @NonNull
    private final LoginController accountAuthorizer;
    @NonNull
    private final SocialAuthAnalytics analytics;
    /**
     * Turns any thrown exception into the error code posted to the error event.
     */
    private final ErrorMapper errorCodeMapper = new ErrorMapper();

    MailPasswordAuthViewModel(@NonNull Environment environment,
                              @NonNull LoginController accountAuthorizer,
                              @NonNull SocialAuthAnalytics analytics) {
        this.environment = environment;
        this.accountAuthorizer = accountAuthorizer;
        this.analytics = analytics;
    }

    /**
     * Runs inside the background task; any exception it throws is routed to onLoginError.
     */
    private MasterAccount loginWithMailPassword(String username, String password, SocialConfiguration configuration) throws Exception {
        return accountAuthorizer.authorizeByMailPassword(environment, username,
                password, configuration.getProvider(),
                AnalyticsFromValue.Companion.mailPasswordLogin());
    }

    private void onLoginSuccess(MasterAccount masterAccount) {
        // The account is posted before progress is hidden; postValue can be called from any
        // thread, so the result can be published from the task's callback.
        masterAccountLiveData.postValue(masterAccount);
        getShowProgressData().postValue(false);
    }

    private void onLoginError(@NonNull Throwable error) {
        getErrorCodeEvent().postValue(errorCodeMapper.exceptionToErrorCode(error));
        getShowProgressData().postValue(false);
    }

    void login(@NonNull String username, @NonNull String password) {
        // The provider is always the same fixed mailish constant, whatever address the user
        // enters.
        final SocialConfiguration configuration = SocialConfiguration.Companion.create(AuthSocialProvider.MAILISH_RAMBLER, null);
        analytics.reportSocialAuthMethod(configuration, false, "native_mail_password");

        // Progress is switched on before the task starts and switched off in both the success and
        // the error handler, so it never stays visible after a result.
        getShowProgressData().postValue(true);
        Task2 < MasterAccount > masterAccountTask = Task2.fromCallable(() -> loginWithMailPassword(username, password, configuration));
        // The subscription is registered with addCanceller so that it can be cancelled through the
        // base view model.
        addCanceller( masterAccountTask.toBackground().subscribe(account -> onLoginSuccess(account),
                error -> onLoginError(error)));
    }

    @NonNull
    NotNullMutableLiveData<MasterAccount> getMasterAccountLiveData() {
        return masterAccountLiveData;
    }
}
