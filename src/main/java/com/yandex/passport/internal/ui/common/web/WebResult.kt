package com.yandex.passport.internal.ui.common.web

import com.yandex.passport.common.url.Url

/**
 * A web case's result as the challenge reporter reads it: the address the case was cancelled to.
 * Only AuthUsecaseReporter names it; no file gives it other members.
 */
internal class WebResult<T>(val cancelUrl: Url)
