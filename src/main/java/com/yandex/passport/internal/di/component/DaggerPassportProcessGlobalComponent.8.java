package com.yandex.passport.internal.di.component;

import android.app.Activity;
import com.yandex.passport.internal.ui.ActivityModule_ProvideActivityFactory;
import com.yandex.passport.internal.ui.ActivityOrientationControllerModule_ProvideOrientationControllerFactory;
import com.yandex.passport.internal.ui.OrientationLock;
import com.yandex.passport.internal.ui.SlothStringsProvider_Factory;
import com.yandex.passport.internal.ui.challenge.ChallengeModule_ProvideUiFactory;
import com.yandex.passport.internal.ui.challenge.ChallengeUi;
import com.yandex.passport.internal.ui.challenge.logout.LogoutActivityComponent;
import com.yandex.passport.internal.ui.challenge.logout.LogoutActivityModule;
import com.yandex.passport.internal.ui.common.web.WebActivityFactory_Impl;
import com.yandex.passport.internal.ui.common.web.WebFactory_Impl;
import com.yandex.passport.internal.ui.common.web.WebViewSlab;
import com.yandex.passport.internal.ui.common.web.WebViewSlabFactory;
import com.yandex.passport.internal.ui.common.web.WebViewStateController;
import com.yandex.passport.internal.ui.common.web.WebViewUi;
import com.yandex.passport.internal.ui.domik.webam.WebAmRouterFactory_Factory;
import com.yandex.passport.internal.ui.domik.webam.WebAmUrlChecker;
import com.yandex.passport.internal.ui.sloth.DebugInformationDelegate;
import com.yandex.passport.internal.ui.sloth.OrientationDelegate;
import com.yandex.passport.internal.ui.sloth.SlothActivityProviderFactory;
import com.yandex.passport.internal.ui.sloth.SlothComponentFactory_Factory;
import com.yandex.passport.internal.ui.sloth.SlothDependenciesFactory;
import com.yandex.passport.internal.ui.sloth.SlothHelperFactory;
import com.yandex.passport.internal.ui.sloth.SlothParamsFactory;
import com.yandex.passport.internal.ui.sloth.SlothRouterFactory_Factory;
import com.yandex.passport.internal.ui.sloth.SlothSessionFactory;
import com.yandex.passport.internal.ui.sloth.SlothSlabProvider;
import com.yandex.passport.internal.ui.sloth.SlothSlabView;
import com.yandex.passport.internal.ui.sloth.SlothStateFactory;
import com.yandex.passport.internal.ui.sloth.SlothStringRepository;
import com.yandex.passport.internal.ui.sloth.SlothUiFactory;
import com.yandex.passport.internal.ui.sloth.SlothWishConsumer;
import com.yandex.passport.internal.ui.sloth.StandaloneSlothActivityModule_ProvideActivityFactory;
import com.yandex.passport.internal.ui.sloth.StandaloneSlothComponent;
import com.yandex.passport.internal.ui.sloth.StandaloneSlothModule;
import com.yandex.passport.internal.ui.sloth.authsdk.AuthSdkSlab;
import com.yandex.passport.internal.ui.sloth.authsdk.AuthSdkSlabProvider;
import com.yandex.passport.internal.ui.sloth.authsdk.AuthSdkSlothActivityModule_ProvideActivityFactory;
import com.yandex.passport.internal.ui.sloth.authsdk.AuthSdkSlothArguments;
import com.yandex.passport.internal.ui.sloth.authsdk.AuthSdkSlothComponent;
import com.yandex.passport.internal.ui.sloth.authsdk.AuthSdkSlothParamsModule_ProvideParamsFactory;
import com.yandex.passport.internal.ui.sloth.authsdk.AuthSdkSlothSlabModule_ProvideSlabFactory;
import com.yandex.passport.internal.ui.sloth.authsdk.AuthSdkSlothUiModule_ProvideUiFactory;
import com.yandex.passport.internal.ui.sloth.webcard.WebCardLayout;
import com.yandex.passport.internal.ui.sloth.webcard.WebCardSlothActivityModule_ProvideActivityFactory;
import com.yandex.passport.internal.ui.sloth.webcard.WebCardSlothArgs;
import com.yandex.passport.internal.ui.sloth.webcard.WebCardSlothComponent;
import com.yandex.passport.internal.ui.sloth.webcard.WebCardSlothParamsModule_ProvideParamsFactory;
import com.yandex.passport.internal.ui.sloth.webcard.WebCardSlothSlabHolder;
import com.yandex.passport.internal.ui.sloth.webcard.WebCardSlothSlabModule_ProvideSlabFactory;
import com.yandex.passport.internal.ui.sloth.webcard.WebCardSlothUiModule_ProvideUiFactory;
import com.yandex.passport.sloth.data.SlothParams;

