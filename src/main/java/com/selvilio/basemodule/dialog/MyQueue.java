/*
 * Wraps a LinkedList as a first-in, first-out queue of AlertDialogs; poll returns null when the
 * queue is empty, and getDialogQueue returns the backing queue itself, so changes made through it
 * show up here.
 */
package com.selvilio.basemodule.dialog;

import androidx.appcompat.app.AlertDialog;

import java.util.LinkedList;
import java.util.Queue;

public class MyQueue {
    private Queue<AlertDialog> mDialogQueue;


    public MyQueue(){
        mDialogQueue =new LinkedList<>();

    }

    public  void offer(AlertDialog dialog){
        mDialogQueue.offer(dialog);
    }

    public AlertDialog poll(){
        return mDialogQueue.poll();

    }

    public void clearAll(){
        mDialogQueue.clear();
    }

    public Queue<AlertDialog> getDialogQueue(){
        return mDialogQueue;
    }

}
