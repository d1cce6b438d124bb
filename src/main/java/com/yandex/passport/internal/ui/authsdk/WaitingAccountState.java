/*
 * Parks the flow while the account selector is open. It does no work itself and only carries what
 * onActivityResult needs when the selector is cancelled.
 */
package com.yandex.passport.internal.ui.authsdk;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.yandex.passport.internal.entities.Uid;

class WaitingAccountState extends BaseState {
    public static final Parcelable.Creator<WaitingAccountState> CREATOR = new Parcelable.Creator<WaitingAccountState>() {
        @Override
        public WaitingAccountState createFromParcel(Parcel source) {
            return new WaitingAccountState(source);
        }

        @Override
        public WaitingAccountState[] newArray(int size) {
            return new WaitingAccountState[size];
        }
    };
    /**
     * Uid to return to on a cancel. Null means a cancel declines the flow.
     */
    @Nullable
    final Uid uid;
    /**
     * When true, a cancel declines even when a uid is present. The one-argument constructor sets
     * it to false.
     */
    final boolean fromSelection;

    WaitingAccountState(@Nullable Uid uid) {
        this(uid, false);
    }

    WaitingAccountState(@Nullable Uid uid, boolean fromSelection) {
        this.uid = uid;
        this.fromSelection = fromSelection;
    }

    private WaitingAccountState(Parcel source) {
        super(source);
        uid = source.readParcelable(Uid.class.getClassLoader());
        this.fromSelection = source.readByte() != 0;
    }

    @Override
    public BaseState processState(@NonNull AuthSdkPresenter presenter) {
        // Always stops the loop, so only onActivityResult moves the flow on from here.
        return null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(uid, flags);
        // The boolean is stored as one byte, 1 or 0, and read back as true when nonzero.
        dest.writeByte((byte) (fromSelection ? 1 : 0));
    }
}
