/*
 * A MethodRequest that pairs an AccountType with UpgradeStatusField.
 */
package com.yandex.passport.internal.methods

import com.yandex.passport.internal.upgrader.AccountType

class RequestTypeRequest(requestType: AccountType) :
    MethodRequest<AccountType>(UpgradeStatusField, requestType)
