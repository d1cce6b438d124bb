package com.yandex.passport.sloth;

import android.content.Context;

import com.yandex.passport.sloth.command.CommandExecutorFactory;
import com.yandex.passport.sloth.command.CommandInterpreterFactory;
import com.yandex.passport.sloth.command.JsCommandParserFactory;
import com.yandex.passport.sloth.command.performers.ClosePerformerFactory;
import com.yandex.passport.sloth.command.performers.ErrorPerformerFactory;
import com.yandex.passport.sloth.command.performers.EventsPerformerFactory;
import com.yandex.passport.sloth.command.performers.LoginPerformerFactory;
import com.yandex.passport.sloth.command.performers.NoOpCommandPerformerFactory;
import com.yandex.passport.sloth.command.performers.ReportConditionsMetCommandPerformerFactory;
import com.yandex.passport.sloth.command.performers.RequestPhoneNumberHintCommandPerformerFactory;
import com.yandex.passport.sloth.command.performers.ShowDebugInfoCommandPerformerFactory;
import com.yandex.passport.sloth.command.performers.ShowPerformerFactory;
import com.yandex.passport.sloth.command.performers.SocialAuthCommandPerformerFactory;
import com.yandex.passport.sloth.command.performers.StorePhoneNumberCommandPerformerFactory;
import com.yandex.passport.sloth.data.SlothParams;
import com.yandex.passport.sloth.dependencies.CommonDependenciesProvider;
import com.yandex.passport.sloth.dependencies.ContextSource;
import com.yandex.passport.sloth.dependencies.CoroutineDispatchersProvider;
import com.yandex.passport.sloth.dependencies.ResourcesSourceProvider;
import com.yandex.passport.sloth.dependencies.SlothEventReporterProvider;
import com.yandex.passport.sloth.dependencies.SlothUrlProviderSource;
import com.yandex.passport.sloth.dependencies.SlothWebParamsSource;
import com.yandex.passport.sloth.dependencies.TokenDependenciesProvider;
import com.yandex.passport.sloth.dependencies.UiLanguageSource;
import com.yandex.passport.sloth.dependencies.UrlDependencyProvider;
import com.yandex.passport.sloth.ui.UiEventHandler;
import com.yandex.passport.sloth.ui.UiEventHandlerFactory;
import com.yandex.passport.sloth.url.UrlComponentFactory;
import com.yandex.passport.sloth.url.UrlParamsFactory;
import com.yandex.passport.sloth.url.UrlSessionFactory;
import com.yandex.passport.sloth.url.UrlSingletonFactory;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Entry point for building a SlothComponent. Each builder produces its own object graph, so the
 * single instances below are kept per component, not per process.
 */
public final class SlothComponents {
	/**
	 * Each call returns a fresh builder, and builders share no state.
	 */
	public static SlothComponent.Builder newBuilder() {
		return new SlothComponentBuilder();
	}

	/**
	 * Collects the three required inputs. A setter may be called again, and the last non-null
	 * value wins.
	 */
	private static final class SlothComponentBuilder implements SlothComponent.Builder {
		private SlothParams slothParams;

		private com.yandex.passport.sloth.dependencies.PerformConfiguration dependencyRoot;

		private com.yandex.passport.sloth.dependencies.SlothDependencies appDependencies;

		private SlothComponentBuilder() {
		}

		@Override
		public SlothComponentBuilder params(SlothParams slothParams) {
			// A null argument throws NullPointerException here, not later in build().
			this.slothParams = Preconditions.checkNotNull(slothParams);
			return this;
		}

		@Override
		public SlothComponentBuilder performConfiguration(com.yandex.passport.sloth.dependencies.PerformConfiguration dependencyRoot) {
			this.dependencyRoot = Preconditions.checkNotNull(dependencyRoot);
			return this;
		}

		@Override
		public SlothComponentBuilder dependencies(com.yandex.passport.sloth.dependencies.SlothDependencies appDependencies) {
			this.appDependencies = Preconditions.checkNotNull(appDependencies);
			return this;
		}

		@Override
		public SlothComponent build() {
			// Throws IllegalStateException naming the class of the first unset input, in the order
			// checked here.
			Preconditions.checkBuilderRequirement(slothParams, SlothParams.class);
			Preconditions.checkBuilderRequirement(dependencyRoot, com.yandex.passport.sloth.dependencies.PerformConfiguration.class);
			Preconditions.checkBuilderRequirement(appDependencies, com.yandex.passport.sloth.dependencies.SlothDependencies.class);
			// The argument order here differs from the setter order and matches the
			// SlothComponentImpl constructor.
			return new SlothComponentImpl(appDependencies, slothParams, dependencyRoot);
		}
	}

