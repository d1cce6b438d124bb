// Stand-in for the maker's div runtime type `DivPatchDownloadCallback` (residue `cf.i_2`): receives
// the downloaded patch, or the failure. Own code written from its callers.
package com.yandex.div.core.downloader

import com.yandex.div2.DivPatch

interface DivPatchDownloadCallback {
    fun onSuccess(patch: DivPatch)
    fun onFail()
}