public final class DaggerPassportProcessGlobalComponent {

    /**
     * Per-activity graph for the logout screen. Each instance is built from one
     * LogoutActivityModule and wires the challenge UI and web slab against that module's activity.
     */
    private static final class LogoutActivityComponentImpl implements LogoutActivityComponent {
        private javax.inject.Provider<Activity> getActivityProvider;
        private javax.inject.Provider<OrientationLock> activityOrientationControllerProvider;
        private javax.inject.Provider<WebAmUrlChecker> webAmUrlCheckerProvider;
        private javax.inject.Provider<WebViewUi> webViewUiProvider;
        private javax.inject.Provider<WebViewStateController> webViewControllerProvider;
        private javax.inject.Provider<WebViewSlab> webViewSlabProvider;
        private javax.inject.Provider<ChallengeUi> challengeUiProvider;
        private final PassportProcessGlobalComponentImpl passportProcessGlobalComponentImpl;
        private final LogoutActivityComponentImpl logoutActivityComponentImpl = this;

        /**
         * Order matters: every factory receives the provider objects as they are at the moment of
         * the call. A field read before its assignment line would pass null into the factory.
         */
        private void initialize(final LogoutActivityModule params) {
            javax.inject.Provider<Activity> provideActivity = dagger.internal.DoubleCheck.provider(ActivityModule_ProvideActivityFactory.create(params));
            getActivityProvider = provideActivity;
            javax.inject.Provider<WebViewUi> provider = dagger.internal.DoubleCheck.provider(WebActivityFactory_Impl.create(provideActivity));
            webViewUiProvider = provider;
            javax.inject.Provider<WebViewStateController> provider2 = dagger.internal.DoubleCheck.provider(WebFactory_Impl.create(provider));
            webViewControllerProvider = provider2;
            // Must run before the slab wiring below, which reads this field rather than a local.
            // Moving it after that line would hand the slab factory a null checker.
            this.webAmUrlCheckerProvider = WebAmRouterFactory_Factory.create(passportProcessGlobalComponentImpl.webAmEulaSupportProvider);
            javax.inject.Provider<OrientationLock> provide = dagger.internal.DoubleCheck.provider(ActivityOrientationControllerModule_ProvideOrientationControllerFactory.create(getActivityProvider));
            activityOrientationControllerProvider = provide;
            // The slab is the widest node here. It takes the web UI, the activity, the state
            // controller, the event reporter from the global graph, the URL checker and the
            // orientation lock.
            javax.inject.Provider<WebViewSlab> create = dagger.internal.DoubleCheck.provider(WebViewSlabFactory.create(webViewUiProvider, getActivityProvider, provider2, passportProcessGlobalComponentImpl.provideEventReporterProvider, webAmUrlCheckerProvider, provide));
            webViewSlabProvider = create;
            this.challengeUiProvider = dagger.internal.DoubleCheck.provider(ChallengeModule_ProvideUiFactory.create(getActivityProvider));
        }

        /**
         * The parent reference is assigned before initialize because initialize reads the parent's
         * providers. Swapping these two lines fails with a NullPointerException.
         */
        private LogoutActivityComponentImpl(PassportProcessGlobalComponentImpl arg, LogoutActivityModule params) {
            passportProcessGlobalComponentImpl = arg;
            initialize(params);
        }

        @Override
        public ChallengeUi getUi() {
            return challengeUiProvider.get();
        }

        @Override
        public WebViewSlab getWebSlab() {
            return webViewSlabProvider.get();
        }
    }

