/*
 * A saved list that has a name and can hold either or both forms of content: parsed M3U groups and
 * a JSON playlist. In the Parcel the name is written first, then the JSON playlist as a typed
 * value, then a flagged list of M3UGroup. Each nested type writes its own children, so one parcel
 * holds the whole tree.
 */
package com.valvomex.tdt.free.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class MyListItem implements Parcelable {
    private String listName;
    private ArrayList<M3UGroup> listGroups;
    private JSONPlayList jsonPlayList;

    public MyListItem() {
    }

    public void setListGroups(ArrayList<M3UGroup> listGroups) {
        this.listGroups = listGroups;
    }

    public ArrayList<M3UGroup> getListGroups() {
        return listGroups;
    }

    public String getListName() {
        return listName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.listName);
        // writeValue also writes a type tag, so a null playlist is handled without needing a
        // separate flag byte.
        dest.writeValue(this.jsonPlayList);
        if (this.listGroups == null) {
            dest.writeByte((byte) 0x00);
        } else {
            dest.writeByte((byte) 0x01);
            dest.writeList(this.listGroups);
        }
    }

    protected MyListItem(Parcel in) {
        this.listName = in.readString();
        // The JSONPlayList loader lets readValue find the CREATOR; the cast works because only a
        // JSONPlayList or null was written.
        this.jsonPlayList = (JSONPlayList) in.readValue(JSONPlayList.class.getClassLoader());
        // Only 0x01 means groups follow; otherwise listGroups stays null, which matches the null
        // write.
        if (in.readByte() == 0x01) {
            this.listGroups = new ArrayList<M3UGroup>();
            in.readList(this.listGroups, M3UGroup.class.getClassLoader());
        } else {
            this.listGroups = null;
        }
    }

    public static final Parcelable.Creator<MyListItem> CREATOR = new Parcelable.Creator<MyListItem>() {
        @Override
        public MyListItem createFromParcel(Parcel source) {
            return new MyListItem(source);
        }

        @Override
        public MyListItem[] newArray(int size) {
            return new MyListItem[size];
        }
    };

    public JSONPlayList getJsonPlayList() {
        return jsonPlayList;
    }

    public void setJsonPlayList(JSONPlayList jsonPlayList) {
        this.jsonPlayList = jsonPlayList;
    }

    public void setListName(String listName) {
        this.listName = listName;
    }
}
