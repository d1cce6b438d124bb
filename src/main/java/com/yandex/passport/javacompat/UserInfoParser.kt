package com.yandex.passport.javacompat

import com.yandex.passport.internal.entities.UserInfo
import duration.Duration
import kotlinx.serialization.SerializationException

/**
 * Java entry points. retrievalTimeSeconds is wrapped as a Duration of seconds, and malformed JSON
 * surfaces as SerializationException.
 */
object UserInfoParser {

    /** Parse user info json to [UserInfo] using timestamp of ETag retrieval */
    @JvmStatic
    @Throws(SerializationException::class)
    fun parseUserInfo(body: String, retrievalTimeSeconds: Int): UserInfo =
        UserInfo.createWithoutEtag(
            body = body,
            retrievalTime = Duration(seconds = retrievalTimeSeconds)
        )

    /** Parse user info json to [UserInfo] using timestamp of ETag retrieval */
    @JvmStatic
    @Throws(SerializationException::class)
    fun parseUserInfoWithETag(body: String, eTag: String?, retrievalTimeSeconds: Int): UserInfo =
        UserInfo.create(
            body = body,
            eTag = eTag,
            retrievalTime = Duration(seconds = retrievalTimeSeconds))
}
