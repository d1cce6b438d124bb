/*
 * Pairs a Uid with UidField in a MethodRequest.
 */
package com.yandex.passport.internal.methods

import com.yandex.passport.internal.entities.Uid

class UidMethod(uid: Uid) : MethodRequest<Uid>(UidField, uid)
