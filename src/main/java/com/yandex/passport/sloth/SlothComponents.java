/*
 * Wires the Sloth object graph by hand with Dagger Provider types and exposes one SlothController
 * per component. newBuilder returns a builder that collects three inputs (SlothParams,
 * PerformConfiguration, SlothDependencies). build checks that all three are present and constructs
 * SlothComponentImpl, whose constructor runs initialize once to fill every Provider field. Most
 * providers are wrapped in DoubleCheck, so within a component each of those objects is built at
 * most once, on its first get(), and then shared. The method references into SlothDependencies
 * call the getter again on every get().
 */
package com.yandex.passport.sloth;

import android.content.Context;

import com.yandex.passport.sloth.command.CommandExecutor;
import com.yandex.passport.sloth.command.CommandInterpreter;
import com.yandex.passport.sloth.command.JsCommandParser;
import com.yandex.passport.sloth.command.performers.ChooseAccountCommandPerformer;
import com.yandex.passport.sloth.command.performers.CloseCommandPerformer;
import com.yandex.passport.sloth.command.performers.FinishWithUrlCommandPerformer;
import com.yandex.passport.sloth.command.performers.NoOpCommandPerformer;
import com.yandex.passport.sloth.command.performers.ReadyCommandPerformer;
import com.yandex.passport.sloth.command.performers.ReportConditionsMetCommandPerformer;
import com.yandex.passport.sloth.command.performers.RequestPhoneNumberHintCommandPerformer;
import com.yandex.passport.sloth.command.performers.SamlSsoAuthCommandPerformer;
import com.yandex.passport.sloth.command.performers.ShowDebugInfoCommandPerformer;
import com.yandex.passport.sloth.command.performers.SocialAuthCommandPerformer;
import com.yandex.passport.sloth.command.performers.StorePhoneNumberCommandPerformer;
import com.yandex.passport.sloth.data.SlothParams;
import com.yandex.passport.sloth.ui.UiEventHandler;
import com.yandex.passport.sloth.url.UrlComponentFactory;
import com.yandex.passport.sloth.url.UrlParamsFactory;
import com.yandex.passport.sloth.url.UrlSessionFactory;
import com.yandex.passport.sloth.url.UrlSingletonFactory;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class SlothComponents {
	/**
	 * Each call returns a new builder, and each built component gets its own cached instances, so
	 * two components never share a SlothEventFlows or MetricaReporter.
	 */
	public static SlothComponent.Builder newBuilder() {
		return new SlothComponentBuilder();
	}

	/**
	 * Setters can be called in any order and more than once, with the last value kept; each
	 * rejects null at once through checkNotNull.
	 */
	private static final class SlothComponentBuilder implements SlothComponent.Builder {
		private SlothParams slothParams;

		private com.yandex.passport.sloth.dependencies.PerformConfiguration dependencyRoot;

		private com.yandex.passport.sloth.dependencies.SlothDependencies appDependencies;

		private SlothComponentBuilder() {
		}

		@Override
		public SlothComponentBuilder params(SlothParams slothParams) {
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
			// build throws if any of the three inputs was never set, naming the missing type,
			// before any wiring happens.
			Preconditions.checkBuilderRequirement(slothParams, SlothParams.class);
			Preconditions.checkBuilderRequirement(dependencyRoot, com.yandex.passport.sloth.dependencies.PerformConfiguration.class);
			Preconditions.checkBuilderRequirement(appDependencies, com.yandex.passport.sloth.dependencies.SlothDependencies.class);
			// The impl constructor takes its arguments in a different order from the builder
			// fields: dependencies first, then params, then configuration.
			return new SlothComponentImpl(appDependencies, slothParams, dependencyRoot);
		}
	}

	/**
	 * Each Provider field is assigned once in initialize. Fields read inside a lambda are looked
	 * up when get() runs, while fields passed to a create(...) call are captured by value at
	 * wiring time.
	 */
	private static final class SlothComponentImpl implements SlothComponent {
		private final SlothComponentImpl self = this;

		private Provider<com.yandex.passport.sloth.dependencies.AuthDelegate> commonDependencies;

		private Provider<com.yandex.passport.common.coroutine.CoroutineDispatchers> coroutineDispatchers;

		private Provider<SlothErrorProcessor> reducer;

		/**
		 * Shared SlothEventFlows: most command performers, the error processor, the UI handler and
		 * the controller all receive this one cached instance.
		 */
		private Provider<SlothEventFlows> commandHandler;

		/**
		 * Shared MetricaReporter: SlothEventFlows, the CoroutineScopeHolder, the error processor,
		 * the UI handler and the controller all get this same instance through DoubleCheck.
		 */
		private Provider<MetricaReporter> stateProvider;

		/**
		 * A method reference, so each get() calls getContext again instead of caching the Context.
		 */
		private Provider<Context> contextSource;

		private Provider<CookieReader> contextHolder;

		private Provider<UiEventHandler> uiState;

		private Provider<CoroutineScopeHolder> sessionStore;

		private Provider<com.yandex.passport.sloth.command.performers.RequestPhoneNumberHintCommandPerformer> requestPhoneNumberPerformer;

		private Provider<com.yandex.passport.internal.UiLanguageProvider> languageProvider;

		private Provider<com.yandex.passport.sloth.dependencies.SlothFlags> resourcesSource;

		private Provider<com.yandex.passport.sloth.command.performers.ShowDebugInfoCommandPerformer> dismissPerformer;

		private Provider<com.yandex.passport.sloth.command.performers.CloseCommandPerformer> commandPerformers;

		private Provider<com.yandex.passport.sloth.command.performers.FinishWithUrlCommandPerformer> errorPerformer;

		private Provider<SlothController> controller;

		private Provider<com.yandex.passport.sloth.dependencies.SlothDependencies> webViewSource;

		private Provider<ActivityListener> clientHolder;

		private Provider<com.yandex.passport.sloth.command.JsCommandParser> commandFactory;

		private Provider<com.yandex.passport.sloth.command.performers.NoOpCommandPerformer> accountPerformer;

		private Provider<ProcessEventMiddleware> processor;

		private Provider<com.yandex.passport.sloth.dependencies.SlothUrlProvider> environment;

		private Provider<com.yandex.passport.sloth.command.performers.ReadyCommandPerformer> loginPerformer;

		private Provider<com.yandex.passport.sloth.dependencies.BaseUrlProvider> clientDependencies;

		private Provider<com.yandex.passport.sloth.dependencies.PerformConfiguration> dependencyRoot;

		private Provider<com.yandex.passport.sloth.command.performers.ChooseAccountCommandPerformer> showPerformer;

		private Provider<com.yandex.passport.sloth.dependencies.SlothWebParamsProvider> urlDependencies;

		private Provider<com.yandex.passport.sloth.command.performers.SocialAuthCommandPerformer> openUrlPerformer;

		private Provider<com.yandex.passport.sloth.url.UrlProcessor> urlFactory;

		private Provider<com.yandex.passport.sloth.url.UrlComponent> urlProcessor;

		private Provider<SlothParams> slothParams;

		private Provider<com.yandex.passport.sloth.command.performers.SamlSsoAuthCommandPerformer> closePerformer;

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
		 * (stateProvider, secretsSource, clientDependencies) exist to meet this
		 * rule.
		 */
		private void initialize(final com.yandex.passport.sloth.dependencies.SlothDependencies appDependenciesParam,
								final SlothParams slothParamsParam,
								final com.yandex.passport.sloth.dependencies.PerformConfiguration dependencyRootParam) {
			this.slothParams = InstanceFactory.create(slothParamsParam);
			// Objects built through lambdas read fields such as commandHandler only when get()
			// runs, so a lambda's position relative to those assignments does not matter.
			this.commandFactory = DoubleCheck.provider(() -> new JsCommandParser());
			this.dependencyRoot = InstanceFactory.create(dependencyRootParam);
			this.accountPerformer = DoubleCheck.provider(() -> new NoOpCommandPerformer());
			// Worked chain: secretsSource is a method reference to getEventReporterDelegate,
			// StoreFactory wraps it, and DoubleCheck caches the resulting MetricaReporter in
			// stateProvider. StoreBoundFactory turns that into SlothEventFlows, cached in
			// commandHandler, so the first commandHandler.get() also builds the MetricaReporter.
			this.commandHandler = DoubleCheck.provider(StoreBoundFactory.create(stateProvider = DoubleCheck.provider(StoreFactory.create(secretsSource = appDependenciesParam::getEventReporterDelegate))));
			this.commandPerformers = DoubleCheck.provider(() -> new CloseCommandPerformer(commandHandler.get()));
			// DependencyFactory is stored without DoubleCheck, so each get() on clientHolder
			// builds a new ActivityListener; urlBuilder below captures this provider.
			this.clientHolder = DependencyFactory.create(clientDependencies = appDependenciesParam::getBaseUrlProvider);
			this.loginPerformer = DoubleCheck.provider(() -> new ReadyCommandPerformer(commandHandler.get()));
			this.logoutPerformer = DoubleCheck.provider(() -> new ReportConditionsMetCommandPerformer(stateProvider.get()));
			this.dismissPerformer = DoubleCheck.provider(() -> new ShowDebugInfoCommandPerformer(commandHandler.get()));
			this.openUrlPerformer = DoubleCheck.provider(() -> new SocialAuthCommandPerformer(stateProvider.get(), commandHandler.get()));
			this.showPerformer = DoubleCheck.provider(() -> new ChooseAccountCommandPerformer(commandHandler.get()));
			this.closePerformer = DoubleCheck.provider(() -> new SamlSsoAuthCommandPerformer(commandHandler.get()));
			// ContextHolderFactory below captures contextSource by value, so this assignment must
			// stay above that line; the lambda in between reads it lazily.
			this.contextSource = appDependenciesParam::getContext;
			this.requestPhoneNumberPerformer = DoubleCheck.provider(() -> new RequestPhoneNumberHintCommandPerformer(contextSource.get(), commandHandler.get()));
			this.sendPerformer = DoubleCheck.provider(() -> new StorePhoneNumberCommandPerformer(commandHandler.get()));
			this.errorPerformer = DoubleCheck.provider(() -> new FinishWithUrlCommandPerformer(commandHandler.get()));
			// CommandExecutor receives eleven performer instances plus params and configuration,
			// so its first get() builds every performer, each resolving its own shared
			// dependencies.
			this.commandRouter = DoubleCheck.provider(() -> new CommandExecutor(slothParams.get(), dependencyRoot.get(), accountPerformer.get(), commandPerformers.get(), loginPerformer.get(), logoutPerformer.get(), dismissPerformer.get(), openUrlPerformer.get(), showPerformer.get(), closePerformer.get(), requestPhoneNumberPerformer.get(), sendPerformer.get(), errorPerformer.get()));
			// SlothControllerFactory later receives this provider as its CommandInterpreter,
			// combining the parser, the executor and the shared reporter.
			this.commandQueue = DoubleCheck.provider(() -> new CommandInterpreter(commandFactory.get(), commandRouter.get(), stateProvider.get()));
			this.resourcesSource = appDependenciesParam::getFlags;
			// The whole SlothDependencies object is also exposed as a Provider so that
			// UrlComponentFactory can take it.
			this.webViewSource = InstanceFactory.create(appDependenciesParam);
			this.urlProcessor = UrlComponentFactory.create(webViewSource, UrlSingletonFactory.getInstance());
			this.commonDependencies = appDependenciesParam::getAuthDelegate;
			this.contextHolder = DoubleCheck.provider(ContextHolderFactory.create(contextSource));
			this.coroutineDispatchers = appDependenciesParam::getCoroutineDispatchers;
			// From here on each create(...) captures providers by value. Moving the ParamsFactory
			// line above this one, for example, would hand it a null sessionStore that fails only
			// when processor.get() is first called.
			this.sessionStore = DoubleCheck.provider(CoroutineStateFactory.create(coroutineDispatchers, stateProvider));
			this.processor = DoubleCheck.provider(ParamsFactory.create(slothParams, commonDependencies, contextHolder, stateProvider, commandHandler, sessionStore));
			this.reducer = DoubleCheck.provider(ReducerFactory.create(stateProvider, commandHandler, sessionStore));
			// urlFactory captures processor and reducer, so both must be assigned before this
			// line.
			this.urlFactory = DoubleCheck.provider(UrlSessionFactory.create(slothParams, resourcesSource, urlProcessor, processor, reducer, stateProvider));
			this.environment = appDependenciesParam::getUrlProvider;
			this.languageProvider = appDependenciesParam::getUiLanguageProvider;
			this.urlDependencies = appDependenciesParam::getWebParamsProvider;
			// environment, languageProvider and urlDependencies are assigned just above because
			// this call captures them.
			this.urlBuilder = DoubleCheck.provider(UrlParamsFactory.create(slothParams, environment, languageProvider, urlDependencies, resourcesSource, commandHandler, clientHolder));
			this.uiState = DoubleCheck.provider(() -> new UiEventHandler(stateProvider.get(), commandHandler.get(), slothParams.get()));
			// Placed last because it captures eight providers, including urlFactory, urlBuilder
			// and uiState assigned just above.
			this.controller = DoubleCheck.provider(SlothControllerFactory.create(slothParams, commandQueue, commandHandler, urlFactory, sessionStore, urlBuilder, uiState, stateProvider));
		}

		/**
		 * The constructor only runs initialize, so all fields are set before the component is
		 * returned to the builder's caller.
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
