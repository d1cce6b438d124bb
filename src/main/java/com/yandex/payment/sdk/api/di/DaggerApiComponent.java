package com.yandex.payment.sdk.api.di;

import android.content.Context;

import cl.a_2;

import com.yandex.payment.sdk.PaymentSdkEnvironment;
import com.yandex.payment.sdk.api.PaymentApi;
import com.yandex.payment.sdk.api.di.modules.BaseApiModule;
import com.yandex.payment.sdk.api.di.modules.BaseApiModule_ProvideAdditionalSettingsFactory;
import com.yandex.payment.sdk.api.di.modules.BaseApiModule_ProvideCheckPaymentPollingConfigFactory;
import com.yandex.payment.sdk.api.di.modules.BaseApiModule_ProvideDiehardBackendApiFactory;
import com.yandex.payment.sdk.api.di.modules.BaseApiModule_ProvideLibraryBuildConfigFactory;
import com.yandex.payment.sdk.api.di.modules.BaseApiModule_ProvideMobileBackendApiFactory;
import com.yandex.payment.sdk.api.di.modules.BaseApiModule_ProvidePaymentMethodsDecoratorFactory;
import com.yandex.payment.sdk.api.di.modules.BaseApiModule_ProvideRawPaymentMethodsProviderFactory;
import com.yandex.payment.sdk.api.di.modules.BindModule;
import com.yandex.payment.sdk.api.di.modules.BindModule_ProvideBindApiFactory;
import com.yandex.payment.sdk.api.di.modules.BindModule_ProvideCardBindingModelFactory;
import com.yandex.payment.sdk.api.di.modules.BindModule_ProvideCardBindingServiceFactory;
import com.yandex.payment.sdk.api.di.modules.BindModule_ProvidesCardDataCipherFactory;
import com.yandex.payment.sdk.api.di.modules.GooglePayModule;
import com.yandex.payment.sdk.api.di.modules.GooglePayModule_ProvideGoogelPayAvailabilityCheckerFactory;
import com.yandex.payment.sdk.api.di.modules.GooglePayModule_ProvideGooglePayApiFactory;
import com.yandex.payment.sdk.api.di.modules.GooglePayModule_ProvidePayBindingServiceFactory;
import com.yandex.payment.sdk.api.di.modules.PayingModule;
import com.yandex.payment.sdk.api.di.modules.PayingModule_ProvideBillingServiceFactory;
import com.yandex.payment.sdk.api.di.modules.PayingModule_ProvidePaymentRequestSynchronizerFactory;
import com.yandex.payment.sdk.api.di.modules.SberSpasiboModule;
import com.yandex.payment.sdk.api.di.modules.SberSpasiboModule_ProvideSpasiboInformerFactory;
import com.yandex.payment.sdk.api.impl.BindApiImpl;
import com.yandex.payment.sdk.api.impl.GooglePayWrapper;
import com.yandex.payment.sdk.api.impl.GooglePayWrapper_Factory;
import com.yandex.payment.sdk.api.impl.PaymentProcessing;
import com.yandex.payment.sdk.api.types.GooglePayHandler;
import com.yandex.payment.sdk.api.types.PaymentCallbacks;
import com.yandex.payment.sdk.model.CardBindingModel;
import com.yandex.payment.sdk.model.GooglePaymentModel;
import com.yandex.payment.sdk.model.data.AdditionalSettings;
import com.yandex.payment.sdk.model.data.AppInfo;
import com.yandex.payment.sdk.model.data.ConsoleLoggingMode;
import com.yandex.payment.sdk.model.data.GooglePayDirectData;
import com.yandex.payment.sdk.model.data.GooglePayGatewayData;
import com.yandex.payment.sdk.model.data.Merchant;
import com.yandex.payment.sdk.model.data.Payer;
import com.yandex.payment.sdk.model.data.PaymentToken;
import com.yandex.payment.sdk.model.data.PersonalInfoConfig;
import com.yandex.payment.sdk.utils.LibraryBuildConfig;
import com.yandex.xplat.payment.sdk.AvailableMethodsDecorator;
import com.yandex.xplat.payment.sdk.AvailableMethodsProvider;
import com.yandex.xplat.payment.sdk.CardDataCipher;
import com.yandex.xplat.payment.sdk.DiehardBackendApi;
import com.yandex.xplat.payment.sdk.GooglePayApi;
import com.yandex.xplat.payment.sdk.PaymentCardBinder;
import com.yandex.xplat.payment.sdk.PaymentFacade;
import com.yandex.xplat.payment.sdk.PaymentFlow;
import com.yandex.xplat.payment.sdk.PaymentNetworkClient;
import com.yandex.xplat.payment.sdk.PollingOptions;
import com.yandex.xplat.payment.sdk.SpasiboBalanceProvider;

