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
        private javax.inject.Provider<com.yandex.passport.internal.usecase.BouncerAccountsUseCase> accountSortUseCaseProvider;
        private javax.inject.Provider<com.yandex.passport.internal.ui.bouncer.model.AdditionalInfoSaver> additionalInfoSaverProvider;
        private javax.inject.Provider<com.yandex.passport.internal.ui.bouncer.model.middleware.BouncerMiddlewareList> bouncerActorsProvider;

        private javax.inject.Provider<com.yandex.passport.internal.ui.bouncer.model.BouncerEvents> bouncerEventsProvider;

        private javax.inject.Provider<com.yandex.passport.internal.ui.bouncer.model.middleware.BouncerMiddlewareProvider> bouncerMiddlewaresProvider;

        private javax.inject.Provider<com.yandex.passport.internal.ui.bouncer.model.BouncerStore> bouncerModelProvider;

        private javax.inject.Provider<com.yandex.passport.internal.ui.bouncer.model.BouncerReducer> bouncerReducerProvider;

        private javax.inject.Provider<com.yandex.passport.internal.ui.bouncer.model.BouncerWishMapper> bouncerWishMapperProvider;

        private javax.inject.Provider<com.yandex.passport.internal.ui.bouncer.model.middleware.ChallengeFinishMiddleware> challengeFinishMiddlewareProvider;

        private javax.inject.Provider<com.yandex.passport.internal.ui.bouncer.model.middleware.ChallengeMiddleware> challengeStartMiddlewareProvider;

        private javax.inject.Provider<com.yandex.passport.internal.ui.bouncer.model.middleware.UserMiddleware> deleteAccountActorProvider;

        private javax.inject.Provider<com.yandex.passport.internal.ui.bouncer.model.middleware.FinishRegistrationActor> finishRegistrationActorProvider;

        private javax.inject.Provider<com.yandex.passport.internal.usecase.ChildAccountsUseCase> getChildrenInfoUseCaseProvider;

        private javax.inject.Provider<com.yandex.passport.internal.ui.bouncer.model.middleware.LoginMiddleware> getClientTokenActorProvider;

        private javax.inject.Provider<com.yandex.passport.internal.ui.bouncer.model.middleware.PaymentMiddleware> loadAccountsMiddlewareProvider;

        private javax.inject.Provider<com.yandex.passport.internal.ui.bouncer.model.middleware.CloseMiddleware> processEventActorProvider;

        private javax.inject.Provider<com.yandex.passport.internal.ui.bouncer.model.middleware.SlothWrapperMiddleware> processFallbackResultMiddlewareProvider;

        private javax.inject.Provider<com.yandex.passport.internal.ui.bouncer.model.middleware.ErrorMiddleware> restartActorProvider;

        private javax.inject.Provider<com.yandex.passport.internal.ui.bouncer.model.middleware.AccountSourceMiddleware> routeActorProvider;

        private javax.inject.Provider<com.yandex.passport.internal.ui.bouncer.model.middleware.ResultMiddleware> selectAccountMiddlewareProvider;

        private javax.inject.Provider<com.yandex.passport.internal.ui.bouncer.model.middleware.SelectChildMiddleware> selectChildMiddlewareProvider;

        private javax.inject.Provider<com.yandex.passport.internal.ui.bouncer.model.middleware.SetCurrentAccountMiddleware> setCurrentAccountMiddlewareProvider;

        private javax.inject.Provider<com.yandex.passport.internal.ui.bouncer.model.middleware.ShowMansionMiddleware> showMansionMiddlewareProvider;

        private javax.inject.Provider<com.yandex.passport.internal.ui.bouncer.model.sloth.SlothPerformerFactory> slothSessionFactoryProvider;

        private javax.inject.Provider<com.yandex.passport.internal.ui.bouncer.model.middleware.AccountMiddleware> sortAccountsMiddlewareProvider;

        private javax.inject.Provider<com.yandex.passport.internal.ui.bouncer.model.middleware.StartSlothMiddleware> startSlothMiddlewareProvider;

        private javax.inject.Provider<com.yandex.passport.internal.ui.bouncer.model.middleware.FlagMiddleware> verifyResultActorProvider;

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
            this.bouncerReducerProvider = dagger.internal.DoubleCheck.provider(com.yandex.passport.internal.ui.bouncer.model.BouncerReducerFactory.create(this.passportProcessGlobalComponentImpl.bouncerReporterProvider));
            this.deleteAccountActorProvider = dagger.internal.DoubleCheck.provider(com.yandex.passport.internal.ui.bouncer.model.middleware.UserUseCaseMiddlewareFactory.create(this.passportProcessGlobalComponentImpl.deleteAccountUseCaseProvider));
            this.getClientTokenActorProvider = dagger.internal.DoubleCheck.provider(com.yandex.passport.internal.ui.bouncer.model.middleware.LoginUseCaseMiddlewareFactory.create(this.passportProcessGlobalComponentImpl.getClientTokenUseCaseProvider));
            this.verifyResultActorProvider = dagger.internal.DoubleCheck.provider(com.yandex.passport.internal.ui.bouncer.model.middleware.FlagMiddlewareFactory.create(this.passportProcessGlobalComponentImpl.flagRepositoryProvider, this.passportProcessGlobalComponentImpl.provideBaseUrlDispatcherProvider, this.passportProcessGlobalComponentImpl.currentAccountManagerProvider));
            // These getInstance() factories take no dependencies. They can move anywhere, as long
            // as they stay before the list that consumes them.
            this.finishRegistrationActorProvider = dagger.internal.DoubleCheck.provider(com.yandex.passport.internal.ui.bouncer.model.middleware.ResetMiddlewareFactory.getInstance());
            this.processEventActorProvider = dagger.internal.DoubleCheck.provider(com.yandex.passport.internal.ui.bouncer.model.middleware.CloseMiddlewareFactory.getInstance());
            this.routeActorProvider = dagger.internal.DoubleCheck.provider(com.yandex.passport.internal.ui.bouncer.model.middleware.AccountMiddlewareFactory.create(this.passportProcessGlobalComponentImpl.currentAccountManagerProvider));
            // Kept in a local so the root list below receives the same provider object that is
            // stored in restartActorProvider.
            javax.inject.Provider<com.yandex.passport.internal.ui.bouncer.model.middleware.ErrorMiddleware> restartActor = dagger.internal.DoubleCheck.provider(com.yandex.passport.internal.ui.bouncer.model.middleware.ErrorMiddlewareFactory.getInstance());
            this.restartActorProvider = restartActor;
            // The root middleware list takes seven providers in a fixed positional order. All
            // seven must already be assigned above this call.
            this.bouncerActorsProvider = dagger.internal.DoubleCheck.provider(com.yandex.passport.internal.ui.bouncer.model.middleware.RootMiddlewaresFactory.create(this.deleteAccountActorProvider, this.getClientTokenActorProvider, this.verifyResultActorProvider, this.finishRegistrationActorProvider, this.processEventActorProvider, this.routeActorProvider, restartActor));
            // Stored straight from its factory, without the dagger.internal.DoubleCheck.b wrap used by the middlewares
            // around it. It must be assigned before the payment middleware that consumes it.
            this.getChildrenInfoUseCaseProvider = com.yandex.passport.internal.usecase.ChildAccountsUseCaseFactory.create(this.passportProcessGlobalComponentImpl.provideCoroutineDispatchersProvider, this.passportProcessGlobalComponentImpl.provideDatabaseHelperProvider, this.passportProcessGlobalComponentImpl.childrenInfoFeatureProvider);
            this.loadAccountsMiddlewareProvider = dagger.internal.DoubleCheck.provider(com.yandex.passport.internal.ui.bouncer.model.middleware.PaymentMiddlewareFactory.create(this.passportProcessGlobalComponentImpl.loadAccountsUseCaseProvider, this.getChildrenInfoUseCaseProvider));
            // Like the child-accounts use case, this is used without the dagger.internal.DoubleCheck.b wrap. The sort
            // middleware below receives this exact provider.
            javax.inject.Provider<com.yandex.passport.internal.usecase.BouncerAccountsUseCase> accountSortUseCase = com.yandex.passport.internal.usecase.CoroutineUseCaseFactory.create(this.passportProcessGlobalComponentImpl.provideCoroutineDispatchersProvider);
            this.accountSortUseCaseProvider = accountSortUseCase;
            this.sortAccountsMiddlewareProvider = dagger.internal.DoubleCheck.provider(com.yandex.passport.internal.ui.bouncer.model.middleware.AccountUseCaseMiddlewareFactory.create(accountSortUseCase));
            this.selectAccountMiddlewareProvider = dagger.internal.DoubleCheck.provider(com.yandex.passport.internal.ui.bouncer.model.middleware.ResultMiddlewareFactory.getInstance());
            this.selectChildMiddlewareProvider = dagger.internal.DoubleCheck.provider(com.yandex.passport.internal.ui.bouncer.model.middleware.StubMiddlewareFactory.getInstance());
            this.showMansionMiddlewareProvider = dagger.internal.DoubleCheck.provider(com.yandex.passport.internal.ui.bouncer.model.middleware.FeatureMiddlewareFactory.create(this.passportProcessGlobalComponentImpl.slothFeatureProvider, this.passportProcessGlobalComponentImpl.setPropertiesProvider));
            this.slothSessionFactoryProvider = dagger.internal.DoubleCheck.provider(com.yandex.passport.internal.ui.bouncer.model.sloth.SlothSessionFactoryFactory.create(this.passportProcessGlobalComponentImpl.slothDependenciesFactoryProvider, this.passportProcessGlobalComponentImpl.slothBouncerPerformConfigurationProvider));
            // Must come before the events provider, which takes it as an argument.
            this.additionalInfoSaverProvider = dagger.internal.DoubleCheck.provider(com.yandex.passport.internal.ui.bouncer.model.AdditionalInfoSaverFactory.create());
            // Both the sloth middleware and the sloth wrapper middleware depend on this provider.
            // It therefore has to exist before either is built.
            javax.inject.Provider<com.yandex.passport.internal.ui.bouncer.model.BouncerEvents> bouncerEvents = dagger.internal.DoubleCheck.provider(com.yandex.passport.internal.ui.bouncer.model.BouncerEventsFactory.create(this.passportProcessGlobalComponentImpl.bouncerReporterProvider, this.additionalInfoSaverProvider));
            this.bouncerEventsProvider = bouncerEvents;
            // Receives the local copy of the events provider. The wrapper middleware below reads
            // the field instead. Both refer to the same object, because the field was assigned
            // from this local just above.
            this.startSlothMiddlewareProvider = dagger.internal.DoubleCheck.provider(com.yandex.passport.internal.ui.bouncer.model.middleware.SlothMiddlewareFactory.create(this.passportProcessGlobalComponentImpl.slothFeatureProvider, this.slothSessionFactoryProvider, bouncerEvents));
            this.processFallbackResultMiddlewareProvider = dagger.internal.DoubleCheck.provider(com.yandex.passport.internal.ui.bouncer.model.middleware.SlothWrapperMiddlewareFactory.create(this.bouncerEventsProvider));
            this.challengeStartMiddlewareProvider = dagger.internal.DoubleCheck.provider(com.yandex.passport.internal.ui.bouncer.model.middleware.ChallengeMiddlewareFactory.create(this.passportProcessGlobalComponentImpl.challengeHelperProvider));
            this.challengeFinishMiddlewareProvider = dagger.internal.DoubleCheck.provider(com.yandex.passport.internal.ui.bouncer.model.middleware.EmptyMiddlewareFactory.getInstance());
            // The last of the ten composed middlewares. It is held in a local so the composed list
            // gets the same provider object as the field.
            javax.inject.Provider<com.yandex.passport.internal.ui.bouncer.model.middleware.SetCurrentAccountMiddleware> setCurrentAccountMiddleware = dagger.internal.DoubleCheck.provider(com.yandex.passport.internal.ui.bouncer.model.middleware.UseCaseMiddlewareFactory.create(this.passportProcessGlobalComponentImpl.setCurrentAccountUseCaseProvider));
            this.setCurrentAccountMiddlewareProvider = setCurrentAccountMiddleware;
            // Ten providers in a fixed positional order. Each must be assigned above this line, or
            // the composed list would receive a null.
            this.bouncerMiddlewaresProvider = dagger.internal.DoubleCheck.provider(com.yandex.passport.internal.ui.bouncer.model.middleware.ComposedMiddlewaresFactory.create(this.loadAccountsMiddlewareProvider, this.sortAccountsMiddlewareProvider, this.selectAccountMiddlewareProvider, this.selectChildMiddlewareProvider, this.showMansionMiddlewareProvider, this.startSlothMiddlewareProvider, this.processFallbackResultMiddlewareProvider, this.challengeStartMiddlewareProvider, this.challengeFinishMiddlewareProvider, setCurrentAccountMiddleware));
            javax.inject.Provider<com.yandex.passport.internal.ui.bouncer.model.BouncerWishMapper> bouncerWishMapper = dagger.internal.DoubleCheck.provider(com.yandex.passport.internal.ui.bouncer.model.BouncerWishMapperFactory.create(this.passportProcessGlobalComponentImpl.bouncerReporterProvider));
            this.bouncerWishMapperProvider = bouncerWishMapper;
            // Built last because it combines the reducer, the root list, the composed list, the
            // wish mapper and the events provider. Each of these must already be assigned here.
            this.bouncerModelProvider = dagger.internal.DoubleCheck.provider(com.yandex.passport.internal.ui.bouncer.model.BouncerModelFactory.create(this.bouncerReducerProvider, this.bouncerActorsProvider, this.bouncerMiddlewaresProvider, bouncerWishMapper, this.bouncerEventsProvider));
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
        private javax.inject.Provider<com.yandex.passport.internal.ui.bouncer.roundabout.DeleteAccountDialog> accountDeleteDialogProvider;
        private javax.inject.Provider<AccountSlab> accountSlabProvider;
        private javax.inject.Provider<com.yandex.passport.internal.ui.OrientationLock> activityOrientationControllerProvider;
        private javax.inject.Provider<AddNewSlab> addNewSlabProvider;
        private javax.inject.Provider<com.yandex.passport.internal.ui.bouncer.BouncerStateRenderer> bouncerActivityRendererProvider;
        private javax.inject.Provider<com.yandex.passport.internal.ui.bouncer.BouncerView> bouncerActivityUiProvider;
        private javax.inject.Provider<com.yandex.passport.internal.ui.bouncer.sloth.SlothSlabHolder> bouncerSlothSlabProvider;
        private javax.inject.Provider<com.yandex.passport.internal.ui.bouncer.sloth.SlothWishHandler> bouncerSlothWishConsumerProvider;
        private javax.inject.Provider<com.yandex.passport.internal.ui.bouncer.BouncerWishSource> bouncerWishSourceProvider;
        private javax.inject.Provider<ChildSlab> childSlabProvider;
        private javax.inject.Provider<CustomLogoSlab> customLogoSlabProvider;
        private javax.inject.Provider<com.yandex.passport.internal.ui.bouncer.error.ErrorSlabView> errorSlabDetailsUiProvider;
        private javax.inject.Provider<com.yandex.passport.internal.ui.bouncer.error.ErrorSlabMessageUi> errorSlabMessageUiProvider;
        private javax.inject.Provider<ErrorSlab> errorSlabProvider;
        private javax.inject.Provider<com.yandex.passport.internal.ui.bouncer.error.ErrorSlabUi> errorSlabUiProvider;
        private javax.inject.Provider<FallbackSlab> fallbackSlabProvider;
        /**
         * The activity is declared under three types here: Activity, BouncerActivity and
         * ComponentActivity. Each consumer depends on the type it needs.
         */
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

        private final BouncerActivityComponentImpl bouncerActivityComponentImpl = this;

        /**
         * Final, so it must be assigned in every constructor of this class before any provider
         * that reads process-wide dependencies is created.
         */
        private final PassportProcessGlobalComponentImpl passportProcessGlobalComponentImpl;
    }
}
