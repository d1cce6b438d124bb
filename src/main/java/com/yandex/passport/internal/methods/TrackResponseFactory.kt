/*
 * A private function object that wraps the given Bundle in a new RemoveAccountMethod.
 */
package com.yandex.passport.internal.methods

import android.os.Bundle
import com.yandex.passport.internal.methods.ApiMethod.RemoveAccountMethod

private object TrackResponseFactory : (Bundle) -> RemoveAccountMethod {
    override fun invoke(bundle: Bundle): RemoveAccountMethod =
        RemoveAccountMethod(bundle)
}
