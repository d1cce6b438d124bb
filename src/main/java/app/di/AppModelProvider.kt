/*
 * Supplies the MainPresenter from component.rateAppManager(), asking the component again on every
 * invoke.
 */
package app.di

import com.zennolix.android.model.MainPresenter

internal class AppModelProvider(
    private val component: AppComponent2
) : () -> MainPresenter {
    override fun invoke(): MainPresenter {
        return component.rateAppManager()
    }
}
