/*
 * Supplies UpdateChildrenInfoUseCase for Dagger. The factory stores providers for dispatchers, a
 * GetChildrenInfoRequest and a DatabaseHelper. Each get resolves the three in that order and
 * passes them through newInstance to the constructor, so the use case receives both the request
 * object and the database helper.
 */
package com.yandex.passport.internal.usecase;

import com.yandex.passport.common.coroutine.CoroutineDispatchers;
import com.yandex.passport.internal.database.DatabaseHelper;
import com.yandex.passport.internal.network.backend.requests.GetChildrenInfoRequest;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class DatabaseUseCaseFactory implements Factory<UpdateChildrenInfoUseCase> {
    private final Provider<CoroutineDispatchers> coroutineProvider;
    /**
     * Despite its name, this field supplies the GetChildrenInfoRequest, the second argument.
     */
    private final Provider<GetChildrenInfoRequest> backendProvider;
    private final Provider<DatabaseHelper> databaseProvider;

    public DatabaseUseCaseFactory(Provider<CoroutineDispatchers> coroutineProvider, Provider<GetChildrenInfoRequest> backendProvider, Provider<DatabaseHelper> databaseProvider) {
        this.coroutineProvider = coroutineProvider;
        this.backendProvider = backendProvider;
        this.databaseProvider = databaseProvider;
    }

    public static DatabaseUseCaseFactory create(Provider<CoroutineDispatchers> coroutineProvider, Provider<GetChildrenInfoRequest> backendProvider, Provider<DatabaseHelper> databaseProvider) {
        return new DatabaseUseCaseFactory(coroutineProvider,backendProvider,databaseProvider);
    }

    /**
     * Parameter order is dispatchers, request, database helper, matching the constructor.
     */
    public static UpdateChildrenInfoUseCase newInstance(CoroutineDispatchers coroutineDispatchers, GetChildrenInfoRequest getChildrenInfoRequest, DatabaseHelper databaseHelper) {
        return new UpdateChildrenInfoUseCase(coroutineDispatchers,getChildrenInfoRequest,databaseHelper);
    }

    @Override // javax.inject.Provider
    public UpdateChildrenInfoUseCase get() {
        // A new use case is built every time; a null provider surfaces here as
        // NullPointerException.
        return newInstance(this.coroutineProvider.get(),this.backendProvider.get(),this.databaseProvider.get());
    }
}
