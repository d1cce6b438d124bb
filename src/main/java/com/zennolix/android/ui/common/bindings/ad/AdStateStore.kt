/*
 * Declares getting Parcelable states keyed by Long, either all of them or for one clicked ad.
 */
package com.zennolix.android.ui.common.bindings.ad

import android.os.Parcelable

interface AdStateStore {

    fun onSaveInstanceState(): Map<Long, Parcelable>

    fun getClickedAdState(clickedAdUuid: String): Map<Long, Parcelable>
}
