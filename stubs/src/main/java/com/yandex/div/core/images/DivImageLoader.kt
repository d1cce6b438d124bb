// Stand-in for the maker's div runtime type `DivImageLoader` (residue `jf.e_2`): the image loader
// a div configuration is built with. Own code written from its callers.
package com.yandex.div.core.images

interface DivImageLoader {
    fun loadImage(imageUrl: String, callback: DivImageDownloadCallback): LoadReference
    fun loadImageBytes(imageUrl: String, callback: DivImageDownloadCallback): LoadReference
}
