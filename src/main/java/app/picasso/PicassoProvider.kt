/*
 * Exposes the app's Picasso instance and the OkHttp client behind it.
 */
package app.picasso

import com.squareup.picasso.Picasso
import okhttp3.OkHttpClient

interface PicassoProvider {
    val okHttpClient: OkHttpClient
    fun get(): Picasso
}
