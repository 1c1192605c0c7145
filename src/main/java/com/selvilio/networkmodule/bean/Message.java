/*
 * Holds a message summary, its type, the latest message time and content, and an unread flag, as a
 * Parcelable whose only constructor takes a Parcel. The constructor reads type, latestTime,
 * latestContent and the unread flag in the same order writeToParcel writes them.
 */
package com.selvilio.networkmodule.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class Message implements Parcelable {

    public static final Creator<Message> CREATOR = new Creator<Message>() {
        @Override
        public Message createFromParcel(Parcel in) {
            return new Message(in);
        }

        @Override
        public Message[] newArray(int size) {
            return new Message[size];
        }
    };

    private int type;

    private String latestTime;//最近消息时间

    private String latestContent;//最近消息内容

    private boolean isHaveUnRead;//是否有未读

    public Message(Parcel in) {
        type = in.readInt();
        latestTime = in.readString();
        latestContent = in.readString();
        // The flag is stored as one byte: writeToParcel writes 1 for true and 0 for false, and any
        // nonzero byte reads back as true.
        isHaveUnRead = in.readByte() != 0;
    }

    public String getLatestContent() {
        return latestContent;
    }

    public String getLatestTime() {
        return latestTime;
    }

    public int getType() {
        return type;
    }

    /**
     * Both this getter and setIsHaveUnread below read and write isHaveUnRead.
     */
    public boolean isIsHaveUnread() {
        return isHaveUnRead;
    }

    public void setIsHaveUnread(boolean isHaveUnread) {
        this.isHaveUnRead = isHaveUnread;
    }

    public void setLatestContent(String latestContent) {
        this.latestContent = latestContent;
    }

    public void setLatestTime(String latestTime) {
        this.latestTime = latestTime;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * flags goes unused because every field is a primitive or a String.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(type);
        dest.writeString(latestTime);
        dest.writeString(latestContent);
        dest.writeByte((byte) (isHaveUnRead ? 1 : 0));
    }
}
