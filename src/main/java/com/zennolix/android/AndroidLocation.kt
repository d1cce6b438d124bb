/*
 * Wraps a platform Location as a Parcelable value whose equality uses approximate latitude and
 * longitude plus an exact provider match. Parceling writes the whole Location, and CREATOR reads
 * it back with this class's class loader, throwing NullPointerException if the parcel holds null.
 */
package com.zennolix.android

import android.location.Location
import android.os.Parcel
import android.os.Parcelable
import app.util.NumericHelper
import app.util.TextFormatter

/**
 * Model class for android [Location].
 */
class AndroidLocation(
        val location: Location
) : Parcelable {

    /**
     *  Create [AndroidLocation] from provider, latitude and longitude.
     */
    constructor(provider: String, latitude: Double, longitude: Double)
            : this(
            Location(provider).apply {
                this.latitude = latitude
                this.longitude = longitude
            })

    val latitude
        get() = location.latitude

    val longitude
        get() = location.longitude

    /**
     * A null provider reads as an empty string, so equals and hashCode treat a null provider and
     * "" as the same.
     */
    val provider: String
        get() = location.provider ?: ""

    /**
     * An accuracy approximately equal to zero is reported as null rather than a number: 0.0f gives
     * null, while 5.0f gives 5.0f.
     */
    @get:Suppress("SpellCheckingInspection")
    val accuracyOrNull: Float?
        get() = location.accuracy.takeIf { !NumericHelper.approxEqual(it, 0f) }

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other is AndroidLocation) {
            return NumericHelper.approxEqual(latitude, other.latitude) &&
                    NumericHelper.approxEqual(longitude, other.longitude) &&
                    other.provider == provider
        }
        return false
    }

    override fun toString(): String = TextFormatter.describeObject(this,
            "latitude" to latitude,
            "longitude" to longitude,
            "provider" to provider,
            "accuracy" to location.accuracy)

    /**
     * Get distance to other location.
     */
    fun distanceTo(dest: AndroidLocation): Float = location.distanceTo(dest.location)

    override fun hashCode(): Int {
        // Coordinates are compared with a tolerance in equals, so only the provider contributes.
        // Example: provider "" has hash 0, giving 5381.
        return provider.hashCode() + 5381
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AndroidLocation> = LocationCreator()
    }

    override fun describeContents(): Int = 0

    /**
     * Only the Location is written, and createFromParcel reads exactly that one Parcelable back.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeParcelable(location, flags)
    }

    class LocationCreator : Parcelable.Creator<AndroidLocation> {
        override fun createFromParcel(parcel: Parcel): AndroidLocation =
                AndroidLocation(parcel.readParcelable<Location>(AndroidLocation::class.java.classLoader)!!)

        override fun newArray(size: Int): Array<AndroidLocation?> = arrayOfNulls(size)
    }
}
