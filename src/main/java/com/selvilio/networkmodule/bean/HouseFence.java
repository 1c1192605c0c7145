/*
 * Carries a house fence, a location string and an integer radius tied to a houseNo, as a
 * Parcelable; the Parcel constructor reads houseNo, location and radius in the same order
 * writeToParcel writes them.
 */
package com.selvilio.networkmodule.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class HouseFence implements Parcelable {

    /**
     * CREATOR lets Android rebuild a HouseFence from a Parcel through the constructor below.
     */
    public static final Creator<HouseFence> CREATOR = new Creator<HouseFence>() {
        @Override
        public HouseFence createFromParcel(Parcel in) {
            return new HouseFence(in);
        }

        @Override
        public HouseFence[] newArray(int size) {
            return new HouseFence[size];
        }
    };

    private String houseNo;
    private String location;
    private int radius;

    public HouseFence() {}

    /**
     * Null strings come back as null, and radius reads 0 if it was never set before writing.
     */
    public HouseFence(Parcel in) {
        houseNo = in.readString();
        location = in.readString();
        radius = in.readInt();
    }

    public String getHouseNo() {
        return houseNo;
    }

    public String getLocation() {
        return location;
    }

    public int getRadius() {
        return radius;
    }

    public void setHouseNo(String houseNo) {
        this.houseNo = houseNo;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setRadius(int radius) {
        this.radius = radius;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * flags goes unused because the three fields are two Strings and an int.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(houseNo);
        dest.writeString(location);
        dest.writeInt(radius);
    }
}
