/*
 * A private function object that wraps the given Bundle in a new AddAccountMethod.
 */
package com.yandex.passport.internal.methods

import android.os.Bundle
import com.yandex.passport.internal.methods.ApiMethod.AddAccountMethod

private object ChallengeResponseFactory : (Bundle) -> AddAccountMethod {
    override fun invoke(bundle: Bundle): AddAccountMethod =
        AddAccountMethod(bundle)
}
