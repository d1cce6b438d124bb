/*
 * Final state that carries an auth result: processState hands it to presenter.onAuthSuccess and
 * returns null, so no state follows. Only the result is written to the parcel.
 */
package com.yandex.passport.internal.ui.authsdk

import android.os.Parcel
import android.os.Parcelable

internal class ResultState(
    private val result: AuthSdkResultContainer
) : BaseState() {

    override fun processState(presenter: AuthSdkPresenter): BaseState? {
        presenter.onAuthSuccess(result)
        return null
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        result.writeToParcel(dest, flags)
    }

    companion object CREATOR : Parcelable.Creator<ResultState> {
        override fun createFromParcel(parcel: Parcel): ResultState {
            // Reads back the single value that writeToParcel wrote.
            return ResultState(AuthSdkResultContainer.CREATOR.createFromParcel(parcel))
        }

        override fun newArray(size: Int): Array<ResultState?> {
            return arrayOfNulls(size)
        }
    }
}
