/*
 * Holds a named group of JSONItem stations plus image and info strings, and moves it across
 * Android Parcels. writeToParcel and the Parcel constructor must agree on field order and on the
 * presence byte in front of the list.
 */
package com.valvomex.tdt.free.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class JSONGroup implements Parcelable {

    private String name;
    private String image;
    private String info;
    private ArrayList<JSONItem> stations;

    public JSONGroup() {
    }

    public String getName() {
        return name;
    }

    public ArrayList<JSONItem> getStations() {
        return stations;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeString(this.image);
        dest.writeString(this.info);
        // The byte marks whether a list follows, so the reader can tell a null list apart from an
        // empty one.
        if (this.stations == null) {
            dest.writeByte((byte) 0x00);
        } else {
            dest.writeByte((byte) 0x01);
            dest.writeList(this.stations);
        }
    }

    protected JSONGroup(Parcel in) {
        this.name = in.readString();
        this.image = in.readString();
        this.info = in.readString();
        if (in.readByte() == 0x01) {
            this.stations = new ArrayList<JSONItem>();
            // readList needs JSONItem's class loader to find its CREATOR for each entry.
            in.readList(this.stations, JSONItem.class.getClassLoader());
        } else {
            this.stations = null;
        }
    }

    public static final Parcelable.Creator<JSONGroup> CREATOR = new Parcelable.Creator<JSONGroup>() {
        @Override
        public JSONGroup createFromParcel(Parcel source) {
            return new JSONGroup(source);
        }

        @Override
        public JSONGroup[] newArray(int size) {
            return new JSONGroup[size];
        }
    };
}