	/**
	 * Holds one Provider per binding. A provider wrapped in DoubleCheck builds its object on the
	 * first get() and returns that same instance afterwards. An unwrapped provider builds or
	 * fetches a new value on every get().
	 */
	private static final class SlothComponentImpl implements SlothComponent {
		private final SlothComponentImpl self = this;

		private Provider<com.yandex.passport.sloth.dependencies.CommonDependencies> commonDependencies;

		private Provider<com.yandex.passport.common.coroutine.CoroutineDispatchers> coroutineDispatchers;

		private Provider<SlothErrorProcessor> reducer;

		private Provider<SlothEventFlows> commandHandler;

		private Provider<MetricaReporter> stateProvider;

		private Provider<Context> contextSource;

		private Provider<CookieReader> contextHolder;

		private Provider<UiEventHandler> uiState;

		private Provider<CoroutineScopeHolder> sessionStore;

		private Provider<com.yandex.passport.sloth.command.performers.RequestPhoneNumberHintCommandPerformer> requestPhoneNumberPerformer;

		private Provider<com.yandex.passport.common.ui.lang.UiLanguageProvider> languageProvider;

		private Provider<com.yandex.passport.sloth.dependencies.ResourcesSource> resourcesSource;

		private Provider<com.yandex.passport.sloth.command.performers.ShowDebugInfoCommandPerformer> dismissPerformer;

		private Provider<com.yandex.passport.sloth.command.performers.EventsPerformer> commandPerformers;

		private Provider<com.yandex.passport.sloth.command.performers.ErrorPerformer> errorPerformer;

		private Provider<SlothController> controller;

		private Provider<com.yandex.passport.sloth.dependencies.UrlDependencies> webViewSource;

		private Provider<ActivityListener> clientHolder;

		private Provider<com.yandex.passport.sloth.command.JsCommandParser> commandFactory;

		private Provider<com.yandex.passport.sloth.command.performers.NoOpCommandPerformer> accountPerformer;

		private Provider<ProcessEventMiddleware> processor;

		private Provider<com.yandex.passport.sloth.dependencies.SlothUrlProvider> environment;

		private Provider<com.yandex.passport.sloth.command.performers.LoginPerformer> loginPerformer;

		private Provider<com.yandex.passport.sloth.dependencies.TokenDependencies> clientDependencies;

		private Provider<com.yandex.passport.sloth.dependencies.PerformConfiguration> dependencyRoot;

		private Provider<com.yandex.passport.sloth.command.performers.ShowPerformer> showPerformer;

		private Provider<com.yandex.passport.sloth.dependencies.SlothWebParamsProvider> urlDependencies;

		private Provider<com.yandex.passport.sloth.command.performers.SocialAuthCommandPerformer> openUrlPerformer;

		private Provider<com.yandex.passport.sloth.url.UrlProcessor> urlFactory;

		private Provider<com.yandex.passport.sloth.url.UrlComponent> urlProcessor;

		private Provider<SlothParams> slothParams;

		private Provider<com.yandex.passport.sloth.command.performers.ClosePerformer> closePerformer;

		private Provider<com.yandex.passport.sloth.dependencies.SlothEventReporter> secretsSource;

		private Provider<com.yandex.passport.sloth.url.InitialUrlProvider> urlBuilder;

		private Provider<com.yandex.passport.sloth.command.performers.ReportConditionsMetCommandPerformer> logoutPerformer;

		private Provider<com.yandex.passport.sloth.command.CommandInterpreter> commandQueue;

		private Provider<com.yandex.passport.sloth.command.CommandExecutor> commandRouter;

		private Provider<com.yandex.passport.sloth.command.performers.StorePhoneNumberCommandPerformer> sendPerformer;

