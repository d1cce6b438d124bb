/*
 * A private function object that builds a CorruptMasterTokenMethod by passing the Bundle to its
 * constructor.
 */
package com.yandex.passport.internal.methods

import android.os.Bundle
import com.yandex.passport.internal.methods.ApiMethod.CorruptMasterTokenMethod

private object KeyResponseFactory : (Bundle) -> CorruptMasterTokenMethod {
    override fun invoke(bundle: Bundle): CorruptMasterTokenMethod =
        CorruptMasterTokenMethod(bundle)
}
