/*
 * Dagger-style factory that builds a Reporter from five providers. get() pulls one value from each
 * provider on every call and hands them to newInstance, which calls the Reporter constructor.
 * create() builds the factory from providers, while newInstance builds a Reporter directly from
 * ready instances.
 */
package app.factory;

import action.BaseActionHandler;
import action.DivActionListener;

import app.errors3.ErrorCollectorRegistry;

import factory.Client;

import dagger.internal.Factory;

import javax.inject.Provider;

import reporting.ReportLogger;

public final class DependencyFactory implements Factory<Reporter> {
    private final Provider<Client> clientProvider;

    private final Provider<BaseActionHandler> settingsProvider;

    private final Provider<ErrorCollectorRegistry> storageProvider;

    private final Provider<DivActionListener> credentialsProvider;

    private final Provider<ReportLogger> loggerProvider;

    public DependencyFactory(Provider<Client> clientProvider, Provider<BaseActionHandler> settingsProvider, Provider<ErrorCollectorRegistry> storageProvider, Provider<DivActionListener> credentialsProvider, Provider<ReportLogger> loggerProvider) {
        this.clientProvider = clientProvider;
        this.settingsProvider = settingsProvider;
        this.storageProvider = storageProvider;
        this.credentialsProvider = credentialsProvider;
        this.loggerProvider = loggerProvider;
    }

    public static DependencyFactory create(Provider<Client> clientProvider, Provider<BaseActionHandler> settingsProvider, Provider<ErrorCollectorRegistry> storageProvider, Provider<DivActionListener> credentialsProvider, Provider<ReportLogger> loggerProvider) {
        return new DependencyFactory(clientProvider, settingsProvider, storageProvider, credentialsProvider, loggerProvider);
    }

    /**
     * Static, so callers that already hold instances can skip the providers; argument order is
     * client, action handler, error registry, action listener, logger, and must match the Reporter
     * constructor.
     */
    public static Reporter newInstance(Client client, BaseActionHandler settings, ErrorCollectorRegistry storage, DivActionListener credentials, ReportLogger logger) {
        return new Reporter(client, settings, storage, credentials, logger);
    }

    @Override
    public Reporter get() {
        // Each call asks every provider again, so whether Reporters share dependencies depends on
        // how each provider is scoped.
        return newInstance(clientProvider.get(), settingsProvider.get(), storageProvider.get(), credentialsProvider.get(), loggerProvider.get());
    }
}
