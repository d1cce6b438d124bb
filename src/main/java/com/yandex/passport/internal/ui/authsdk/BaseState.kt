/*
 * Base for the auth SDK flow states: each one is Parcelable, and processState runs one step on the
 * presenter and returns the next state, or null.
 */
package com.yandex.passport.internal.ui.authsdk

import android.os.Parcel
import android.os.Parcelable
import com.yandex.passport.internal.account.MasterAccount

abstract class BaseState() : Parcelable {

    /**
     * The parcel is ignored; subclasses write and read their own fields.
     */
    constructor(unused: Parcel) : this()

    /**
     * States not tied to an account keep this default of null.
     */
    open val masterAccount: MasterAccount?
        get() = null

    abstract fun processState(presenter: AuthSdkPresenter): BaseState?

    override fun describeContents(): Int {
        return 0
    }
}
