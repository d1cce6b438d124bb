package com.yandex.passport.api.exception

import com.yandex.passport.api.AccountUid

public class PassportAccountNotAuthorizedException : PassportException {

    public constructor() : super("Account not authorized")

    public constructor(uid: AccountUid) : super("Account with uid $uid not authorized")
}
