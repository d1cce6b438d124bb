/*
 * Returns true only if favoritesStore is enabled and not busy; isBusy is skipped when the store is
 * disabled.
 */
package app.di

internal class WebAppReadyCheck(
    private val component: AppComponent2
) : () -> Boolean {
    override fun invoke(): Boolean {
        return component.favoritesStore().isEnabled() && !component.favoritesStore().isBusy()
    }
}
