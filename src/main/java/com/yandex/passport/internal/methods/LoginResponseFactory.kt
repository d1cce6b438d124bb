/*
 * A private function object that builds a DowngradeAccountMethod by passing the Bundle to its
 * constructor.
 */
package com.yandex.passport.internal.methods

import android.os.Bundle
import com.yandex.passport.internal.methods.ApiMethod.DowngradeAccountMethod

private object LoginResponseFactory : (Bundle) -> DowngradeAccountMethod {
    override fun invoke(bundle: Bundle): DowngradeAccountMethod =
        DowngradeAccountMethod(bundle)
}
