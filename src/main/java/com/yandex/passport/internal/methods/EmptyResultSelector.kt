/*
 * A private function object that ignores its Bundle and always returns the UploadDiaryMethod
 * instance.
 */
package com.yandex.passport.internal.methods

import android.os.Bundle
import com.yandex.passport.internal.methods.ApiMethod.UploadDiaryMethod

private object EmptyResultSelector : (Bundle) -> ApiMethod<*> {
    override fun invoke(bundle: Bundle): ApiMethod<*> =
        UploadDiaryMethod
}
