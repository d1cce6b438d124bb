package com.yandex.passport.internal.di.component;

import android.app.Activity;

import androidx.activity.ComponentActivity;
import com.yandex.passport.internal.flags.experiments.FrozenExperiments;
import com.yandex.passport.internal.properties.LoginProperties;
import com.yandex.passport.internal.ui.base.BaseBackStackActivity;
import com.yandex.passport.internal.ui.bouncer.BouncerActivity;
import com.yandex.passport.internal.ui.bouncer.error.ErrorSlab;
import com.yandex.passport.internal.ui.bouncer.error.WrongAccountSlab;
import com.yandex.passport.internal.ui.bouncer.fallback.FallbackSlab;
import com.yandex.passport.internal.ui.bouncer.loading.LoadingSlab;
import com.yandex.passport.internal.ui.bouncer.loading.LoadingWithBackgroundSlab;
import com.yandex.passport.internal.ui.bouncer.roundabout.CustomLogoSlab;
import com.yandex.passport.internal.ui.bouncer.roundabout.RoundaboutAdapter;
import com.yandex.passport.internal.ui.bouncer.roundabout.RoundaboutInnerSlab;
import com.yandex.passport.internal.ui.bouncer.roundabout.RoundaboutSlab;
import com.yandex.passport.internal.ui.bouncer.roundabout.WhiteLabelLogoSlab;
import com.yandex.passport.internal.ui.bouncer.roundabout.YandexLogoSlab;
import com.yandex.passport.internal.ui.bouncer.roundabout.items.AccountSlab;
import com.yandex.passport.internal.ui.bouncer.roundabout.items.AddNewSlab;
import com.yandex.passport.internal.ui.bouncer.roundabout.items.ChildSlab;
import com.yandex.passport.internal.ui.bouncer.roundabout.items.PhonishSlab;
import com.yandex.passport.internal.ui.common.web.WebViewSlab;
import com.yandex.passport.internal.ui.domik.CommonViewModel;

public final class DaggerPassportProcessGlobalComponent {
    /**
     * Child component for the Domik screens, built from one DomikDependencies instance. Global
     * bindings are read from the parent passportProcessGlobalComponentImpl, which this component
     * does not own or create.
     */
    private static final class DomikComponentImpl implements com.yandex.passport.internal.ui.domik.di.DomikComponent {
        private cl.a_2<com.yandex.passport.internal.ui.domik.AuthFragmentNavigator> authRouterProvider;

        private cl.a_2<com.yandex.passport.internal.ui.domik.DomikLayouts> domikDesignProvider;

        private cl.a_2<com.yandex.passport.internal.ui.domik.DomikRouter> domikRouterProvider;

        private cl.a_2<CommonViewModel> getCommonViewModelProvider;

        private cl.a_2<FrozenExperiments> getFrozenExperimentsProvider;

        private cl.a_2<LoginProperties> getLoginPropertiesProvider;

        private cl.a_2<com.yandex.passport.internal.account.MasterAccounts> getMasterAccountsProvider;

        private cl.a_2<BaseBackStackActivity> provideBackstackActivityProvider;

        private cl.a_2<com.yandex.passport.internal.ui.domik.litereg.LiteRegRouter> provideLiteRegRouterProvider;

        private cl.a_2<com.yandex.passport.internal.ui.domik.social.SocialRegRouter> provideSocialRegRouterProvider;

        private cl.a_2<com.yandex.passport.internal.ui.domik.RegistrationFragmentNavigator> regRouterProvider;

        private cl.a_2<com.yandex.passport.internal.ui.domik.webam.WebAmUrlProvider> webAmUrlProvider;

        private final DomikComponentImpl domikComponentImpl = this;

        /**
         * Must be assigned before initialize runs, because initialize reads this parent's provider
         * fields while building every router and the web URL provider.
         */
        private final PassportProcessGlobalComponentImpl passportProcessGlobalComponentImpl;

