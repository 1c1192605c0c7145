/*
 * Carries one after-sale record between Android components: the fields are plain strings plus an
 * int status, reachable through getters and setters, and the Parcelable methods write and read
 * them as a fixed sequence. writeToParcel and the Parcel constructor must list the fields in the
 * same order, since a Parcel holds no field names. CREATOR is the entry point the platform uses to
 * rebuild instances.
 */
package com.selvilio.networkmodule.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class AfterSale implements Parcelable {
    private String afterSaleNo;
    private String accountNo;
    private String agentNo;
    private String agentName;
    private String houseNo;
    private String houseName;
    private String address;
    /**
     * The only non-string field, so it is written with writeInt rather than writeString.
     */
    private int status;
    private String createTime;
    private String expireTime;
    private String qrCode;
    private String finishType;

    public String getAccountNo() {
        return accountNo;
    }

    public String getAddress() {
        return address;
    }

    public String getAfterSaleNo() {
        return afterSaleNo;
    }

    public String getAgentName() {
        return agentName;
    }

    public String getAgentNo() {
        return agentNo;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getExpireTime() {
        return expireTime;
    }

    public String getFinishType() {
        return finishType;
    }

    public String getHouseName() {
        return houseName;
    }

    public String getHouseNo() {
        return houseNo;
    }

    public String getQRCode() {
        return qrCode;
    }

    public int getStatus() {
        return status;
    }

    public void setAccountNo(String accountNo) {
        this.accountNo = accountNo;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setAfterSaleNo(String afterSaleNo) {
        this.afterSaleNo = afterSaleNo;
    }

    public void setAgentName(String agentName) {
        this.agentName = agentName;
    }

    public void setAgentNo(String agentNo) {
        this.agentNo = agentNo;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setExpireTime(String expireTime) {
        this.expireTime = expireTime;
    }

    public void setFinishType(String finishType) {
        this.finishType = finishType;
    }

    public void setHouseName(String houseName) {
        this.houseName = houseName;
    }

    public void setHouseNo(String houseNo) {
        this.houseNo = houseNo;
    }

    public void setQRCode(String qrCode) {
        this.qrCode = qrCode;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    @Override
    public int describeContents() {
        // 0 means the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order: afterSaleNo, accountNo, agentNo, agentName, houseNo, houseName, address, status,
        // createTime, expireTime, qrCode, finishType; a new field must go at the same position
        // here and in AfterSale(Parcel).
        dest.writeString(this.afterSaleNo);
        dest.writeString(this.accountNo);
        dest.writeString(this.agentNo);
        dest.writeString(this.agentName);
        dest.writeString(this.houseNo);
        dest.writeString(this.houseName);
        dest.writeString(this.address);
        dest.writeInt(this.status);
        dest.writeString(this.createTime);
        dest.writeString(this.expireTime);
        dest.writeString(this.qrCode);
        dest.writeString(this.finishType);
    }

    /**
     * Allows building an empty record and filling it with setters.
     */
    public AfterSale() {
    }

    /**
     * Reads back in writeToParcel's order; reading status as a string or swapping two reads would
     * shift every later value.
     */
    public AfterSale(Parcel in) {
        this.afterSaleNo = in.readString();
        this.accountNo = in.readString();
        this.agentNo = in.readString();
        this.agentName = in.readString();
        this.houseNo = in.readString();
        this.houseName = in.readString();
        this.address = in.readString();
        this.status = in.readInt();
        this.createTime = in.readString();
        this.expireTime = in.readString();
        this.qrCode = in.readString();
        this.finishType = in.readString();
    }

    /**
     * Used by Parcel readers; newArray only allocates an array of nulls of the requested size.
     */
    public static final Creator<AfterSale> CREATOR = new Creator<AfterSale>() {
        @Override
        public AfterSale createFromParcel(Parcel source) {
            return new AfterSale(source);
        }

        @Override
        public AfterSale[] newArray(int size) {
            return new AfterSale[size];
        }
    };


}
