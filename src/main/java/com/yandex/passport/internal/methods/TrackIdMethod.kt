/*
 * Pairs a TrackId with TrackIdField as a required parcelable.
 */
package com.yandex.passport.internal.methods

import com.yandex.passport.internal.entities.TrackId

class TrackIdMethod(trackId: TrackId) : MethodRequest<TrackId>(TrackIdField, trackId)
