package traits

import app.http.cache.CacheTrait

/**
 * Retrofit tag that carries the cache trait of a request (such as a CacheAlias), so that the
 * request is cached under the trait's key.
 */
class CacheTraitTag(val trait: CacheTrait)
