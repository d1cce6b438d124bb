/*
 * Builds the SlothController that SlothComponent exposes from eight collaborators: params, the
 * command interpreter, event flows, URL processor, coroutine scope holder, initial URL provider,
 * UI event handler and metrics reporter. The constructor stores providers only, and nothing is
 * resolved until get(). get() fetches each provider and passes the results to provideInstance, in
 * the order the SlothController constructor takes them. Each get() builds a new controller;
 * sharing comes from the DoubleCheck wrapper in SlothComponents.
 */
package com.yandex.passport.sloth;

import com.yandex.passport.sloth.command.CommandInterpreter;
import com.yandex.passport.sloth.data.SlothParams;
import com.yandex.passport.sloth.ui.UiEventHandler;
import com.yandex.passport.sloth.url.InitialUrlProvider;
import com.yandex.passport.sloth.url.UrlProcessor;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class SlothControllerFactory implements Factory<SlothController> {
	private final Provider<SlothParams> slothParams;

	/**
	 * Holds the CommandInterpreter provider; SlothComponents passes its commandQueue field here.
	 */
	private final Provider<CommandInterpreter> commandExecutor;

	private final Provider<SlothEventFlows> commandHandler;

	private final Provider<UrlProcessor> urlFactory;

	private final Provider<CoroutineScopeHolder> sessionStore;

	private final Provider<InitialUrlProvider> urlBuilder;

	private final Provider<UiEventHandler> uiState;

	private final Provider<MetricaReporter> clientHolder;

	public SlothControllerFactory(Provider<SlothParams> slothParams,
								  Provider<CommandInterpreter> commandExecutor,
								  Provider<SlothEventFlows> commandHandler,
								  Provider<UrlProcessor> urlFactory,
								  Provider<CoroutineScopeHolder> sessionStore,
								  Provider<InitialUrlProvider> urlBuilder,
								  Provider<UiEventHandler> uiState,
								  Provider<MetricaReporter> clientHolder) {
		this.slothParams = slothParams;
		this.commandExecutor = commandExecutor;
		this.commandHandler = commandHandler;
		this.urlFactory = urlFactory;
		this.sessionStore = sessionStore;
		this.urlBuilder = urlBuilder;
		this.uiState = uiState;
		this.clientHolder = clientHolder;
	}

	@Override
	public SlothController get() {
		// Resolving these eight providers can build large parts of the graph: in SlothComponents
		// the CommandInterpreter alone pulls in the CommandExecutor and every command performer.
		return provideInstance(slothParams.get(), commandExecutor.get(), commandHandler.get(), urlFactory.get(), sessionStore.get(), urlBuilder.get(), uiState.get(), clientHolder.get());
	}

	public static SlothControllerFactory create(Provider<SlothParams> slothParams,
												Provider<CommandInterpreter> commandExecutor,
												Provider<SlothEventFlows> commandHandler,
												Provider<UrlProcessor> urlFactory,
												Provider<CoroutineScopeHolder> sessionStore,
												Provider<InitialUrlProvider> urlBuilder,
												Provider<UiEventHandler> uiState,
												Provider<MetricaReporter> clientHolder) {
		return new SlothControllerFactory(slothParams, commandExecutor, commandHandler, urlFactory, sessionStore, urlBuilder, uiState, clientHolder);
	}

	/**
	 * Usable directly with ready objects when no providers are at hand.
	 */
	public static SlothController provideInstance(SlothParams slothParams,
												  CommandInterpreter commandExecutor,
												  SlothEventFlows commandHandler,
												  UrlProcessor urlFactory,
												  CoroutineScopeHolder sessionStore,
												  InitialUrlProvider urlBuilder,
												  UiEventHandler uiState,
												  MetricaReporter clientHolder) {
		return new SlothController(slothParams, commandExecutor, commandHandler, urlFactory, sessionStore, urlBuilder, uiState, clientHolder);
	}
}