    /**
     * Per-activity graph for the standalone sloth screen. The wiring matches the AuthSdk and
     * WebCard graphs except for the activity, parameter, slab and UI factories.
     */
    private static final class StandaloneSlothComponentImpl implements StandaloneSlothComponent {
        private javax.inject.Provider<SlothParams> getParametersProvider;
        private javax.inject.Provider<Activity> getActivityProvider;
        private javax.inject.Provider<OrientationLock> activityOrientationControllerProvider;
        private javax.inject.Provider<SlothStringRepository> slothStringRepositoryImplProvider;
        private javax.inject.Provider<OrientationDelegate> slothOrientationLockerImplProvider;
        private javax.inject.Provider<DebugInformationDelegate> slothDebugInformationDelegateImplProvider;
        private javax.inject.Provider<SlothDependenciesFactory> slothUiDependenciesFactoryProvider;
        private javax.inject.Provider<SlothWishConsumer> standaloneWishConsumerProvider;
        private javax.inject.Provider<SlothSlabProvider> standaloneSlothSlabProvider;
        private javax.inject.Provider<SlothSlabView> standaloneSlothUiProvider;
        private final PassportProcessGlobalComponentImpl passportProcessGlobalComponentImpl;
        private final StandaloneSlothComponentImpl standaloneSlothComponentImpl = this;

        /**
         * Same ordering rule as the other graphs: the activity provider must be assigned first,
         * since most later factories take it.
         */
        private void initialize(final StandaloneSlothModule params) {
            javax.inject.Provider<Activity> create = dagger.internal.DoubleCheck.provider(StandaloneSlothActivityModule_ProvideActivityFactory.create(params));
            getActivityProvider = create;
            // This provider and the debug-information provider below are not passed through
            // dagger.internal.DoubleCheck.b, unlike the rest of this graph.
            this.slothStringRepositoryImplProvider = SlothRouterFactory_Factory.create(SlothStringsProvider_Factory.create());
            javax.inject.Provider<OrientationLock> provideOrientationController = dagger.internal.DoubleCheck.provider(ActivityOrientationControllerModule_ProvideOrientationControllerFactory.create(getActivityProvider));
            activityOrientationControllerProvider = provideOrientationController;
            this.slothOrientationLockerImplProvider = dagger.internal.DoubleCheck.provider(SlothUiFactory.create(provideOrientationController));
            this.slothDebugInformationDelegateImplProvider = SlothHelperFactory.create(passportProcessGlobalComponentImpl.provideDebugInfoUtilProvider);
            // Combines activity, strings, the global coroutine scopes, the orientation delegate
            // and the debug delegate. All five must already be assigned, so it stays after them.
            this.slothUiDependenciesFactoryProvider = SlothComponentFactory_Factory.create(getActivityProvider, slothStringRepositoryImplProvider, passportProcessGlobalComponentImpl.provideCoroutineScopesProvider, slothOrientationLockerImplProvider, slothDebugInformationDelegateImplProvider);
            javax.inject.Provider<SlothWishConsumer> create2 = dagger.internal.DoubleCheck.provider(SlothActivityProviderFactory.create(getActivityProvider));
            standaloneWishConsumerProvider = create2;
            // The slab needs both the dependencies factory and the wish consumer built just above.
            // The UI provider on the next line in turn needs this slab.
            javax.inject.Provider<SlothSlabProvider> create3 = dagger.internal.DoubleCheck.provider(SlothStateFactory.create(slothUiDependenciesFactoryProvider, create2));
            standaloneSlothSlabProvider = create3;
            this.standaloneSlothUiProvider = dagger.internal.DoubleCheck.provider(SlothSessionFactory.create(create3));
            // Parameters come straight from the module and nothing else in this graph reads them.
            // That is why this line can sit last.
            this.getParametersProvider = dagger.internal.DoubleCheck.provider(SlothParamsFactory.create(params));
        }

        /**
         * Parent first, then initialize, for the same reason as in the logout graph.
         */
        private StandaloneSlothComponentImpl(PassportProcessGlobalComponentImpl arg, StandaloneSlothModule params) {
            passportProcessGlobalComponentImpl = arg;
            initialize(params);
        }

        @Override
        public SlothParams getParams() {
            return getParametersProvider.get();
        }

        @Override
        public SlothSlabView getUi() {
            return standaloneSlothUiProvider.get();
        }
    }

