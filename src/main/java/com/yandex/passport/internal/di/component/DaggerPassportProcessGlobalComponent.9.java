package com.yandex.passport.internal.di.component;

import android.app.Activity;

import androidx.activity.ComponentActivity;
import com.yandex.passport.internal.ui.bouncer.BouncerActivity;
import com.yandex.passport.internal.ui.bouncer.BouncerActivityTwm;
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

/**
 * Both nested component classes are static. They reach the process-wide providers only through an
 * explicit passportProcessGlobalComponentImpl reference, never through an enclosing instance.
 */
public final class DaggerPassportProcessGlobalComponent {

    /**
     * Builds the provider graph behind the bouncer store. Every process-wide dependency is read
     * from passportProcessGlobalComponentImpl, so that reference must be set before any provider
     * here is created.
     */
    private static final class BouncerModelComponentImpl implements com.yandex.passport.internal.ui.bouncer.model.BouncerModelComponent {
        private cl.a_2<com.yandex.passport.internal.usecase.BouncerAccountsUseCase> accountSortUseCaseProvider;
        private cl.a_2<com.yandex.passport.internal.ui.bouncer.model.AdditionalInfoSaver> additionalInfoSaverProvider;
        private cl.a_2<com.yandex.passport.internal.ui.bouncer.model.middleware.BouncerMiddlewareList> bouncerActorsProvider;

        private cl.a_2<com.yandex.passport.internal.ui.bouncer.model.BouncerEvents> bouncerEventsProvider;

        private cl.a_2<com.yandex.passport.internal.ui.bouncer.model.middleware.BouncerMiddlewareProvider> bouncerMiddlewaresProvider;

        private cl.a_2<com.yandex.passport.internal.ui.bouncer.model.BouncerStore> bouncerModelProvider;

        private cl.a_2<com.yandex.passport.internal.ui.bouncer.model.BouncerReducer> bouncerReducerProvider;

        private cl.a_2<com.yandex.passport.internal.ui.bouncer.model.BouncerWishMapper> bouncerWishMapperProvider;

        private cl.a_2<com.yandex.passport.internal.ui.bouncer.model.middleware.ChallengeFinishMiddleware> challengeFinishMiddlewareProvider;

        private cl.a_2<com.yandex.passport.internal.ui.bouncer.model.middleware.ChallengeMiddleware> challengeStartMiddlewareProvider;

        private cl.a_2<com.yandex.passport.internal.ui.bouncer.model.middleware.UserMiddleware> deleteAccountActorProvider;

        private cl.a_2<com.yandex.passport.internal.ui.bouncer.model.middleware.FinishRegistrationActor> finishRegistrationActorProvider;

        private cl.a_2<com.yandex.passport.internal.usecase.ChildAccountsUseCase> getChildrenInfoUseCaseProvider;

        private cl.a_2<com.yandex.passport.internal.ui.bouncer.model.middleware.LoginMiddleware> getClientTokenActorProvider;

        private cl.a_2<com.yandex.passport.internal.ui.bouncer.model.middleware.PaymentMiddleware> loadAccountsMiddlewareProvider;

        private cl.a_2<com.yandex.passport.internal.ui.bouncer.model.middleware.CloseMiddleware> processEventActorProvider;

        private cl.a_2<com.yandex.passport.internal.ui.bouncer.model.middleware.SlothWrapperMiddleware> processFallbackResultMiddlewareProvider;

        private cl.a_2<com.yandex.passport.internal.ui.bouncer.model.middleware.ErrorMiddleware> restartActorProvider;

        private cl.a_2<com.yandex.passport.internal.ui.bouncer.model.middleware.AccountSourceMiddleware> routeActorProvider;

        private cl.a_2<com.yandex.passport.internal.ui.bouncer.model.middleware.ResultMiddleware> selectAccountMiddlewareProvider;

        private cl.a_2<com.yandex.passport.internal.ui.bouncer.model.middleware.SelectChildMiddleware> selectChildMiddlewareProvider;

        private cl.a_2<com.yandex.passport.internal.ui.bouncer.model.middleware.SetCurrentAccountMiddleware> setCurrentAccountMiddlewareProvider;

        private cl.a_2<com.yandex.passport.internal.ui.bouncer.model.middleware.ShowMansionMiddleware> showMansionMiddlewareProvider;

        private cl.a_2<com.yandex.passport.internal.ui.bouncer.model.sloth.SlothPerformerFactory> slothSessionFactoryProvider;

