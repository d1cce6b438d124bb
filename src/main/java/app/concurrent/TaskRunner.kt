package app.concurrent

import app.util.createThreadFactory
import java.util.concurrent.Executor
import java.util.concurrent.Executors

/**
 * Runs posted blocks off the main thread. The background runner uses one worker thread, so its
 * blocks run one after another in the order they were posted.
 */
class TaskRunner private constructor(private val executor: Executor) {

    fun post(task: () -> Unit) {
        executor.execute(task)
    }

    companion object {
        private val background by lazy {
            TaskRunner(Executors.newSingleThreadExecutor(createThreadFactory("task-runner-background", 4)))
        }

        fun background(): TaskRunner = background
    }
}
