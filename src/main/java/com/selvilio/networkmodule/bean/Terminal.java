/*
 * Describes a terminal: its name, sequence number, short code, product model, logo and display
 * model, update flags, sort sequence, gateway flag, host sequence and creation time. It is a
 * Parcelable whose writeToParcel and Parcel constructor walk the same twelve fields in the same
 * order; the rest is plain getters and setters with no checks. CREATOR sends unparcelling through
 * the Parcel constructor.
 */
package com.selvilio.networkmodule.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class Terminal implements Parcelable {

    /**
     * 终端名称
     */
    private String terminalName;

    /**
     * 终端编号
     */
    private String terminalSequence;
    private String shortCode;
    private String productModel;

    /**
     * 是否已有新版本
     */
    private int hasUpdate;
    /**
     * 更新状态
     */
    private int updateStatus;

    /***
     * 排序
     */
    private int seq;

    /**
     * isGateWay, like hasUpdate and updateStatus, is an int rather than a boolean and is stored
     * and parcelled as given.
     */
    private int isGateWay;
    private String productLogo;
    private String hostSequence;
    private String createTime;
    private String productShowModel;

    /**
     * Leaves strings null and ints zero until setters fill them.
     */
    public Terminal() {

    }

    public String getCreateTime() {
        return createTime;
    }

    public int getHasUpdate() {
        return hasUpdate;
    }

    public String getHostSequence() {
        return hostSequence;
    }

    public int getIsGateWay() {
        return isGateWay;
    }

    public String getProductLogo() {
        return productLogo;
    }

    public String getProductModel() {
        return productModel;
    }

    public String getProductShowModel() {
        return productShowModel;
    }

    public int getSeq() {
        return seq;
    }

    public String getShortCode() {
        return shortCode;
    }

    public String getTerminalName() {
        return terminalName;
    }

    public String getTerminalSequence() {
        return terminalSequence;
    }

    public int getUpdateStatus() {
        return updateStatus;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setHasUpdate(int hasUpdate) {
        this.hasUpdate = hasUpdate;
    }

    public void setHostSequence(String hostSequence) {
        this.hostSequence = hostSequence;
    }

    public void setIsGateWay(int isGateWay) {
        this.isGateWay = isGateWay;
    }

    public void setProductLogo(String productLogo) {
        this.productLogo = productLogo;
    }

    public void setProductModel(String productModel) {
        this.productModel = productModel;
    }

    public void setProductShowModel(String productShowModel) {
        this.productShowModel = productShowModel;
    }

    public void setSeq(int seq) {
        this.seq = seq;
    }

    public void setShortCode(String shortCode) {
        this.shortCode = shortCode;
    }

    public void setTerminalName(String terminalName) {
        this.terminalName = terminalName;
    }

    public void setTerminalSequence(String terminalSequence) {
        this.terminalSequence = terminalSequence;
    }

    public void setUpdateStatus(int updateStatus) {
        this.updateStatus = updateStatus;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is the parcel format: terminalName, terminalSequence, shortCode and
        // productModel, then the four ints hasUpdate, updateStatus, seq and isGateWay, then
        // productLogo, hostSequence, createTime and productShowModel. A new field must go in the
        // same place on both sides, or every later value shifts.
        dest.writeString(this.terminalName);
        dest.writeString(this.terminalSequence);
        dest.writeString(this.shortCode);
        dest.writeString(this.productModel);
        dest.writeInt(this.hasUpdate);
        dest.writeInt(this.updateStatus);
        dest.writeInt(this.seq);
        dest.writeInt(this.isGateWay);
        dest.writeString(this.productLogo);
        dest.writeString(this.hostSequence);
        dest.writeString(this.createTime);
        dest.writeString(this.productShowModel);
    }

    /**
     * Reads in exactly the write order; if the two sides drift apart, strings and ints end up in
     * the wrong fields.
     */
    public Terminal(Parcel in) {
        this.terminalName = in.readString();
        this.terminalSequence = in.readString();
        this.shortCode = in.readString();
        this.productModel = in.readString();
        this.hasUpdate = in.readInt();
        this.updateStatus = in.readInt();
        this.seq = in.readInt();
        this.isGateWay = in.readInt();
        this.productLogo = in.readString();
        this.hostSequence = in.readString();
        this.createTime = in.readString();
        this.productShowModel = in.readString();
    }

    /**
     * Android calls this creator to rebuild terminals from a parcel; newArray only allocates and
     * leaves each slot null.
     */
    public static final Creator<Terminal> CREATOR = new Creator<Terminal>() {
        @Override
        public Terminal createFromParcel(Parcel source) {
            return new Terminal(source);
        }

        @Override
        public Terminal[] newArray(int size) {
            return new Terminal[size];
        }
    };
}
