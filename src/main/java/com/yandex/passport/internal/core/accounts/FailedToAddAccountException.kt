package com.yandex.passport.internal.core.accounts

class FailedToAddAccountException(message: String) : Exception(message)
