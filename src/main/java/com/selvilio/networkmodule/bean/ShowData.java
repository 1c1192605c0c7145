/*
 * Carries one display item, made of a title, subtitle, image URL, navigation URL and sort
 * sequence, as a Parcelable. The only constructor reads from a Parcel, and writeToParcel writes
 * the same five fields in the same order.
 */
package com.selvilio.networkmodule.bean;

import android.os.Parcel;
import android.os.Parcelable;

/***
 * 展示数据
 */
public class ShowData implements Parcelable {
    private String title;
    private String subTitle;
    private String imageUrl;
    private String navigateUrl;

    public int getSeq() {
        return seq;
    }

    /**
     * Sort position; it is stored and parcelled as given.
     */
    private int seq;

    /**
     * Reads the four strings and then seq in the order writeToParcel writes them; a change to one
     * side must be made on the other.
     */
    public ShowData(Parcel in) {
        title = in.readString();
        subTitle = in.readString();
        imageUrl = in.readString();
        navigateUrl = in.readString();
        seq = in.readInt();
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getNavigateUrl() {
        return navigateUrl;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public String getTitle() {
        return title;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setNavigateUrl(String navigateUrl) {
        this.navigateUrl = navigateUrl;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setSeq(int seq) {
        this.seq = seq;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(subTitle);
        dest.writeString(imageUrl);
        dest.writeString(navigateUrl);
        dest.writeInt(seq);
    }

    /**
     * Android rebuilds items through this creator, which forwards to the Parcel constructor;
     * newArray returns an array of nulls.
     */
    public static final Creator<ShowData> CREATOR = new Creator<ShowData>() {
        @Override
        public ShowData createFromParcel(Parcel in) {
            return new ShowData(in);
        }

        @Override
        public ShowData[] newArray(int size) {
            return new ShowData[size];
        }
    };
}