        private cl.a_2<com.yandex.passport.internal.ui.bouncer.model.middleware.AccountMiddleware> sortAccountsMiddlewareProvider;

        private cl.a_2<com.yandex.passport.internal.ui.bouncer.model.middleware.StartSlothMiddleware> startSlothMiddlewareProvider;

        private cl.a_2<com.yandex.passport.internal.ui.bouncer.model.middleware.FlagMiddleware> verifyResultActorProvider;

        private final BouncerModelComponentImpl bouncerModelComponentImpl = this;

        /**
         * Final and assigned once in the constructor. initialize() reads it many times, so it has
         * to be non-null before initialize() runs.
         */
        private final PassportProcessGlobalComponentImpl passportProcessGlobalComponentImpl;

        /**
         * Order matters here. Each factory call receives the current value of the provider fields
         * it is given. A field passed before its own assignment would hand a null provider to the
         * consumer. Every assignment must therefore stay above its first use.
         */
        private void initialize(final BouncerActivityTwm.ActivityModule activityModule) {
            this.bouncerReducerProvider = ni.d_2.b(com.yandex.passport.internal.ui.bouncer.model.BouncerReducerFactory.create(this.passportProcessGlobalComponentImpl.bouncerReporterProvider));
            this.deleteAccountActorProvider = ni.d_2.b(com.yandex.passport.internal.ui.bouncer.model.middleware.UserUseCaseMiddlewareFactory.create(this.passportProcessGlobalComponentImpl.deleteAccountUseCaseProvider));
            this.getClientTokenActorProvider = ni.d_2.b(com.yandex.passport.internal.ui.bouncer.model.middleware.LoginUseCaseMiddlewareFactory.create(this.passportProcessGlobalComponentImpl.getClientTokenUseCaseProvider));
            this.verifyResultActorProvider = ni.d_2.b(com.yandex.passport.internal.ui.bouncer.model.middleware.FlagMiddlewareFactory.create(this.passportProcessGlobalComponentImpl.flagRepositoryProvider, this.passportProcessGlobalComponentImpl.provideBaseUrlDispatcherProvider, this.passportProcessGlobalComponentImpl.currentAccountManagerProvider));
            // These getInstance() factories take no dependencies. They can move anywhere, as long
            // as they stay before the list that consumes them.
            this.finishRegistrationActorProvider = ni.d_2.b(com.yandex.passport.internal.ui.bouncer.model.middleware.ResetMiddlewareFactory.getInstance());
            this.processEventActorProvider = ni.d_2.b(com.yandex.passport.internal.ui.bouncer.model.middleware.CloseMiddlewareFactory.getInstance());
            this.routeActorProvider = ni.d_2.b(com.yandex.passport.internal.ui.bouncer.model.middleware.AccountMiddlewareFactory.create(this.passportProcessGlobalComponentImpl.currentAccountManagerProvider));
            // Kept in a local so the root list below receives the same provider object that is
            // stored in restartActorProvider.
            cl.a_2<com.yandex.passport.internal.ui.bouncer.model.middleware.ErrorMiddleware> restartActor = ni.d_2.b(com.yandex.passport.internal.ui.bouncer.model.middleware.ErrorMiddlewareFactory.getInstance());
            this.restartActorProvider = restartActor;
            // The root middleware list takes seven providers in a fixed positional order. All
            // seven must already be assigned above this call.
            this.bouncerActorsProvider = ni.d_2.b(com.yandex.passport.internal.ui.bouncer.model.middleware.RootMiddlewaresFactory.create(this.deleteAccountActorProvider, this.getClientTokenActorProvider, this.verifyResultActorProvider, this.finishRegistrationActorProvider, this.processEventActorProvider, this.routeActorProvider, restartActor));
            // Stored straight from its factory, without the ni.d_2.b wrap used by the middlewares
            // around it. It must be assigned before the payment middleware that consumes it.
            this.getChildrenInfoUseCaseProvider = com.yandex.passport.internal.usecase.ChildAccountsUseCaseFactory.create(this.passportProcessGlobalComponentImpl.provideCoroutineDispatchersProvider, this.passportProcessGlobalComponentImpl.provideDatabaseHelperProvider, this.passportProcessGlobalComponentImpl.childrenInfoFeatureProvider);
            this.loadAccountsMiddlewareProvider = ni.d_2.b(com.yandex.passport.internal.ui.bouncer.model.middleware.PaymentMiddlewareFactory.create(this.passportProcessGlobalComponentImpl.loadAccountsUseCaseProvider, this.getChildrenInfoUseCaseProvider));
            // Like the child-accounts use case, this is used without the ni.d_2.b wrap. The sort
            // middleware below receives this exact provider.
            cl.a_2<com.yandex.passport.internal.usecase.BouncerAccountsUseCase> accountSortUseCase = com.yandex.passport.internal.usecase.CoroutineUseCaseFactory.create(this.passportProcessGlobalComponentImpl.provideCoroutineDispatchersProvider);
            this.accountSortUseCaseProvider = accountSortUseCase;
            this.sortAccountsMiddlewareProvider = ni.d_2.b(com.yandex.passport.internal.ui.bouncer.model.middleware.AccountUseCaseMiddlewareFactory.create(accountSortUseCase));
            this.selectAccountMiddlewareProvider = ni.d_2.b(com.yandex.passport.internal.ui.bouncer.model.middleware.ResultMiddlewareFactory.getInstance());
            this.selectChildMiddlewareProvider = ni.d_2.b(com.yandex.passport.internal.ui.bouncer.model.middleware.StubMiddlewareFactory.getInstance());
            this.showMansionMiddlewareProvider = ni.d_2.b(com.yandex.passport.internal.ui.bouncer.model.middleware.FeatureMiddlewareFactory.create(this.passportProcessGlobalComponentImpl.slothFeatureProvider, this.passportProcessGlobalComponentImpl.setPropertiesProvider));
            this.slothSessionFactoryProvider = ni.d_2.b(com.yandex.passport.internal.ui.bouncer.model.sloth.SlothSessionFactoryFactory.create(this.passportProcessGlobalComponentImpl.slothDependenciesFactoryProvider, this.passportProcessGlobalComponentImpl.slothBouncerPerformConfigurationProvider));
            // Must come before the events provider, which takes it as an argument.
            this.additionalInfoSaverProvider = ni.d_2.b(com.yandex.passport.internal.ui.bouncer.model.AdditionalInfoSaverFactory.create());
            // Both the sloth middleware and the sloth wrapper middleware depend on this provider.
            // It therefore has to exist before either is built.
            cl.a_2<com.yandex.passport.internal.ui.bouncer.model.BouncerEvents> bouncerEvents = ni.d_2.b(com.yandex.passport.internal.ui.bouncer.model.BouncerEventsFactory.create(this.passportProcessGlobalComponentImpl.bouncerReporterProvider, this.additionalInfoSaverProvider));
            this.bouncerEventsProvider = bouncerEvents;
            // Receives the local copy of the events provider. The wrapper middleware below reads
            // the field instead. Both refer to the same object, because the field was assigned
            // from this local just above.
            this.startSlothMiddlewareProvider = ni.d_2.b(com.yandex.passport.internal.ui.bouncer.model.middleware.SlothMiddlewareFactory.create(this.passportProcessGlobalComponentImpl.slothFeatureProvider, this.slothSessionFactoryProvider, bouncerEvents));
            this.processFallbackResultMiddlewareProvider = ni.d_2.b(com.yandex.passport.internal.ui.bouncer.model.middleware.SlothWrapperMiddlewareFactory.create(this.bouncerEventsProvider));
            this.challengeStartMiddlewareProvider = ni.d_2.b(com.yandex.passport.internal.ui.bouncer.model.middleware.ChallengeMiddlewareFactory.create(this.passportProcessGlobalComponentImpl.challengeHelperProvider));
            this.challengeFinishMiddlewareProvider = ni.d_2.b(com.yandex.passport.internal.ui.bouncer.model.middleware.EmptyMiddlewareFactory.getInstance());
            // The last of the ten composed middlewares. It is held in a local so the composed list
            // gets the same provider object as the field.
            cl.a_2<com.yandex.passport.internal.ui.bouncer.model.middleware.SetCurrentAccountMiddleware> setCurrentAccountMiddleware = ni.d_2.b(com.yandex.passport.internal.ui.bouncer.model.middleware.UseCaseMiddlewareFactory.create(this.passportProcessGlobalComponentImpl.setCurrentAccountUseCaseProvider));
            this.setCurrentAccountMiddlewareProvider = setCurrentAccountMiddleware;
            // Ten providers in a fixed positional order. Each must be assigned above this line, or
            // the composed list would receive a null.
            this.bouncerMiddlewaresProvider = ni.d_2.b(com.yandex.passport.internal.ui.bouncer.model.middleware.ComposedMiddlewaresFactory.create(this.loadAccountsMiddlewareProvider, this.sortAccountsMiddlewareProvider, this.selectAccountMiddlewareProvider, this.selectChildMiddlewareProvider, this.showMansionMiddlewareProvider, this.startSlothMiddlewareProvider, this.processFallbackResultMiddlewareProvider, this.challengeStartMiddlewareProvider, this.challengeFinishMiddlewareProvider, setCurrentAccountMiddleware));
            cl.a_2<com.yandex.passport.internal.ui.bouncer.model.BouncerWishMapper> bouncerWishMapper = ni.d_2.b(com.yandex.passport.internal.ui.bouncer.model.BouncerWishMapperFactory.create(this.passportProcessGlobalComponentImpl.bouncerReporterProvider));
            this.bouncerWishMapperProvider = bouncerWishMapper;
            // Built last because it combines the reducer, the root list, the composed list, the
            // wish mapper and the events provider. Each of these must already be assigned here.
            this.bouncerModelProvider = ni.d_2.b(com.yandex.passport.internal.ui.bouncer.model.BouncerModelFactory.create(this.bouncerReducerProvider, this.bouncerActorsProvider, this.bouncerMiddlewaresProvider, bouncerWishMapper, this.bouncerEventsProvider));
        }

