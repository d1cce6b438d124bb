package usecase

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

/**
 * Runs [doWork] on the given dispatcher.
 * Handling an exception (printing it out, showing it on a view, etc.) is the responsibility of the caller.
 */
abstract class UseCase<in TParams, out TResult>(private val dispatcher: CoroutineDispatcher) {

    /** Executes the use case.  */
    suspend fun execute(params: TParams) = withContext(dispatcher) { doWork(params) }

    /**
     * Runs inside withContext on the constructor's dispatcher; anything thrown here propagates out
     * of execute.
     */
    protected abstract suspend fun doWork(params: TParams): TResult

}