import dl.e0_2;

import ni.d_2;
import ni.f_2;
import ni.h_2;

/**
 * Component that connects the SDK entry points to their dependencies. It is built only through
 * builder(); all dependencies are wired once in the constructor, while payment-specific objects
 * live in a separate paying component that is created per payment token.
 */
public final class DaggerApiComponent
        implements ApiComponent {
    private final PaymentCallbacks paymentCallbacks;
    private final Payer payer;
    private a_2<Context> contextProvider;
    private a_2<Payer> payerProvider;
    private a_2<Merchant> merchantProvider;
    private a_2<Boolean> exchangeOauthTokenProvider;
    private a_2<Integer> regionIdProvider;
    private a_2<GooglePayGatewayData> googlePayGatewayDataProvider;
    private a_2<GooglePayDirectData> googlePayDirectDataProvider;
    private a_2<Boolean> forceCVVProvider;
    private a_2<Boolean> enableCashPaymentsProvider;
    private a_2<PersonalInfoConfig> personalInfoConfigProvider;
    private a_2<AppInfo> appInfoProvider;
    private a_2<PaymentSdkEnvironment> environmentProvider;
    private a_2<AdditionalSettings> provideAdditionalSettingsProvider;
    private a_2<LibraryBuildConfig> provideLibraryBuildConfigProvider;
    private a_2<ConsoleLoggingMode> consoleLoggingModeProvider;
    private a_2<PaymentNetworkClient> provideMobileBackendApiProvider;
    private a_2<GooglePaymentModel.AvailabilityChecker> provideGoogelPayAvailabilityCheckerProvider;
    private a_2<AvailableMethodsDecorator> providePaymentMethodsDecoratorProvider;
    private a_2<AvailableMethodsProvider> provideRawPaymentMethodsProvider;
    private a_2<DiehardBackendApi> provideDiehardBackendApiProvider;
    private a_2<PollingOptions> provideCheckPaymentPollingConfigProvider;
    private a_2<CardDataCipher> providesCardDataCipherProvider;
    private a_2<PaymentCardBinder> provideCardBindingServiceProvider;
    private a_2<Boolean> useBindingV2Provider;
    private a_2<CardBindingModel> provideCardBindingModelProvider;
    private a_2<GooglePayHandler> googlePayHandlerProvider;
    private a_2<GooglePayWrapper> googlePayWrapperProvider;
    private a_2<GooglePayApi> providePayBindingServiceProvider;
    private a_2<PaymentApi.GooglePayApi> provideGooglePayApiProvider;
    private a_2<SpasiboBalanceProvider> provideSpasiboInformerProvider;

    private a_2<PaymentCallbacks> paymentCallbacksProvider;
    private a_2<BindApiImpl> provideBindApiProvider;

    /**
     * Field order here is a dependency order: each create call receives the current value of the
     * provider fields it names, so a field must be assigned above every factory that takes it.
     * Moving an assignment below its first use would hand that factory a null provider.
     */
    private void initialize(final BaseApiModule baseApiModule, final BindModule bindModule,
                            final GooglePayModule googlePayModule,
                            final SberSpasiboModule sberSpasiboModule,
                            final Context contextParam, final Payer payerParam,
                            final Merchant merchantParam, final PaymentCallbacks paymentCallbacksParam,
                            final GooglePayHandler googlePayHandlerParam,
                            final Boolean exchangeOauthTokenParam, final Boolean useBindingV2Param,
                            final Integer regionIdParam,
                            final GooglePayGatewayData googlePayGatewayDataParam,
                            final GooglePayDirectData googlePayDirectDataParam,
                            final Boolean forceCVVParam, final Boolean enableCashPaymentsParam,
                            final PersonalInfoConfig personalInfoConfigParam, final AppInfo appInfoParam,
                            final PaymentSdkEnvironment environmentParam,
                            final ConsoleLoggingMode consoleLoggingModeParam) {
        this.contextProvider = f_2.a(contextParam);
        this.payerProvider = f_2.a(payerParam);
        this.merchantProvider = f_2.a(merchantParam);
        this.exchangeOauthTokenProvider = f_2.a(exchangeOauthTokenParam);
        this.regionIdProvider = f_2.a(regionIdParam);
        // The gateway and direct Google Pay data use f_2.b, like googlePayHandler and orderTag,
        // matching the inputs whose setters and build() never check them.
        this.googlePayGatewayDataProvider = f_2.b(googlePayGatewayDataParam);
        this.googlePayDirectDataProvider = f_2.b(googlePayDirectDataParam);
        this.forceCVVProvider = f_2.a(forceCVVParam);
        this.enableCashPaymentsProvider = f_2.a(enableCashPaymentsParam);
        this.personalInfoConfigProvider = f_2.a(personalInfoConfigParam);
        this.appInfoProvider = f_2.a(appInfoParam);
        // Takes eight of the plain input providers assigned just above; the environment is not
        // among them, so environmentProvider can be set afterwards.
        this.provideAdditionalSettingsProvider =
                d_2.b(BaseApiModule_ProvideAdditionalSettingsFactory
                        .create(baseApiModule, this.exchangeOauthTokenProvider,
                                this.regionIdProvider, this.googlePayGatewayDataProvider,
                                this.googlePayDirectDataProvider, this.forceCVVProvider,
                                this.enableCashPaymentsProvider, this.personalInfoConfigProvider,
                                this.appInfoProvider));
        this.environmentProvider = f_2.a(environmentParam);
        this.provideLibraryBuildConfigProvider =
                d_2.b(BaseApiModule_ProvideLibraryBuildConfigFactory
                        .create(baseApiModule, this.environmentProvider));
        this.consoleLoggingModeProvider = f_2.a(consoleLoggingModeParam);
        // Needs the additional settings, build config and console logging mode providers, all of
        // which must already be assigned at this point.
        this.provideMobileBackendApiProvider =
                d_2.b(BaseApiModule_ProvideMobileBackendApiFactory
                        .create(baseApiModule, this.contextProvider, this.payerProvider,
                                this.merchantProvider, this.provideAdditionalSettingsProvider,
                                this.provideLibraryBuildConfigProvider, this.consoleLoggingModeProvider));
        this.provideGoogelPayAvailabilityCheckerProvider =
                d_2.b(GooglePayModule_ProvideGoogelPayAvailabilityCheckerFactory
                        .create(googlePayModule, this.contextProvider,
                                this.provideLibraryBuildConfigProvider));
        this.providePaymentMethodsDecoratorProvider =
                d_2.b(BaseApiModule_ProvidePaymentMethodsDecoratorFactory
                        .create(baseApiModule, this.contextProvider,
                                this.provideGoogelPayAvailabilityCheckerProvider,
                                this.enableCashPaymentsProvider));
        this.provideRawPaymentMethodsProvider =
                d_2.b(BaseApiModule_ProvideRawPaymentMethodsProviderFactory
                        .create(baseApiModule, this.provideMobileBackendApiProvider,
                                this.providePaymentMethodsDecoratorProvider));
        this.provideDiehardBackendApiProvider =
                d_2.b(BaseApiModule_ProvideDiehardBackendApiFactory
                        .create(baseApiModule, this.provideLibraryBuildConfigProvider,
                                this.provideAdditionalSettingsProvider, this.consoleLoggingModeProvider));
        this.provideCheckPaymentPollingConfigProvider =
                d_2.b(BaseApiModule_ProvideCheckPaymentPollingConfigFactory
                        .create(baseApiModule, this.provideLibraryBuildConfigProvider));
        this.providesCardDataCipherProvider =
                d_2.b(BindModule_ProvidesCardDataCipherFactory
                        .create(bindModule, this.contextProvider, this.provideLibraryBuildConfigProvider));
        // Depends on the polling config, card data cipher, mobile backend and diehard backend
        // providers, so all four are created first.
        this.provideCardBindingServiceProvider =
                d_2.b(BindModule_ProvideCardBindingServiceFactory
                        .create(bindModule, this.payerProvider, this.merchantProvider,
                                this.regionIdProvider, this.provideCheckPaymentPollingConfigProvider,
                                this.providesCardDataCipherProvider, this.provideMobileBackendApiProvider,
                                this.provideDiehardBackendApiProvider));
        // useBindingV2 is first needed by the card binding model, so it is set right before that
        // factory.
        this.useBindingV2Provider = f_2.a(useBindingV2Param);
        this.provideCardBindingModelProvider =
                d_2.b(BindModule_ProvideCardBindingModelFactory
                        .create(bindModule, this.provideCardBindingServiceProvider,
                                this.useBindingV2Provider));
        // Only the bind API uses the callbacks provider; the paying component reads the plain
        // paymentCallbacks field instead.
        this.paymentCallbacksProvider = f_2.a(paymentCallbacksParam);
        this.provideBindApiProvider =
                d_2.b(BindModule_ProvideBindApiFactory
                        .create(bindModule, this.provideCardBindingModelProvider, this.paymentCallbacksProvider));
        this.googlePayHandlerProvider = f_2.b(googlePayHandlerParam);
        // Unlike the neighbouring providers, this factory result is stored without being passed
        // through d_2.b. It must be assigned before provideGooglePayApiProvider and before any
        // paying component reads it.
        this.googlePayWrapperProvider =
                GooglePayWrapper_Factory
                        .create(this.googlePayGatewayDataProvider, this.googlePayDirectDataProvider,
                                this.googlePayHandlerProvider, this.provideLibraryBuildConfigProvider);
        // Shared with the paying component, whose billing service factory also takes this
        // provider.
        this.providePayBindingServiceProvider =
                d_2.b(GooglePayModule_ProvidePayBindingServiceFactory
                        .create(googlePayModule, this.payerProvider, this.merchantProvider,
                                this.provideDiehardBackendApiProvider, this.regionIdProvider));
        this.provideGooglePayApiProvider =
                d_2.b(GooglePayModule_ProvideGooglePayApiFactory
                        .create(googlePayModule, this.googlePayWrapperProvider,
                                this.providePayBindingServiceProvider,
                                this.provideGoogelPayAvailabilityCheckerProvider));
        // Needs provideDiehardBackendApiProvider, which is assigned further up.
        this.provideSpasiboInformerProvider =
                d_2.b(SberSpasiboModule_ProvideSpasiboInformerFactory
                        .create(sberSpasiboModule, this.payerProvider, this.merchantProvider,
                                this.provideDiehardBackendApiProvider));
    }

    private DaggerApiComponent(final BaseApiModule baseApiModuleParam,
                               final BindModule bindModuleParam,
                               final GooglePayModule googlePayModuleParam,
                               final SberSpasiboModule sberSpasiboModuleParam,
                               final Context contextParam, final Payer payerParam,
                               final Merchant merchantParam,
                               final PaymentCallbacks paymentCallbacksParam,
                               final GooglePayHandler googlePayHandlerParam,
                               final Boolean exchangeOauthTokenParam,
                               final Boolean useBindingV2Param, final Integer regionIdParam,
                               final GooglePayGatewayData googlePayGatewayDataParam,
                               final GooglePayDirectData googlePayDirectDataParam,
                               final Boolean forceCVVParam,
                               final Boolean enableCashPaymentsParam,
                               final PersonalInfoConfig personalInfoConfigParam,
                               final AppInfo appInfoParam,
                               final PaymentSdkEnvironment environmentParam,
                               final ConsoleLoggingMode consoleLoggingModeParam) {
        // Kept as plain fields as well as providers because getPaymentProcessing passes them
        // straight to PaymentProcessing.
        this.paymentCallbacks = paymentCallbacksParam;
        this.payer = payerParam;

        initialize(baseApiModuleParam, bindModuleParam, googlePayModuleParam, sberSpasiboModuleParam,
                contextParam, payerParam, merchantParam, paymentCallbacksParam, googlePayHandlerParam,
                exchangeOauthTokenParam, useBindingV2Param, regionIdParam, googlePayGatewayDataParam,
                googlePayDirectDataParam, forceCVVParam, enableCashPaymentsParam,
                personalInfoConfigParam, appInfoParam, environmentParam, consoleLoggingModeParam);
    }

    /**
     * Each call returns a fresh builder, and each build() creates new module instances, so two
     * components built this way share no providers.
     */
    public static ApiComponent.Builder builder() {
        return new Builder();
    }

    @Override
    public BindApiImpl bindApi() {
        return this.provideBindApiProvider.get();
    }

    /**
     * Returns a new builder on every call, so each payment gets its own PayingModule and its own
     * token and order tag providers.
     */
    @Override
    public PayingComponent.Builder getPayingComponentBuilder() {
        return new PayingComponentBuilder();
    }

    @Override
    public PaymentApi.GooglePayApi googlePayApi() {
        return this.provideGooglePayApiProvider.get();
    }

    @Override
    public AvailableMethodsProvider rawPaymentMethodsProvider() {
        return this.provideRawPaymentMethodsProvider.get();
    }

    /**
     * Collects the per-payment inputs. The payment token and the finalize callback are required;
     * orderTag is optional.
     */
    private final class PayingComponentBuilder implements PayingComponent.Builder {
        private PaymentToken paymentToken;

        private sl.a_2<e0_2> finalizePaymentCallback;

        private String orderTag;

        private PayingComponentBuilder() {
        }

        @Override
        public PayingComponentBuilder paymentToken(PaymentToken paymentTokenParam) {
            this.paymentToken = h_2.b(paymentTokenParam);
            return this;
        }

        @Override
        public PayingComponentBuilder finalizePaymentCallback(sl.a_2<e0_2> finalizePaymentCallbackParam) {
            this.finalizePaymentCallback = h_2.b(finalizePaymentCallbackParam);
            return this;
        }

        /**
         * Stored without the h_2.b call used by the other setters, and build() never checks it, so
         * a null order tag is accepted.
         */
        @Override
        public PayingComponentBuilder orderTag(String orderTagParam) {
            this.orderTag = orderTagParam;
            return this;
        }

        @Override
        public PayingComponent build() {
            // Only the token and the callback are checked here; orderTag is deliberately left out,
            // in line with its setter.
            h_2.a(this.paymentToken, PaymentToken.class);
            h_2.a(this.finalizePaymentCallback, sl.a_2.class);
            return new PayingComponentImpl(new PayingModule(), this.paymentToken, this.orderTag, this.finalizePaymentCallback);
        }
    }

    /**
     * Per-payment component. It reuses the enclosing component's backend, Google Pay and polling
     * providers and adds only the token, the order tag and the billing and request synchronizer
     * built on them.
     */
    private final class PayingComponentImpl
            implements PayingComponent {
        private final sl.a_2<e0_2> finalizePaymentCallback;
        private a_2<PaymentToken> paymentTokenProvider;
        private a_2<String> orderTagProvider;
        private a_2<PaymentFacade> providePaymentRequestSynchronizerProvider;
        private a_2<PaymentFlow> provideBillingServiceProvider;

        /**
         * Reads provider fields of the enclosing component. The outer constructor runs its
         * initialize before the instance can be returned, so those fields are always set by the
         * time a paying component is built, and every paying component shares the same outer
         * provider objects.
         */
        private void initialize(final PayingModule payingModuleParam, final PaymentToken paymentTokenParam,
                                final String orderTagParam,
                                final sl.a_2<e0_2> finalizePaymentCallbackParam) {
            this.paymentTokenProvider = f_2.a(paymentTokenParam);
            // orderTag can be null, which is why it uses f_2.b rather than f_2.a.
            this.orderTagProvider = f_2.b(orderTagParam);
            this.provideBillingServiceProvider =
                    d_2.b(PayingModule_ProvideBillingServiceFactory
                            .create(payingModuleParam, DaggerApiComponent.this.payerProvider,
                                    this.paymentTokenProvider, this.orderTagProvider,
                                    DaggerApiComponent.this.provideDiehardBackendApiProvider,
                                    DaggerApiComponent.this.provideMobileBackendApiProvider,
                                    DaggerApiComponent.this.providePayBindingServiceProvider,
                                    DaggerApiComponent.this.provideCheckPaymentPollingConfigProvider));
            // The billing service provider has to be assigned first because this factory takes it
            // as an argument.
            this.providePaymentRequestSynchronizerProvider =
                    d_2.b(PayingModule_ProvidePaymentRequestSynchronizerFactory.create(payingModuleParam,
                            this.provideBillingServiceProvider,
                            DaggerApiComponent.this.provideSpasiboInformerProvider,
                            DaggerApiComponent.this.googlePayWrapperProvider,
                            DaggerApiComponent.this.providePaymentMethodsDecoratorProvider,
                            DaggerApiComponent.this.appInfoProvider));
        }

        private PayingComponentImpl(final PayingModule payingModuleParam,
                                    final PaymentToken paymentTokenParam, final String orderTagParam,
                                    final sl.a_2<e0_2> finalizePaymentCallbackParam) {
            this.finalizePaymentCallback = finalizePaymentCallbackParam;

            initialize(payingModuleParam, paymentTokenParam, orderTagParam, finalizePaymentCallbackParam);
        }

        @Override
        public PaymentProcessing getPaymentProcessing() {
            // Builds a new PaymentProcessing on every call, combining this payment's synchronizer
            // with the outer component's callbacks and payer.
            return new PaymentProcessing(this.providePaymentRequestSynchronizerProvider.get(), DaggerApiComponent.this.paymentCallbacks, DaggerApiComponent.this.payer, this.finalizePaymentCallback);
        }
    }

    /**
     * Holds the inputs for the component until build(). Every setter returns this, so calls can be
     * chained in any order.
     */
    private static final class Builder implements ApiComponent.Builder {
        private Context context;

        private Payer payer;

        private Merchant merchant;

        private PaymentCallbacks paymentCallbacks;

        private GooglePayHandler googlePayHandler;

        private Boolean exchangeOauthToken;

        private Boolean useBindingV2;

        private Integer regionId;

        private GooglePayGatewayData googlePayGatewayData;

        private GooglePayDirectData googlePayDirectData;

        private Boolean forceCVV;

        private Boolean enableCashPayments;

        private PersonalInfoConfig personalInfoConfig;

        private AppInfo appInfo;

        private PaymentSdkEnvironment environment;

        private ConsoleLoggingMode consoleLoggingMode;

        @Override
        public DaggerApiComponent.Builder appInfo(final AppInfo appInfoParam) {
            this.appInfo = h_2.b(appInfoParam);
            return this;
        }

        @Override
        public DaggerApiComponent.Builder environment(final PaymentSdkEnvironment environmentParam) {
            this.environment = h_2.b(environmentParam);
            return this;
        }

        @Override
        public DaggerApiComponent.Builder consoleLoggingMode(final ConsoleLoggingMode consoleLoggingModeParam) {
            this.consoleLoggingMode = h_2.b(consoleLoggingModeParam);
            return this;
        }

        @Override
        public DaggerApiComponent.Builder context(final Context contextParam) {
            this.context = h_2.b(contextParam);
            return this;
        }

        @Override
        public DaggerApiComponent.Builder payer(final Payer payerParam) {
            this.payer = h_2.b(payerParam);
            return this;
        }

        @Override
        public DaggerApiComponent.Builder merchant(final Merchant merchantParam) {
            this.merchant = h_2.b(merchantParam);
            return this;
        }

        @Override
        public DaggerApiComponent.Builder paymentCallbacks(final PaymentCallbacks paymentCallbacksParam) {
            this.paymentCallbacks = h_2.b(paymentCallbacksParam);
            return this;
        }

        @Override
        public DaggerApiComponent.Builder googlePayHandler(final GooglePayHandler googlePayHandlerParam) {
            this.googlePayHandler = googlePayHandlerParam;
            return this;
        }

        @Override
        public DaggerApiComponent.Builder googlePayGatewayData(final GooglePayGatewayData googlePayGatewayDataParam) {
            this.googlePayGatewayData = googlePayGatewayDataParam;
            return this;
        }

        @Override
        public DaggerApiComponent.Builder googlePayDirectData(final GooglePayDirectData googlePayDirectDataParam) {
            this.googlePayDirectData = googlePayDirectDataParam;
            return this;
        }

        @Override
        public DaggerApiComponent.Builder personalInfoConfig(final PersonalInfoConfig personalInfoConfigParam) {
            this.personalInfoConfig = h_2.b(personalInfoConfigParam);
            return this;
        }

        /**
         * The primitive setters box into Boolean and Integer, so these fields can never receive a
         * null argument; they stay null only if the setter is never called, and build() checks for
         * exactly that case.
         */
        @Override
        public DaggerApiComponent.Builder exchangeOauthToken(final boolean exchangeOauthTokenParam) {
            this.exchangeOauthToken = h_2.b(exchangeOauthTokenParam);
            return this;
        }

        @Override
        public DaggerApiComponent.Builder useBindingV2(final boolean useBindingV2Param) {
            this.useBindingV2 = h_2.b(useBindingV2Param);
            return this;
        }

        @Override
        public DaggerApiComponent.Builder regionId(final int regionIdParam) {
            this.regionId = h_2.b(regionIdParam);
            return this;
        }

        @Override
        public DaggerApiComponent.Builder forceCVV(final boolean forceCVVParam) {
            this.forceCVV = h_2.b(forceCVVParam);
            return this;
        }

        @Override
        public DaggerApiComponent.Builder enableCashPayments(final boolean enableCashPaymentsParam) {
            this.enableCashPayments = h_2.b(enableCashPaymentsParam);
            return this;
        }

        /**
         * All required inputs go through h_2.a before any module or provider is created, so a
         * component is never partly wired.
         */
        @Override
        public ApiComponent build() {
            h_2.a(this.context, Context.class);
            h_2.a(this.payer, Payer.class);
            h_2.a(this.merchant, Merchant.class);
            h_2.a(this.paymentCallbacks, PaymentCallbacks.class);
            h_2.a(this.exchangeOauthToken, Boolean.class);
            h_2.a(this.useBindingV2, Boolean.class);
            h_2.a(this.regionId, Integer.class);
            h_2.a(this.forceCVV, Boolean.class);
            h_2.a(this.enableCashPayments, Boolean.class);
            h_2.a(this.personalInfoConfig, PersonalInfoConfig.class);
            h_2.a(this.appInfo, AppInfo.class);
            h_2.a(this.environment, PaymentSdkEnvironment.class);
            h_2.a(this.consoleLoggingMode, ConsoleLoggingMode.class);
            // Three inputs are left out of the checks above: googlePayHandler,
            // googlePayGatewayData and googlePayDirectData. Their setters also skip h_2.b, so
            // these three may reach the component as null, and initialize wraps them with f_2.b
            // rather than f_2.a.
            return new DaggerApiComponent(new BaseApiModule(), new BindModule(), new GooglePayModule(), new SberSpasiboModule(),
                    this.context, this.payer, this.merchant, this.paymentCallbacks,
                    this.googlePayHandler, this.exchangeOauthToken, this.useBindingV2,
                    this.regionId, this.googlePayGatewayData, this.googlePayDirectData,
                    this.forceCVV, this.enableCashPayments,
                    this.personalInfoConfig, this.appInfo,
                    this.environment, this.consoleLoggingMode);
        }
    }
}
