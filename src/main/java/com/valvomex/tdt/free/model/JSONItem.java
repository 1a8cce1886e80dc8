/*
 * Carries one playable entry: ids, URLs, names and request headers, plus three Booleans that may
 * be null. It round-trips through a Parcel, and the write order differs from the field declaration
 * order. Any field added must go into both methods at the same position.
 */
package com.valvomex.tdt.free.model;

import android.os.Parcel;
import android.os.Parcelable;

public class JSONItem implements Parcelable {

    private String aid;
    private String url;
    private String image;
    private String name;
    private String youtube;
    private String userAgent;
    private String referer;
    private Boolean embed;
    private Boolean isHost;
    private Boolean desktop;

    public JSONItem() {
    }

    public String getImage() {
        return image;
    }

    public Boolean getIsHost() {
        return isHost;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }

    public String getYoutube() {
        return youtube;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order is aid, name, image, url, userAgent, isHost, referer, embed, desktop, youtube,
        // and the constructor reads in exactly this sequence.
        dest.writeString(this.aid);
        dest.writeString(this.name);
        dest.writeString(this.image);
        dest.writeString(this.url);
        dest.writeString(this.userAgent);
        // A nullable Boolean is packed into one byte with three states, for example null gives
        // 0x02, TRUE gives 0x01 and FALSE gives 0x00.
        dest.writeByte(this.isHost == null ? (byte) 0x02 : (byte) (this.isHost ? 0x01 : 0x00));
        dest.writeString(this.referer);
        dest.writeByte(this.embed == null ? (byte) 0x02 : (byte) (this.embed ? 0x01 : 0x00));
        dest.writeByte(this.desktop == null ? (byte) 0x02 : (byte) (this.desktop ? 0x01 : 0x00));
        dest.writeString(this.youtube);
    }

    protected JSONItem(Parcel in) {
        this.aid = in.readString();
        this.name = in.readString();
        this.image = in.readString();
        this.url = in.readString();
        this.userAgent = in.readString();
        byte byteIsHost = in.readByte();
        // 0x02 restores null; any other byte except 0x00 reads as true, so only 0x00 gives false.
        this.isHost = byteIsHost == 0x02 ? null : byteIsHost != 0x00;
        this.referer = in.readString();
        byte byteEmbed = in.readByte();
        this.embed = byteEmbed == 0x02 ? null : byteEmbed != 0x00;
        // The reads stay in the same order as writeToParcel, or every later field shifts.
        byte byteDesktop = in.readByte();
        this.desktop = byteDesktop == 0x02 ? null : byteDesktop != 0x00;
        this.youtube = in.readString();
    }

    public static final Parcelable.Creator<JSONItem> CREATOR = new Parcelable.Creator<JSONItem>() {
        @Override
        public JSONItem createFromParcel(Parcel source) {
            return new JSONItem(source);
        }

        @Override
        public JSONItem[] newArray(int size) {
            return new JSONItem[size];
        }
    };
}
