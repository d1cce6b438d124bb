/*
 * Subclasses AccountProvider without adding or overriding any member.
 */
package com.zennolix.android.model

import com.yandex.auth.sync.AccountProvider

class YandexAccountProvider : AccountProvider()
