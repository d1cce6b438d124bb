/*
 * A private function object that builds an AcceptAuthInTrackMethod by passing the Bundle to its
 * constructor.
 */
package com.yandex.passport.internal.methods

import android.os.Bundle
import com.yandex.passport.internal.methods.ApiMethod.AcceptAuthInTrackMethod

private object AccountResponseFactory : (Bundle) -> AcceptAuthInTrackMethod {
    override fun invoke(bundle: Bundle): AcceptAuthInTrackMethod =
        AcceptAuthInTrackMethod(bundle)
}
