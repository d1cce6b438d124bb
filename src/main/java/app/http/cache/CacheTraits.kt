/*
 * Tags the request builder once for each trait interface the object implements, so one object can
 * fill several tag slots.
 */
package app.http.cache

import okhttp3.Request

internal fun Request.Builder.addTrait(trait: Any): Request.Builder {
    if (trait is CacheTrait)
        tag(CacheTrait::class.java, trait)
    if (trait is VaryFields)
        tag(VaryFields::class.java, trait)
    if (trait is CacheEligibility)
        tag(CacheEligibility::class.java, trait)
    if (trait is CacheStrategyFactory)
        tag(CacheStrategyFactory::class.java, trait)
    return this
}
