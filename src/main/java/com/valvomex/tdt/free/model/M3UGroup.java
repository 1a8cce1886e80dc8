/*
 * Names a group of M3UItem entries and parcels it as the name followed by an optional item list.
 * The constructor stores the caller's list reference as given.
 */
package com.valvomex.tdt.free.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class M3UGroup implements Parcelable {

    /**
     * This field has no access modifier, so other classes in the same package can read and write
     * it directly.
     */
    String groupName;
    private ArrayList<M3UItem> playlistItems;

    public M3UGroup(String groupName, ArrayList<M3UItem> playlistItems) {
        this.groupName = groupName;
        this.playlistItems = playlistItems;
    }

    public String getGroupName() {
        return groupName;
    }

    public ArrayList<M3UItem> getPlaylistItems() {
        return playlistItems;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.groupName);
        // Without this flag the reader could not tell a null list from an empty one, and would
        // misread the following data.
        if (this.playlistItems == null) {
            dest.writeByte((byte) 0x00);
        } else {
            dest.writeByte((byte) 0x01);
            dest.writeList(this.playlistItems);
        }
    }

    protected M3UGroup(Parcel in) {
        this.groupName = in.readString();
        // Only the byte 0x01 leads to a list being read; otherwise playlistItems is null, matching
        // a null write.
        if (in.readByte() == 0x01) {
            this.playlistItems = new ArrayList<M3UItem>();
            in.readList(this.playlistItems, M3UItem.class.getClassLoader());
        } else {
            this.playlistItems = null;
        }
    }

    public static final Parcelable.Creator<M3UGroup> CREATOR = new Parcelable.Creator<M3UGroup>() {
        @Override
        public M3UGroup createFromParcel(Parcel source) {
            return new M3UGroup(source);
        }

        @Override
        public M3UGroup[] newArray(int size) {
            return new M3UGroup[size];
        }
    };
}
