/*
 * A private function object that builds an OverrideExperimentsMethod by passing the Bundle to its
 * constructor.
 */
package com.yandex.passport.internal.methods

import android.os.Bundle
import com.yandex.passport.internal.methods.ApiMethod.OverrideExperimentsMethod

private object QueryResponseFactory : (Bundle) -> OverrideExperimentsMethod {
    override fun invoke(bundle: Bundle): OverrideExperimentsMethod =
        OverrideExperimentsMethod(bundle)
}
