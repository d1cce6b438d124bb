/*
 * Collapses city changes into a deferred signal. Each incoming Location, and each forced session
 * start, only sets a flag. Subscribers receive a single Unit the next time emitPendingChange finds
 * the flag set, however many changes came before it.
 */
package com.zennolix.android.model.webapp

import android.content.Context
import com.zennolix.android.model.entity.Location
import app.di.AppComponent3
import io.reactivex.Observable
import io.reactivex.Observer
import app.session.SessionStartObserver
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.atomic.AtomicBoolean

class CityChangeSignal(cityChanges: Observable<Location>) : Observable<Unit>(), SessionStartObserver {

    private val pendingCityChange = AtomicBoolean()
    private val changesSubject = PublishSubject.create<Unit>().toSerialized()
    private val cityChangeSubscription = cityChanges.subscribe {
        onCityChanged(it)
    }

    fun emitPendingChange() {
        // getAndSet reads and clears the flag in one step, so among concurrent callers only one
        // emits.
        if (pendingCityChange.getAndSet(false)) {
            changesSubject.onNext(Unit)
        }
    }

    private fun onCityChanged(location: Location) {
        pendingCityChange.set(true)
    }

    override fun onSessionStart(appContext: Context, module: AppComponent3, isForced: Boolean) {
        if (isForced) {
            pendingCityChange.set(true)
        }
    }

    override fun subscribeActual(observer: Observer<in Unit>) {
        changesSubject.subscribe(observer)
    }
}
