/*
 * Holds one member's accountNo, name, phone, headImage, invite id and status, and role, and passes
 * it between components as a Parcelable. The only constructor reads from a Parcel, in the order
 * accountNo, name, phone, inviteId, inviteStatus, role, headImage, and writeToParcel must keep
 * that order.
 */
package com.selvilio.networkmodule.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class MemberInfo implements Parcelable {

    /**
     * CREATOR is the entry point Android uses to rebuild a MemberInfo; createFromParcel delegates
     * to the Parcel constructor.
     */
    public static final Creator<MemberInfo> CREATOR = new Creator<MemberInfo>() {
        @Override
        public MemberInfo createFromParcel(Parcel in) {
            return new MemberInfo(in);
        }

        @Override
        public MemberInfo[] newArray(int size) {
            return new MemberInfo[size];
        }
    };
    private String accountNo;

    /**
     * inviteId is a long and travels through writeLong and readLong; changing it to an int on only
     * one side would shift inviteStatus, role and headImage.
     */
    private long inviteId;

    private String headImage;

    private int inviteStatus;

    private String name;

    private String phone;

    private int role;

    public MemberInfo(Parcel in) {
        accountNo = in.readString();
        name = in.readString();
        phone = in.readString();
        inviteId = in.readLong();
        inviteStatus = in.readInt();
        role = in.readInt();
        headImage = in.readString();
    }

    public String getAccountNo() {
        return accountNo;
    }

    public String getHeadImage() {
        return headImage;
    }

    public long getInviteId() {
        return inviteId;
    }

    public int getInviteStatus() {
        return inviteStatus;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public int getRole() {
        return role;
    }

    public void setAccountNo(String accountNo) {
        this.accountNo = accountNo;
    }

    public void setHeadImage(String headImage) {
        this.headImage = headImage;
    }

    public void setInviteId(long inviteId) {
        this.inviteId = inviteId;
    }

    public void setInviteStatus(int inviteStatus) {
        this.inviteStatus = inviteStatus;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setRole(int role) {
        this.role = role;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order here defines the layout read by MemberInfo(Parcel); flags goes unused since
     * all fields are primitives or Strings.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(accountNo);
        dest.writeString(name);
        dest.writeString(phone);
        dest.writeLong(inviteId);
        dest.writeInt(inviteStatus);
        dest.writeInt(role);
        dest.writeString(headImage);
    }
}
