/*
 * A Parcelable with no fields: writeToParcel writes nothing and CREATOR reads nothing, so every
 * item rebuilt from a parcel is a fresh empty instance, and describeContents reports no file
 * descriptors.
 */
package com.mivorio.dev699010.app733951;

import android.os.Parcel;
import android.os.Parcelable;

public class AudioItem implements Parcelable {
    public static final Parcelable.Creator<AudioItem> CREATOR = new Parcelable.Creator<AudioItem>() {
        @Override
        public AudioItem createFromParcel(Parcel in) {
            return new AudioItem();
        }

        @Override
        public AudioItem[] newArray(int size) {
            return new AudioItem[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
    }
}
