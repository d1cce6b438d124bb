package com.yandex.passport.internal.methods

import com.yandex.passport.internal.entities.Uid

object ParentUidParamField : ParcelableField<Uid>("parent-uid", true)

class ParentUidParamMethod(uid: Uid) : MethodRequest<Uid>(ParentUidParamField, uid)