		/**
		 * Order matters here. Each create(...) captures a Provider field's value at that moment,
		 * so a field must be assigned before any line that passes it on. A field still null at
		 * that point is captured as null and fails only on the first get(). The inline assignments
		 * (stateProvider, secretsSource, clientDependencies, contextSource) exist to meet this
		 * rule.
		 */
		private void initialize(final com.yandex.passport.sloth.dependencies.SlothDependencies appDependenciesParam,
								final SlothParams slothParamsParam,
								final com.yandex.passport.sloth.dependencies.PerformConfiguration dependencyRootParam) {
			// Wraps the caller's objects, and get() returns them unchanged.
			this.slothParams = InstanceFactory.create(slothParamsParam);
			this.commandFactory = DoubleCheck.provider(JsCommandParserFactory.create());
			this.dependencyRoot = InstanceFactory.create(dependencyRootParam);
			this.accountPerformer = DoubleCheck.provider(NoOpCommandPerformerFactory.create());
			// The one MetricaReporter in stateProvider and the one SlothEventFlows in
			// commandHandler are shared by every consumer wired below.
			this.commandHandler = DoubleCheck.provider(StoreBoundFactory.create(stateProvider = DoubleCheck.provider(StoreFactory.create(secretsSource = SlothEventReporterProvider.create(appDependenciesParam)))));
			this.commandPerformers = DoubleCheck.provider(EventsPerformerFactory.create(commandHandler));
			// Not wrapped in DoubleCheck, so each get() on clientHolder builds a new
			// ActivityListener.
			this.clientHolder = DependencyFactory.create(clientDependencies = TokenDependenciesProvider.create(appDependenciesParam));
			this.loginPerformer = DoubleCheck.provider(LoginPerformerFactory.create(slothParams, commandHandler, stateProvider, clientHolder));
			this.logoutPerformer = DoubleCheck.provider(ReportConditionsMetCommandPerformerFactory.create(stateProvider));
			this.dismissPerformer = DoubleCheck.provider(ShowDebugInfoCommandPerformerFactory.create(commandHandler));
			this.openUrlPerformer = DoubleCheck.provider(SocialAuthCommandPerformerFactory.create(stateProvider, commandHandler));
			this.showPerformer = DoubleCheck.provider(ShowPerformerFactory.create(commandHandler));
			this.closePerformer = DoubleCheck.provider(ClosePerformerFactory.create(commandHandler));
			// contextSource is first assigned here and reused for contextHolder further down, so
			// this line must stay above that one.
			this.requestPhoneNumberPerformer = DoubleCheck.provider(RequestPhoneNumberHintCommandPerformerFactory.create(contextSource = ContextSource.create(appDependenciesParam), commandHandler));
			this.sendPerformer = DoubleCheck.provider(StorePhoneNumberCommandPerformerFactory.create(commandHandler));
			this.errorPerformer = DoubleCheck.provider(ErrorPerformerFactory.create(commandHandler));
			// Every performer is scoped, so the executor and any other holder of a performer see
			// the same instance.
			this.commandRouter = DoubleCheck.provider(CommandExecutorFactory.create(slothParams, dependencyRoot, accountPerformer, commandPerformers, loginPerformer, logoutPerformer, dismissPerformer, openUrlPerformer, showPerformer, closePerformer, requestPhoneNumberPerformer, sendPerformer, errorPerformer));
			this.commandQueue = DoubleCheck.provider(CommandInterpreterFactory.create(commandFactory, commandRouter, stateProvider));
			this.resourcesSource = ResourcesSourceProvider.create(appDependenciesParam);
			this.webViewSource = UrlDependencyProvider.create(appDependenciesParam);
			// Unscoped, so every get() builds a new UrlComponent.
			this.urlProcessor = UrlComponentFactory.create(webViewSource, UrlSingletonFactory.create());
			this.commonDependencies = CommonDependenciesProvider.create(appDependenciesParam);
			this.contextHolder = DoubleCheck.provider(ContextHolderFactory.create(contextSource));
			this.coroutineDispatchers = CoroutineDispatchersProvider.create(appDependenciesParam);
			this.sessionStore = DoubleCheck.provider(CoroutineStateFactory.create(coroutineDispatchers, stateProvider));
			this.processor = DoubleCheck.provider(ParamsFactory.create(slothParams, commonDependencies, contextHolder, stateProvider, commandHandler, sessionStore));
			this.reducer = DoubleCheck.provider(ReducerFactory.create(stateProvider, commandHandler, sessionStore));
			this.urlFactory = DoubleCheck.provider(UrlSessionFactory.create(slothParams, resourcesSource, urlProcessor, processor, reducer, stateProvider));
			this.environment = SlothUrlProviderSource.create(appDependenciesParam);
			this.languageProvider = UiLanguageSource.create(appDependenciesParam);
			this.urlDependencies = SlothWebParamsSource.create(appDependenciesParam);
			this.urlBuilder = DoubleCheck.provider(UrlParamsFactory.create(slothParams, environment, languageProvider, urlDependencies, resourcesSource, commandHandler, clientHolder));
			this.uiState = DoubleCheck.provider(UiEventHandlerFactory.create(stateProvider, commandHandler, slothParams));
			this.controller = DoubleCheck.provider(SlothControllerFactory.create(slothParams, commandQueue, commandHandler, urlFactory, sessionStore, urlBuilder, uiState, stateProvider));
		}

		/**
		 * Only wiring happens here. Apart from the caller's own objects, nothing is built until
		 * getController().
		 */
		private SlothComponentImpl(com.yandex.passport.sloth.dependencies.SlothDependencies appDependenciesParam,
									SlothParams slothParamsParam,
									com.yandex.passport.sloth.dependencies.PerformConfiguration dependencyRootParam) {
			initialize(appDependenciesParam, slothParamsParam, dependencyRootParam);
		}

		@Override
		public SlothController controller() {
			return controller.get();
		}
	}
}
