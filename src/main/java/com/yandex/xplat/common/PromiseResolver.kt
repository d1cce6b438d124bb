package com.yandex.xplat.common

/**
 * resolve and reject settle the promise that this resolver exposes.
 */
public interface PromiseResolver<V> {
    public fun resolve(result: V)

    public fun reject(error: YSError)

    public val promise: Promise<V>
}
