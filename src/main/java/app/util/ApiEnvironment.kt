/*
 * Chooses the base URL of each backend service for one of three environments. Most URLs are built
 * lazily, once per constant, by build, which swaps the host part dealsapp.example for the
 * constant's topPrivateDomain. Some services instead pick a literal per constant with when.
 * couponsUrl, geopickerUrl and susaninUrl are plain getters that are evaluated again on every
 * read.
 */
package app.util

import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull

/**
 * topPrivateDomain replaces dealsapp.example in every host passed through build; when it is empty,
 * build returns URLs unchanged.
 */
enum class ApiEnvironment(private val topPrivateDomain: String) {
    Edastage("dealsstage.example"),
    Zennolix(""),
    EdaWebAuth("dealsstage.example");

    val contentUrl: String by lazy {
        if (this == EdaWebAuth) {
            "https://higgs-webauth.dealsstage.example/v3.1/"
        } else {
            build("https://higgs.dealsapp.example/v3.1/")
        }
    }

    val adsUrl: String by lazy {
        build("https://ads.dealsapp.example/v1.1/")
    }

    val usrUrl: String by lazy {
        build("https://usr.dealsapp.example/auth/v1/")
    }

    val cashbackUrl: String by lazy {
        build("https://cb.dealsapp.example/v2/")
    }

    val calibratorUrl: String by lazy {
        build("https://config.dealsapp.example/api/v1/")
    }

    val mosaicUrl: String by lazy {
        build("https://mosaic.dealsapp.example/api/v1/")
    }

    val storiesUrl: String by lazy {
        // This URL is not passed through build, so each constant's host is spelled out, and
        // Edastage falls to the else branch.
        when(this) {
            Zennolix -> "https://storyteller.dealsapp.example/api/v1/"
            EdaWebAuth -> "https://storyteller-webauth.dealsstage.example/api/v1/"
            else -> "https://storyteller.dealsstage.example/api/v1/"
        }
    }

    val searchUrl: String by lazy {
        when(this) {
            Zennolix -> "https://search.dealsapp-io.example/api/v2/"
            EdaWebAuth -> "https://search-webauth.dealsstage.example/api/v2/"
            else -> "https://search-stage.dealsapp-io.example/api/v2/"
        }
    }

    val suggestUrl: String by lazy {
        when(this) {
            Zennolix -> "https://suggest.dealsapp-net.example/"
            EdaWebAuth -> "https://suggest-webauth.dealsstage.example/"
            else -> "https://suggest.dealsdev-net.example/"
        }
    }

    val shareobUrl: String by lazy {
        build("https://shareob.dealsapp.example/api/v1/")
    }

    val couponsUrl: String
        get() = if (this == Zennolix) "https://teleport.dealsapp-portal.example/api"
        else "https://teleport-preprod.dealsapp-portal.example/api"

    /**
     * Only Edastage uses the stage host. EdaWebAuth uses the same host as Zennolix.
     */
    val geopickerUrl: String
        get() = when(this) {
            Edastage -> "https://susanin.dealsstage.example/geopicker/api/v1/"
            else -> "https://susanin.dealsapp.example/geopicker/api/v1/"
        }

    val susaninUrl: String
        get() = if (this == Zennolix) "https://susanin.dealsapp-net.example/api/v2/"
        else "https://susanin-dev.dealsapp-net.example/api/v2/"


    private fun build(fromUrl: String): String {
        if (topPrivateDomain.isEmpty()) {
            return fromUrl
        }
        // A string that OkHttp cannot parse is returned as given rather than throwing.
        val url = fromUrl.toHttpUrlOrNull() ?: return fromUrl
        val builder = url.newBuilder()
        val host = url.host
        // Only the host is rewritten, so a matching substring in the path stays untouched.
        builder.host(host.replace("dealsapp.example", topPrivateDomain))
        return builder.build().toString()
    }
}
