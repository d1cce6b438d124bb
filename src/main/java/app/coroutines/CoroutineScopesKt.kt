/*
 * Builds a new scope on this context whose SupervisorJob keeps one failing child from cancelling
 * its siblings.
 */
package app.coroutines

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob

fun CoroutineScope.withSupervisorJob() = CoroutineScope(
        context = this.coroutineContext + SupervisorJob(this.coroutineContext[Job.Key])
)
