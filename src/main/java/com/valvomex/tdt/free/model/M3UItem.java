/*
 * One M3U entry made of four strings: name, duration, icon and URL. Setters fill it, and it
 * round-trips through a Parcel in a fixed order of duration, name, URL, icon. There is no getter
 * for duration.
 */
package com.valvomex.tdt.free.model;

import android.os.Parcel;
import android.os.Parcelable;

public class M3UItem implements Parcelable {
    /**
     * The fields are package-private and are declared in a different order from the one the Parcel
     * uses.
     */
    String itemName, itemDuration, itemIcon, itemUrl;

    public M3UItem() {
    }

    public void setItemDuration(String itemDuration) {
        this.itemDuration = itemDuration;
    }

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public void setItemUrl(String itemUrl) {
        this.itemUrl = itemUrl;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Duration is written first, ahead of name; the constructor must keep this same order, or
        // each string lands in the wrong field.
        dest.writeString(this.itemDuration);
        dest.writeString(this.itemName);
        dest.writeString(this.itemUrl);
        dest.writeString(itemIcon);
    }

    /**
     * This reads the four strings back in the order they were written: duration, name, URL, icon.
     */
    protected M3UItem(Parcel in) {
        this.itemDuration = in.readString();
        this.itemName = in.readString();
        this.itemUrl = in.readString();
        this.itemIcon = in.readString();
    }

    public static final Creator<M3UItem> CREATOR = new Creator<M3UItem>() {
        @Override
        public M3UItem createFromParcel(Parcel source) {
            return new M3UItem(source);
        }

        @Override
        public M3UItem[] newArray(int size) {
            return new M3UItem[size];
        }
    };

    public String getItemIcon() {
        return itemIcon;
    }

    public void setItemIcon(String itemIcon) {
        this.itemIcon = itemIcon;
    }

    public String getItemUrl() {
        return itemUrl;
    }


}
