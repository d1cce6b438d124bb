/*
 * Base class for use cases run from a view model. It launches execute in the view model's scope
 * and hands the Result to a consumer. It also exposes read-only error and loading streams, which
 * subclasses feed through the protected mutable views, the error-mapping helper and LoadingScope.
 */
package com.yandex.passport.internal.usecase

import usecase.ResultUseCase
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.yandex.passport.internal.ui.ErrorMapper
import com.yandex.passport.internal.ui.EventError
import java.io.Closeable
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

internal abstract class ViewModelUseCase<TParams, TResult>(
    dispatcher: CoroutineDispatcher
) : ResultUseCase<TParams, TResult>(dispatcher) {

    /**
     * Created with no replay or extra buffer, so an error emitted while nobody collects is lost,
     * and emit suspends until current collectors take it.
     */
    private val errorEvents = MutableSharedFlow<EventError>()
    val errors get() = errorEvents as SharedFlow<EventError>

    private val loadingFlow = MutableStateFlow(false)
    val loading get() = loadingFlow as StateFlow<Boolean>

    /**
     * The job belongs to viewModelScope, so clearing the view model cancels unfinished work and
     * the consumer is then not called.
     */
    fun executeOnViewModel(
        viewModel: ViewModel,
        params: TParams,
        consumer: suspend (Result<TResult>) -> Unit
    ): Job = viewModel.viewModelScope.launch {
        val result = execute(params)
        consumer(result)
    }

    protected suspend fun ErrorMapper.emitError(th: Throwable) {
        val event = exceptionToErrorCode(th)
        errorEvents.emit(event)
    }


    protected val mutableErrors: MutableSharedFlow<EventError> = errorEvents

    protected val mutableLoading: MutableStateFlow<Boolean> = loadingFlow

    /** Marks the use case as loading for as long as this scope stays open. */
    protected inner class LoadingScope : Closeable {
        /**
         * Open it with use so close also runs on exceptions. Scopes are not counted, so closing a
         * nested scope clears the flag while an outer one is still open.
         */
        init {
            mutableLoading.value = true
        }

        override fun close() {
            mutableLoading.value = false
        }
    }
}
