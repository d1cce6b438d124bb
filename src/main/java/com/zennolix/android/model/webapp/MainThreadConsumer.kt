/*
 * Disposable sink whose accept is meant to be called on the main thread.
 */
package com.zennolix.android.model.webapp

import androidx.annotation.MainThread
import io.reactivex.disposables.Disposable

interface MainThreadConsumer : Disposable {
  @MainThread
  fun accept(value: Any?)
}
