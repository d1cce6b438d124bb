package com.yandex.passport.internal.di.component;
import android.content.Context;

import com.yandex.metrica.IReporterInternal;
import com.yandex.passport.internal.analytics.DomikStatefulReporter;
import com.yandex.passport.internal.di.module.LimitedApiFactory;
import com.yandex.passport.internal.features.MetricaLoggingFeature;
import com.yandex.passport.internal.features.FeatureRegistry;
import com.yandex.passport.internal.network.backend.requests.AuthorizeRequestFactory;
import com.yandex.passport.internal.network.backend.requests.GetClientTokenByMasterTokenRequest;
import com.yandex.passport.internal.network.backend.requests.AuthorizeRequestParamsFactory;
import com.yandex.passport.internal.network.backend.requests.AuthorizeByPasswordRequest;
import com.yandex.passport.internal.network.backend.requests.AuthorizeRequestBodyFactory;
import com.yandex.passport.internal.network.backend.requests.ConfigRequestFactory;
import com.yandex.passport.internal.network.backend.requests.NetworkRequestFactory;
import com.yandex.passport.internal.network.backend.requests.GetCodeByCookieRequest;
import com.yandex.passport.internal.network.backend.requests.PlainRequestFactory;
import com.yandex.passport.internal.network.backend.requests.ModelRequestFactory;
import com.yandex.passport.internal.network.backend.requests.AltBaseRequestFactory;
import com.yandex.passport.internal.network.backend.requests.DeviceAuthorizationCommitRequest;
import com.yandex.passport.internal.network.backend.requests.AltRequestArgsFactory;
import com.yandex.passport.internal.network.backend.requests.AltComplexRequestFactory;
import com.yandex.passport.internal.network.backend.requests.DeviceAuthorizationSubmitRequest;
import com.yandex.passport.internal.network.backend.requests.FourthRequestFactory;
import com.yandex.passport.internal.network.backend.requests.AltCredentialsFactory;
import com.yandex.passport.internal.network.backend.requests.FourthCredentialsFactory;
import com.yandex.passport.internal.network.backend.requests.AltNoArgFactory;
import com.yandex.passport.internal.report.diary.DiaryUploadUseCase;
import com.yandex.passport.internal.report.EventReporter;
import com.yandex.passport.internal.usecase.SuspiciousAuthUrlUseCase;
import com.yandex.passport.internal.usecase.CountrySuggestionUseCase;
import com.yandex.passport.internal.usecase.DeleteAccountUseCase;
import com.yandex.passport.internal.usecase.GetAuthorizationUrlUseCase;

/**
 * Outer type for PassportProcessGlobalComponentImpl, which wires every dependency of
 * PassportProcessGlobalComponent through provider fields.
 */
public final class DaggerPassportProcessGlobalComponent {

