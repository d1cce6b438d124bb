/*
 * Saved view state that adds one checked flag to the base View state, so a switch's checked value
 * survives saving and restoring through a Parcel.
 */
package ru.yandex.taxi.design;

import android.os.Parcel;
import android.view.View;

import androidx.annotation.NonNull;

class SwitchComponent$SavedState extends View.BaseSavedState {

        boolean checked;

        private SwitchComponent$SavedState(final Parcel source) {
            super(source);
            // Must read in the order writeToParcel wrote: base state first, then the int; only 1
            // restores true, any other value gives false.
            checked = source.readInt() == 1;
        }

        @Override
        public void writeToParcel(@NonNull final Parcel dest, final int flags) {
            super.writeToParcel(dest, flags);
            dest.writeInt(checked ? 1 : 0);
        }

        @NonNull
        public static final Creator<SwitchComponent$SavedState> CREATOR = new Creator<SwitchComponent$SavedState>() {
            @Override
            @NonNull
            public SwitchComponent$SavedState createFromParcel(@NonNull final Parcel source) {
                return new SwitchComponent$SavedState(source);
            }

            @Override
            @NonNull
            public SwitchComponent$SavedState[] newArray(final int size) {
                return new SwitchComponent$SavedState[size];
            }
        };

    }
