package com.selvilio.networkmodule.bean;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity(tableName = "user")
public class User {
    @ColumnInfo(name = "accessToken")
    private String accessToken;
    /**
     * The expiry is kept as a string; nothing here parses or compares it.
     */
    @ColumnInfo(name = "accessTokenExpireTime")
    private String accessTokenExpireTime;
    @ColumnInfo(name = "accountName")
    private String accountName;
    @ColumnInfo(name = "accountNo")
    private String accountNo;
    @ColumnInfo(name = "headImgUrl")
    private String headImgUrl;
    /**
     * The column is named isHaveUnRead; the accessors are isHaveUnRead and setHaveUnRead.
     */
    @ColumnInfo(name = "isHaveUnRead")
    private boolean isHaveUnRead;
    @ColumnInfo(name = "phone")
    private String phone;
    @ColumnInfo(name = "refreshToken")
    private String refreshToken;
    @ColumnInfo(name = "refreshTokenExpireTime")
    private String refreshTokenExpireTime;
    /**
     * With autoGenerate, Room treats an id of 0 as unset on insert and assigns a new row id, so
     * inserting a freshly built User adds a new row instead of replacing an existing one.
     */
    @NonNull
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "id")
    private int id = 0;

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getAccessTokenExpireTime() {
        return accessTokenExpireTime;
    }

    public void setAccessTokenExpireTime(String accessTokenExpireTime) {
        this.accessTokenExpireTime = accessTokenExpireTime;
    }

    public String getAccountName() {
        return accountName;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public boolean isHaveUnRead() {
        return isHaveUnRead;
    }

    /**
     * Writes isHaveUnRead, the field behind the column of the same name.
     */
    public void setHaveUnRead(boolean haveUnRead) {
        isHaveUnRead = haveUnRead;
    }

    public String getAccountNo() {
        return accountNo;
    }

    public void setAccountNo(String accountNo) {
        this.accountNo = accountNo;
    }

    public String getHeadImgUrl() {
        return headImgUrl;
    }

    public void setHeadImgUrl(String headImgUrl) {
        this.headImgUrl = headImgUrl;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }

    public String getRefreshTokenExpireTime() {
        return refreshTokenExpireTime;
    }

    public void setRefreshTokenExpireTime(String refreshTokenExpireTime) {
        this.refreshTokenExpireTime = refreshTokenExpireTime;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

}
