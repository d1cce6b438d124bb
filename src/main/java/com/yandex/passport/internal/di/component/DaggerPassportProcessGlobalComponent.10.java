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
        private javax.inject.Provider<com.yandex.passport.internal.ui.domik.AuthFragmentNavigator> authRouterProvider;

        private javax.inject.Provider<com.yandex.passport.internal.ui.domik.DomikLayouts> domikDesignProvider;

        private javax.inject.Provider<com.yandex.passport.internal.ui.domik.DomikRouter> domikRouterProvider;

        private javax.inject.Provider<CommonViewModel> getCommonViewModelProvider;

        private javax.inject.Provider<FrozenExperiments> getFrozenExperimentsProvider;

        private javax.inject.Provider<LoginProperties> getLoginPropertiesProvider;

        private javax.inject.Provider<com.yandex.passport.internal.account.MasterAccounts> getMasterAccountsProvider;

        private javax.inject.Provider<BaseBackStackActivity> provideBackstackActivityProvider;

        private javax.inject.Provider<com.yandex.passport.internal.ui.domik.litereg.LiteRegRouter> provideLiteRegRouterProvider;

        private javax.inject.Provider<com.yandex.passport.internal.ui.domik.social.SocialRegRouter> provideSocialRegRouterProvider;

        private javax.inject.Provider<com.yandex.passport.internal.ui.domik.RegistrationFragmentNavigator> regRouterProvider;

        private javax.inject.Provider<com.yandex.passport.internal.ui.domik.webam.WebAmUrlProvider> webAmUrlProvider;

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
            this.getCommonViewModelProvider = dagger.internal.DoubleCheck.provider(com.yandex.passport.internal.ui.domik.di.CommonViewModelFactory.create(domikDependencies));
            this.getLoginPropertiesProvider = dagger.internal.DoubleCheck.provider(com.yandex.passport.internal.ui.domik.di.LoginPropertiesFactory.create(domikDependencies));
            this.getMasterAccountsProvider = dagger.internal.DoubleCheck.provider(com.yandex.passport.internal.ui.domik.di.AccountFactory.create(domikDependencies));
            // The Domik router is the one binding that mixes local providers with many
            // parent-level ones. It has to exist before the social and lite registration
            // factories, which both take it.
            this.domikRouterProvider = dagger.internal.DoubleCheck.provider(com.yandex.passport.internal.ui.domik.DomikRouterFactory.create(passportProcessGlobalComponentImpl.setApplicationContextProvider, this.getCommonViewModelProvider, passportProcessGlobalComponentImpl.flagRepositoryProvider, this.getLoginPropertiesProvider, passportProcessGlobalComponentImpl.domikStatefulReporterProvider, this.getMasterAccountsProvider, passportProcessGlobalComponentImpl.provideEventReporterProvider, passportProcessGlobalComponentImpl.contextUtilsProvider, passportProcessGlobalComponentImpl.provideAccountsRetrieverProvider, passportProcessGlobalComponentImpl.webAmUtilsProvider, passportProcessGlobalComponentImpl.slothFeatureProvider));
            // Depends on domikRouterProvider from the previous line, so this line cannot move
            // above it.
            this.provideSocialRegRouterProvider = dagger.internal.DoubleCheck.provider(com.yandex.passport.internal.ui.domik.di.SocialRegistrationFactory.create(domikDependencies, this.getCommonViewModelProvider, passportProcessGlobalComponentImpl.flagRepositoryProvider, this.domikRouterProvider));
            this.regRouterProvider = dagger.internal.DoubleCheck.provider(com.yandex.passport.internal.ui.domik.RegistrationFragmentNavigatorFactory.create(this.getCommonViewModelProvider, passportProcessGlobalComponentImpl.flagRepositoryProvider));
            // Frozen experiments must be wired before the layouts provider on the next line, which
            // is built solely from them.
            this.getFrozenExperimentsProvider = dagger.internal.DoubleCheck.provider(com.yandex.passport.internal.ui.domik.di.FrozenExperimentsFactory.create(domikDependencies));
            this.domikDesignProvider = dagger.internal.DoubleCheck.provider(com.yandex.passport.internal.ui.domik.DomikLayoutsFactory.create(this.getFrozenExperimentsProvider));
            this.authRouterProvider = dagger.internal.DoubleCheck.provider(com.yandex.passport.internal.ui.domik.AuthFragmentNavigatorFactory.create(this.getCommonViewModelProvider));
            // Like the social registration router, this needs both the common view model and the
            // Domik router already assigned.
            this.provideLiteRegRouterProvider = dagger.internal.DoubleCheck.provider(com.yandex.passport.internal.ui.domik.di.LiteRegFactory.create(domikDependencies, this.getCommonViewModelProvider, this.domikRouterProvider, passportProcessGlobalComponentImpl.flagRepositoryProvider));
            // The back-stack activity comes from domikDependencies and must precede
            // webAmUrlProvider, its first argument.
            this.provideBackstackActivityProvider = dagger.internal.DoubleCheck.provider(com.yandex.passport.internal.ui.domik.di.BaseBackStackActivityFactory.create(domikDependencies));
            this.webAmUrlProvider = dagger.internal.DoubleCheck.provider(com.yandex.passport.internal.ui.domik.webam.WebAmFragmentFactory.create(this.provideBackstackActivityProvider, passportProcessGlobalComponentImpl.flagRepositoryProvider, passportProcessGlobalComponentImpl.provideAnalyticsHelperProvider, passportProcessGlobalComponentImpl.provideBaseUrlDispatcherProvider, passportProcessGlobalComponentImpl.webAmUtilsProvider, passportProcessGlobalComponentImpl.bindUiLanguageProvider, passportProcessGlobalComponentImpl.provideTwoFactorOtpProvider, passportProcessGlobalComponentImpl.bindApplicationDetailsProvider));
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
        private javax.inject.Provider<AccountSlab> accountSlabProvider;

        private javax.inject.Provider<com.yandex.passport.internal.ui.bouncer.roundabout.DeleteAccountDialog> accountDeleteDialogProvider;

        private javax.inject.Provider<AddNewSlab> addNewSlabProvider;

        private javax.inject.Provider<com.yandex.passport.internal.ui.bouncer.BouncerStateRenderer> bouncerActivityRendererProvider;

        private javax.inject.Provider<com.yandex.passport.internal.ui.bouncer.BouncerView> bouncerActivityUiProvider;

        private javax.inject.Provider<com.yandex.passport.internal.ui.bouncer.sloth.SlothSlabHolder> bouncerSlothSlabProvider;

        private javax.inject.Provider<com.yandex.passport.internal.ui.bouncer.sloth.SlothWishHandler> bouncerSlothWishConsumerProvider;

        private javax.inject.Provider<com.yandex.passport.internal.ui.bouncer.BouncerWishSource> bouncerWishSourceProvider;

        private javax.inject.Provider<com.yandex.passport.internal.ui.OrientationLock> activityOrientationControllerProvider;

        private javax.inject.Provider<ChildSlab> childSlabProvider;

        private javax.inject.Provider<CustomLogoSlab> customLogoSlabProvider;

        private javax.inject.Provider<com.yandex.passport.internal.ui.bouncer.error.ErrorSlabView> errorSlabDetailsUiProvider;

        private javax.inject.Provider<ErrorSlab> errorSlabProvider;

        private javax.inject.Provider<com.yandex.passport.internal.ui.bouncer.error.ErrorSlabMessageUi> errorSlabMessageUiProvider;

        private javax.inject.Provider<com.yandex.passport.internal.ui.bouncer.error.ErrorSlabUi> errorSlabUiProvider;

        private javax.inject.Provider<FallbackSlab> fallbackSlabProvider;

        private javax.inject.Provider<Activity> getActivityProvider;

        private javax.inject.Provider<BouncerActivity> getBouncerActivityProvider;

        private javax.inject.Provider<ComponentActivity> getComponentActivityProvider;

        private javax.inject.Provider<LoadingSlab> loadingSlabProvider;

        private javax.inject.Provider<com.yandex.passport.internal.ui.bouncer.loading.LoadingUi> loadingUiProvider;

        private javax.inject.Provider<LoadingWithBackgroundSlab> loadingWithBackgroundSlabProvider;

        private javax.inject.Provider<com.yandex.passport.internal.ui.bouncer.loading.LoadingWithBackgroundUi> loadingWithBackgroundUiProvider;

        private javax.inject.Provider<PhonishSlab> phonishSlabProvider;

        private javax.inject.Provider<com.yandex.passport.internal.ui.bouncer.roundabout.RoundaboutAccountProcessing> roundaboutAccountProcessingProvider;

        private javax.inject.Provider<RoundaboutAdapter> roundaboutAdapterProvider;

        private javax.inject.Provider<com.yandex.passport.internal.ui.bouncer.roundabout.RoundaboutBottomSheet> roundaboutBottomsheetUiProvider;

        private javax.inject.Provider<com.yandex.passport.internal.ui.bouncer.roundabout.RoundaboutView> roundaboutFullscreenUiProvider;

        private javax.inject.Provider<RoundaboutInnerSlab> roundaboutInnerSlabProvider;

        private javax.inject.Provider<com.yandex.passport.internal.ui.bouncer.roundabout.RoundaboutLayout> roundaboutInnerUiProvider;

        private javax.inject.Provider<RoundaboutSlab> roundaboutSlabProvider;

        private javax.inject.Provider<com.yandex.passport.internal.ui.sloth.DebugInformationDelegate> slothDebugInformationDelegateImplProvider;

        private javax.inject.Provider<com.yandex.passport.internal.ui.sloth.OrientationDelegate> slothOrientationLockerImplProvider;

        private javax.inject.Provider<com.yandex.passport.internal.ui.sloth.SlothStringRepository> slothStringRepositoryImplProvider;

        private javax.inject.Provider<com.yandex.passport.internal.ui.sloth.SlothDependenciesFactory> slothUiDependenciesFactoryProvider;

        private javax.inject.Provider<com.yandex.passport.internal.ui.domik.webam.WebAmUrlChecker> webAmUrlCheckerProvider;

        private javax.inject.Provider<com.yandex.passport.internal.ui.common.web.WebViewStateController> webViewControllerProvider;

        private javax.inject.Provider<WebViewSlab> webViewSlabProvider;

        private javax.inject.Provider<com.yandex.passport.internal.ui.common.web.WebViewUi> webViewUiProvider;

        private javax.inject.Provider<WhiteLabelLogoSlab> whiteLabelLogoSlabProvider;

        private javax.inject.Provider<WrongAccountSlab> wrongAccountSlabProvider;

        private javax.inject.Provider<YandexLogoSlab> yandexLogoSlabProvider;

        /**
         * Shared parent component. It is read by initialize, so it is set before that call in the
         * constructor.
         */
        private final PassportProcessGlobalComponentImpl passportProcessGlobalComponentImpl;

        // Scoped bindings are wrapped in a double-checked provider; the rest are created per request.
        private void initialize(final com.yandex.passport.internal.ui.bouncer.BouncerModule bouncerModule) {
            // The ComponentActivity provider is wired first because the wish source on the next
            // line is built from it, and nearly every slab below takes the wish source.
            this.getComponentActivityProvider = dagger.internal.DoubleCheck.provider(com.yandex.passport.internal.ui.bouncer.ComponentActivityFactory.create(bouncerModule));
            this.bouncerWishSourceProvider = dagger.internal.DoubleCheck.provider(com.yandex.passport.internal.ui.bouncer.BouncerHostFactory.create(getComponentActivityProvider));
            this.getActivityProvider = dagger.internal.DoubleCheck.provider(com.yandex.passport.internal.ui.bouncer.ActivityFactory.create(bouncerModule));
            // The sloth string, debug-information and dependencies-factory bindings are left
            // unwrapped, so each get() goes straight to its factory.
            this.slothStringRepositoryImplProvider = com.yandex.passport.internal.ui.sloth.SlothRouterFactory.create(com.yandex.passport.internal.ui.SlothStringsProvider.create());
            // The orientation controller is shared by three consumers: the sloth orientation
            // locker, the error slab and the web view slab. It must be assigned before all three.
            this.activityOrientationControllerProvider = dagger.internal.DoubleCheck.provider(com.yandex.passport.internal.ui.ActivityOrientationControllerModule.create(getActivityProvider));
            this.slothOrientationLockerImplProvider = dagger.internal.DoubleCheck.provider(com.yandex.passport.internal.ui.sloth.SlothUiFactory.create(activityOrientationControllerProvider));
            this.slothDebugInformationDelegateImplProvider = com.yandex.passport.internal.ui.sloth.SlothHelperFactory.create(passportProcessGlobalComponentImpl.provideDebugInfoUtilProvider);
            // Takes the string repository, orientation locker and debug delegate assigned just
            // above, so those three lines must stay before it.
            this.slothUiDependenciesFactoryProvider = com.yandex.passport.internal.ui.sloth.SlothComponentFactory.create(getActivityProvider, slothStringRepositoryImplProvider, passportProcessGlobalComponentImpl.provideCoroutineScopesProvider, slothOrientationLockerImplProvider, slothDebugInformationDelegateImplProvider);
            this.bouncerSlothWishConsumerProvider = dagger.internal.DoubleCheck.provider(com.yandex.passport.internal.ui.bouncer.sloth.SlothWishHandlerFactory.create(getActivityProvider, bouncerWishSourceProvider));
            this.bouncerSlothSlabProvider = dagger.internal.DoubleCheck.provider(com.yandex.passport.internal.ui.bouncer.sloth.SlothSlabFactory.create(slothUiDependenciesFactoryProvider, bouncerSlothWishConsumerProvider));
            this.getBouncerActivityProvider = dagger.internal.DoubleCheck.provider(com.yandex.passport.internal.ui.bouncer.BouncerActivityFactory.create(bouncerModule));
            this.bouncerActivityUiProvider = dagger.internal.DoubleCheck.provider(com.yandex.passport.internal.ui.bouncer.BouncerRouterFactory.create(getBouncerActivityProvider));
            // The four roundabout item slab providers (add-new, phonish, account, child) are not
            // wrapped. Each one is handed to the adapter factory as a provider rather than as an
            // instance.
            this.addNewSlabProvider = com.yandex.passport.internal.ui.bouncer.roundabout.items.AddNewSlabFactory.create(getActivityProvider, bouncerWishSourceProvider);
            // The delete dialog is wired before the phonish and account slabs, the only item slabs
            // that take it.
            this.accountDeleteDialogProvider = dagger.internal.DoubleCheck.provider(com.yandex.passport.internal.ui.bouncer.roundabout.AccountDeleteDialogFactory.create(getActivityProvider, bouncerWishSourceProvider));
            this.phonishSlabProvider = com.yandex.passport.internal.ui.bouncer.roundabout.items.PhonishSlabFactory.create(getActivityProvider, bouncerWishSourceProvider, accountDeleteDialogProvider);
            this.accountSlabProvider = com.yandex.passport.internal.ui.bouncer.roundabout.items.AccountSlabFactory.create(getActivityProvider, bouncerWishSourceProvider, accountDeleteDialogProvider);
            this.childSlabProvider = com.yandex.passport.internal.ui.bouncer.roundabout.items.ChildSlabFactory.create(getActivityProvider, bouncerWishSourceProvider);
            // The adapter needs all four item slab providers above. It is itself consumed by the
            // inner roundabout UI and by account processing.
            this.roundaboutAdapterProvider = dagger.internal.DoubleCheck.provider(com.yandex.passport.internal.ui.bouncer.roundabout.RoundaboutAdapterFactory.create(addNewSlabProvider, phonishSlabProvider, accountSlabProvider, childSlabProvider));
            this.roundaboutInnerUiProvider = dagger.internal.DoubleCheck.provider(com.yandex.passport.internal.ui.bouncer.roundabout.RoundaboutInnerUiFactory.create(getActivityProvider, roundaboutAdapterProvider));
            this.whiteLabelLogoSlabProvider = dagger.internal.DoubleCheck.provider(com.yandex.passport.internal.ui.bouncer.roundabout.WhiteLabelLogoSlabFactory.create(getActivityProvider));
            this.yandexLogoSlabProvider = dagger.internal.DoubleCheck.provider(com.yandex.passport.internal.ui.bouncer.roundabout.YandexLogoSlabFactory.create(getActivityProvider, passportProcessGlobalComponentImpl.bindUiLanguageProvider));
            this.customLogoSlabProvider = dagger.internal.DoubleCheck.provider(com.yandex.passport.internal.ui.bouncer.roundabout.CustomLogoSlabFactory.create(getActivityProvider));
            // Combines the inner UI with the three logo slabs (white-label, Yandex, custom). All
            // of these must be wired before this line.
            this.roundaboutInnerSlabProvider = dagger.internal.DoubleCheck.provider(com.yandex.passport.internal.ui.bouncer.roundabout.RoundaboutInnerSlabFactory.create(roundaboutInnerUiProvider, bouncerWishSourceProvider, whiteLabelLogoSlabProvider, yandexLogoSlabProvider, customLogoSlabProvider));
            this.roundaboutFullscreenUiProvider = dagger.internal.DoubleCheck.provider(com.yandex.passport.internal.ui.bouncer.roundabout.RoundaboutFullscreenUiFactory.create(getActivityProvider));
            this.roundaboutBottomsheetUiProvider = dagger.internal.DoubleCheck.provider(com.yandex.passport.internal.ui.bouncer.roundabout.RoundaboutBottomSheetUiFactory.create(getActivityProvider));
            this.roundaboutAccountProcessingProvider = dagger.internal.DoubleCheck.provider(com.yandex.passport.internal.ui.bouncer.roundabout.RoundaboutAccountProcessingFactory.create(passportProcessGlobalComponentImpl.provideCoroutineDispatchersProvider, roundaboutAdapterProvider, passportProcessGlobalComponentImpl.bouncerReporterProvider));
            // The roundabout slab sits at the top of its subtree and needs the inner slab, both UI
            // variants and account processing already assigned.
            this.roundaboutSlabProvider = dagger.internal.DoubleCheck.provider(com.yandex.passport.internal.ui.bouncer.roundabout.RoundaboutSlabFactory.create(getBouncerActivityProvider, roundaboutInnerSlabProvider, roundaboutFullscreenUiProvider, roundaboutBottomsheetUiProvider, roundaboutAccountProcessingProvider, bouncerWishSourceProvider, passportProcessGlobalComponentImpl.bouncerReporterProvider));
            this.loadingUiProvider = dagger.internal.DoubleCheck.provider(com.yandex.passport.internal.ui.bouncer.loading.LoadingUiFactory.create(getActivityProvider));
            this.loadingSlabProvider = dagger.internal.DoubleCheck.provider(com.yandex.passport.internal.ui.bouncer.loading.LoadingSlabFactory.create(loadingUiProvider, bouncerWishSourceProvider));
            this.loadingWithBackgroundUiProvider = dagger.internal.DoubleCheck.provider(com.yandex.passport.internal.ui.bouncer.loading.LoadingWithBackgroundUiFactory.create(getActivityProvider));
            this.loadingWithBackgroundSlabProvider = dagger.internal.DoubleCheck.provider(com.yandex.passport.internal.ui.bouncer.loading.LoadingWithBackgroundSlabFactory.create(loadingWithBackgroundUiProvider, bouncerWishSourceProvider));
            this.errorSlabDetailsUiProvider = com.yandex.passport.internal.ui.bouncer.error.ErrorSlabDetailsUiFactory.create(getActivityProvider);
            this.errorSlabMessageUiProvider = com.yandex.passport.internal.ui.bouncer.error.ErrorSlabMessageUiFactory.create(getActivityProvider);
            // The error details and message UIs are unwrapped and passed in as providers. The
            // error UI built here is shared by both the error slab and the wrong-account slab.
            this.errorSlabUiProvider = dagger.internal.DoubleCheck.provider(com.yandex.passport.internal.ui.bouncer.error.ErrorSlabUiFactory.create(getActivityProvider, errorSlabDetailsUiProvider, errorSlabMessageUiProvider));
            this.errorSlabProvider = dagger.internal.DoubleCheck.provider(com.yandex.passport.internal.ui.bouncer.error.ErrorSlabFactory.create(errorSlabUiProvider, bouncerWishSourceProvider, passportProcessGlobalComponentImpl.bindApplicationDetailsProvider, passportProcessGlobalComponentImpl.provideAnalyticalIdentifiersProvider, passportProcessGlobalComponentImpl.provideClipboardControllerProvider, activityOrientationControllerProvider));
            this.fallbackSlabProvider = dagger.internal.DoubleCheck.provider(com.yandex.passport.internal.ui.bouncer.fallback.FallbackSlabFactory.create(getBouncerActivityProvider, bouncerWishSourceProvider, passportProcessGlobalComponentImpl.bouncerReporterProvider));
            this.webViewUiProvider = dagger.internal.DoubleCheck.provider(com.yandex.passport.internal.ui.common.web.WebActivityFactory.create(getActivityProvider));
            this.webViewControllerProvider = dagger.internal.DoubleCheck.provider(com.yandex.passport.internal.ui.common.web.WebFactory.create(webViewUiProvider));
            // The URL checker here comes from the parent's eula-support provider, not from a
            // directly constructed instance.
            this.webAmUrlCheckerProvider = com.yandex.passport.internal.ui.domik.webam.WebAmRouterFactory.create(passportProcessGlobalComponentImpl.webAmEulaSupportProvider);
            this.webViewSlabProvider = dagger.internal.DoubleCheck.provider(com.yandex.passport.internal.ui.common.web.WebViewSlabFactory.create(webViewUiProvider, getActivityProvider, webViewControllerProvider, passportProcessGlobalComponentImpl.provideEventReporterProvider, webAmUrlCheckerProvider, activityOrientationControllerProvider));
            this.wrongAccountSlabProvider = dagger.internal.DoubleCheck.provider(com.yandex.passport.internal.ui.bouncer.error.WrongAccountSlabFactory.create(errorSlabUiProvider, bouncerWishSourceProvider));
            // The renderer is wired last because it takes every slab provider built above, plus
            // the sloth slab, the view and the reporter. Any new slab must be assigned before this
            // line to reach the renderer.
            this.bouncerActivityRendererProvider = dagger.internal.DoubleCheck.provider(com.yandex.passport.internal.ui.bouncer.BouncerViewFactory.create(getActivityProvider, bouncerSlothSlabProvider, bouncerActivityUiProvider, bouncerWishSourceProvider, roundaboutSlabProvider, loadingSlabProvider, loadingWithBackgroundSlabProvider, errorSlabProvider, fallbackSlabProvider, webViewSlabProvider, wrongAccountSlabProvider, passportProcessGlobalComponentImpl.bouncerReporterProvider));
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
