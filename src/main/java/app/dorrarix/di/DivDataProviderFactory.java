/*
 * Supplies a storage.DivDataRepository to the dependency graph. get resolves the data source at
 * once but passes the reporter and executor on as providers. It then routes through
 * provideDivData, which delegates to ViewPool.INSTANCE.
 */
package app.dorrarix.di;

import java.util.concurrent.ExecutorService;

public final class DivDataProviderFactory implements dagger.internal.Factory<storage.DivDataRepository> {

    private final javax.inject.Provider<storage.DataSource> firstProvider;

    private final javax.inject.Provider<reporting.Reporter> secondProvider;

    private final javax.inject.Provider<ExecutorService> thirdProvider;

    public DivDataProviderFactory(javax.inject.Provider<storage.DataSource> firstProvider, javax.inject.Provider<reporting.Reporter> secondProvider, javax.inject.Provider<ExecutorService> thirdProvider) {
        super();
        this.firstProvider = firstProvider;
        this.secondProvider = secondProvider;
        this.thirdProvider = thirdProvider;
    }

    public static DivDataProviderFactory create(javax.inject.Provider<storage.DataSource> firstProvider, javax.inject.Provider<reporting.Reporter> secondProvider, javax.inject.Provider<ExecutorService> thirdProvider) {
        return new DivDataProviderFactory(firstProvider, secondProvider, thirdProvider);
    }


    public static storage.DivDataRepository provideDivData(storage.DataSource dataSource, javax.inject.Provider<reporting.Reporter> reporter, javax.inject.Provider<ExecutorService> executorService) {
        // checkNotNullFromProvides throws NullPointerException if the module method returns null,
        // so this never returns null.
        return dagger.internal.Preconditions.checkNotNullFromProvides(ViewPool.INSTANCE.provideDivDataRepository(dataSource, reporter, executorService));
    }

    @Override
    public storage.DivDataRepository get() {
        // Only the data source is resolved here; reporter and executor stay providers, so the
        // repository code decides when to obtain them.
        return DivDataProviderFactory.provideDivData(firstProvider.get(), secondProvider, thirdProvider);
    }

}
