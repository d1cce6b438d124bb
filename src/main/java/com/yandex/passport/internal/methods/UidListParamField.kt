package com.yandex.passport.internal.methods

import com.yandex.passport.internal.entities.Uid

object UidListParamField : ParcelableListBundleField<Uid>("passport-uid-list", true)

class UidListParamMethod(uids: List<Uid>) : MethodRequest<List<Uid>>(UidListParamField, uids)
