/*
 * Function object wrapping a Long-keyed map of Parcelable states in a RecyclerStatesParcelable,
 * usable as a plain function value.
 */
package com.zennolix.android.ui.common.base

import android.os.Parcelable

object RecyclerStatesMapper : Function1<Map<Long, Parcelable>, RecyclerStateController.RecyclerStatesParcelable> {

    override fun invoke(states: Map<Long, Parcelable>): RecyclerStateController.RecyclerStatesParcelable {
        return RecyclerStateController.RecyclerStatesParcelable(states)
    }
}
