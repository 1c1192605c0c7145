package com.selvilio.networkmodule.event;

/**
 * Posted when a push notification arrives; msg is the notification's "Type" extra, which tells
 * which message tab has something new ("1" system messages, others alarms).
 */
public class ReceiveMessageEvent {
    /**
     * The type is kept as text, so compare it with equals("1"), not as a number.
     */
    private String msg;

    public ReceiveMessageEvent(String msg) {
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }
}
