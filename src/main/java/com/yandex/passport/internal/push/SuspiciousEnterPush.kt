package com.yandex.passport.internal.push

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * A push about a sign-in from an unfamiliar place. Parcelable so it can travel in a Bundle.
 */
@Parcelize
data class SuspiciousEnterPush(
    override val timestamp: Long,
    override val uid: Long,
    override val pushId: String?,
    override val title: String?,
    override val body: String?,
    override val subtitle: String?,
    val applicationName: String?,
    val ip: String?,
    val location: String?,
    val mapUrl: String?
) : PushPayload(), Parcelable
