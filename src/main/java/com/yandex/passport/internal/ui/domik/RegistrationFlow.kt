/*
 * Names the three registration paths as a closed set of values.
 */
package com.yandex.passport.internal.ui.domik

enum class RegistrationFlow { BIND_PHONE, SOCIAL_REGISTRATION, LITE_REGISTRATION }