    /**
     * Every provider field starts as null and is filled by the initialize methods. A factory gets
     * a field's value at the moment of the call. A provider must therefore be assigned before any
     * statement that passes it on. Moving a statement above the one that fills its input hands
     * that factory a null.
     */
    private static final class PassportProcessGlobalComponentImpl implements PassportProcessGlobalComponent {
        private javax.inject.Provider<com.yandex.passport.internal.core.accounts.AccountSynchronizer> accountSynchronizerProvider;
        private javax.inject.Provider<com.yandex.passport.internal.features.AdvancedLogoutFeature> advancedLogoutFeatureProvider;
        private javax.inject.Provider<com.yandex.passport.internal.usecase.authorize.AuthByCookieUseCase> authByCookieUseCaseProvider;
        private javax.inject.Provider<com.yandex.passport.internal.usecase.AuthQrUseCase> authQrUseCaseProvider;
        private javax.inject.Provider<com.yandex.passport.internal.network.backend.requests.AuthXTokenRequest> authXTokenRequestProvider;
        private javax.inject.Provider<com.yandex.passport.internal.usecase.authorize.AuthorizeByCodeUseCase> authorizeByCodeUseCaseProvider;
        private javax.inject.Provider<AuthorizeByPasswordRequest> authorizeByPasswordRequestProvider;
        private javax.inject.Provider<com.yandex.passport.internal.autologin.AutologinAccountChooser> autoLoginControllerProvider;
        private javax.inject.Provider<com.yandex.passport.internal.sloth.performers.webcard.BeginChangePasswordFlowCommandPerformer> beginChangePasswordFlowCommandPerformerProvider;
        private javax.inject.Provider<com.yandex.passport.common.common.ApplicationDetailsProvider> bindApplicationDetailsProvider;
        private javax.inject.Provider<com.yandex.passport.common.ui.lang.UiLanguageProvider> bindUiLanguageProvider;
        private javax.inject.Provider<com.yandex.passport.internal.report.reporters.BouncerReporter> bouncerReporterProvider;
        private javax.inject.Provider<com.yandex.passport.internal.features.FamilyChallengeFeature> challengeFeatureProvider;
        private javax.inject.Provider<com.yandex.passport.internal.ui.challenge.ChallengeRouter> challengeHelperProvider;
        private javax.inject.Provider<com.yandex.passport.internal.report.reporters.AuthUsecaseReporter> challengeReporterProvider;
        /**
         * The element type is SuspiciousAuthUrlUseCase, so go by the type, not the field name. The
         * same provider is handed to BeginChangePasswordFlowCommandPerformerFactory.
         */
        private javax.inject.Provider<SuspiciousAuthUrlUseCase> changePasswordUseCaseProvider;
        private javax.inject.Provider<com.yandex.passport.internal.features.ChildrenInfoFeature> childrenInfoFeatureProvider;
        /**
         * The element type is MasterAccountRemover. The logout, QR and scope-URL use cases all
         * receive this one provider object.
         */
        private javax.inject.Provider<com.yandex.passport.internal.core.tokens.MasterAccountRemover> clientTokenDroppingInteractorProvider;
        private javax.inject.Provider<com.yandex.passport.internal.network.CommonBackendQuery> commonBackendQueryProvider;
        private javax.inject.Provider<com.yandex.passport.internal.network.backend.requests.CompleteStatusRequest> completeStatusRequestProvider;
        private javax.inject.Provider<com.yandex.passport.internal.ContextUtils> contextUtilsProvider;
        private javax.inject.Provider<CountrySuggestionUseCase> countrySuggestionUseCaseProvider;
        private javax.inject.Provider<com.yandex.passport.internal.account.CurrentAccountManager> currentAccountManagerProvider;
        /**
         * The element type is MetricaLoggingFeature. The same provider goes into the feature set
         * and into the diary upload session.
         */
        private javax.inject.Provider<MetricaLoggingFeature> dearDiaryFeatureProvider;
        /**
         * The element type is AppSignaturePerformer. It is filled from AuthorizePerformerFactory
         * with only the application context.
         */
        private javax.inject.Provider<com.yandex.passport.internal.sloth.performers.AppSignaturePerformer> debugOnlyGetSmsVerificationHashPerformerProvider;
        private javax.inject.Provider<DeleteAccountUseCase> deleteAccountUseCaseProvider;
        private javax.inject.Provider<DeviceAuthorizationCommitRequest> deviceAuthorizationCommitRequestProvider;
        private javax.inject.Provider<DeviceAuthorizationSubmitRequest> deviceAuthorizationSubmitRequestProvider;
        private javax.inject.Provider<com.yandex.passport.internal.report.diary.DiaryEventReporter> diaryReporterProvider;
        private javax.inject.Provider<com.yandex.passport.internal.report.diary.DiaryUploadDaoWrapper> diaryUploadDaoWrapperProvider;
        private javax.inject.Provider<DiaryUploadUseCase> diaryUploadUseCaseProvider;
        private javax.inject.Provider<com.yandex.passport.internal.helper.DomikLoginHelper> domikLoginHelperProvider;
        private javax.inject.Provider<DomikStatefulReporter> domikStatefulReporterProvider;
        private javax.inject.Provider<EventReporter> eventReporterProvider;
        private javax.inject.Provider<com.yandex.passport.internal.flags.experiments.ExperimentsOverrides> experimentsOverridesProvider;
        private javax.inject.Provider<com.yandex.passport.internal.flags.LocalFeatureFlagResolver> featureFlagResolverProvider;
        private javax.inject.Provider<FeatureRegistry> featuresProvider;
        private javax.inject.Provider<com.yandex.passport.internal.usecase.FetchAndSaveMasterAccountUseCase> fetchAndSaveMasterAccountUseCaseProvider;
        private javax.inject.Provider<com.yandex.passport.internal.usecase.FindMasterAccountUseCase> findMasterAccountUseCaseProvider;
        private javax.inject.Provider<com.yandex.passport.internal.flags.CompositeFlagResolver> flagRepositoryProvider;
        private javax.inject.Provider<GetAuthorizationUrlUseCase> getAuthorizationUrlUseCaseProvider;
        private javax.inject.Provider<com.yandex.passport.internal.network.backend.requests.GetChallengeRequest> getChallengeRequestProvider;
        private javax.inject.Provider<com.yandex.passport.internal.usecase.GetChallengeUseCase> getChallengeUseCaseProvider;
        /**
         * This is filled from UserInfoRequestFactory, and GetClientTokenUseCase is built on it.
         */
        private javax.inject.Provider<GetClientTokenByMasterTokenRequest> getClientTokenByMasterTokenRequestProvider;
        private javax.inject.Provider<com.yandex.passport.internal.usecase.GetClientTokenUseCase> getClientTokenUseCaseProvider;
        private javax.inject.Provider<GetCodeByCookieRequest> getCodeByCookieRequestProvider;
        private javax.inject.Provider<com.yandex.passport.internal.sloth.performers.EulaPerformer> getCustomEulaStringsCommandPerformerProvider;
        private javax.inject.Provider<com.yandex.passport.internal.network.backend.requests.token.GetMasterTokenByCodeRequest> getMasterTokenByCodeRequestProvider;