        /**
         * The global component is stored first because initialize() dereferences it on its first
         * line. Swapping these two statements would throw a NullPointerException. activityModule
         * is forwarded as given.
         */
        private BouncerModelComponentImpl(final PassportProcessGlobalComponentImpl passportProcessGlobalComponentImpl, final BouncerActivityTwm.ActivityModule activityModule) {
            this.passportProcessGlobalComponentImpl = passportProcessGlobalComponentImpl;
            initialize(activityModule);
        }

        @Override // com.yandex.passport.internal.ui.bouncer.model.BouncerModelComponent
        public com.yandex.passport.internal.ui.bouncer.model.BouncerStore getModel() {
            return this.bouncerModelProvider.get();
        }
    }

    /**
     * Declares the providers for the bouncer screen's UI: the slabs, views, the roundabout adapter
     * and sheets, and the sloth helpers. Like the model component, it holds an explicit reference
     * to the process-wide component.
     */
    private static final class BouncerActivityComponentImpl implements com.yandex.passport.internal.ui.bouncer.BouncerActivityComponent {
        private cl.a_2<com.yandex.passport.internal.ui.bouncer.roundabout.DeleteAccountDialog> accountDeleteDialogProvider;
        private cl.a_2<AccountSlab> accountSlabProvider;
        private cl.a_2<com.yandex.passport.internal.ui.OrientationLock> activityOrientationControllerProvider;
        private cl.a_2<AddNewSlab> addNewSlabProvider;
        private cl.a_2<com.yandex.passport.internal.ui.bouncer.BouncerStateRenderer> bouncerActivityRendererProvider;
        private cl.a_2<com.yandex.passport.internal.ui.bouncer.BouncerView> bouncerActivityUiProvider;
        private cl.a_2<com.yandex.passport.internal.ui.bouncer.sloth.SlothSlabHolder> bouncerSlothSlabProvider;
        private cl.a_2<com.yandex.passport.internal.ui.bouncer.sloth.SlothWishHandler> bouncerSlothWishConsumerProvider;
        private cl.a_2<com.yandex.passport.internal.ui.bouncer.BouncerWishSource> bouncerWishSourceProvider;
        private cl.a_2<ChildSlab> childSlabProvider;
        private cl.a_2<CustomLogoSlab> customLogoSlabProvider;
        private cl.a_2<com.yandex.passport.internal.ui.bouncer.error.ErrorSlabView> errorSlabDetailsUiProvider;
        private cl.a_2<com.yandex.passport.internal.ui.bouncer.error.ErrorSlabMessageUi> errorSlabMessageUiProvider;
        private cl.a_2<ErrorSlab> errorSlabProvider;
        private cl.a_2<com.yandex.passport.internal.ui.bouncer.error.ErrorSlabUi> errorSlabUiProvider;
        private cl.a_2<FallbackSlab> fallbackSlabProvider;
        /**
         * The activity is declared under three types here: Activity, BouncerActivity and
         * ComponentActivity. Each consumer depends on the type it needs.
         */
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

        private final BouncerActivityComponentImpl bouncerActivityComponentImpl = this;

        /**
         * Final, so it must be assigned in every constructor of this class before any provider
         * that reads process-wide dependencies is created.
         */
        private final PassportProcessGlobalComponentImpl passportProcessGlobalComponentImpl;
    }
}
