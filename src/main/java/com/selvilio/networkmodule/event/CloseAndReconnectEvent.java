package com.selvilio.networkmodule.event;

/**
 * 程序在后台状态下Activity onStop关闭连接，重新resume后需要重连Event
 * 带长连接的界面（如youguan界面、场景编辑界面），重新resume，除发送心跳包外需要重连
 */

public class CloseAndReconnectEvent {
}
