/*
 * Describes actions handed to the scanner from outside as a sealed, Parcelable hierarchy:
 * deep-link scanner results, deep-link check uploads, and images to read together with their input
 * source. Each concrete class writes its fields to a Parcel in a fixed order, and its CREATOR
 * reads them back in that same order. The write and read sides of a class must therefore be
 * changed together.
 */
package com.zennolix.android.model.barcode

import app.analytics.InputSource
import android.net.Uri
import android.os.Parcel
import android.os.Parcelable

sealed class ExternalScanAction : Parcelable {

    sealed class DeepLink : ExternalScanAction() {

        class ScannerResult(val result: String, val strategy: String?) : DeepLink() {

            override fun describeContents() = 0

            override fun writeToParcel(out: Parcel, flags: Int) {
                with(out) {
                    writeString(result)
                    writeString(strategy)
                }
            }

            companion object CREATOR : Parcelable.Creator<ScannerResult> {

                override fun createFromParcel(parcel: Parcel) = with(parcel) {
                    // Fields are read in the order they were written: result first, then strategy.
                    // Strategy can come back null, because writeString accepts null.
                    ScannerResult(readString(), readString())
                }

                override fun newArray(size: Int) = arrayOfNulls<ScannerResult>(size)
            }
        }

        class UploadCheck(val result: String) : DeepLink() {

            override fun describeContents() = 0

            override fun writeToParcel(out: Parcel, flags: Int) {
                out.writeString(result)
            }

            companion object CREATOR : Parcelable.Creator<UploadCheck> {

                override fun createFromParcel(parcel: Parcel) = with(parcel) {
                    UploadCheck(readString())
                }

                override fun newArray(size: Int) = arrayOfNulls<UploadCheck>(size)
            }
        }
    }

    class ReadImage(val imageUri: Uri, val inputType: InputSource) : ExternalScanAction() {
        override fun describeContents() = 0

        override fun writeToParcel(out: Parcel, flags: Int) {
            with(out) {
                writeParcelable(imageUri, flags)
                // The enum is stored by name and restored with valueOf. Renaming an InputSource
                // constant therefore makes restoring a parcel that holds the old name throw
                // IllegalArgumentException.
                writeString(inputType.name)
            }
        }

        companion object CREATOR : Parcelable.Creator<ReadImage> {

            override fun createFromParcel(parcel: Parcel) = with(parcel) {
                ReadImage(
                    readParcelable(ReadImage::class.java.classLoader),
                    InputSource.valueOf(readString())
                )
            }

            override fun newArray(size: Int) = arrayOfNulls<ReadImage>(size)
        }
    }
}
