package com.yandex.passport.internal.analytics

/**
 * Маркерный интерфейс для значений, отправляемых в аналитику.
 */
interface AnalyticsEvent2
