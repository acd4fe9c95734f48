/*
 * Parcelable with no state: writing puts nothing into the parcel, and reading it back always
 * yields a fresh empty instance through the private constructor, so all instances are
 * interchangeable.
 */
package com.mivorio.dev680484.app768176;

import android.os.Parcel;
import android.os.Parcelable;

public final class AudioItem implements Parcelable {
    public static final Creator<AudioItem> CREATOR = new Creator<AudioItem>() {
        public AudioItem createFromParcel(Parcel parcel) {
            return new AudioItem();
        }

        public AudioItem[] newArray(int size) {
            return new AudioItem[size];
        }
    };

    private AudioItem() {
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel parcel, int flags) {
    }
}
