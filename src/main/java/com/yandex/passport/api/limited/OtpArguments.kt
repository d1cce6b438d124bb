package com.yandex.passport.api.limited

/**
 * Arguments of a one-time password request to [CommandRunner].
 */
public interface OtpArguments
