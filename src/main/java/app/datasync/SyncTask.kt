package app.datasync

abstract class SyncTask<T> : BaseSyncTask() {

  var result: T? = null
    protected set

  /**
   * Throws whatever buildError() returns until a result is stored. Storing null also makes this
   * throw.
   */
  fun requireResult(): T = result ?: throw buildError()
}
