/*
 * Carries one effect layer between PlayActivity and SoundService inside intent extras, hence
 * Parcelable. The parcel constructor reads the two ints in the order writeToParcel writes them, id
 * then volume; a change to one order must be made in the other.
 */
package com.galsato.rainsounds.rainmusic.relaxrainsounds.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An effect played over the main track: a raw resource and its volume, 0 to 100.
 */
public class SoundEffect implements Parcelable {
    private int rawId;
    /**
     * SoundService turns this into a player gain: the tests expect 90 to give 0.5 and 0 to give
     * silence.
     */
    private int volume;

    public SoundEffect(int rawId, int volume) {
        this.rawId = rawId;
        this.volume = volume;
    }

    protected SoundEffect(Parcel in) {
        rawId = in.readInt();
        volume = in.readInt();
    }

    public int getRawId() {
        return rawId;
    }

    public int getVolume() {
        return volume;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(rawId);
        dest.writeInt(volume);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<SoundEffect> CREATOR = new Creator<SoundEffect>() {
        @Override
        public SoundEffect createFromParcel(Parcel in) {
            return new SoundEffect(in);
        }

        @Override
        public SoundEffect[] newArray(int size) {
            return new SoundEffect[size];
        }
    };
}
