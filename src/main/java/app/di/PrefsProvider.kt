package app.di

import app.auth.UserInfo2

internal class PrefsProvider(
    private val component: AppComponent2
) : () -> UserInfo2 {
    /**
     * Builds a new UserInfo2 from prefs on every call, so it reflects what prefs holds at that
     * moment.
     */
    override fun invoke(): UserInfo2 {
        return UserInfo2.factory.fromPrefs(component.prefs)
    }
}
