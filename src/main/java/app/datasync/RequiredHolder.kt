package app.datasync

abstract class RequiredHolder<T> : BaseSyncTask() {

  private var value: T? = null

  /**
   * Throws whatever buildError() returns until set() stores a value. Storing null also makes this
   * throw.
   */
  fun get(): T = value ?: throw buildError()

  protected fun set(value: T) {
    this.value = value
  }
}
