/*
 * Account-lookup failure whose message names either the missing uid or the search parameter name
 * and value used.
 */
package com.yandex.passport.api.exception

import com.yandex.passport.api.AccountUid

public class PassportAccountNotFoundException : PassportException {

    public constructor(uid: AccountUid) : super("There is no account with uid $uid")

    public constructor(searchParamName: String, searchParamValue: String) :
            super("There is no account with $searchParamName = $searchParamValue")
}
