/*
 * Plain holder for the agent name, expiry time, QR code text and status of an after-sale record,
 * with a getter and setter per field and no other logic.
 */
package com.selvilio.networkmodule.bean;

public class AfterSaleEvent {

    private String agentName;
    private String expireTime;
    private String qrCode;
    /**
     * Defaults to 0 until set.
     */
    private int status;

    public String getAgentName() {
        return agentName;
    }

    public String getExpireTime() {
        return expireTime;
    }

    public String getQrCode() {
        return qrCode;
    }

    public int getStatus() {
        return status;
    }

    public void setAgentName(String agentName) {
        this.agentName = agentName;
    }

    public void setExpireTime(String expireTime) {
        this.expireTime = expireTime;
    }

    public void setQrCode(String qrCode) {
        this.qrCode = qrCode;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
