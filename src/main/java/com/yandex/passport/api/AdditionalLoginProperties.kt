package com.yandex.passport.api

/**
 * Further settings of a login that a host may hand on with the login properties.
 */
interface AdditionalLoginProperties