    /**
     * Per-activity graph for the AuthSdk sloth screen, built from AuthSdkSlothArguments. Only the
     * activity, parameter, slab and UI factories differ from the standalone graph.
     */
    private static final class AuthSdkSlothComponentImpl implements AuthSdkSlothComponent {
        private javax.inject.Provider<SlothParams> getParametersProvider;
        private javax.inject.Provider<Activity> getActivityProvider;
        private javax.inject.Provider<OrientationLock> activityOrientationControllerProvider;
        private javax.inject.Provider<SlothStringRepository> slothStringRepositoryImplProvider;
        private javax.inject.Provider<OrientationDelegate> slothOrientationLockerImplProvider;
        private javax.inject.Provider<DebugInformationDelegate> slothDebugInformationDelegateImplProvider;
        private javax.inject.Provider<SlothDependenciesFactory> slothUiDependenciesFactoryProvider;
        private javax.inject.Provider<SlothWishConsumer> standaloneWishConsumerProvider;
        private javax.inject.Provider<AuthSdkSlabProvider> authSdkSlothSlabProvider;
        private javax.inject.Provider<AuthSdkSlab> authSdkSlothUiProvider;
        private final PassportProcessGlobalComponentImpl passportProcessGlobalComponentImpl;
        private final AuthSdkSlothComponentImpl authSdkSlothComponentImpl = this;

        /**
         * The shared part (activity, strings, orientation, debug, dependencies, wish consumer)
         * must be wired before the AuthSdk slab, which takes the dependencies factory and the wish
         * consumer.
         */
        private void initialize(final AuthSdkSlothArguments params) {
            javax.inject.Provider<Activity> create = dagger.internal.DoubleCheck.provider(AuthSdkSlothActivityModule_ProvideActivityFactory.create(params));
            getActivityProvider = create;
            this.slothStringRepositoryImplProvider = SlothRouterFactory_Factory.create(SlothStringsProvider_Factory.create());
            javax.inject.Provider<OrientationLock> provideOrientationController = dagger.internal.DoubleCheck.provider(ActivityOrientationControllerModule_ProvideOrientationControllerFactory.create(getActivityProvider));
            activityOrientationControllerProvider = provideOrientationController;
            this.slothOrientationLockerImplProvider = dagger.internal.DoubleCheck.provider(SlothUiFactory.create(provideOrientationController));
            this.slothDebugInformationDelegateImplProvider = SlothHelperFactory.create(passportProcessGlobalComponentImpl.provideDebugInfoUtilProvider);
            this.slothUiDependenciesFactoryProvider = SlothComponentFactory_Factory.create(getActivityProvider, slothStringRepositoryImplProvider, passportProcessGlobalComponentImpl.provideCoroutineScopesProvider, slothOrientationLockerImplProvider, slothDebugInformationDelegateImplProvider);
            javax.inject.Provider<SlothWishConsumer> create2 = dagger.internal.DoubleCheck.provider(SlothActivityProviderFactory.create(getActivityProvider));
            standaloneWishConsumerProvider = create2;
            javax.inject.Provider<AuthSdkSlabProvider> provide = dagger.internal.DoubleCheck.provider(AuthSdkSlothSlabModule_ProvideSlabFactory.create(slothUiDependenciesFactoryProvider, create2));
            authSdkSlothSlabProvider = provide;
            // The UI is built only from the slab provider, so the slab line must precede it.
            this.authSdkSlothUiProvider = dagger.internal.DoubleCheck.provider(AuthSdkSlothUiModule_ProvideUiFactory.create(provide));
            // Parameters are taken from the same arguments object the activity was taken from.
            this.getParametersProvider = dagger.internal.DoubleCheck.provider(AuthSdkSlothParamsModule_ProvideParamsFactory.create(params));
        }

        /**
         * The parent reference must be set before initialize reads its debug-info and
         * coroutine-scope providers.
         */
        private AuthSdkSlothComponentImpl(PassportProcessGlobalComponentImpl arg, AuthSdkSlothArguments params) {
            passportProcessGlobalComponentImpl = arg;
            initialize(params);
        }

        @Override
        public SlothParams getParams() {
            return getParametersProvider.get();
        }

        @Override
        public AuthSdkSlab getUi() {
            return authSdkSlothUiProvider.get();
        }
    }

