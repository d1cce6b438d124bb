/*
 * Required TrackId parcelable under track_id, read with AppIconProvider's class loader.
 */
package com.yandex.passport.internal.methods

import com.yandex.passport.internal.entities.TrackId

object TrackIdField : ParcelableField<TrackId>("track_id", true)
