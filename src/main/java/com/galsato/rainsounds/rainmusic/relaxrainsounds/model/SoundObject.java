/*
 * Describes one listed sound and travels as a Parcelable extra from PlayActivity to SoundService,
 * then back through the notification's reopen intent, where onCreate takes its background.
 * writeToParcel and the parcel constructor handle the title and uri strings and then the
 * background and icon ints in the same order. A new field must therefore go into both at the same
 * position. The no-argument constructor leaves the strings null and the ids 0 until the setters
 * fill them.
 */
package com.galsato.rainsounds.rainmusic.relaxrainsounds.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One sound: its title, the uri of its raw track, and its background and icon drawables.
 */
public class SoundObject implements Parcelable {
    private String mTitleSound;
    /**
     * The tests expect the android.resource form ending in the raw id; an empty string makes the
     * service play nothing.
     */
    private String mUriSound;
    private int resourceBackgroundId;
    private int resourceIconId;

    public SoundObject() {
    }

    protected SoundObject(Parcel in) {
        mTitleSound = in.readString();
        mUriSound = in.readString();
        resourceBackgroundId = in.readInt();
        resourceIconId = in.readInt();
    }

    public String getmTitleSound() {
        return mTitleSound;
    }

    public void setmTitleSound(String mTitleSound) {
        this.mTitleSound = mTitleSound;
    }

    public String getmUriSound() {
        return mUriSound;
    }

    public void setmUriSound(String mUriSound) {
        this.mUriSound = mUriSound;
    }

    public int getResourceBackgroundId() {
        return resourceBackgroundId;
    }

    public void setResourceBackgroundId(int resourceBackgroundId) {
        this.resourceBackgroundId = resourceBackgroundId;
    }

    public int getResourceIconId() {
        return resourceIconId;
    }

    public void setResourceIconId(int resourceIconId) {
        this.resourceIconId = resourceIconId;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mTitleSound);
        dest.writeString(mUriSound);
        dest.writeInt(resourceBackgroundId);
        dest.writeInt(resourceIconId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<SoundObject> CREATOR = new Creator<SoundObject>() {
        @Override
        public SoundObject createFromParcel(Parcel in) {
            return new SoundObject(in);
        }

        @Override
        public SoundObject[] newArray(int size) {
            return new SoundObject[size];
        }
    };
}
