/*
 * Shortcut for SocialConfiguration.create with no login hint.
 */
package com.yandex.passport.internal

import com.yandex.passport.api.AuthSocialProvider

fun AuthSocialProvider.toSocialConfiguration(): SocialConfiguration = SocialConfiguration.create(this)
