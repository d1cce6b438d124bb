/*
 * Pairs a Uid with UidParamField rather than UidField.
 */
package com.yandex.passport.internal.methods

import com.yandex.passport.internal.entities.Uid

class UidParamMethod(uid: Uid) : MethodRequest<Uid>(UidParamField, uid)
