package com.selvilio.basemodule.dialog;

import androidx.appcompat.app.AlertDialog;

import java.util.LinkedList;
import java.util.Queue;

/**
 * 存放对话框消息的队列
 */
public class SwitchHouseQueue {

    //使用LinkList实现队列用于存放Dialog对象
    private Queue<AlertDialog> mDialogQueue = new LinkedList<>();

    //入队，添加队尾
    public void offer(AlertDialog dialog){
        mDialogQueue.offer(dialog);
    }

    //出队，删除队头
    public AlertDialog poll(){
       return mDialogQueue.poll();
    }

    /***
     * 清空所有队列
     */
    public void clearAll(){
        // poll returns null on an empty queue, so clearing an empty queue is safe.
        mDialogQueue.poll();
        // A new list replaces the old one, so a Queue reference obtained earlier from
        // getDialogQueue no longer sees later additions.
        mDialogQueue = new LinkedList<>();
    }

    /**
     * Returns the live queue, not a copy.
     */
    public Queue<AlertDialog> getDialogQueue() {
        return mDialogQueue;
    }

}
