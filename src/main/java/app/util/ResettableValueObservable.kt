package app.util

import ak.u_2
import ak.w_2
import al.f_2
import androidx.annotation.AnyThread

class ResettableValueObservable<T> : u_2<T>() {
    @Volatile
    private var subject: f_2<T> = f_2.d0()

    private var valuePending = false

    private val lock = Object()

    /**
     * Replaces the underlying subject if it already holds a value,
     * so that the last value is not re-delivered during subscription.
     */
    private fun resetSubject() = synchronized(lock) {
        if (valuePending) {
            subject = f_2.d0()
            valuePending = false
        }
    }

    /**
     * Emits the value through the current subject, or through a new one if the current subject
     * already holds a value. A null value resets the subject.
     */
    @AnyThread
    fun postValue(value: T?) {
        val f = if (value != null) {
            synchronized(lock) {
                // A subject that already received a value is replaced rather than given a second
                // one.
                val f = if (valuePending) {
                    f_2.d0<T>().also { subject = it }
                } else {
                    valuePending = true
                    subject
                }
                f
            }
        } else {
            resetSubject()
            return
        }
        // Delivered outside the lock, so observers never run while holding it.
        f.onSuccess(value)
    }

    override fun N(observer: w_2<in T>) {
        // Observers stay on the subject current at subscription; a later replacement does not
        // reach them.
        subject.a(observer)
    }
}
