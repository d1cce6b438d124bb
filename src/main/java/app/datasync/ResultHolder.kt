/*
 * Task whose checkResult throws buildError() unless setCompleted(true) was called beforehand.
 */
package app.datasync

abstract class ResultHolder : BaseSyncTask() {

    private var completed = false

    fun checkResult() {
        if (!completed) {
            throw buildError()
        }
    }

    protected fun setCompleted(completed: Boolean) {
        this.completed = completed
    }
}
