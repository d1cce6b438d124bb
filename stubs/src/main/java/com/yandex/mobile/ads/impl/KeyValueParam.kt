// Stand-in for the mobile ads SDK (not rebuilt): no ad is ever served; loaders answer that no ad was loaded.
package com.yandex.mobile.ads.impl

/** A key and a value sent with an ad request. */
interface KeyValueParam {
    val key: String
    val value: String
}
