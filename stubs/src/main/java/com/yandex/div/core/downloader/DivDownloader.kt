// Stand-in for the maker's div runtime type `DivDownloader` (residue `cf.e_2`): fetches the patch
// behind a download action of a shown card. Own code written from its callers.
package com.yandex.div.core.downloader

import com.yandex.div.core.images.LoadReference
import com.yandex.div.core.view2.Div2View

interface DivDownloader {
    fun downloadPatch(divView: Div2View, downloadUrl: String, callback: DivPatchDownloadCallback): LoadReference
}
