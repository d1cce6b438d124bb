package com.yandex.passport.internal.methods

import android.os.Bundle
import com.yandex.passport.internal.entities.Uid

/**
 * Two uids, each under its own key.
 */
object UidPairField : BundleCodec<Pair<Uid, Uid>> {
    override val key = "passport-uid-pair"

    override fun read(bundle: Bundle): Pair<Uid, Uid> =
        ParcelableField<Uid>("$key-first", true).read(bundle) to ParcelableField<Uid>("$key-second", true).read(bundle)

    override fun write(bundle: Bundle, value: Pair<Uid, Uid>) {
        bundle.putParcelable("$key-first", value.first)
        bundle.putParcelable("$key-second", value.second)
    }
}

class UidPairMethod(uids: Pair<Uid, Uid>) : MethodRequest<Pair<Uid, Uid>>(UidPairField, uids)
