/*
 * One shared Gson that pretty-prints, formats dates with a zone offset and serializes complex map
 * keys.
 */
package app.tracking2

import com.google.gson.Gson
import com.google.gson.GsonBuilder

object GsonProvider {
    val gson: Gson = GsonBuilder()
        .setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ")
        .setPrettyPrinting()
        .enableComplexMapKeySerialization()
        .create()
}
