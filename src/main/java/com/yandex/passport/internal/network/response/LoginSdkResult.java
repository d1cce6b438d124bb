/*
 * Parcelable result in one of two shapes. One is a success holding a uid, an access token and an
 * expiry; the other holds only a track id. Each constructor sets the other shape's fields to null
 * or 0, so callers tell the shapes apart by which getters return null. writeToParcel and the
 * Parcel constructor must keep the same field order: uid, token, expiry, track id.
 */
package com.yandex.passport.internal.network.response;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class LoginSdkResult implements Parcelable {

    /**
     * Android uses CREATOR to rebuild instances from a Parcel. newArray returns an array filled
     * with nulls.
     */
    public static final Creator<LoginSdkResult> CREATOR = new Creator<LoginSdkResult>() {
        @Override
        public LoginSdkResult createFromParcel(Parcel in) {
            return new LoginSdkResult(in);
        }

        @Override
        public LoginSdkResult[] newArray(int size) {
            return new LoginSdkResult[size];
        }
    };

    @Nullable
    private final String uid;

    @Nullable
    private final String accessToken;

    private final long expiresIn;

    @Nullable
    private final String trackId;

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        // writeString accepts null, so the unset fields of either shape survive the round trip as
        // null.
        dest.writeString(uid);
        dest.writeString(accessToken);
        dest.writeLong(expiresIn);
        dest.writeString(trackId);
    }

    public LoginSdkResult(@NonNull String uid,
                          @NonNull String accessToken,
                          long expiresIn) {
        this.uid = uid;
        this.accessToken = accessToken;
        this.expiresIn = expiresIn;
        this.trackId = null;
    }

    public LoginSdkResult(@NonNull String trackId) {
        this.trackId = trackId;
        this.uid = null;
        this.accessToken = null;
        this.expiresIn = 0;
    }

    /**
     * Reads fields in exactly the order writeToParcel wrote them. Any reordering on one side would
     * shift every later value.
     */
    private LoginSdkResult(@NonNull Parcel dest) {
        uid = dest.readString();
        accessToken = dest.readString();
        expiresIn = dest.readLong();
        trackId = dest.readString();
    }

    @Nullable
    public String getUid() {
        return uid;
    }

    @Nullable
    public String getTrackId() {
        return trackId;
    }

    /**
     * No file descriptors are written, so no content flags are reported.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public long getExpiresIn() {
        return expiresIn;
    }

    @Nullable
    public String getAccessToken() {
        return accessToken;
    }

}