        // Builds the providers for token requests, use cases, sloth performers and SMS/registration requests.
        private void initialize3(com.yandex.passport.internal.di.module.CommonModule commonModule,
                com.yandex.passport.internal.di.module.DatabaseModule databaseModule, com.yandex.passport.internal.di.module.NetworkModule networkModule,
                com.yandex.passport.internal.di.module.PassportDependencyModule passportDependencyModule, Context context, IReporterInternal reporterInternal,
                com.yandex.passport.internal.properties.PassportProperties passportProperties) {
            // The client-token request below reads this, so it must stay ahead of that statement.
            resultTransformerProvider3 = com.yandex.passport.internal.network.backend.requests.AnalyticsRequestFactory.create(provideAnalyticsTrackerWrapperProvider);
            requestFactoryProvider16 = com.yandex.passport.internal.network.backend.requests.UserInfoRequestParamsFactory.create(requestCreatorProvider,
                    commonBackendQueryProvider);
            // The local and the field hold the same provider. The local ties the client-token use
            // case below to exactly this request.
            javax.inject.Provider clientTokenRequest = getClientTokenByMasterTokenRequestProvider = dagger.internal.DoubleCheck.provider(com.yandex.passport.internal.network.backend.requests.UserInfoRequestFactory.create(provideCoroutineDispatchersProvider,
                    provideRetryingOkHttpUseCaseProvider, provideBackendReporterProvider,
                    com.yandex.passport.internal.network.backend.requests.EmptyRequestFactory.getInstance(), resultTransformerProvider3,
                    requestFactoryProvider16));
            // This depends on the request just built. The challenge use case next reads it as a
            // local, so the order of these three statements is fixed.
            javax.inject.Provider clientTokenUseCase = getClientTokenUseCaseProvider = dagger.internal.DoubleCheck.provider(com.yandex.passport.internal.usecase.GetClientTokenUseCaseFactory.create(provideCoroutineDispatchersProvider,
                    setPropertiesProvider, provideClientTokenDaoProvider, provideLegacyDatabaseHelperProvider,
                    provideAccountsUpdaterProvider, provideEventReporterProvider, clientTokenRequest, provideBaseUrlDispatcherProvider,
                    provideDatabaseHelperProvider));
            // getChallengeRequestProvider and findMasterAccountUseCaseProvider are read as they
            // stand here, so both must already be assigned.
            getChallengeUseCaseProvider = dagger.internal.DoubleCheck.provider(com.yandex.passport.internal.usecase.UseCaseFactory11.create(provideCoroutineDispatchersProvider,
                    getChallengeRequestProvider, provideBaseUrlDispatcherProvider, findMasterAccountUseCaseProvider,
                    clientTokenUseCase, bindApplicationDetailsProvider));
            // This passes the same retriever, current-account manager and event reporter provider
            // objects as setCurrentAccountUseCaseProvider below.
            logoutUseCaseProvider = dagger.internal.DoubleCheck.provider(com.yandex.passport.internal.usecase.TokenUseCaseFactory.create(provideCoroutineDispatchersProvider,
                    provideAccountsRetrieverProvider, clientTokenDroppingInteractorProvider,
                    autoLoginControllerProvider, currentAccountManagerProvider, provideEventReporterProvider));
            setCurrentAccountUseCaseProvider = dagger.internal.DoubleCheck.provider(com.yandex.passport.internal.usecase.UseCaseFactory2.create(provideCoroutineDispatchersProvider,
                    provideAccountsRetrieverProvider, currentAccountManagerProvider, provideEventReporterProvider));
            // These arguments include masterCredentialsProvider. The code-by-cookie request is
            // built on them.
            requestFactoryProvider17 = com.yandex.passport.internal.network.backend.requests.CredentialRequestFactory.create(requestCreatorProvider,
                    commonBackendQueryProvider, masterCredentialsProvider);
            getCodeByCookieRequestProvider = dagger.internal.DoubleCheck.provider(com.yandex.passport.internal.network.backend.requests.TokenRequestFactory2.create(provideCoroutineDispatchersProvider,
                    provideRetryingOkHttpUseCaseProvider, provideBackendReporterProvider,
                    com.yandex.passport.internal.network.backend.requests.SimpleRequestFactory.getInstance(), requestFactoryProvider17));
            // The device-code request's argument factory also takes masterCredentialsProvider.
            requestFactoryProvider18 = com.yandex.passport.internal.network.backend.requests.token.MasterTokenRequestArgsFactory.create(requestCreatorProvider,
                    commonBackendQueryProvider, masterCredentialsProvider);
            getMasterTokenByDeviceCodeRequestProvider = dagger.internal.DoubleCheck.provider(com.yandex.passport.internal.network.backend.requests.token.MasterTokenByDeviceCodeRequestFactory.create(provideCoroutineDispatchersProvider,
                    provideRetryingOkHttpUseCaseProvider, provideBackendReporterProvider,
                    com.yandex.passport.internal.network.backend.requests.token.DeviceCodeRequestHeadersFactory.create(),
                    com.yandex.passport.internal.network.backend.requests.token.DeviceCodeRequestArgsFactory.create(), requestFactoryProvider18));
            // This factory takes no credentials. masterCredentialsProvider is passed to
            // AuthorizeByCodeUseCaseFactory directly instead.
            requestFactoryProvider19 = com.yandex.passport.internal.network.backend.requests.token.MasterTokenRequestFactory.create(requestCreatorProvider,
                    commonBackendQueryProvider);
            javax.inject.Provider masterTokenByCode = getMasterTokenByCodeRequestProvider = dagger.internal.DoubleCheck.provider(com.yandex.passport.internal.network.backend.requests.token.MasterTokenByCodeRequestFactory.create(provideCoroutineDispatchersProvider,
                    provideRetryingOkHttpUseCaseProvider, provideBackendReporterProvider,
                    com.yandex.passport.internal.network.backend.requests.token.MasterTokenByCodeRequestBodyFactory.create(),
                    com.yandex.passport.internal.network.backend.requests.token.MasterTokenByCodeRequestArgsFactory.create(), requestFactoryProvider19));
            // This reads fetchAndSaveMasterAccountUseCaseProvider as it stands now, so that field
            // must already be filled. It needs the by-code request from the statement above.
            authorizeByCodeUseCaseProvider = dagger.internal.DoubleCheck.provider(com.yandex.passport.internal.usecase.authorize.AuthorizeByCodeUseCaseFactory.create(provideCoroutineDispatchersProvider,
                    fetchAndSaveMasterAccountUseCaseProvider, masterTokenByCode, masterCredentialsProvider));
            // The field and the local hold the same object. The cast narrows the assignment's
            // type, which is the field's declared type, back to the factory class.
            AltRequestArgsFactory altRequestArgs = (AltRequestArgsFactory) (requestFactoryProvider20 = AltRequestArgsFactory.create(requestCreatorProvider, commonBackendQueryProvider));
            AltBaseRequestFactory altBaseRequest = (AltBaseRequestFactory) (updateAvatarRequestProvider = AltBaseRequestFactory.create(provideCoroutineDispatchersProvider,
                    provideRetryingOkHttpUseCaseProvider, provideBackendReporterProvider, altRequestArgs));
            // The avatar use case gets altBaseRequest as created, not passed through dagger.internal.DoubleCheck.b. It
            // also reads accountSynchronizerProvider, which must already be assigned.
            updateAvatarUseCaseProvider = dagger.internal.DoubleCheck.provider(com.yandex.passport.internal.usecase.ContextUseCaseFactory.create(setApplicationContextProvider,
                    provideCoroutineDispatchersProvider, altBaseRequest, provideAccountsRetrieverProvider,
                    accountSynchronizerProvider));
            // provideDiaryUploadDaoProvider is assigned inside the argument list, so the DAO
            // provider exists before the wrapper factory reads it.
            diaryUploadDaoWrapperProvider = dagger.internal.DoubleCheck.provider(com.yandex.passport.internal.report.diary.DiaryDatabaseFactory.create(provideDiaryUploadDaoProvider = dagger.internal.DoubleCheck.provider(com.yandex.passport.internal.di.module.DiaryModule.provideDiaryUploadDao(databaseModule,
                    providePassportDatabaseProvider)), provideCoroutineDispatchersProvider));
            // The diary reporter is built on eventReporterProvider, which must already be
            // assigned.
            javax.inject.Provider diaryReporter = diaryReporterProvider = dagger.internal.DoubleCheck.provider(com.yandex.passport.internal.report.diary.DiaryReporterWrapperFactory.create(eventReporterProvider));
            // The upload session reads the DAO wrapper and the diary reporter from the two
            // statements above, so it must stay after them.
            diaryUploadUseCaseProvider = dagger.internal.DoubleCheck.provider(com.yandex.passport.internal.report.diary.DiarySessionFactory.create(provideCoroutineDispatchersProvider,
                    dearDiaryFeatureProvider, diaryUploadDaoWrapperProvider, provideClockProvider, diaryReporter));
            // The submit request gets its own argument factory, FifthArgsFactory, stored in
            // requestFactoryProvider21.
            com.yandex.passport.internal.network.backend.requests.FifthArgsFactory fifthArgs = (com.yandex.passport.internal.network.backend.requests.FifthArgsFactory) (requestFactoryProvider21 = com.yandex.passport.internal.network.backend.requests.FifthArgsFactory.create(requestCreatorProvider,
                    commonBackendQueryProvider));
            deviceAuthorizationSubmitRequestProvider = dagger.internal.DoubleCheck.provider(com.yandex.passport.internal.network.backend.requests.FifthRequestFactory.create(provideCoroutineDispatchersProvider,
                    provideRetryingOkHttpUseCaseProvider, provideBackendReporterProvider, fifthArgs));
            // The commit request uses ThirdRequestArgsFactory, separate from the submit request's
            // arguments above.
            com.yandex.passport.internal.network.backend.requests.ThirdRequestArgsFactory thirdArgs = (com.yandex.passport.internal.network.backend.requests.ThirdRequestArgsFactory) (requestFactoryProvider22 = com.yandex.passport.internal.network.backend.requests.ThirdRequestArgsFactory.create(requestCreatorProvider,
                    commonBackendQueryProvider));
            deviceAuthorizationCommitRequestProvider = dagger.internal.DoubleCheck.provider(com.yandex.passport.internal.network.backend.requests.ThirdRequestFactory.create(provideCoroutineDispatchersProvider,
                    provideRetryingOkHttpUseCaseProvider, provideBackendReporterProvider, thirdArgs));
            // This is stored straight from the factory, without dagger.internal.DoubleCheck.b, unlike most providers
            // around it.
            providePushSubscriptionManagerProvider = com.yandex.passport.internal.features.PushServiceFactory.create(makePushGreatAgainFeatureProvider);
            getUpgradeUrlUseCaseProvider = dagger.internal.DoubleCheck.provider(com.yandex.passport.internal.upgrader.AccountUpgraderFactory.create(provideAccountsRetrieverProvider,
                    completeStatusRequestProvider, contextUtilsProvider));
            // These four feature providers read flagRepositoryProvider. They must be assigned
            // before the feature set below reads them.
            roundaboutFeatureProvider = dagger.internal.DoubleCheck.provider(com.yandex.passport.internal.features.FeatureTFactory.create(flagRepositoryProvider));
            challengeFeatureProvider = dagger.internal.DoubleCheck.provider(com.yandex.passport.internal.features.FeatureCFactory.create(flagRepositoryProvider));
            childrenInfoFeatureProvider = dagger.internal.DoubleCheck.provider(com.yandex.passport.internal.features.FeatureEFactory.create(flagRepositoryProvider));
            javax.inject.Provider advancedLogout = advancedLogoutFeatureProvider = dagger.internal.DoubleCheck.provider(com.yandex.passport.internal.features.FeatureAFactory.create(flagRepositoryProvider));
            // Arguments are matched by position, so reordering them hands a feature to a different
            // parameter. makePushGreatAgainFeatureProvider, slothFeatureProvider,
            // dearDiaryFeatureProvider and reportingFeatureProvider are read as they stand.
            featuresProvider = dagger.internal.DoubleCheck.provider(com.yandex.passport.internal.features.FeatureSetFactory.create(featureFlagResolverProvider,
                    makePushGreatAgainFeatureProvider, roundaboutFeatureProvider, slothFeatureProvider,
                    challengeFeatureProvider, childrenInfoFeatureProvider, dearDiaryFeatureProvider, advancedLogout,
                    reportingFeatureProvider));
            requestFactoryProvider23 = com.yandex.passport.internal.network.backend.requests.token.MasterTokenByTrackIdRequestArgsFactory.create(requestCreatorProvider,
                    commonBackendQueryProvider, masterCredentialsProvider);
            getMasterTokenByTrackIdRequestProvider = dagger.internal.DoubleCheck.provider(com.yandex.passport.internal.network.backend.requests.token.MasterTokenByTrackIdRequestFactory.create(provideCoroutineDispatchersProvider,
                    provideRetryingOkHttpUseCaseProvider, provideBackendReporterProvider,
                    com.yandex.passport.internal.network.backend.requests.token.TrackIdRequestBodyFactory.create(), requestFactoryProvider23));
            // This reads authByCookieUseCaseProvider, which this method never assigns.
            slothAuthDelegateImplProvider = dagger.internal.DoubleCheck.provider(com.yandex.passport.internal.sloth.AuthorizeSlothFactory.create(authByCookieUseCaseProvider));
            // The sloth URL provider and the challenge helper both read this field later, so it
            // must stay above them.
            getAuthorizationUrlUseCaseProvider = dagger.internal.DoubleCheck.provider(com.yandex.passport.internal.usecase.UseCaseFactory9.create(provideCoroutineDispatchersProvider,
                    provideAccountsRetrieverProvider, provideBaseUrlDispatcherProvider, authXTokenRequestProvider));
            // The same NetworkStackFactory object goes into urlRestorerProvider and into the local
            // that the QR use case takes.
            com.yandex.passport.internal.network.NetworkStackFactory networkStack = (com.yandex.passport.internal.network.NetworkStackFactory) (urlRestorerProvider = com.yandex.passport.internal.network.NetworkStackFactory.create(setApplicationContextProvider,
                    provideAnalyticsHelperProvider, localeHelperProvider, bindApplicationDetailsProvider));
            // The QR use case shares clientTokenDroppingInteractorProvider with logout and the
            // scope-URL use case.
            javax.inject.Provider authQrUseCase = authQrUseCaseProvider = dagger.internal.DoubleCheck.provider(com.yandex.passport.internal.usecase.NetworkUseCaseFactory.create(provideCoroutineDispatchersProvider,
                    networkStack, personProfileHelperProvider, clientTokenDroppingInteractorProvider));
            // This wraps the QR use case just built. The sloth URL provider takes this wrapper,
            // not the use case itself.
            retryingProvider = com.yandex.passport.internal.usecase.NestedUseCaseFactory.create(provideCoroutineDispatchersProvider, authQrUseCase);
            // This reads urlRestorerProvider, so it must stay after the network stack statement
            // above.
            javax.inject.Provider showAuthCodeUseCase = showAuthCodeUseCaseProvider = dagger.internal.DoubleCheck.provider(com.yandex.passport.internal.usecase.UseCaseFactory4.create(provideCoroutineDispatchersProvider,
                    urlRestorerProvider, personProfileHelperProvider));
            // This wraps the show-auth-code use case, the same way retryingProvider wraps the QR
            // use case.
            retryingProvider2 = com.yandex.passport.internal.usecase.UseCaseFactory6.create(provideCoroutineDispatchersProvider, showAuthCodeUseCase);
            javax.inject.Provider scopeUrlUseCase = scopeUrlUseCaseProvider = dagger.internal.DoubleCheck.provider(com.yandex.passport.internal.usecase.UseCaseFactory0.create(provideCoroutineDispatchersProvider,
                    getAuthorizationUrlUseCaseProvider, bindUiLanguageProvider, provideBaseUrlDispatcherProvider,
                    clientTokenDroppingInteractorProvider));
            // This needs getAuthorizationUrlUseCaseProvider, both wrappers and the scope-URL use
            // case. All four are assigned above.
            slothUrlProviderImplProvider = dagger.internal.DoubleCheck.provider(com.yandex.passport.internal.sloth.SlothUsecasesFactory.create(getAuthorizationUrlUseCaseProvider,
                    retryingProvider, retryingProvider2, scopeUrlUseCase));
            slothBaseUrlProviderImplProvider = dagger.internal.DoubleCheck.provider(com.yandex.passport.internal.sloth.NetworkSlothFactory.create(provideBaseUrlDispatcherProvider));
            webAmEulaSupportProvider = com.yandex.passport.internal.ui.domik.webam.WebAmStateFactory.create(setApplicationContextProvider,
                    setPropertiesProvider);
            slothReportDelegateImplProvider = dagger.internal.DoubleCheck.provider(com.yandex.passport.internal.sloth.SlothReporterFactory.create(provideReporterProvider,
                    reportingFeatureProvider));
            javax.inject.Provider slothWebParams = slothWebParamsProviderImplProvider = dagger.internal.DoubleCheck.provider(com.yandex.passport.internal.sloth.SlothAnalyticsFactory.create(provideAnalyticsHelperProvider,
                    bindApplicationDetailsProvider));
            // This gathers the sloth auth, URL, base-URL, EULA, report and web-params providers.
            // All six must be assigned before this call.
            slothDependenciesFactoryProvider = dagger.internal.DoubleCheck.provider(com.yandex.passport.internal.sloth.SlothHostFactory.create(setApplicationContextProvider,
                    provideCoroutineDispatchersProvider, slothAuthDelegateImplProvider, slothUrlProviderImplProvider,
                    slothBaseUrlProviderImplProvider, webAmEulaSupportProvider, flagRepositoryProvider,
                    slothReportDelegateImplProvider, bindUiLanguageProvider, slothWebParams));
            // From here on each command performer is stored without dagger.internal.DoubleCheck.b. Only the binders and
            // configurations built from them pass through it.
            getCustomEulaStringsCommandPerformerProvider = com.yandex.passport.internal.sloth.performers.WebamPerformerFactory.create(webAmEulaSupportProvider);
            // provideTwoFactorOtpProvider is assigned inline, so the OTP performer always sees it
            // filled.
            getOtpCommandPerformerProvider = com.yandex.passport.internal.sloth.performers.LimitedPerformerFactory.create(provideTwoFactorOtpProvider = dagger.internal.DoubleCheck.provider(LimitedApiFactory.create(passportDependencyModule,
                    setPropertiesProvider)));
            getPhoneRegionCodeCommandPerformerProvider = com.yandex.passport.internal.sloth.performers.ContextPerformerFactory.create(setApplicationContextProvider);
            getSmsCommandPerformerProvider = com.yandex.passport.internal.sloth.performers.SmsRetrieverPerformerFactory.create(setApplicationContextProvider,
                    smsRetrieverHelperProvider, domikStatefulReporterProvider, provideCoroutineScopesProvider);
            debugOnlyGetSmsVerificationHashPerformerProvider = com.yandex.passport.internal.sloth.performers.AuthorizePerformerFactory.create(setApplicationContextProvider);
            getXTokenClientIdCommandPerformerProvider = com.yandex.passport.internal.sloth.performers.PropertiesPerformerFactory.create(setPropertiesProvider);
            // provideSmartLockInterfaceProvider is assigned inline and read again by the
            // save-credentials performer. This statement must stay ahead of that one.
            requestLoginCredentialsCommandPerformerProvider = com.yandex.passport.internal.sloth.performers.SmartLockPerformerFactory.create(provideSmartLockInterfaceProvider = dagger.internal.DoubleCheck.provider(com.yandex.passport.internal.di.module.SmartLockFactory.create(networkModule,
                    provideEventReporterProvider, setApplicationContextProvider)));
            requestMagicLinkParamsCommandPerformerProvider = com.yandex.passport.internal.sloth.performers.AnalyticsPerformerFactory.create(setPropertiesProvider,
                    provideAnalyticsHelperProvider);
            // savedExperimentsProvider is assigned inline from experimentsOverridesProvider and
            // flagRepositoryProvider.
            requestSavedExperimentsCommandPerformerProvider = com.yandex.passport.internal.sloth.performers.ExperimentsPerformerFactory.create(savedExperimentsProvider = com.yandex.passport.internal.flags.experiments.ExperimentsDependencyFactory.create(experimentsOverridesProvider,
                    flagRepositoryProvider));
            com.yandex.passport.internal.sloth.performers.SmartLockStatePerformerFactory smartLockStatePerformer = (com.yandex.passport.internal.sloth.performers.SmartLockStatePerformerFactory) (saveLoginCredentialsCommandPerformerProvider = com.yandex.passport.internal.sloth.performers.SmartLockStatePerformerFactory.create(provideSmartLockInterfaceProvider));
            // The standalone binder takes ten performers by position. The web-card binder below
            // reuses four of the same provider objects: EULA strings, phone region code, saved
            // experiments and login credentials.
            slothStandalonePerformConfigurationProvider = dagger.internal.DoubleCheck.provider(com.yandex.passport.internal.ui.sloth.SlothPerformerFactory.create(primarySlothPerformBinderProvider = dagger.internal.DoubleCheck.provider(com.yandex.passport.internal.sloth.performers.PerformersFactory.create(getCustomEulaStringsCommandPerformerProvider,
                    getOtpCommandPerformerProvider, getPhoneRegionCodeCommandPerformerProvider,
                    getSmsCommandPerformerProvider, debugOnlyGetSmsVerificationHashPerformerProvider,
                    getXTokenClientIdCommandPerformerProvider, requestLoginCredentialsCommandPerformerProvider,
                    requestMagicLinkParamsCommandPerformerProvider, requestSavedExperimentsCommandPerformerProvider, smartLockStatePerformer))));
            // One event sender is shared by the change-password and popup-size performers.
            webCardEventSenderProvider = dagger.internal.DoubleCheck.provider(com.yandex.passport.internal.sloth.performers.webcard.WebCardEventSenderFactory.getInstance());
            // The change-password performer below gets this local, so the same use case provider
            // object is held by both fields.
            javax.inject.Provider changePasswordUseCase = changePasswordUseCaseProvider = dagger.internal.DoubleCheck.provider(com.yandex.passport.internal.usecase.ClientUseCaseFactory.create(provideCoroutineDispatchersProvider,
                    provideAccountsRetrieverProvider, provideBackendClientChooserProvider, bindUiLanguageProvider,
                    tldResolverProvider, personProfileHelperProvider));
            beginChangePasswordFlowCommandPerformerProvider = com.yandex.passport.internal.sloth.performers.webcard.BeginChangePasswordFlowCommandPerformerFactory.create(webCardEventSenderProvider,
                    changePasswordUseCase);
            com.yandex.passport.internal.sloth.performers.webcard.SetPopupSizeCommandPerformerFactory setPopupSizeCommandPerformer = (com.yandex.passport.internal.sloth.performers.webcard.SetPopupSizeCommandPerformerFactory) (setPopupSizeCommandPerformerProvider = com.yandex.passport.internal.sloth.performers.webcard.SetPopupSizeCommandPerformerFactory.create(webCardEventSenderProvider,
                    flagRepositoryProvider));
            // Apart from the two web-card performers built just above, every argument here was
            // already passed to the standalone binder.
            slothWebCardPerformConfigurationProvider = dagger.internal.DoubleCheck.provider(com.yandex.passport.internal.ui.sloth.webcard.WebCardSlothConfigurationFactory.create(webCardSlothPerformBinderProvider = dagger.internal.DoubleCheck.provider(com.yandex.passport.internal.sloth.performers.webcard.WebCardPerformerBinderFactory.create(beginChangePasswordFlowCommandPerformerProvider,
                    setPopupSizeCommandPerformer, getPhoneRegionCodeCommandPerformerProvider, requestSavedExperimentsCommandPerformerProvider,
                    getCustomEulaStringsCommandPerformerProvider, requestLoginCredentialsCommandPerformerProvider))));
            // Both reporters are built from eventReporterProvider and reportingFeatureProvider.
            // Only the second is passed on here, to the challenge helper.
            bouncerReporterProvider = dagger.internal.DoubleCheck.provider(com.yandex.passport.internal.report.reporters.DReporterFactory.create(eventReporterProvider,
                    reportingFeatureProvider));
            javax.inject.Provider challengeReporter = challengeReporterProvider = dagger.internal.DoubleCheck.provider(com.yandex.passport.internal.report.reporters.ReporterFFactory.create(eventReporterProvider,
                    reportingFeatureProvider));
            // This needs the challenge use case, the authorization-URL use case, the challenge
            // feature and the challenge reporter, all built earlier in this method.
            challengeHelperProvider = dagger.internal.DoubleCheck.provider(com.yandex.passport.internal.ui.challenge.ChallengeHelperFactory.create(provideBaseUrlDispatcherProvider,
                    getChallengeUseCaseProvider, getAuthorizationUrlUseCaseProvider, bindUiLanguageProvider,
                    challengeFeatureProvider, challengeReporter));
            deleteAccountUseCaseProvider = dagger.internal.DoubleCheck.provider(com.yandex.passport.internal.usecase.UseCaseFactory1.create(provideCoroutineDispatchersProvider,
                    provideAccountsUpdaterProvider, provideEventReporterProvider, provideDatabaseHelperProvider));
            webAmUtilsProvider = com.yandex.passport.internal.ui.domik.webam.WebAmPresenterFactory.create(slothFeatureProvider);
            // The phonish request gets this clock-based factory in the slot where most requests
            // here pass a body or params singleton.
            responseTransformerProvider2 = com.yandex.passport.internal.network.backend.requests.RequestDataFactory.create(provideClockProvider);
            FourthCredentialsFactory fourthCredentials = (FourthCredentialsFactory) (requestFactoryProvider24 = FourthCredentialsFactory.create(requestCreatorProvider, commonBackendQueryProvider));
            javax.inject.Provider registerPhonishRequest = registerPhonishRequestProvider = dagger.internal.DoubleCheck.provider(FourthRequestFactory.create(provideCoroutineDispatchersProvider,
                    provideRetryingOkHttpUseCaseProvider, provideBackendReporterProvider, responseTransformerProvider2,
                    fourthCredentials));
            javax.inject.Provider registerPhonishUseCase = registerPhonishUseCaseProvider = dagger.internal.DoubleCheck.provider(com.yandex.passport.internal.usecase.UseCaseFactory12.create(provideCoroutineDispatchersProvider,
                    registerPhonishRequest));
            // This reads authorizeByPasswordRequestProvider and loginControllerProvider as they
            // are now. Neither is assigned in this method, so both must already be filled.
            domikLoginHelperProvider = dagger.internal.DoubleCheck.provider(com.yandex.passport.internal.helper.ClientPropertiesAccountUseCaseFactory.create(provideBackendClientChooserProvider,
                    setPropertiesProvider, loginControllerProvider, authorizeByPasswordRequestProvider, registerPhonishUseCase));
            requestFactoryProvider25 = com.yandex.passport.internal.network.backend.requests.ThirdRequestHelperFactory.create(requestCreatorProvider, commonBackendQueryProvider);
            // The SMS sending use case next takes this local, so both refer to the same request
            // provider.
            javax.inject.Provider smsCodeSendingRequest = smsCodeSendingRequestProvider = dagger.internal.DoubleCheck.provider(com.yandex.passport.internal.network.backend.requests.ThirdRequestFactory2.create(provideCoroutineDispatchersProvider,
                    provideRetryingOkHttpUseCaseProvider, provideBackendReporterProvider, com.yandex.passport.internal.network.backend.requests.PingRequestParamsFactory.getInstance(),
                    requestFactoryProvider25));
            // smsCodeSendingUseCaseProvider is assigned inline here and read by the three later
            // SMS use cases. This statement must stay the first of them.
            requestSmsUseCaseProvider = dagger.internal.DoubleCheck.provider(com.yandex.passport.internal.usecase.RequestSmsUseCaseFactory.create(smsCodeSendingUseCaseProvider = dagger.internal.DoubleCheck.provider(com.yandex.passport.internal.usecase.UseCaseFactory8.create(provideCoroutineDispatchersProvider,
                    smsCodeSendingRequest, bindApplicationDetailsProvider)), contextUtilsProvider,
                    com.yandex.passport.internal.ui.SlothStringsProvider.getInstance(), suggestedLanguageUseCaseProvider,
                    countrySuggestionUseCaseProvider, provideCoroutineDispatchersProvider));
            // This has the same inputs as requestSmsUseCaseProvider, but comes from its own create
            // call into its own field.
            requestSmsUseCaseProvider2 = dagger.internal.DoubleCheck.provider(com.yandex.passport.internal.usecase.RequestSmsUseCaseFactory.create(smsCodeSendingUseCaseProvider,
                    contextUtilsProvider, com.yandex.passport.internal.ui.SlothStringsProvider.getInstance(), suggestedLanguageUseCaseProvider,
                    countrySuggestionUseCaseProvider, provideCoroutineDispatchersProvider));
            // This reads loginControllerProvider and suggestedLanguageUseCaseProvider, neither of
            // which is assigned in this method.
            startAuthorizationUseCaseProvider = dagger.internal.DoubleCheck.provider(com.yandex.passport.internal.usecase.UseCaseFactory10.create(loginControllerProvider,
                    flagRepositoryProvider, com.yandex.passport.internal.ui.SlothStringsProvider.getInstance(), suggestedLanguageUseCaseProvider,
                    provideCoroutineDispatchersProvider));
            requestFactoryProvider26 = com.yandex.passport.internal.network.backend.requests.AccountRequestParamsFactory.create(requestCreatorProvider,
                    commonBackendQueryProvider);
            loginSuggestionsRequestProvider = dagger.internal.DoubleCheck.provider(com.yandex.passport.internal.network.backend.requests.LoginSuggestionsRequestFactory.create(provideCoroutineDispatchersProvider,
                    provideRetryingOkHttpUseCaseProvider, provideBackendReporterProvider,
                    com.yandex.passport.internal.network.backend.requests.AccountRequestBodyFactory.getInstance(), requestFactoryProvider26));
            requestFactoryProvider27 = NetworkRequestFactory.create(requestCreatorProvider, commonBackendQueryProvider);
            socialRegistrationStartRequestProvider = dagger.internal.DoubleCheck.provider(ConfigRequestFactory.create(provideCoroutineDispatchersProvider,
                    provideRetryingOkHttpUseCaseProvider, provideBackendReporterProvider, PlainRequestFactory.getInstance(),
                    requestFactoryProvider27));
            // This reads the login-suggestions and social-registration-start requests built just
            // above, so it must stay after them.
            socialRegistrationStartUseCaseProvider = dagger.internal.DoubleCheck.provider(com.yandex.passport.internal.usecase.SocialRegistrationStartUseCaseFactory.create(provideCoroutineDispatchersProvider,
                    provideBackendClientChooserProvider, com.yandex.passport.internal.ui.SlothStringsProvider.getInstance(), contextUtilsProvider,
                    suggestedLanguageUseCaseProvider, countrySuggestionUseCaseProvider, loginSuggestionsRequestProvider,
                    socialRegistrationStartRequestProvider));
            requestFactoryProvider28 = com.yandex.passport.internal.network.backend.requests.RegisterRequestParamsFactory.create(requestCreatorProvider,
                    commonBackendQueryProvider);
            loginValidationRequestProvider = dagger.internal.DoubleCheck.provider(com.yandex.passport.internal.network.backend.requests.RegisterRequestFactory.create(provideCoroutineDispatchersProvider,
                    provideRetryingOkHttpUseCaseProvider, provideBackendReporterProvider,
                    com.yandex.passport.internal.network.backend.requests.RegisterRequestBodyFactory.getInstance(), requestFactoryProvider28));
            // This has the same inputs as requestSmsUseCaseProvider, stored in a third field.
            requestSmsUseCaseProvider3 = dagger.internal.DoubleCheck.provider(com.yandex.passport.internal.usecase.RequestSmsUseCaseFactory.create(smsCodeSendingUseCaseProvider,
                    contextUtilsProvider, com.yandex.passport.internal.ui.SlothStringsProvider.getInstance(), suggestedLanguageUseCaseProvider,
                    countrySuggestionUseCaseProvider, provideCoroutineDispatchersProvider));
            requestFactoryProvider29 = AuthorizeRequestParamsFactory.create(requestCreatorProvider, commonBackendQueryProvider);
            smsCodeVerificationRequestProvider = dagger.internal.DoubleCheck.provider(AuthorizeRequestFactory.create(provideCoroutineDispatchersProvider,
                    provideRetryingOkHttpUseCaseProvider, provideBackendReporterProvider, AuthorizeRequestBodyFactory.getInstance(),
                    requestFactoryProvider29));
            requestFactoryProvider30 = com.yandex.passport.internal.network.backend.requests.ClientRequestFactory.create(requestCreatorProvider,
                    commonBackendQueryProvider);
            magicLinkStatusRequestProvider = dagger.internal.DoubleCheck.provider(com.yandex.passport.internal.network.backend.requests.PagedRequestFactory.create(provideCoroutineDispatchersProvider,
                    provideRetryingOkHttpUseCaseProvider, provideBackendReporterProvider, ModelRequestFactory.getInstance(),
                    requestFactoryProvider30));
            // This has the same inputs as requestSmsUseCaseProvider, stored in a fourth field.
            requestSmsUseCaseProvider4 = dagger.internal.DoubleCheck.provider(com.yandex.passport.internal.usecase.RequestSmsUseCaseFactory.create(smsCodeSendingUseCaseProvider,
                    contextUtilsProvider, com.yandex.passport.internal.ui.SlothStringsProvider.getInstance(), suggestedLanguageUseCaseProvider,
                    countrySuggestionUseCaseProvider, provideCoroutineDispatchersProvider));
            requestFactoryProvider31 = AltCredentialsFactory.create(requestCreatorProvider, commonBackendQueryProvider);
            validatePhoneNumberRequestProvider = dagger.internal.DoubleCheck.provider(AltComplexRequestFactory.create(provideCoroutineDispatchersProvider,
                    provideRetryingOkHttpUseCaseProvider, provideBackendReporterProvider, AltNoArgFactory.getInstance(),
                    requestFactoryProvider31));
        }

    }
}
