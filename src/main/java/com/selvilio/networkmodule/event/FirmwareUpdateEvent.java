/*
 * Holds one firmware update report as a mutable bean. It has no constructor arguments, its seven
 * private fields start as null or 0 and are filled only through the setters, and each getter
 * returns the last value set. The current version and the update version each have a separate type
 * string.
 */
package com.selvilio.networkmodule.event;

public class FirmwareUpdateEvent {

    private String curVersion;
    private String curVersionType;
    /**
     * progress and status stay 0 when never set, so a reader cannot tell an unset field from a
     * real 0.
     */
    private int progress;
    private String sequence;
    private int status;
    private String updateVersion;
    private String updateVersionType;

    public String getCurVersion() {
        return curVersion;
    }

    public String getCurVersionType() {
        return curVersionType;
    }

    public int getProgress() {
        return progress;
    }

    public String getSequence() {
        return sequence;
    }

    public int getStatus() {
        return status;
    }

    public String getUpdateVersion() {
        return updateVersion;
    }

    public String getUpdateVersionType() {
        return updateVersionType;
    }

    public void setCurVersion(String curVersion) {
        this.curVersion = curVersion;
    }

    public void setCurVersionType(String curVersionType) {
        this.curVersionType = curVersionType;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public void setSequence(String sequence) {
        this.sequence = sequence;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setUpdateVersion(String updateVersion) {
        this.updateVersion = updateVersion;
    }

    public void setUpdateVersionType(String updateVersionType) {
        this.updateVersionType = updateVersionType;
    }
}
