package com.yandex.passport.internal.ui.util

import androidx.lifecycle.Observer

/**
 * An observer of values that are never null: NotNullMutableLiveData and SingleLiveEvent drop null
 * before they call it.
 */
fun interface NotNullableObserver<T> : Observer<T>