    /**
     * Per-activity graph for the WebCard sloth screen, built from WebCardSlothArgs. Its wiring
     * follows the standalone and AuthSdk graphs.
     */
    private static final class WebCardSlothComponentImpl implements WebCardSlothComponent {
        private javax.inject.Provider<SlothParams> getParametersProvider;
        private javax.inject.Provider<Activity> getActivityProvider;
        private javax.inject.Provider<OrientationLock> activityOrientationControllerProvider;
        private javax.inject.Provider<SlothStringRepository> slothStringRepositoryImplProvider;
        private javax.inject.Provider<OrientationDelegate> slothOrientationLockerImplProvider;
        private javax.inject.Provider<DebugInformationDelegate> slothDebugInformationDelegateImplProvider;
        private javax.inject.Provider<SlothDependenciesFactory> slothUiDependenciesFactoryProvider;
        private javax.inject.Provider<SlothWishConsumer> standaloneWishConsumerProvider;
        private javax.inject.Provider<WebCardSlothSlabHolder> webCardSlothSlabProvider;
        private javax.inject.Provider<WebCardLayout> webCardSlothUiProvider;
        private final PassportProcessGlobalComponentImpl passportProcessGlobalComponentImpl;
        private final WebCardSlothComponentImpl webCardSlothComponentImpl = this;

        /**
         * Same dependency order as the other sloth graphs: activity, then the shared delegates,
         * then the slab, then the UI.
         */
        private void initialize(final WebCardSlothArgs params) {
            javax.inject.Provider<Activity> create = dagger.internal.DoubleCheck.provider(WebCardSlothActivityModule_ProvideActivityFactory.create(params));
            getActivityProvider = create;
            this.slothStringRepositoryImplProvider = SlothRouterFactory_Factory.create(SlothStringsProvider_Factory.create());
            javax.inject.Provider<OrientationLock> provideOrientationController = dagger.internal.DoubleCheck.provider(ActivityOrientationControllerModule_ProvideOrientationControllerFactory.create(getActivityProvider));
            activityOrientationControllerProvider = provideOrientationController;
            this.slothOrientationLockerImplProvider = dagger.internal.DoubleCheck.provider(SlothUiFactory.create(provideOrientationController));
            this.slothDebugInformationDelegateImplProvider = SlothHelperFactory.create(passportProcessGlobalComponentImpl.provideDebugInfoUtilProvider);
            this.slothUiDependenciesFactoryProvider = SlothComponentFactory_Factory.create(getActivityProvider, slothStringRepositoryImplProvider, passportProcessGlobalComponentImpl.provideCoroutineScopesProvider, slothOrientationLockerImplProvider, slothDebugInformationDelegateImplProvider);
            javax.inject.Provider<SlothWishConsumer> create2 = dagger.internal.DoubleCheck.provider(SlothActivityProviderFactory.create(getActivityProvider));
            standaloneWishConsumerProvider = create2;
            javax.inject.Provider<WebCardSlothSlabHolder> provide = dagger.internal.DoubleCheck.provider(WebCardSlothSlabModule_ProvideSlabFactory.create(slothUiDependenciesFactoryProvider, create2));
            webCardSlothSlabProvider = provide;
            // Unlike the AuthSdk and standalone UIs, this UI factory also takes the activity
            // provider. That provider is set at the top of initialize, so this line sees it.
            this.webCardSlothUiProvider = dagger.internal.DoubleCheck.provider(WebCardSlothUiModule_ProvideUiFactory.create(getActivityProvider, provide));
            this.getParametersProvider = dagger.internal.DoubleCheck.provider(WebCardSlothParamsModule_ProvideParamsFactory.create(params));
        }

        /**
         * The parent reference must be assigned before initialize for the same null-safety reason
         * as the sibling graphs.
         */
        private WebCardSlothComponentImpl(PassportProcessGlobalComponentImpl arg, WebCardSlothArgs params) {
            passportProcessGlobalComponentImpl = arg;
            initialize(params);
        }

        @Override
        public SlothParams getParams() {
            return getParametersProvider.get();
        }

        @Override
        public WebCardLayout getUi() {
            return webCardSlothUiProvider.get();
        }
    }
}
