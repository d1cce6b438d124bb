package app.di

import app.auth.EnvironmentUserInfo

internal class PrefsProvider(
    private val component: AppComponent2
) : () -> EnvironmentUserInfo {
    /**
     * Builds a new EnvironmentUserInfo from prefs on every call, so it reflects what prefs holds at that
     * moment.
     */
    override fun invoke(): EnvironmentUserInfo {
        return EnvironmentUserInfo.create(component.prefs)
    }
}
