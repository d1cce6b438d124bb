/*
 * A Parcelable push payload that opens a web scenario. It carries the common push fields plus the
 * webview URL to load and whether web authentication is required.
 */
package com.yandex.passport.internal.push

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
internal data class WebScenarioPush(
    private val passpAmProto: Float,
    private val pushService: String?,
    override val timestamp: Long,
    override val uid: Long,
    override val pushId: String?,
    override val title: String?,
    override val body: String?,
    override val subtitle: String?,
    private val minAmVersion: String?,
    private val isSilent: Boolean?,
    val webviewUrl: String,
    val requireWebAuth: Boolean?
) : PushPayload(), Parcelable
