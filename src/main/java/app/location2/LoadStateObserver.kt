/*
 * Mirrors a CatalogsLoader's load states into volatile fields and calls onCatalogLoadChanged after
 * each update.
 */
package app.location2

internal class LoadStateObserver(loader: CatalogsLoader, private val onCatalogLoadChanged: () -> Unit) : LoadState {
  @Volatile
  override var isLoading = loader.isLoading
    private set

  @Volatile
  override var total: Int? = null
    private set

  @Volatile
  override var loaded: Int? = null
    private set

  private val subscription: io.reactivex.disposables.Disposable = loader.loadStates.subscribe { state ->
    isLoading = state.isLoading
    total = state.total
    loaded = state.loaded
    onCatalogLoadChanged()
  }
}
