/*
 * Turns a LiveData into a cold Flow. Each collection registers its own forever-observer that
 * forwards values and removes it when collection ends; flowOn runs this on the given dispatcher,
 * main by default.
 */
package com.yandex.passport.internal.util

import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.flowOn

fun <T> LiveData<T>.asFlow(dispatcher: CoroutineDispatcher = Dispatchers.Main.immediate): Flow<T> =
    callbackFlow {
        val observer = Observer<T> { value ->
            this@callbackFlow.trySend(value)
        }
        observeForever(observer)
        awaitClose {
            removeObserver(observer)
        }
    }.flowOn(dispatcher)