        // Scoped bindings are wrapped in a double-checked provider; the rest are created per request.
        private void initialize(final com.yandex.passport.internal.ui.domik.di.DomikDependencies domikDependencies) {
            // Order matters throughout initialize: each field is passed by its current value, so a
            // provider must be assigned before any factory that takes it. Swapping lines would
            // hand a factory a null provider. The common view model comes first because most
            // routers below depend on it.
            this.getCommonViewModelProvider = ni.d_2.b(com.yandex.passport.internal.ui.domik.di.CommonViewModelFactory.create(domikDependencies));
            this.getLoginPropertiesProvider = ni.d_2.b(com.yandex.passport.internal.ui.domik.di.LoginPropertiesFactory.create(domikDependencies));
            this.getMasterAccountsProvider = ni.d_2.b(com.yandex.passport.internal.ui.domik.di.AccountFactory.create(domikDependencies));
            // The Domik router is the one binding that mixes local providers with many
            // parent-level ones. It has to exist before the social and lite registration
            // factories, which both take it.
            this.domikRouterProvider = ni.d_2.b(com.yandex.passport.internal.ui.domik.DomikRouterFactory.create(passportProcessGlobalComponentImpl.setApplicationContextProvider, this.getCommonViewModelProvider, passportProcessGlobalComponentImpl.flagRepositoryProvider, this.getLoginPropertiesProvider, passportProcessGlobalComponentImpl.domikStatefulReporterProvider, this.getMasterAccountsProvider, passportProcessGlobalComponentImpl.provideEventReporterProvider, passportProcessGlobalComponentImpl.contextUtilsProvider, passportProcessGlobalComponentImpl.provideAccountsRetrieverProvider, passportProcessGlobalComponentImpl.webAmUtilsProvider, passportProcessGlobalComponentImpl.slothFeatureProvider));
            // Depends on domikRouterProvider from the previous line, so this line cannot move
            // above it.
            this.provideSocialRegRouterProvider = ni.d_2.b(com.yandex.passport.internal.ui.domik.di.SocialRegistrationFactory.create(domikDependencies, this.getCommonViewModelProvider, passportProcessGlobalComponentImpl.flagRepositoryProvider, this.domikRouterProvider));
            this.regRouterProvider = ni.d_2.b(com.yandex.passport.internal.ui.domik.RegistrationFragmentNavigatorFactory.create(this.getCommonViewModelProvider, passportProcessGlobalComponentImpl.flagRepositoryProvider));
            // Frozen experiments must be wired before the layouts provider on the next line, which
            // is built solely from them.
            this.getFrozenExperimentsProvider = ni.d_2.b(com.yandex.passport.internal.ui.domik.di.FrozenExperimentsFactory.create(domikDependencies));
            this.domikDesignProvider = ni.d_2.b(com.yandex.passport.internal.ui.domik.DomikLayoutsFactory.create(this.getFrozenExperimentsProvider));
            this.authRouterProvider = ni.d_2.b(com.yandex.passport.internal.ui.domik.AuthFragmentNavigatorFactory.create(this.getCommonViewModelProvider));
            // Like the social registration router, this needs both the common view model and the
            // Domik router already assigned.
            this.provideLiteRegRouterProvider = ni.d_2.b(com.yandex.passport.internal.ui.domik.di.LiteRegFactory.create(domikDependencies, this.getCommonViewModelProvider, this.domikRouterProvider, passportProcessGlobalComponentImpl.flagRepositoryProvider));
            // The back-stack activity comes from domikDependencies and must precede
            // webAmUrlProvider, its first argument.
            this.provideBackstackActivityProvider = ni.d_2.b(com.yandex.passport.internal.ui.domik.di.BaseBackStackActivityFactory.create(domikDependencies));
            this.webAmUrlProvider = ni.d_2.b(com.yandex.passport.internal.ui.domik.webam.WebAmFragmentFactory.create(this.provideBackstackActivityProvider, passportProcessGlobalComponentImpl.flagRepositoryProvider, passportProcessGlobalComponentImpl.provideAnalyticsHelperProvider, passportProcessGlobalComponentImpl.provideBaseUrlDispatcherProvider, passportProcessGlobalComponentImpl.webAmUtilsProvider, passportProcessGlobalComponentImpl.bindUiLanguageProvider, passportProcessGlobalComponentImpl.provideTwoFactorOtpProvider, passportProcessGlobalComponentImpl.bindApplicationDetailsProvider));
        }

