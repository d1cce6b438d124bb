package com.yandex.passport.api.exception

public class PassportSyncLimitExceededException : PassportException("Sync limit exceeded")
