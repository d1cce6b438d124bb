package com.yandex.passport.api.exception

public class PassportChallengeRequiredException : PassportException("Challenge required")
