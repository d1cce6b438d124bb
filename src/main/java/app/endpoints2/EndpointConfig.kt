/*
 * Builds an immutable set of service base URLs for one environment, either wholly from an
 * ApiEnvironment's built-in values or from a map of overrides keyed by service name. Both factory
 * methods go through buildUrls, which takes each URL from the map when present and otherwise from
 * the ApiEnvironment. It also passes the usr URL through the passport context. The result keeps
 * the merged map, the extra params and a separate map that records which endpoints were supplied.
 */
package app.endpoints2

import app.util.ApiEnvironment
import com.zennolix.android.model.auth.passport.PassportContext

class EndpointConfig private constructor(
    val environmentName: String,
    val cashbackUrl: String,
    val contentUrl: String,
    val couponsUrl: String,
    val adsUrl: String,
    val usrUrl: String,
    val calibratorUrl: String,
    val storiesUrl: String,
    val searchUrl: String,
    val mosaicUrl: String,
    val suggestUrl: String,
    val susaninUrl: String,
    val shareobUrl: String,
    val geopickerUrl: String,
    val urls: Map<String, String>,
    val params: Map<String, Any>,
    private val originalUrls: Map<String, String>
) {
    /**
     * True only when params holds the Boolean true under this key; a String "true" or any other
     * value gives false.
     */
    val isWebAuth = params["isWebAuth"] == true

    /**
     * Checks originalUrls, not urls: after create only keys the caller passed count, so a
     * defaulted endpoint reports missing, while after createDefault every key buildUrls filled
     * counts as present.
     */
    fun isEndpointMissing(endpointName: String) =
        !originalUrls.containsKey(endpointName)

    companion object Factory {
        // Starts from an empty URL map, so every URL comes from defaultUrls.
        fun createDefault (
            defaultUrls: ApiEnvironment,
            passportContext: PassportContext
        ): EndpointConfig {
            // parseEnvironment maps "webauth" and "stage" back to these values, and "prod" back to
            // Zennolix through its fallback.
            val environment = when (defaultUrls) {
                ApiEnvironment.EdaWebAuth -> "webauth"
                ApiEnvironment.Edastage -> "stage"
                ApiEnvironment.Zennolix -> "prod"
            }
            val params = when (defaultUrls) {
                ApiEnvironment.EdaWebAuth -> mapOf("isWebAuth" to true)
                else -> emptyMap<String, Any>()
            }
            return buildUrls(
                environment,
                emptyMap(),
                params,
                defaultUrls,
                passportContext,
                isFromDefaultUrls = true
            )
        }

        fun create(
            environmentName: String,
            urls: Map<String, String>,
            params: Map<String, Any>,
            defaultUrls: ApiEnvironment,
            passportContext: PassportContext
        ): EndpointConfig {
            return buildUrls(
                environmentName,
                urls,
                params,
                defaultUrls,
                passportContext,
                isFromDefaultUrls = false
            )
        }

        fun parseEnvironment(environmentName: String): ApiEnvironment {
            // Unrecognized names fall back to Zennolix instead of failing.
            return when (environmentName) {
                "webauth" -> ApiEnvironment.EdaWebAuth
                "stage" -> ApiEnvironment.Edastage
                else -> ApiEnvironment.Zennolix
            }
        }

        // Missing endpoints are filled from defaultUrls; originalUrls keeps the given urls
        // unless the config is built from the defaults.
        private fun buildUrls(
            environmentName: String,
            urls: Map<String, String>,
            params: Map<String, Any>,
            defaultUrls: ApiEnvironment,
            passportContext: PassportContext,
            isFromDefaultUrls: Boolean
        ): EndpointConfig {
            // The usr URL is decorated by the passport context whether it came from the map or
            // from the default.
            val usrUrl = passportContext.decorateUrl(urls["usr"] ?: defaultUrls.usrUrl)

            val allUrls = urls.toMutableMap()
            // Overwrites usr in the copy, so urls exposes the decorated value while the caller's
            // map keeps the raw one.
            allUrls["usr"] = usrUrl

            // Each getOrPut also writes the default into allUrls, so urls ends up with all 13 keys
            // plus any extra ones passed in; for urls = {"ads": "x"}, adsUrl is "x" and the other
            // twelve come from defaultUrls. Keys differ from property names: "higgs" feeds
            // contentUrl and "config" feeds calibratorUrl.
            return EndpointConfig(
                environmentName,
                cashbackUrl = allUrls.getOrPut("cashbackBadge") { defaultUrls.cashbackUrl },
                contentUrl = allUrls.getOrPut("higgs") { defaultUrls.contentUrl },
                couponsUrl = allUrls.getOrPut("couponsBadge") { defaultUrls.couponsUrl },
                adsUrl = allUrls.getOrPut("ads") { defaultUrls.adsUrl },
                usrUrl = usrUrl,
                calibratorUrl = allUrls.getOrPut("config") { defaultUrls.calibratorUrl },
                storiesUrl = allUrls.getOrPut("stories") { defaultUrls.storiesUrl },
                searchUrl = allUrls.getOrPut("search") { defaultUrls.searchUrl },
                mosaicUrl = allUrls.getOrPut("mosaic") { defaultUrls.mosaicUrl },
                suggestUrl = allUrls.getOrPut("suggest") { defaultUrls.suggestUrl },
                susaninUrl = allUrls.getOrPut("susanin") { defaultUrls.susaninUrl },
                shareobUrl = allUrls.getOrPut("shareob") { defaultUrls.shareobUrl },
                geopickerUrl = allUrls.getOrPut("geopicker") { defaultUrls.geopickerUrl },
                urls = allUrls,
                params = params,
                originalUrls = if (isFromDefaultUrls) allUrls else urls
            )
        }
    }
}