        @Override
        public com.yandex.passport.internal.ui.domik.DomikLayouts getDomikDesignProvider() {
            // The layouts are resolved through the frozen experiments taken from
            // domikDependencies, not from the global flag repository.
            return this.domikDesignProvider.get();
        }

        @Override
        public com.yandex.passport.internal.ui.domik.DomikRouter getDomikRouter() {
            return this.domikRouterProvider.get();
        }

        @Override
        public FrozenExperiments getFrozenExperiments() {
            return this.getFrozenExperimentsProvider.get();
        }

        private com.yandex.passport.internal.ui.domik.webam.WebAmUrlChecker webAmUrlChecker() {
            return new com.yandex.passport.internal.ui.domik.webam.WebAmUrlChecker(passportProcessGlobalComponentImpl.webAmEulaSupport());
        }

        /**
         * The parent reference is stored first, then the providers are wired. Reversing these two
         * steps would make initialize read fields of a null parent.
         */
        private DomikComponentImpl(final PassportProcessGlobalComponentImpl passportProcessGlobalComponentImpl, final com.yandex.passport.internal.ui.domik.di.DomikDependencies domikDependencies) {
            this.passportProcessGlobalComponentImpl = passportProcessGlobalComponentImpl;
            initialize(domikDependencies);
        }
    }

    /**
     * Child component for BouncerActivity, wired from one BouncerModule. Activity,
     * ComponentActivity and BouncerActivity providers all come from that module, while reporters,
     * dispatchers and coroutine scopes come from the parent.
     */
    private static final class BouncerActivityComponentImpl implements com.yandex.passport.internal.ui.bouncer.BouncerActivityComponent {
        private cl.a_2<AccountSlab> accountSlabProvider;

        private cl.a_2<com.yandex.passport.internal.ui.bouncer.roundabout.DeleteAccountDialog> accountDeleteDialogProvider;

        private cl.a_2<AddNewSlab> addNewSlabProvider;

        private cl.a_2<com.yandex.passport.internal.ui.bouncer.BouncerStateRenderer> bouncerActivityRendererProvider;

        private cl.a_2<com.yandex.passport.internal.ui.bouncer.BouncerView> bouncerActivityUiProvider;

        private cl.a_2<com.yandex.passport.internal.ui.bouncer.sloth.SlothSlabHolder> bouncerSlothSlabProvider;

        private cl.a_2<com.yandex.passport.internal.ui.bouncer.sloth.SlothWishHandler> bouncerSlothWishConsumerProvider;

        private cl.a_2<com.yandex.passport.internal.ui.bouncer.BouncerWishSource> bouncerWishSourceProvider;

        private cl.a_2<com.yandex.passport.internal.ui.OrientationLock> activityOrientationControllerProvider;

        private cl.a_2<ChildSlab> childSlabProvider;

        private cl.a_2<CustomLogoSlab> customLogoSlabProvider;

        private cl.a_2<com.yandex.passport.internal.ui.bouncer.error.ErrorSlabView> errorSlabDetailsUiProvider;

        private cl.a_2<ErrorSlab> errorSlabProvider;

        private cl.a_2<com.yandex.passport.internal.ui.bouncer.error.ErrorSlabMessageUi> errorSlabMessageUiProvider;

        private cl.a_2<com.yandex.passport.internal.ui.bouncer.error.ErrorSlabUi> errorSlabUiProvider;

        private cl.a_2<FallbackSlab> fallbackSlabProvider;

        private cl.a_2<Activity> getActivityProvider;

