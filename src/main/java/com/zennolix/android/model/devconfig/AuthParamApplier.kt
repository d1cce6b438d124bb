package com.zennolix.android.model.devconfig

import ak.o_2
import ak.s_2
import ak.t_2
import al.d_2
import app.auth2.AuthStateProvider
import com.zennolix.android.data.Prefs
import com.zennolix.android.model.auth.passport.PassportMigrationManager
import java.util.concurrent.atomic.AtomicReference

/**
 * Выставляет тестовый логин из диплинка в prefs.
 * При получении первого значения [AuthStateProvider.observeLaunchState] или [AuthStateProvider.observeAuthChanges]
 * от исходного провайдера статус из диплинка сбрасывается.
 */
class AuthParamApplier(private val auth: ConfigureDeepLink.AuthParam?) {

    /**
     * Without an auth param, prefs are returned untouched. With one, duid, uid, jwt and the
     * authorized flag are all overwritten.
     */
    fun applyPrefs(prefs: Prefs): Prefs {
        auth?.run {
            prefs.setZennolixDuid(zennolixDuid)
            prefs.setZennolixUid(zennolixUid)
            prefs.setZennolixAuth(jwt)
            prefs.setAuthorized(isFilled)
        }

        return prefs
    }

    fun wrapAuthorizationState(authorizationStateProvider: AuthStateProvider, scheduler: t_2): AuthStateProvider {
        // Only wraps when an auth param is present.
        return if (auth != null) LoginStateProvider(authorizationStateProvider, scheduler, auth.status) else authorizationStateProvider
    }

    fun applyMigration(migrationDelegate: PassportMigrationManager): PassportMigrationManager {
        // Always called, so a null auth param explicitly unblocks migration by passing false.
        migrationDelegate.setMigrationBlocked(auth != null)

        return migrationDelegate
    }

    private class LoginStateProvider(
        private val authorizationStateProvider: AuthStateProvider,
        private val scheduler: t_2,
        loginAction: ConfigureDeepLink.AuthParam.AuthStatus
    ) : AuthStateProvider {
        /**
         * Pending deep-link status, shared by both observables. The first value from either
         * upstream stream clears it for both.
         */
        private val loginAction = AtomicReference<ConfigureDeepLink.AuthParam.AuthStatus?>(loginAction)
        private val loginSubject = d_2.F0<Boolean>()
        private val logoutSubject = d_2.F0<Boolean>()

        init {
            authorizationStateProvider.observeLaunchState()
                .s {
                    this.loginAction.set(null)
                }
                .a(loginSubject)

            authorizationStateProvider.observeAuthChanges()
                .s {
                    this.loginAction.set(null)
                }
                .a(logoutSubject)
        }

        override fun observeLaunchState(): o_2<Boolean> {
            return LoginStateObservable(loginSubject, scheduler, loginAction)
        }

        override fun observeAuthChanges(): o_2<Boolean> {
            return LoginStateObservable(logoutSubject, scheduler, loginAction)
        }

        private class LoginStateObservable(
            private val subject: d_2<Boolean>,
            private val scheduler: t_2,
            private val loginActionRef: AtomicReference<ConfigureDeepLink.AuthParam.AuthStatus?>
        ) : o_2<Boolean>() {
            override fun p0(observer: s_2<in Boolean>) {
                // Checked per subscription. While the status is pending, the observer gets true
                // only for Login (false otherwise), combined with the subject. Once cleared,
                // observers get the subject alone.
                loginActionRef.get()?.let { loginAction ->
                    o_2.c(
                        o_2.T(loginAction == ConfigureDeepLink.AuthParam.AuthStatus.Login)
                            .q0(scheduler),
                        subject
                    )
                        .a(observer)
                } ?: subject.a(observer)
            }
        }
    }
}
