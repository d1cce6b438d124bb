/*
 * Wires the payment API object graph from inputs collected by a builder: the context, payer,
 * merchant, callbacks, several flags and the optional Google Pay data. The builder checks the
 * required inputs and then calls a private constructor, which builds a chain of providers in
 * dependency order. Plain inputs become constant providers. Services made by modules are wrapped
 * so that each is created once on first use and then shared. The public accessors return objects
 * from those shared providers, and a child component, made per payment through a nested builder,
 * reuses them to produce a PaymentProcessing.
 */
package com.yandex.payment.sdk.api.di;

import android.content.Context;

import javax.inject.Provider;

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

import kotlin.Unit;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;

/**
 * Holds one set of memoized providers per built instance; two instances from separate builders get
 * separate provider sets, while every paying component made from one instance shares that
 * instance's backends, binding and Google Pay services.
 */
public final class DaggerApiComponent
        implements ApiComponent {
    /**
     * Kept outside the provider graph because getPaymentProcessing hands it straight to each new
     * PaymentProcessing; paymentCallbacksProvider wraps this same instance for the bind API
     * factory.
     */
    private final PaymentCallbacks paymentCallbacks;
    /**
     * Read directly by getPaymentProcessing; payerProvider wraps the same object for the factories
     * that need it.
     */
    private final Payer payer;
    /**
     * Constant providers like this one wrap a builder input as-is, so every get() returns the very
     * object passed to the builder rather than a copy.
     */
    private Provider<Context> contextProvider;
    private Provider<Payer> payerProvider;
    private Provider<Merchant> merchantProvider;
    private Provider<Boolean> exchangeOauthTokenProvider;
    private Provider<Integer> regionIdProvider;
    private Provider<GooglePayGatewayData> googlePayGatewayDataProvider;
    private Provider<GooglePayDirectData> googlePayDirectDataProvider;
    private Provider<Boolean> forceCVVProvider;
    private Provider<Boolean> enableCashPaymentsProvider;
    private Provider<PersonalInfoConfig> personalInfoConfigProvider;
    private Provider<AppInfo> appInfoProvider;
    private Provider<PaymentSdkEnvironment> environmentProvider;
    /**
     * Memoized: the first get() runs the module method and later calls return that same
     * AdditionalSettings to both backend factories.
     */
    private Provider<AdditionalSettings> provideAdditionalSettingsProvider;
    private Provider<LibraryBuildConfig> provideLibraryBuildConfigProvider;
    private Provider<ConsoleLoggingMode> consoleLoggingModeProvider;
    /**
     * One network client shared by the raw payment methods provider, the card binding service and
     * each paying component's billing service.
     */
    private Provider<PaymentNetworkClient> provideMobileBackendApiProvider;
    private Provider<GooglePaymentModel.AvailabilityChecker> provideGoogelPayAvailabilityCheckerProvider;
    private Provider<AvailableMethodsDecorator> providePaymentMethodsDecoratorProvider;
    private Provider<AvailableMethodsProvider> provideRawPaymentMethodsProvider;
    /**
     * Read by the card binding service, the pay binding service, the spasibo informer and every
     * paying component's billing service, all of which get the one memoized instance.
     */
    private Provider<DiehardBackendApi> provideDiehardBackendApiProvider;
    private Provider<PollingOptions> provideCheckPaymentPollingConfigProvider;
    private Provider<CardDataCipher> providesCardDataCipherProvider;
    private Provider<PaymentCardBinder> provideCardBindingServiceProvider;
    private Provider<Boolean> useBindingV2Provider;
    private Provider<CardBindingModel> provideCardBindingModelProvider;
    private Provider<GooglePayHandler> googlePayHandlerProvider;
    /**
     * Read both by the Google Pay API factory here and by each paying component's synchronizer, so
     * it must be assigned before any paying component is built.
     */
    private Provider<GooglePayWrapper> googlePayWrapperProvider;
    private Provider<GooglePayApi> providePayBindingServiceProvider;
    private Provider<PaymentApi.GooglePayApi> provideGooglePayApiProvider;
    private Provider<SpasiboBalanceProvider> provideSpasiboInformerProvider;

    /**
     * Feeds only the bind API factory; it wraps the same callbacks object stored in
     * paymentCallbacks.
     */
    private Provider<PaymentCallbacks> paymentCallbacksProvider;
    private Provider<BindApiImpl> provideBindApiProvider;

    /**
     * Each factory's create captures the provider objects it receives, so each field must be
     * assigned before the line that passes it on; moving a line above one of its inputs would hand
     * the factory a null field. DoubleCheck defers the wrapped factory until the first get(), so
     * no service object is made while this method runs.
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
        // InstanceFactory.create throws NullPointerException on null; build() has already rejected
        // missing values for the inputs wrapped this way.
        this.contextProvider = InstanceFactory.create(contextParam);
        this.payerProvider = InstanceFactory.create(payerParam);
        this.merchantProvider = InstanceFactory.create(merchantParam);
        this.exchangeOauthTokenProvider = InstanceFactory.create(exchangeOauthTokenParam);
        this.regionIdProvider = InstanceFactory.create(regionIdParam);
        // The gateway and direct Google Pay data use InstanceFactory.b, like googlePayHandler and orderTag,
        // matching the inputs whose setters and build() never check them.
        this.googlePayGatewayDataProvider = InstanceFactory.createNullable(googlePayGatewayDataParam);
        this.googlePayDirectDataProvider = InstanceFactory.createNullable(googlePayDirectDataParam);
        this.forceCVVProvider = InstanceFactory.create(forceCVVParam);
        this.enableCashPaymentsProvider = InstanceFactory.create(enableCashPaymentsParam);
        this.personalInfoConfigProvider = InstanceFactory.create(personalInfoConfigParam);
        this.appInfoProvider = InstanceFactory.create(appInfoParam);
        // Folds eight plain inputs into one settings object that the mobile and diehard backend
        // factories both consume, so all eight must be wrapped before this line.
        this.provideAdditionalSettingsProvider =
                DoubleCheck.provider(BaseApiModule_ProvideAdditionalSettingsFactory
                        .create(baseApiModule, this.exchangeOauthTokenProvider,
                                this.regionIdProvider, this.googlePayGatewayDataProvider,
                                this.googlePayDirectDataProvider, this.forceCVVProvider,
                                this.enableCashPaymentsProvider, this.personalInfoConfigProvider,
                                this.appInfoProvider));
        // The environment feeds only the library build config below.
        this.environmentProvider = InstanceFactory.create(environmentParam);
        // This build config is shared by six consumers: the mobile backend, the availability
        // checker, the diehard backend, the polling config, the card data cipher and the Google
        // Pay wrapper.
        this.provideLibraryBuildConfigProvider =
                DoubleCheck.provider(BaseApiModule_ProvideLibraryBuildConfigFactory
                        .create(baseApiModule, this.environmentProvider));
        this.consoleLoggingModeProvider = InstanceFactory.create(consoleLoggingModeParam);
        // Needs the settings and build config providers above, plus the context, payer, merchant
        // and logging mode.
        this.provideMobileBackendApiProvider =
                DoubleCheck.provider(BaseApiModule_ProvideMobileBackendApiFactory
                        .create(baseApiModule, this.contextProvider, this.payerProvider,
                                this.merchantProvider, this.provideAdditionalSettingsProvider,
                                this.provideLibraryBuildConfigProvider, this.consoleLoggingModeProvider));
        // One availability checker serves both the payment methods decorator and the Google Pay
        // API, so it is created before either.
        this.provideGoogelPayAvailabilityCheckerProvider =
                DoubleCheck.provider(GooglePayModule_ProvideGoogelPayAvailabilityCheckerFactory
                        .create(googlePayModule, this.contextProvider,
                                this.provideLibraryBuildConfigProvider));
        // The decorator also reads enableCashPayments; besides the raw methods provider, it is
        // passed to each paying component's synchronizer.
        this.providePaymentMethodsDecoratorProvider =
                DoubleCheck.provider(BaseApiModule_ProvidePaymentMethodsDecoratorFactory
                        .create(baseApiModule, this.contextProvider,
                                this.provideGoogelPayAvailabilityCheckerProvider,
                                this.enableCashPaymentsProvider));
        // Combines the shared network client with the decorator; rawPaymentMethodsProvider()
        // returns this memoized result.
        this.provideRawPaymentMethodsProvider =
                DoubleCheck.provider(BaseApiModule_ProvideRawPaymentMethodsProviderFactory
                        .create(baseApiModule, this.provideMobileBackendApiProvider,
                                this.providePaymentMethodsDecoratorProvider));
        // Uses the same settings and build config as the mobile backend, so both clients are built
        // from identical inputs.
        this.provideDiehardBackendApiProvider =
                DoubleCheck.provider(BaseApiModule_ProvideDiehardBackendApiFactory
                        .create(baseApiModule, this.provideLibraryBuildConfigProvider,
                                this.provideAdditionalSettingsProvider, this.consoleLoggingModeProvider));
        // Derived only from the build config and used by the card binding service here and by each
        // billing service.
        this.provideCheckPaymentPollingConfigProvider =
                DoubleCheck.provider(BaseApiModule_ProvideCheckPaymentPollingConfigFactory
                        .create(baseApiModule, this.provideLibraryBuildConfigProvider));
        // The cipher gets its own memoized instance, used only by the card binding service.
        this.providesCardDataCipherProvider =
                DoubleCheck.provider(BindModule_ProvidesCardDataCipherFactory
                        .create(bindModule, this.contextProvider, this.provideLibraryBuildConfigProvider));
        // Needs the two backends, the polling config and the cipher, so it comes after all of
        // them; regionId is passed through as given.
        this.provideCardBindingServiceProvider =
                DoubleCheck.provider(BindModule_ProvideCardBindingServiceFactory
                        .create(bindModule, this.payerProvider, this.merchantProvider,
                                this.regionIdProvider, this.provideCheckPaymentPollingConfigProvider,
                                this.providesCardDataCipherProvider, this.provideMobileBackendApiProvider,
                                this.provideDiehardBackendApiProvider));
        // Assigned just before the only factory that reads it.
        this.useBindingV2Provider = InstanceFactory.create(useBindingV2Param);
        // Combines the binding service with the useBindingV2 flag; the bind API below is its only
        // consumer here.
        this.provideCardBindingModelProvider =
                DoubleCheck.provider(BindModule_ProvideCardBindingModelFactory
                        .create(bindModule, this.provideCardBindingServiceProvider,
                                this.useBindingV2Provider));
        // Wrapped only now because the bind API factory on the next line is its first reader.
        this.paymentCallbacksProvider = InstanceFactory.create(paymentCallbacksParam);
        this.provideBindApiProvider =
                DoubleCheck.provider(BindModule_ProvideBindApiFactory
                        .create(bindModule, this.provideCardBindingModelProvider, this.paymentCallbacksProvider));
        // Wrapped here, right before the Google Pay wrapper that is its only reader.
        this.googlePayHandlerProvider = InstanceFactory.createNullable(googlePayHandlerParam);
        // Unlike the neighbouring providers, this factory result is stored without being passed
        // through DoubleCheck.b. It must be assigned before provideGooglePayApiProvider and before any
        // paying component reads it.
        this.googlePayWrapperProvider =
                GooglePayWrapper_Factory
                        .create(this.googlePayGatewayDataProvider, this.googlePayDirectDataProvider,
                                this.googlePayHandlerProvider, this.provideLibraryBuildConfigProvider);
        // Lives in the parent rather than the paying component because both the Google Pay API and
        // every billing service read it.
        this.providePayBindingServiceProvider =
                DoubleCheck.provider(GooglePayModule_ProvidePayBindingServiceFactory
                        .create(googlePayModule, this.payerProvider, this.merchantProvider,
                                this.provideDiehardBackendApiProvider, this.regionIdProvider));
        // Uses the wrapper, the pay binding service and the availability checker, so it must
        // follow all three assignments.
        this.provideGooglePayApiProvider =
                DoubleCheck.provider(GooglePayModule_ProvideGooglePayApiFactory
                        .create(googlePayModule, this.googlePayWrapperProvider,
                                this.providePayBindingServiceProvider,
                                this.provideGoogelPayAvailabilityCheckerProvider));
        // Not read by any accessor of this component; only each paying component's synchronizer
        // consumes it.
        this.provideSpasiboInformerProvider =
                DoubleCheck.provider(SberSpasiboModule_ProvideSpasiboInformerFactory
                        .create(sberSpasiboModule, this.payerProvider, this.merchantProvider,
                                this.provideDiehardBackendApiProvider));
    }

    /**
     * Reached only through Builder.build(), which passes fresh modules and already-checked inputs;
     * it stores the two values getPaymentProcessing reads directly, then wires all providers.
     */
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
        // Set before initialize, and paying components can only be made from a finished instance,
        // so these are present whenever getPaymentProcessing runs.
        this.paymentCallbacks = paymentCallbacksParam;
        this.payer = payerParam;

        initialize(baseApiModuleParam, bindModuleParam, googlePayModuleParam, sberSpasiboModuleParam,
                contextParam, payerParam, merchantParam, paymentCallbacksParam, googlePayHandlerParam,
                exchangeOauthTokenParam, useBindingV2Param, regionIdParam, googlePayGatewayDataParam,
                googlePayDirectDataParam, forceCVVParam, enableCashPaymentsParam,
                personalInfoConfigParam, appInfoParam, environmentParam, consoleLoggingModeParam);
    }

    /**
     * Each call returns a new builder with every field unset.
     */
    public static ApiComponent.Builder builder() {
        return new Builder();
    }

    /**
     * The first call builds the bind API along with the card binding model, service, cipher and
     * both backends it needs; later calls return the same BindApiImpl.
     */
    @Override
    public BindApiImpl bindApi() {
        return this.provideBindApiProvider.get();
    }

    /**
     * A new builder on each call, so each payment can get its own child component while the
     * parent's services stay shared.
     */
    @Override
    public PayingComponent.Builder getPayingComponentBuilder() {
        return new PayingComponentBuilder();
    }

    /**
     * Memoized, so repeated calls return one Google Pay API backed by the one wrapper, pay binding
     * service and availability checker.
     */
    @Override
    public PaymentApi.GooglePayApi googlePayApi() {
        return this.provideGooglePayApiProvider.get();
    }

    /**
     * Returns the shared raw methods provider; its first call also creates the network client and
     * decorator if nothing created them yet.
     */
    @Override
    public AvailableMethodsProvider rawPaymentMethodsProvider() {
        return this.provideRawPaymentMethodsProvider.get();
    }

    /**
     * An inner, non-static class so that the components it builds can reach the parent's providers
     * and fields through DaggerApiComponent.this.
     */
    private final class PayingComponentBuilder implements PayingComponent.Builder {
        private PaymentToken paymentToken;

        private kotlin.jvm.functions.Function0<Unit> finalizePaymentCallback;

        private String orderTag;

        private PayingComponentBuilder() {
        }

        @Override
        public PayingComponentBuilder paymentToken(PaymentToken paymentTokenParam) {
            // Rejects null at once with NullPointerException instead of waiting for build().
            this.paymentToken = Preconditions.checkNotNull(paymentTokenParam);
            return this;
        }

        @Override
        public PayingComponentBuilder finalizePaymentCallback(kotlin.jvm.functions.Function0<Unit> finalizePaymentCallbackParam) {
            // Same check as paymentToken: a null callback fails here, not in build().
            this.finalizePaymentCallback = Preconditions.checkNotNull(finalizePaymentCallbackParam);
            return this;
        }

        /**
         * Stored without the Preconditions.b call used by the other setters, and build() never checks it, so
         * a null order tag is accepted.
         */
        @Override
        public PayingComponentBuilder orderTag(String orderTagParam) {
            this.orderTag = orderTagParam;
            return this;
        }

        /**
         * Throws IllegalStateException naming the missing type if paymentToken or
         * finalizePaymentCallback was never set. A fresh PayingModule is made per call, so
         * building twice gives two components with separate billing services and synchronizers.
         */
        @Override
        public PayingComponent build() {
            Preconditions.checkBuilderRequirement(this.paymentToken, PaymentToken.class);
            Preconditions.checkBuilderRequirement(this.finalizePaymentCallback, kotlin.jvm.functions.Function0.class);
            return new PayingComponentImpl(new PayingModule(), this.paymentToken, this.orderTag, this.finalizePaymentCallback);
        }
    }

    /**
     * A per-payment child graph: its two memoized providers live as long as this object, while
     * every other dependency is read from the enclosing component's providers.
     */
    private final class PayingComponentImpl
            implements PayingComponent {
        /**
         * A plain field because getPaymentProcessing passes it straight on; no provider in this
         * graph reads it.
         */
        private final kotlin.jvm.functions.Function0<Unit> finalizePaymentCallback;
        private Provider<PaymentToken> paymentTokenProvider;
        private Provider<String> orderTagProvider;
        private Provider<PaymentFacade> providePaymentRequestSynchronizerProvider;
        private Provider<PaymentFlow> provideBillingServiceProvider;

        /**
         * The billing service must be assigned before the synchronizer, whose factory captures it;
         * swapping the two would pass a null provider.
         */
        private void initialize(final PayingModule payingModuleParam, final PaymentToken paymentTokenParam,
                                final String orderTagParam,
                                final kotlin.jvm.functions.Function0<Unit> finalizePaymentCallbackParam) {
            // The token was null-checked by its setter and by build(), so this wrap cannot fail.
            this.paymentTokenProvider = InstanceFactory.create(paymentTokenParam);
            // orderTag can be null, which is why it uses InstanceFactory.b rather than InstanceFactory.a.
            this.orderTagProvider = InstanceFactory.createNullable(orderTagParam);
            // Combines the parent's payer, diehard and mobile backends, pay binding service and
            // polling config with this payment's token and order tag.
            this.provideBillingServiceProvider =
                    DoubleCheck.provider(PayingModule_ProvideBillingServiceFactory
                            .create(payingModuleParam, DaggerApiComponent.this.payerProvider,
                                    this.paymentTokenProvider, this.orderTagProvider,
                                    DaggerApiComponent.this.provideDiehardBackendApiProvider,
                                    DaggerApiComponent.this.provideMobileBackendApiProvider,
                                    DaggerApiComponent.this.providePayBindingServiceProvider,
                                    DaggerApiComponent.this.provideCheckPaymentPollingConfigProvider));
            // Memoized per paying component, so every PaymentProcessing from this component shares
            // one synchronizer and, through it, one billing service.
            this.providePaymentRequestSynchronizerProvider =
                    DoubleCheck.provider(PayingModule_ProvidePaymentRequestSynchronizerFactory.create(payingModuleParam,
                            this.provideBillingServiceProvider,
                            DaggerApiComponent.this.provideSpasiboInformerProvider,
                            DaggerApiComponent.this.googlePayWrapperProvider,
                            DaggerApiComponent.this.providePaymentMethodsDecoratorProvider,
                            DaggerApiComponent.this.appInfoProvider));
        }

        /**
         * Called only from PayingComponentBuilder.build() with a checked token and callback; the
         * order tag may be null.
         */
        private PayingComponentImpl(final PayingModule payingModuleParam,
                                    final PaymentToken paymentTokenParam, final String orderTagParam,
                                    final kotlin.jvm.functions.Function0<Unit> finalizePaymentCallbackParam) {
            this.finalizePaymentCallback = finalizePaymentCallbackParam;

            initialize(payingModuleParam, paymentTokenParam, orderTagParam, finalizePaymentCallbackParam);
        }

        /**
         * Creates a new PaymentProcessing on each call, all wrapping this component's single
         * synchronizer together with the parent's callbacks and payer and this payment's finalize
         * callback.
         */
        @Override
        public PaymentProcessing getPaymentProcessing() {
            return new PaymentProcessing(this.providePaymentRequestSynchronizerProvider.get(), DaggerApiComponent.this.paymentCallbacks, DaggerApiComponent.this.payer, this.finalizePaymentCallback);
        }
    }

    /**
     * Static because it runs before any component exists. Every field starts null, and build()
     * checks the required ones before anything is wired.
     */
    private static final class Builder implements ApiComponent.Builder {
        private Context context;

        private Payer payer;

        private Merchant merchant;

        private PaymentCallbacks paymentCallbacks;

        private GooglePayHandler googlePayHandler;

        /**
         * Boxed so that a flag never set stays null and build() can report it; the setters take
         * primitives, so a flag that has been set is never null.
         */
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
            // checkNotNull throws NullPointerException at the call site, so a null required input
            // fails at its setter rather than in build().
            this.appInfo = Preconditions.checkNotNull(appInfoParam);
            return this;
        }

        @Override
        public DaggerApiComponent.Builder environment(final PaymentSdkEnvironment environmentParam) {
            this.environment = Preconditions.checkNotNull(environmentParam);
            return this;
        }

        @Override
        public DaggerApiComponent.Builder consoleLoggingMode(final ConsoleLoggingMode consoleLoggingModeParam) {
            this.consoleLoggingMode = Preconditions.checkNotNull(consoleLoggingModeParam);
            return this;
        }

        @Override
        public DaggerApiComponent.Builder context(final Context contextParam) {
            this.context = Preconditions.checkNotNull(contextParam);
            return this;
        }

        @Override
        public DaggerApiComponent.Builder payer(final Payer payerParam) {
            this.payer = Preconditions.checkNotNull(payerParam);
            return this;
        }

        @Override
        public DaggerApiComponent.Builder merchant(final Merchant merchantParam) {
            this.merchant = Preconditions.checkNotNull(merchantParam);
            return this;
        }

        @Override
        public DaggerApiComponent.Builder paymentCallbacks(final PaymentCallbacks paymentCallbacksParam) {
            this.paymentCallbacks = Preconditions.checkNotNull(paymentCallbacksParam);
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
            this.personalInfoConfig = Preconditions.checkNotNull(personalInfoConfigParam);
            return this;
        }

        @Override
        public DaggerApiComponent.Builder exchangeOauthToken(final boolean exchangeOauthTokenParam) {
            // Autoboxing a primitive never yields null, so this check always passes; its effect is
            // that the field becomes non-null.
            this.exchangeOauthToken = Preconditions.checkNotNull(exchangeOauthTokenParam);
            return this;
        }

        @Override
        public DaggerApiComponent.Builder useBindingV2(final boolean useBindingV2Param) {
            this.useBindingV2 = Preconditions.checkNotNull(useBindingV2Param);
            return this;
        }

        @Override
        public DaggerApiComponent.Builder regionId(final int regionIdParam) {
            // Any int is accepted, including zero or negative values; no range is checked here,
            // and the value reaches the factories unchanged.
            this.regionId = Preconditions.checkNotNull(regionIdParam);
            return this;
        }

        @Override
        public DaggerApiComponent.Builder forceCVV(final boolean forceCVVParam) {
            this.forceCVV = Preconditions.checkNotNull(forceCVVParam);
            return this;
        }

        @Override
        public DaggerApiComponent.Builder enableCashPayments(final boolean enableCashPaymentsParam) {
            this.enableCashPayments = Preconditions.checkNotNull(enableCashPaymentsParam);
            return this;
        }

        /**
         * All required inputs go through Preconditions.a before any module or provider is created, so a
         * component is never partly wired.
         */
        @Override
        public ApiComponent build() {
            // The checks run in this order, so when several inputs are missing the exception names
            // the first one: with both context and payer unset, it reports Context.
            Preconditions.checkBuilderRequirement(this.context, Context.class);
            Preconditions.checkBuilderRequirement(this.payer, Payer.class);
            Preconditions.checkBuilderRequirement(this.merchant, Merchant.class);
            Preconditions.checkBuilderRequirement(this.paymentCallbacks, PaymentCallbacks.class);
            Preconditions.checkBuilderRequirement(this.exchangeOauthToken, Boolean.class);
            Preconditions.checkBuilderRequirement(this.useBindingV2, Boolean.class);
            Preconditions.checkBuilderRequirement(this.regionId, Integer.class);
            Preconditions.checkBuilderRequirement(this.forceCVV, Boolean.class);
            Preconditions.checkBuilderRequirement(this.enableCashPayments, Boolean.class);
            Preconditions.checkBuilderRequirement(this.personalInfoConfig, PersonalInfoConfig.class);
            Preconditions.checkBuilderRequirement(this.appInfo, AppInfo.class);
            Preconditions.checkBuilderRequirement(this.environment, PaymentSdkEnvironment.class);
            Preconditions.checkBuilderRequirement(this.consoleLoggingMode, ConsoleLoggingMode.class);
            // Three inputs are left out of the checks above: googlePayHandler,
            // googlePayGatewayData and googlePayDirectData. Their setters also skip Preconditions.b, so
            // these three may reach the component as null, and initialize wraps them with InstanceFactory.b
            // rather than InstanceFactory.a.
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
