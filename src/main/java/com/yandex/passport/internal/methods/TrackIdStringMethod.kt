/*
 * Sends a track id as a string through TrackIdStringField, not TrackIdField.
 */
package com.yandex.passport.internal.methods

class TrackIdStringMethod(trackIdString: String) : MethodRequest<String>(TrackIdStringField, trackIdString)
