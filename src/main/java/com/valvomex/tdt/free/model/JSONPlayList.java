/*
 * Top-level playlist with name, author, info, URL, image and a list of JSONGroup. It serialises to
 * a Parcel by writing the five strings first and then a flagged list. Each group in turn writes
 * its own JSONItem stations, so a single write carries the whole tree.
 */
package com.valvomex.tdt.free.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class JSONPlayList implements Parcelable {

    private String name;
    private String author;
    private List<JSONGroup> groups;
    private String info;
    private String url;
    private String image;

    public JSONPlayList() {
    }

    public String getAuthor() {
        return author;
    }

    public List<JSONGroup> getGroups() {
        return groups;
    }

    public String getName() {
        return name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeString(this.author);
        dest.writeString(this.info);
        dest.writeString(this.url);
        dest.writeString(this.image);
        // The flag byte 0x00 stands for a null list; 0x01 means writeList data follows.
        if (this.groups == null) {
            dest.writeByte((byte) 0x00);
        } else {
            dest.writeByte((byte) 0x01);
            dest.writeList(this.groups);
        }
    }

    protected JSONPlayList(Parcel in) {
        this.name = in.readString();
        this.author = in.readString();
        this.info = in.readString();
        this.url = in.readString();
        this.image = in.readString();
        // Only 0x01 rebuilds the list; any other byte, not just 0x00, leaves groups null.
        if (in.readByte() == 0x01) {
            this.groups = new ArrayList<JSONGroup>();
            // The list is typed List, but it is filled as an ArrayList, using JSONGroup's loader
            // to resolve each element's CREATOR.
            in.readList(this.groups, JSONGroup.class.getClassLoader());
        } else {
            this.groups = null;
        }
    }

    public static final Parcelable.Creator<JSONPlayList> CREATOR = new Parcelable.Creator<JSONPlayList>() {
        @Override
        public JSONPlayList createFromParcel(Parcel source) {
            return new JSONPlayList(source);
        }

        @Override
        public JSONPlayList[] newArray(int size) {
            return new JSONPlayList[size];
        }
    };
}
