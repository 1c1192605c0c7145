/*
 * Carries firmware state as a Parcelable. It holds the current version, whether an upgrade exists,
 * an int status and progress, and three sets of version, type and update notes: one for the
 * version being upgraded to, one for the latest version, and one for a version type switch, gated
 * by a can-switch flag. writeToParcel and the Parcel constructor cover all fourteen fields in one
 * fixed sequence. The Parcel constructor is the only constructor this class declares.
 */
package com.selvilio.networkmodule.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class FirmwareInfo implements Parcelable {
    public String getCurrentVersion() {
        return currentVersion;
    }

    public void setCurrentVersion(String currentVersion) {
        this.currentVersion = currentVersion;
    }

    public boolean isHasUpgrade() {
        return hasUpgrade;
    }

    public void setHasUpgrade(boolean hasUpgrade) {
        this.hasUpgrade = hasUpgrade;
    }

    /**
     * status is an int whose values this class does not interpret, and progress is a plain int
     * with no range check.
     */
    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public String getUpgradingVersion() {
        return upgradingVersion;
    }

    public void setUpgradingVersion(String upgradingVersion) {
        this.upgradingVersion = upgradingVersion;
    }

    public String getUpgradingVersionType() {
        return upgradingVersionType;
    }

    public void setUpgradingVersionType(String upgradingVersionType) {
        this.upgradingVersionType = upgradingVersionType;
    }

    public String getUpgradingVersionUpdateContent() {
        return upgradingVersionUpdateContent;
    }

    public void setUpgradingVersionUpdateContent(String upgradingVersionUpdateContent) {
        this.upgradingVersionUpdateContent = upgradingVersionUpdateContent;
    }

    public String getLatestVersion() {
        return latestVersion;
    }

    public void setLatestVersion(String latestVersion) {
        this.latestVersion = latestVersion;
    }

    public String getVersionType() {
        return versionType;
    }

    public void setVersionType(String versionType) {
        this.versionType = versionType;
    }

    public String getLatestVersionUpdateContent() {
        return latestVersionUpdateContent;
    }

    public void setLatestVersionUpdateContent(String latestVersionUpdateContent) {
        this.latestVersionUpdateContent = latestVersionUpdateContent;
    }

    public boolean isIsCanSwitchVersionType() {
        return isCanSwitchVersionType;
    }

    public void setIsCanSwitchVersionType(boolean isCanSwitchVersionType) {
        this.isCanSwitchVersionType = isCanSwitchVersionType;
    }

    public String getSwitchVersionType() {
        return switchVersionType;
    }

    public void setSwitchVersionType(String switchVersionType) {
        this.switchVersionType = switchVersionType;
    }

    public String getSwitchVersion() {
        return switchVersion;
    }

    public void setSwitchVersion(String switchVersion) {
        this.switchVersion = switchVersion;
    }

    public String getSwitchVersionUpdateContent() {
        return switchVersionUpdateContent;
    }

    public void setSwitchVersionUpdateContent(String switchVersionUpdateContent) {
        this.switchVersionUpdateContent = switchVersionUpdateContent;
    }

    /**
     * Apart from currentVersion, hasUpgrade, status and progress, the fields form three groups,
     * each with a version, a type and update content: the upgrading fields, the latest fields with
     * versionType, and the switch fields with switchVersionType.
     */
    private String currentVersion;

    private boolean hasUpgrade;

    private int status;

    private int progress;

    private String upgradingVersion;

    private String upgradingVersionType;

    private String upgradingVersionUpdateContent;

    private String latestVersion;

    private String versionType;

    private String latestVersionUpdateContent;

    private boolean isCanSwitchVersionType;

    private String switchVersionType;

    private String switchVersion;

    private String switchVersionUpdateContent;

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the fourteen fields in declaration order. Booleans are written as one byte each (1
     * for true, 0 for false), and strings go through writeString, which also accepts null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.currentVersion);
        dest.writeByte(this.hasUpgrade ? (byte) 1 : (byte) 0);
        dest.writeInt(this.status);
        dest.writeInt(this.progress);
        dest.writeString(this.upgradingVersion);
        dest.writeString(this.upgradingVersionType);
        dest.writeString(this.upgradingVersionUpdateContent);
        dest.writeString(this.latestVersion);
        dest.writeString(this.versionType);
        dest.writeString(this.latestVersionUpdateContent);
        dest.writeByte(this.isCanSwitchVersionType ? (byte) 1 : (byte) 0);
        dest.writeString(this.switchVersionType);
        dest.writeString(this.switchVersion);
        dest.writeString(this.switchVersionUpdateContent);
    }

    /**
     * Reads in the same order as writeToParcel, and any byte other than 0 becomes true. A field
     * added to only one of the two methods would misalign every field after it.
     */
    public FirmwareInfo(Parcel in) {
        this.currentVersion = in.readString();
        this.hasUpgrade = in.readByte() != 0;
        this.status = in.readInt();
        this.progress = in.readInt();
        this.upgradingVersion = in.readString();
        this.upgradingVersionType = in.readString();
        this.upgradingVersionUpdateContent = in.readString();
        this.latestVersion = in.readString();
        this.versionType = in.readString();
        this.latestVersionUpdateContent = in.readString();
        this.isCanSwitchVersionType = in.readByte() != 0;
        this.switchVersionType = in.readString();
        this.switchVersion = in.readString();
        this.switchVersionUpdateContent = in.readString();
    }

    /**
     * CREATOR is the static field Android uses to rebuild FirmwareInfo from a Parcel; newArray
     * only allocates an array of nulls.
     */
    public static final Parcelable.Creator<FirmwareInfo> CREATOR = new Parcelable.Creator<FirmwareInfo>() {
        @Override
        public FirmwareInfo createFromParcel(Parcel source) {
            return new FirmwareInfo(source);
        }

        @Override
        public FirmwareInfo[] newArray(int size) {
            return new FirmwareInfo[size];
        }
    };
}
