package app.util

import io.reactivex.Single
import io.reactivex.SingleObserver
import io.reactivex.subjects.SingleSubject
import androidx.annotation.AnyThread

class ResettableValueObservable<T> : Single<T>() {
    @Volatile
    private var subject: SingleSubject<T> = SingleSubject.create()

    private var valuePending = false

    private val lock = Object()

    /**
     * Replaces the underlying subject if it already holds a value,
     * so that the last value is not re-delivered during subscription.
     */
    private fun resetSubject() = synchronized(lock) {
        if (valuePending) {
            subject = SingleSubject.create()
            valuePending = false
        }
    }

    /**
     * Emits the value through the current subject, or through a new one if the current subject
     * already holds a value. A null value resets the subject.
     */
    @AnyThread
    fun postValue(value: T?) {
        val targetSubject = if (value != null) {
            synchronized(lock) {
                // A subject that already received a value is replaced rather than given a second
                // one.
                val targetSubject = if (valuePending) {
                    SingleSubject.create<T>().also { subject = it }
                } else {
                    valuePending = true
                    subject
                }
                targetSubject
            }
        } else {
            resetSubject()
            return
        }
        // Delivered outside the lock, so observers never run while holding it.
        targetSubject.onSuccess(value)
    }

    override fun subscribeActual(observer: SingleObserver<in T>) {
        // Observers stay on the subject current at subscription; a later replacement does not
        // reach them.
        subject.subscribe(observer)
    }
}
