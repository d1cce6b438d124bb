package com.yandex.passport.api.exception

public class PassportInvalidTokenException : PassportException("Invalid token")