        private cl.a_2<BouncerActivity> getBouncerActivityProvider;

        private cl.a_2<ComponentActivity> getComponentActivityProvider;

        private cl.a_2<LoadingSlab> loadingSlabProvider;

        private cl.a_2<com.yandex.passport.internal.ui.bouncer.loading.LoadingUi> loadingUiProvider;

        private cl.a_2<LoadingWithBackgroundSlab> loadingWithBackgroundSlabProvider;

        private cl.a_2<com.yandex.passport.internal.ui.bouncer.loading.LoadingWithBackgroundUi> loadingWithBackgroundUiProvider;

        private cl.a_2<PhonishSlab> phonishSlabProvider;

        private cl.a_2<com.yandex.passport.internal.ui.bouncer.roundabout.RoundaboutAccountProcessing> roundaboutAccountProcessingProvider;

        private cl.a_2<RoundaboutAdapter> roundaboutAdapterProvider;

        private cl.a_2<com.yandex.passport.internal.ui.bouncer.roundabout.RoundaboutBottomSheet> roundaboutBottomsheetUiProvider;

        private cl.a_2<com.yandex.passport.internal.ui.bouncer.roundabout.RoundaboutView> roundaboutFullscreenUiProvider;

        private cl.a_2<RoundaboutInnerSlab> roundaboutInnerSlabProvider;

        private cl.a_2<com.yandex.passport.internal.ui.bouncer.roundabout.RoundaboutLayout> roundaboutInnerUiProvider;

        private cl.a_2<RoundaboutSlab> roundaboutSlabProvider;

        private cl.a_2<com.yandex.passport.internal.ui.sloth.DebugInformationDelegate> slothDebugInformationDelegateImplProvider;

        private cl.a_2<com.yandex.passport.internal.ui.sloth.OrientationDelegate> slothOrientationLockerImplProvider;

        private cl.a_2<com.yandex.passport.internal.ui.sloth.SlothStringRepository> slothStringRepositoryImplProvider;

        private cl.a_2<com.yandex.passport.internal.ui.sloth.SlothDependenciesFactory> slothUiDependenciesFactoryProvider;

        private cl.a_2<com.yandex.passport.internal.ui.domik.webam.WebAmUrlChecker> webAmUrlCheckerProvider;

        private cl.a_2<com.yandex.passport.internal.ui.common.web.WebViewStateController> webViewControllerProvider;

        private cl.a_2<WebViewSlab> webViewSlabProvider;

        private cl.a_2<com.yandex.passport.internal.ui.common.web.WebViewUi> webViewUiProvider;

        private cl.a_2<WhiteLabelLogoSlab> whiteLabelLogoSlabProvider;

        private cl.a_2<WrongAccountSlab> wrongAccountSlabProvider;

        private cl.a_2<YandexLogoSlab> yandexLogoSlabProvider;

        /**
         * Shared parent component. It is read by initialize, so it is set before that call in the
         * constructor.
         */
        private final PassportProcessGlobalComponentImpl passportProcessGlobalComponentImpl;

