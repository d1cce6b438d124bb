/*
 * Use case whose doWork returns a Kotlin Result, run by UseCase.execute on the dispatcher.
 */
package usecase

import kotlinx.coroutines.CoroutineDispatcher

abstract class ResultUseCase<in TParams, out TResult>(dispatcher: CoroutineDispatcher) : UseCase<TParams, Result<TResult>>(dispatcher)
