package com.yandex.passport.internal.di.component;

import android.content.Context;

import com.yandex.metrica.IReporterInternal;
import com.yandex.passport.internal.analytics.ActivityEventReporter;
import com.yandex.passport.internal.analytics.SocialAuthAnalytics;
import com.yandex.passport.internal.analytics.UserEventReporter;
import com.yandex.passport.internal.flags.experiments.ExperimentsUpdater;
import com.yandex.passport.internal.network.backend.requests.AuthorizeByPasswordRequest;
import com.yandex.passport.internal.network.backend.requests.CountrySuggestionRequest;
import com.yandex.passport.internal.network.backend.requests.DeviceAuthorizationCommitRequest;
import com.yandex.passport.internal.network.backend.requests.DeviceAuthorizationSubmitRequest;
import com.yandex.passport.internal.network.backend.requests.ExperimentsRequest;
import com.yandex.passport.internal.network.backend.requests.GetClientTokenByMasterTokenRequest;
import com.yandex.passport.internal.network.backend.requests.GetCodeByCookieRequest;
import com.yandex.passport.internal.network.backend.requests.GetCodeByMasterTokenRequest;
import com.yandex.passport.internal.network.backend.requests.GetDeviceCodeRequest;
import com.yandex.passport.internal.network.backend.requests.GetUserInfoRequest;
import com.yandex.passport.internal.network.backend.requests.ListRequest;
import com.yandex.passport.internal.network.backend.requests.LoginSuggestionsRequest;
import com.yandex.passport.internal.network.backend.requests.LoginValidationRequest;
import com.yandex.passport.internal.network.backend.requests.MagicLinkStatusRequest;
import com.yandex.passport.internal.network.backend.requests.PingRequest;
import com.yandex.passport.internal.network.backend.requests.PushUnsubscribeRequest;
import com.yandex.passport.internal.network.backend.requests.RegisterPhonishRequest;
import com.yandex.passport.internal.network.backend.requests.SendAuthToTrackRequest;
import com.yandex.passport.internal.network.backend.requests.SettingsRequest;
import com.yandex.passport.internal.network.backend.requests.SmsCodeVerificationRequest;
import com.yandex.passport.internal.network.backend.requests.SuggestedLanguageRequest;
import com.yandex.passport.internal.network.backend.requests.UpdateAvatarRequest;
import com.yandex.passport.internal.network.backend.requests.ValidatePhoneNumberRequest;
import com.yandex.passport.internal.push.SubscriptionEnqueuePerformer;
import com.yandex.passport.internal.sloth.performers.SaveLoginCredentialsPerformer;
import com.yandex.passport.internal.ui.domik.AuthTrack;
import com.yandex.passport.internal.ui.domik.LiteTrack;
import com.yandex.passport.internal.ui.domik.RegTrack;
import com.yandex.passport.internal.ui.domik.social.SocialRegistrationTrack;
import com.yandex.passport.internal.usecase.AccountUseCase;
import com.yandex.passport.internal.usecase.RegisterPhonishUseCase;
import com.yandex.passport.internal.usecase.RequestSmsUseCase;
import com.yandex.passport.internal.usecase.SelectAccountUseCase;
import com.yandex.passport.internal.usecase.ShowAuthCodeUseCase;
import com.yandex.passport.internal.usecase.SmsCodeSendingUseCase;
import com.yandex.passport.internal.usecase.SocialRegistrationStartUseCase;
import com.yandex.passport.internal.usecase.StartRegistrationUseCase;

import javax.inject.Provider;

/**
 * Outer holder for the PassportProcessGlobalComponent implementation. The implementing class is
 * private, so callers can reach this graph only through the interface type.
 */
