// Stand-in for the maker's div runtime type `BitmapSource` (residue `jf.a_2`). Own code.
package com.yandex.div.core.images

enum class BitmapSource { NETWORK, DISK, MEMORY }
