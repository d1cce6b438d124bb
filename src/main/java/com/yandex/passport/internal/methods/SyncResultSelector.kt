/*
 * A private function object that ignores its Bundle and always returns the
 * OnInstanceIdTokenRefreshMethod instance.
 */
package com.yandex.passport.internal.methods

import android.os.Bundle
import com.yandex.passport.internal.methods.ApiMethod.OnInstanceIdTokenRefreshMethod

private object SyncResultSelector : (Bundle) -> ApiMethod<*> {
    override fun invoke(bundle: Bundle): ApiMethod<*> =
        OnInstanceIdTokenRefreshMethod
}