public final class DaggerPassportProcessGlobalComponent {
    /**
     * A single instance of this class holds the whole process-wide graph. Every binding below is
     * stored on that instance, so two instances would each hold their own copy of every provider.
     */
    private static final class PassportProcessGlobalComponentImpl implements PassportProcessGlobalComponent {
        /**
         * The properties and application context are kept as final fields. They are fixed once the
         * instance is built and cannot change for its lifetime.
         */
        private final com.yandex.passport.internal.properties.PassportProperties setProperties;
        private final Context setApplicationContext;
        /**
         * This field always refers to the enclosing instance, because its initializer is the
         * instance itself. It is set during field initialization, before any constructor body
         * runs, so it is never null afterwards.
         */
        private final PassportProcessGlobalComponentImpl passportProcessGlobalComponentImpl = this;
        /**
         * None of the provider fields are final and none has an initializer. Each one is null
         * until it is assigned, so every provider must be set before anything reads it. The field
         * name does not decide what a provider yields; the declared type does.
         */
        private Provider<ActivityEventReporter> socialBrowserReporterProvider;
        private Provider<Context> setApplicationContextProvider;
        private Provider<com.yandex.passport.internal.network.PassportUrls> urlRestorerProvider;
        private Provider<com.yandex.passport.internal.network.RequestCreator> requestCreatorProvider;
        /**
         * The request factory providers are declared in text order, not numeric order. That is why
         * requestFactoryProvider10 through requestFactoryProvider19 come before
         * requestFactoryProvider2. When adding one, look up the type it yields rather than relying
         * on its place in this list.
         */
        private Provider<ListRequest.ListParams> requestFactoryProvider;
        private Provider<com.yandex.passport.internal.network.backend.requests.AuthXTokenRequest.AuthXTokenRequestFactory> requestFactoryProvider10;
        private Provider<SendAuthToTrackRequest.RequestFactory> requestFactoryProvider11;
        private Provider<GetDeviceCodeRequest.RequestFactory> requestFactoryProvider12;
        private Provider<com.yandex.passport.internal.network.backend.requests.token.GetMasterTokenByCookieRequest.RequestFactory> requestFactoryProvider13;
        private Provider<GetCodeByMasterTokenRequest.RequestFactory> requestFactoryProvider14;
        private Provider<com.yandex.passport.internal.network.backend.requests.GetChallengeRequest.RequestFactory> requestFactoryProvider15;
        private Provider<GetClientTokenByMasterTokenRequest.RequestFactory> requestFactoryProvider16;
        private Provider<GetCodeByCookieRequest.GetCodeByCookieRequestFactory> requestFactoryProvider17;
        private Provider<com.yandex.passport.internal.network.backend.requests.token.GetMasterTokenByDeviceCodeRequest.RequestFactory> requestFactoryProvider18;
        private Provider<com.yandex.passport.internal.network.backend.requests.token.GetMasterTokenByCodeRequest.RequestFactory> requestFactoryProvider19;
        /**
         * Here the numbering goes back to 2, then continues with 20 onward. This follows the text
         * order of the names and is not a dependency order.
         */
        private Provider<PushUnsubscribeRequest.RequestFactory> requestFactoryProvider2;
        private Provider<UpdateAvatarRequest.RequestFactory> requestFactoryProvider20;
        private Provider<DeviceAuthorizationSubmitRequest.RequestFactory> requestFactoryProvider21;
        private Provider<DeviceAuthorizationCommitRequest.RequestFactory> requestFactoryProvider22;
        private Provider<com.yandex.passport.internal.network.backend.requests.token.GetMasterTokenByTrackIdRequest.RequestFactory> requestFactoryProvider23;
        private Provider<RegisterPhonishRequest.RequestFactory> requestFactoryProvider24;
        private Provider<PingRequest.RequestFactory> requestFactoryProvider25;
        private Provider<LoginSuggestionsRequest.AccountRequestParams> requestFactoryProvider26;
        private Provider<SettingsRequest.SettingsSource> requestFactoryProvider27;
        private Provider<LoginValidationRequest.RegisterRequestParams> requestFactoryProvider28;
        private Provider<SmsCodeVerificationRequest.SmsCodeVerificationRequestFactory> requestFactoryProvider29;
        private Provider<com.yandex.passport.internal.network.backend.requests.CompleteStatusRequest.RequestFactory> requestFactoryProvider3;
        private Provider<MagicLinkStatusRequest.RequestFactory> requestFactoryProvider30;
        private Provider<ValidatePhoneNumberRequest.RequestFactory> requestFactoryProvider31;
        private Provider<GetUserInfoRequest.RequestFactory> requestFactoryProvider4;
        private Provider<com.yandex.passport.internal.network.backend.requests.GetChildrenInfoRequest.RequestFactory> requestFactoryProvider5;
        private Provider<AuthorizeByPasswordRequest.RequestFactory> requestFactoryProvider6;
        private Provider<SuggestedLanguageRequest.SuggestedLanguageRequestFactory> requestFactoryProvider7;
        private Provider<ExperimentsRequest.RequestFactory> requestFactoryProvider8;
        private Provider<CountrySuggestionRequest.LoginParams> requestFactoryProvider9;
        /**
         * The transformer providers are split by the request type they belong to.
         * GetUserInfoRequest and RegisterPhonishRequest each have their own ResponseTransformer,
         * and three other requests each have a ResultTransformer. Two providers of the same simple
         * name are therefore not interchangeable.
         */
        private Provider<GetUserInfoRequest.ResponseTransformer> responseTransformerProvider;
        private Provider<RegisterPhonishRequest.ResponseTransformer> responseTransformerProvider2;
        private Provider<GetDeviceCodeRequest.ResultTransformer> resultTransformerProvider;
        private Provider<com.yandex.passport.internal.network.backend.requests.token.GetMasterTokenByCookieRequest.ResultTransformer> resultTransformerProvider2;
        private Provider<GetClientTokenByMasterTokenRequest.ResultTransformer> resultTransformerProvider3;
        /**
         * There are two retrying providers with different types. retryingProvider yields the
         * AuthQrUseCase variant and retryingProvider2 yields the ShowAuthCodeUseCase variant. Both
         * sit apart from the plain showAuthCodeUseCaseProvider.
         */
        private Provider<com.yandex.passport.internal.usecase.AuthQrUseCase.RetryingAuthQrUseCase> retryingProvider;
        private Provider<ShowAuthCodeUseCase> showAuthCodeUseCaseProvider;
        private Provider<ShowAuthCodeUseCase.ShowAuthCodeRetryingUseCase> retryingProvider2;
        /**
         * RequestSmsUseCase gets one provider per track type argument: AuthTrack, RegTrack,
         * SocialRegistrationTrack and LiteTrack. Each full generic type is a distinct binding, so
         * a new track type needs its own provider here. Existing ones cannot be reused for it.
         */
        private Provider<RequestSmsUseCase<AuthTrack>> requestSmsUseCaseProvider;
        private Provider<RequestSmsUseCase<RegTrack>> requestSmsUseCaseProvider2;
        private Provider<RequestSmsUseCase<SocialRegistrationTrack>> requestSmsUseCaseProvider3;
        private Provider<RequestSmsUseCase<LiteTrack>> requestSmsUseCaseProvider4;
        /**
         * The sloth performer fields are named after commands, but they are typed by performer
         * class. For example, requestMagicLinkParamsCommandPerformerProvider yields a
         * ClientCredentialsPerformer.
         */
        private Provider<com.yandex.passport.internal.sloth.performers.RequestLoginCredentialsPerformer> requestLoginCredentialsCommandPerformerProvider;
        private Provider<com.yandex.passport.internal.sloth.performers.ClientCredentialsPerformer> requestMagicLinkParamsCommandPerformerProvider;
        private Provider<com.yandex.passport.internal.sloth.performers.SavedExperimentsPerformer> requestSavedExperimentsCommandPerformerProvider;
        private Provider<SaveLoginCredentialsPerformer> saveLoginCredentialsCommandPerformerProvider;
        private Provider<com.yandex.passport.internal.flags.experiments.ExperimentFlagsProvider> savedExperimentsProvider;
        private Provider<AccountUseCase> scopeUrlUseCaseProvider;
        private Provider<SendAuthToTrackRequest> sendAuthToTrackRequestProvider;
        private Provider<SelectAccountUseCase> setCurrentAccountUseCaseProvider;
        private Provider<com.yandex.passport.internal.sloth.performers.webcard.SetPopupSizeCommandPerformer> setPopupSizeCommandPerformerProvider;
        private Provider<com.yandex.passport.internal.smsretriever.SmsRetriever> smsRetrieverHelperProvider;
        private Provider<com.yandex.passport.internal.sloth.SlothDependenciesFactory> slothDependenciesFactoryProvider;
        private Provider<com.yandex.passport.internal.ui.bouncer.model.sloth.SlothPerformConfiguration> slothBouncerPerformConfigurationProvider;
        private Provider<com.yandex.passport.internal.ui.sloth.PerformDependenciesFactory> slothStandalonePerformConfigurationProvider;
        private Provider<com.yandex.passport.internal.ui.sloth.webcard.WebCardSlothDependenciesProvider> slothWebCardPerformConfigurationProvider;
        private Provider<com.yandex.passport.internal.sloth.SlothEventReporterImpl> slothReportDelegateImplProvider;
        private Provider<com.yandex.passport.internal.sloth.SlothAuthDelegate> slothAuthDelegateImplProvider;
        private Provider<com.yandex.passport.internal.sloth.SlothUrlProviderImpl> slothUrlProviderImplProvider;
        private Provider<com.yandex.passport.internal.sloth.SlothBaseUrlProvider> slothBaseUrlProviderImplProvider;
        private Provider<com.yandex.passport.internal.sloth.SlothWebParamsProviderImpl> slothWebParamsProviderImplProvider;
        private Provider<SocialAuthAnalytics> socialReporterProvider;
        private Provider<SubscriptionEnqueuePerformer> subscriptionEnqueuePerformerProvider;
        private Provider<RegisterPhonishUseCase> registerPhonishUseCaseProvider;
        /**
         * This provider yields a PingRequest, and socialRegistrationStartRequestProvider yields a
         * SettingsRequest. Anything wired from these fields receives those types, whatever the
         * field names suggest.
         */
        private Provider<PingRequest> smsCodeSendingRequestProvider;
        private Provider<SmsCodeSendingUseCase> smsCodeSendingUseCaseProvider;
        private Provider<SmsCodeVerificationRequest> smsCodeVerificationRequestProvider;
        private Provider<com.yandex.passport.internal.core.sync.SyncAdapter> syncAdapterProvider;
        private Provider<UserEventReporter> syncReporterProvider;
        private Provider<com.yandex.passport.internal.common.RegionResolver> tldResolverProvider;
        private Provider<com.yandex.passport.internal.ui.lang.UiLanguageProviderImpl> uiLanguageProviderImplProvider;
        private Provider<UpdateAvatarRequest> updateAvatarRequestProvider;
        private Provider<com.yandex.passport.internal.usecase.UpdateAvatarUseCase> updateAvatarUseCaseProvider;
        private Provider<com.yandex.passport.internal.usecase.UpdateChildrenInfoUseCase> updateChildrenInfoUseCaseProvider;
        private Provider<ExperimentsUpdater.UpdateEnqueuePerformer> updateEnqueuePerformerProvider;
        private Provider<com.yandex.passport.internal.upgrader.UpgradeStashUpdater> upgradeStatusStashUpdaterProvider;
        /**
         * The SSO helpers are held as separate providers. Each one can be obtained on its own
         * without building the rest.
         */
        private Provider<com.yandex.passport.internal.sso.SsoDisabler> ssoDisablerProvider;
        private Provider<com.yandex.passport.internal.sso.SsoContentProviderHelper> ssoContentProviderHelperProvider;
        private Provider<com.yandex.passport.internal.sso.SsoContentProviderClient> ssoContentProviderClientProvider;
        private Provider<com.yandex.passport.internal.sso.SsoApplicationsResolver> ssoApplicationsResolverProvider;
        private Provider<com.yandex.passport.internal.sso.announcing.SsoAnnouncer> ssoAnnouncerProvider;
        private Provider<com.yandex.passport.internal.sso.announcing.SsoAccountsSyncHelper> ssoAccountsSyncHelperProvider;
        private Provider<com.yandex.passport.internal.sso.SsoAccountsProvider> ssoBootstrapHelperProvider;
        private Provider<SettingsRequest> socialRegistrationStartRequestProvider;
        private Provider<SocialRegistrationStartUseCase> socialRegistrationStartUseCaseProvider;
        private Provider<StartRegistrationUseCase> startRegistrationUseCaseProvider;
        private Provider<com.yandex.passport.internal.usecase.StartAuthorizationUseCase> startAuthorizationUseCaseProvider;
        private Provider<com.yandex.passport.internal.sloth.performers.webcard.WebCardEventSender> webCardEventSenderProvider;
        private Provider<com.yandex.passport.internal.sloth.performers.webcard.WebCardSlothPerformBinder> webCardSlothPerformBinderProvider;
        private Provider<com.yandex.passport.internal.features.MviLoginFeature> slothFeatureProvider;
        private Provider<SuggestedLanguageRequest> suggestedLanguageRequestProvider;
        private Provider<com.yandex.passport.internal.usecase.GetSuggestedLanguageUseCase> suggestedLanguageUseCaseProvider;
        private Provider<com.yandex.passport.internal.ui.domik.webam.UserAgreementHelper> webAmEulaSupportProvider;
        private Provider<com.yandex.passport.internal.ui.domik.webam.WebAmAvailability> webAmUtilsProvider;
        /**
         * This provider is the only binding here for the metrica IReporterInternal.
         */
        private Provider<IReporterInternal> setIReporterInternalProvider;
        private Provider<com.yandex.passport.internal.features.FeatureToggles> reportingFeatureProvider;
        private Provider<com.yandex.passport.internal.features.RoundaboutFeature> roundaboutFeatureProvider;
        /**
         * PassportProperties is held twice: once directly in setProperties and once through this
         * provider. Setting one does not set the other, so both must be assigned. The same holds
         * for setApplicationContext and setApplicationContextProvider.
         */
        private Provider<com.yandex.passport.internal.properties.PassportProperties> setPropertiesProvider;
    }
}
