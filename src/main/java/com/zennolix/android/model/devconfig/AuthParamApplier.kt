/*
 * Applies an optional auth parameter from a configuration deep link to three collaborators. It
 * writes the parameter's ids and token into prefs, and it blocks passport migration whenever the
 * parameter is present. It also wraps the auth state provider: each new subscriber first gets one
 * value made from the deep-link status, then the real provider's values. Once the real provider
 * emits anything, that made-up value is dropped for all later subscribers.
 */
package com.zennolix.android.model.devconfig

import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.Scheduler
import io.reactivex.subjects.PublishSubject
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

    fun applyPrefs(prefs: Prefs): Prefs {
        auth?.run {
            prefs.zennolixDuid = zennolixDuid
            prefs.zennolixUid = zennolixUid
            prefs.zennolixAuth = jwt
            // isAuthorized follows isFilled() rather than the status field. With a null auth,
            // prefs are returned untouched.
            prefs.isAuthorized = isFilled()
        }

        return prefs
    }

    fun wrapAuthorizationState(authorizationStateProvider: AuthStateProvider, scheduler: Scheduler): AuthStateProvider {
        // Without a deep-link auth the original provider is returned as is, so no extra
        // subscriptions are made to it.
        return if (auth != null) LoginStateProvider(authorizationStateProvider, scheduler, auth.status) else authorizationStateProvider
    }

    fun applyMigration(migrationDelegate: PassportMigrationManager): PassportMigrationManager {
        // Also called with false when auth is null, so this can clear a block as well as set one.
        migrationDelegate.setMigrationBlocked(auth != null)

        return migrationDelegate
    }

    private class LoginStateProvider(
        private val authorizationStateProvider: AuthStateProvider,
        private val scheduler: Scheduler,
        loginAction: ConfigureDeepLink.AuthParam.AuthStatus
    ) : AuthStateProvider {
        /**
         * Shared by both observables. Once it is null, new subscribers see only the real
         * provider's values.
         */
        private val loginAction = AtomicReference<ConfigureDeepLink.AuthParam.AuthStatus?>(loginAction)
        private val loginSubject = PublishSubject.create<Boolean>()
        private val logoutSubject = PublishSubject.create<Boolean>()

        init {
            // Both real streams are subscribed at construction. PublishSubject keeps no history,
            // so values emitted before anyone subscribes to the wrapper are not replayed.
            authorizationStateProvider.observeLaunchState()
                .doOnNext {
                    this.loginAction.set(null)
                }
                .subscribe(loginSubject)

            authorizationStateProvider.observeAuthChanges()
                .doOnNext {
                    this.loginAction.set(null)
                }
                .subscribe(logoutSubject)
        }

        override fun observeLaunchState(): Observable<Boolean> {
            return LoginStateObservable(loginSubject, scheduler, loginAction)
        }

        override fun observeAuthChanges(): Observable<Boolean> {
            return LoginStateObservable(logoutSubject, scheduler, loginAction)
        }

        private class LoginStateObservable(
            private val subject: PublishSubject<Boolean>,
            private val scheduler: Scheduler,
            private val loginActionRef: AtomicReference<ConfigureDeepLink.AuthParam.AuthStatus?>
        ) : Observable<Boolean>() {
            override fun subscribeActual(observer: Observer<in Boolean>) {
                // Example: status Login and no real value yet gives a subscriber true, then the
                // live subject values. After the real provider has emitted, the subscriber gets
                // only the subject. The made-up value is emitted on the given scheduler.
                loginActionRef.get()?.let { loginAction ->
                    Observable.concat(
                        Observable.just(loginAction == ConfigureDeepLink.AuthParam.AuthStatus.Login)
                            .subscribeOn(scheduler),
                        subject
                    )
                        .subscribe(observer)
                } ?: subject.subscribe(observer)
            }
        }
    }
}
