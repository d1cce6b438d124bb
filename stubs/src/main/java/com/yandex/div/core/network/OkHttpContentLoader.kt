// Stand-in for the maker's div runtime network delegate on OkHttp (residue `zg.i_2`), which the
// remote-content custom view adapter fetches its content through. Own code written from its
// caller, DivHostImpl.
package com.yandex.div.core.network

import okhttp3.OkHttpClient

/** Fetches the content of custom blocks through the given client. */
class OkHttpContentLoader(val client: OkHttpClient)
