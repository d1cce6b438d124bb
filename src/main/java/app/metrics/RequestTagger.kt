/*
 * Attaches an endpoint name tag to OkHttp requests so the timing listener can attribute network
 * timings to an endpoint. Names come from three sources: image requests use the host, cache traits
 * map to fixed names or a layout marker, and untagged requests are matched by URL prefix against
 * the current environment's URLs. That URL matching works only after the module lifecycle has
 * reported a component.
 */
package app.metrics

import app.di.AppComponent3
import app.di.ModuleLifecycle
import app.http.CacheAlias
import okhttp3.Request

class RequestTagger(moduleLifecycle: ModuleLifecycle) {

    /**
     * Marker that tagCacheTrait places on layout requests; ensureTagged later turns it into a
     * "<host>/layout" name.
     */
    private object LayoutTag

    /**
     * Null until onComponentReady fires; until then resolveEndpointName returns null and such
     * requests stay untagged.
     */
    private var currentScreen: AppComponent3? = null

    init {
        moduleLifecycle.onComponentReady {
            currentScreen = it
        }
    }

    private fun resolveEndpointName(request: Request): String? {
        val screen = currentScreen
        val storage = screen?.storageHelper ?: return null
        val requestUrl = request.url.newBuilder().query(null).build().toString()
        val environment = storage.currentEnvironment
        // The first environment URL that prefixes the request wins, so when base URLs overlap the
        // iteration order of the map decides the endpoint.
        val environmentUrl = environment.urls.asSequence()
            .firstOrNull { (_, url) -> requestUrl.startsWith(url) }
            ?: return null
        val endpoint = environmentUrl.key
        val postfix = requestUrl.substring(environmentUrl.value.length)
        return when {
            // Stories paths collapse into two names: a path ending in "stories" becomes
            // stories/preview and every other stories path shares stories/story instead of getting
            // one name per path.
            endpoint == "stories" && postfix.endsWith("stories") -> {
                "$endpoint/preview"
            }
            endpoint == "stories" -> {
                "$endpoint/story"
            }
            else -> {
                "$endpoint/$postfix"
            }
        }
    }

    private fun Request.Builder.tagEndpoint(endpointCallName: String): Request.Builder {
        return tag(
            TimingEventListener.EndpointCallTag::class.java,
            TimingEventListener.EndpointCallTag(endpointCallName)
        )
    }

    fun tagImageRequest(request: Request): Request {
        return request
            .newBuilder()
            .tagEndpoint(request.url.host + "/image")
            .build()
    }

    /**
     * Unknown traits return the builder unchanged; the layout trait gets only the marker, not a
     * name, so its name is built later from the host.
     */
    fun tagCacheTrait(builder: Request.Builder, cacheTrait: Any): Request.Builder = with(builder) {
        when (cacheTrait) {
            is CacheAlias.CalibratorCacheAlias -> tagEndpoint("config/config")
            is CacheAlias.WebappCacheAlias -> tagEndpoint("config/webapp")
            is CacheAlias.LayoutCacheAlias -> tag(LayoutTag::class.java, LayoutTag)
            is CacheAlias.CouponsCacheAlias -> tagEndpoint("couponsBadge/uuids")
            else -> builder
        }
    }

    fun ensureTagged(request: Request): Request {
        val tag = request.tag(TimingEventListener.EndpointCallTag::class.java)
        // An existing endpoint tag always wins, so image and cache-trait names are never replaced
        // by URL matching.
        if (tag != null) return request
        val endpoint = if (request.tag(LayoutTag::class.java) != null) {
            request.url.host + "/layout"
        } else {
            resolveEndpointName(request)
        }
        // When no name is found the original request is returned, and TimingEventListener then
        // ignores every event of that call.
        return endpoint?.let { request.newBuilder().tagEndpoint(it).build() } ?: request
    }
}
