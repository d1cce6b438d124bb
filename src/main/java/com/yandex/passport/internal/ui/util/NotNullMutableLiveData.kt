/*
 * A MutableLiveData whose postValue sets the value at once when called on the main thread. Its
 * observe overload passes only non-null values to a NotNullableObserver.
 */
package com.yandex.passport.internal.ui.util

import android.os.Looper
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData

class NotNullMutableLiveData<T> : MutableLiveData<T>() {
    companion object {
        @JvmStatic
        fun <T> create() = NotNullMutableLiveData<T>()

        @JvmStatic
        fun <T> create(value: T) = NotNullMutableLiveData<T>().apply {
            setValue(value)
        }
    }

    override fun postValue(value: T) {
        // On the main looper the new value can be read straight after the call; other threads use
        // the usual posted update.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            setValue(value)
        } else {
            super.postValue(value)
        }
    }

    fun observe(owner: LifecycleOwner, observer: NotNullableObserver<T>) {
        super.observe(owner) { value -> if (value != null) observer.onChanged(value) }
    }
}