        // Scoped bindings are wrapped in a double-checked provider; the rest are created per request.
        private void initialize(final com.yandex.passport.internal.ui.bouncer.BouncerModule bouncerModule) {
            // The ComponentActivity provider is wired first because the wish source on the next
            // line is built from it, and nearly every slab below takes the wish source.
            this.getComponentActivityProvider = ni.d_2.b(com.yandex.passport.internal.ui.bouncer.ComponentActivityFactory.create(bouncerModule));
            this.bouncerWishSourceProvider = ni.d_2.b(com.yandex.passport.internal.ui.bouncer.BouncerHostFactory.create(getComponentActivityProvider));
            this.getActivityProvider = ni.d_2.b(com.yandex.passport.internal.ui.bouncer.ActivityFactory.create(bouncerModule));
            // The sloth string, debug-information and dependencies-factory bindings are left
            // unwrapped, so each get() goes straight to its factory.
            this.slothStringRepositoryImplProvider = com.yandex.passport.internal.ui.sloth.SlothRouterFactory.create(com.yandex.passport.internal.ui.SlothStringsProvider.create());
            // The orientation controller is shared by three consumers: the sloth orientation
            // locker, the error slab and the web view slab. It must be assigned before all three.
            this.activityOrientationControllerProvider = ni.d_2.b(com.yandex.passport.internal.ui.ActivityOrientationControllerModule.create(getActivityProvider));
            this.slothOrientationLockerImplProvider = ni.d_2.b(com.yandex.passport.internal.ui.sloth.SlothUiFactory.create(activityOrientationControllerProvider));
            this.slothDebugInformationDelegateImplProvider = com.yandex.passport.internal.ui.sloth.SlothHelperFactory.create(passportProcessGlobalComponentImpl.provideDebugInfoUtilProvider);
            // Takes the string repository, orientation locker and debug delegate assigned just
            // above, so those three lines must stay before it.
            this.slothUiDependenciesFactoryProvider = com.yandex.passport.internal.ui.sloth.SlothComponentFactory.create(getActivityProvider, slothStringRepositoryImplProvider, passportProcessGlobalComponentImpl.provideCoroutineScopesProvider, slothOrientationLockerImplProvider, slothDebugInformationDelegateImplProvider);
            this.bouncerSlothWishConsumerProvider = ni.d_2.b(com.yandex.passport.internal.ui.bouncer.sloth.SlothWishHandlerFactory.create(getActivityProvider, bouncerWishSourceProvider));
            this.bouncerSlothSlabProvider = ni.d_2.b(com.yandex.passport.internal.ui.bouncer.sloth.SlothSlabFactory.create(slothUiDependenciesFactoryProvider, bouncerSlothWishConsumerProvider));
            this.getBouncerActivityProvider = ni.d_2.b(com.yandex.passport.internal.ui.bouncer.BouncerActivityFactory.create(bouncerModule));
            this.bouncerActivityUiProvider = ni.d_2.b(com.yandex.passport.internal.ui.bouncer.BouncerRouterFactory.create(getBouncerActivityProvider));
            // The four roundabout item slab providers (add-new, phonish, account, child) are not
            // wrapped. Each one is handed to the adapter factory as a provider rather than as an
            // instance.
            this.addNewSlabProvider = com.yandex.passport.internal.ui.bouncer.roundabout.items.AddNewSlabFactory.create(getActivityProvider, bouncerWishSourceProvider);
            // The delete dialog is wired before the phonish and account slabs, the only item slabs
            // that take it.
            this.accountDeleteDialogProvider = ni.d_2.b(com.yandex.passport.internal.ui.bouncer.roundabout.AccountDeleteDialogFactory.create(getActivityProvider, bouncerWishSourceProvider));
            this.phonishSlabProvider = com.yandex.passport.internal.ui.bouncer.roundabout.items.PhonishSlabFactory.create(getActivityProvider, bouncerWishSourceProvider, accountDeleteDialogProvider);
            this.accountSlabProvider = com.yandex.passport.internal.ui.bouncer.roundabout.items.AccountSlabFactory.create(getActivityProvider, bouncerWishSourceProvider, accountDeleteDialogProvider);
            this.childSlabProvider = com.yandex.passport.internal.ui.bouncer.roundabout.items.ChildSlabFactory.create(getActivityProvider, bouncerWishSourceProvider);
            // The adapter needs all four item slab providers above. It is itself consumed by the
            // inner roundabout UI and by account processing.
            this.roundaboutAdapterProvider = ni.d_2.b(com.yandex.passport.internal.ui.bouncer.roundabout.RoundaboutAdapterFactory.create(addNewSlabProvider, phonishSlabProvider, accountSlabProvider, childSlabProvider));
            this.roundaboutInnerUiProvider = ni.d_2.b(com.yandex.passport.internal.ui.bouncer.roundabout.RoundaboutInnerUiFactory.create(getActivityProvider, roundaboutAdapterProvider));
            this.whiteLabelLogoSlabProvider = ni.d_2.b(com.yandex.passport.internal.ui.bouncer.roundabout.WhiteLabelLogoSlabFactory.create(getActivityProvider));
            this.yandexLogoSlabProvider = ni.d_2.b(com.yandex.passport.internal.ui.bouncer.roundabout.YandexLogoSlabFactory.create(getActivityProvider, passportProcessGlobalComponentImpl.bindUiLanguageProvider));
            this.customLogoSlabProvider = ni.d_2.b(com.yandex.passport.internal.ui.bouncer.roundabout.CustomLogoSlabFactory.create(getActivityProvider));
            // Combines the inner UI with the three logo slabs (white-label, Yandex, custom). All
            // of these must be wired before this line.
            this.roundaboutInnerSlabProvider = ni.d_2.b(com.yandex.passport.internal.ui.bouncer.roundabout.RoundaboutInnerSlabFactory.create(roundaboutInnerUiProvider, bouncerWishSourceProvider, whiteLabelLogoSlabProvider, yandexLogoSlabProvider, customLogoSlabProvider));
            this.roundaboutFullscreenUiProvider = ni.d_2.b(com.yandex.passport.internal.ui.bouncer.roundabout.RoundaboutFullscreenUiFactory.create(getActivityProvider));
            this.roundaboutBottomsheetUiProvider = ni.d_2.b(com.yandex.passport.internal.ui.bouncer.roundabout.RoundaboutBottomSheetUiFactory.create(getActivityProvider));
            this.roundaboutAccountProcessingProvider = ni.d_2.b(com.yandex.passport.internal.ui.bouncer.roundabout.RoundaboutAccountProcessingFactory.create(passportProcessGlobalComponentImpl.provideCoroutineDispatchersProvider, roundaboutAdapterProvider, passportProcessGlobalComponentImpl.bouncerReporterProvider));
            // The roundabout slab sits at the top of its subtree and needs the inner slab, both UI
            // variants and account processing already assigned.
            this.roundaboutSlabProvider = ni.d_2.b(com.yandex.passport.internal.ui.bouncer.roundabout.RoundaboutSlabFactory.create(getBouncerActivityProvider, roundaboutInnerSlabProvider, roundaboutFullscreenUiProvider, roundaboutBottomsheetUiProvider, roundaboutAccountProcessingProvider, bouncerWishSourceProvider, passportProcessGlobalComponentImpl.bouncerReporterProvider));
            this.loadingUiProvider = ni.d_2.b(com.yandex.passport.internal.ui.bouncer.loading.LoadingUiFactory.create(getActivityProvider));
            this.loadingSlabProvider = ni.d_2.b(com.yandex.passport.internal.ui.bouncer.loading.LoadingSlabFactory.create(loadingUiProvider, bouncerWishSourceProvider));
            this.loadingWithBackgroundUiProvider = ni.d_2.b(com.yandex.passport.internal.ui.bouncer.loading.LoadingWithBackgroundUiFactory.create(getActivityProvider));
            this.loadingWithBackgroundSlabProvider = ni.d_2.b(com.yandex.passport.internal.ui.bouncer.loading.LoadingWithBackgroundSlabFactory.create(loadingWithBackgroundUiProvider, bouncerWishSourceProvider));
            this.errorSlabDetailsUiProvider = com.yandex.passport.internal.ui.bouncer.error.ErrorSlabDetailsUiFactory.create(getActivityProvider);
            this.errorSlabMessageUiProvider = com.yandex.passport.internal.ui.bouncer.error.ErrorSlabMessageUiFactory.create(getActivityProvider);
            // The error details and message UIs are unwrapped and passed in as providers. The
            // error UI built here is shared by both the error slab and the wrong-account slab.
            this.errorSlabUiProvider = ni.d_2.b(com.yandex.passport.internal.ui.bouncer.error.ErrorSlabUiFactory.create(getActivityProvider, errorSlabDetailsUiProvider, errorSlabMessageUiProvider));
            this.errorSlabProvider = ni.d_2.b(com.yandex.passport.internal.ui.bouncer.error.ErrorSlabFactory.create(errorSlabUiProvider, bouncerWishSourceProvider, passportProcessGlobalComponentImpl.bindApplicationDetailsProvider, passportProcessGlobalComponentImpl.provideAnalyticalIdentifiersProvider, passportProcessGlobalComponentImpl.provideClipboardControllerProvider, activityOrientationControllerProvider));
            this.fallbackSlabProvider = ni.d_2.b(com.yandex.passport.internal.ui.bouncer.fallback.FallbackSlabFactory.create(getBouncerActivityProvider, bouncerWishSourceProvider, passportProcessGlobalComponentImpl.bouncerReporterProvider));
            this.webViewUiProvider = ni.d_2.b(com.yandex.passport.internal.ui.common.web.WebActivityFactory.create(getActivityProvider));
            this.webViewControllerProvider = ni.d_2.b(com.yandex.passport.internal.ui.common.web.WebFactory.create(webViewUiProvider));
            // The URL checker here comes from the parent's eula-support provider, not from a
            // directly constructed instance.
            this.webAmUrlCheckerProvider = com.yandex.passport.internal.ui.domik.webam.WebAmRouterFactory.create(passportProcessGlobalComponentImpl.webAmEulaSupportProvider);
            this.webViewSlabProvider = ni.d_2.b(com.yandex.passport.internal.ui.common.web.WebViewSlabFactory.create(webViewUiProvider, getActivityProvider, webViewControllerProvider, passportProcessGlobalComponentImpl.provideEventReporterProvider, webAmUrlCheckerProvider, activityOrientationControllerProvider));
            this.wrongAccountSlabProvider = ni.d_2.b(com.yandex.passport.internal.ui.bouncer.error.WrongAccountSlabFactory.create(errorSlabUiProvider, bouncerWishSourceProvider));
            // The renderer is wired last because it takes every slab provider built above, plus
            // the sloth slab, the view and the reporter. Any new slab must be assigned before this
            // line to reach the renderer.
            this.bouncerActivityRendererProvider = ni.d_2.b(com.yandex.passport.internal.ui.bouncer.BouncerViewFactory.create(getActivityProvider, bouncerSlothSlabProvider, bouncerActivityUiProvider, bouncerWishSourceProvider, roundaboutSlabProvider, loadingSlabProvider, loadingWithBackgroundSlabProvider, errorSlabProvider, fallbackSlabProvider, webViewSlabProvider, wrongAccountSlabProvider, passportProcessGlobalComponentImpl.bouncerReporterProvider));
        }

        @Override
        public com.yandex.passport.internal.ui.bouncer.BouncerView getUi() {
            // The view is resolved from the BouncerActivity provider, not from the generic
            // Activity provider used by the slabs.
            return this.bouncerActivityUiProvider.get();
        }

        @Override
        public com.yandex.passport.internal.ui.bouncer.BouncerStateRenderer getRenderer() {
            // Resolving the renderer pulls in every slab's dependency chain through its factory.
            return this.bouncerActivityRendererProvider.get();
        }

        @Override
        public com.yandex.passport.internal.ui.bouncer.BouncerWishSource getWishSource() {
            // This is the same provider object that was passed to every slab factory in
            // initialize.
            return this.bouncerWishSourceProvider.get();
        }

        private BouncerActivityComponentImpl(final PassportProcessGlobalComponentImpl passportProcessGlobalComponentImpl, final com.yandex.passport.internal.ui.bouncer.BouncerModule bouncerModule) {
            this.passportProcessGlobalComponentImpl = passportProcessGlobalComponentImpl;

            // Runs only after the parent reference is set, since the wiring reads many of the
            // parent's provider fields.
            initialize(bouncerModule);
        }
    }
}
