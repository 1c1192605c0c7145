/*
 * Keeps one shared queue of AlertDialogs and shows them one at a time, restyling each as it
 * appears. Callers enqueue with addDialog and then call show with an Activity. show takes the head
 * only when no dialog is current, and the dismiss listener it installs clears mCurrentDialog and
 * calls show again, so dialogs appear back to back. After each show, changeColor styles the
 * positive button and passes sizes and colors to changeDialogMessageColor, which reaches the title
 * and message views through reflection.
 */
package com.selvilio.basemodule.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.util.Log;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.selvilio.basemodule.R;
import com.selvilio.basemodule.utils.DensityUtils;

import java.lang.reflect.Field;
import java.util.List;

/**
 * 推送对话框队列，按顺序逐个显示
 */
public class PushDialogQueueUtils {

    private static final String TAG = "PushDialogQueueUtils";
    /**
     * The dialog now on screen; while it is non-null, show takes nothing from the queue, so only
     * one queued dialog is visible at a time.
     */
    private AlertDialog mCurrentDialog = null;
    private MyQueue mMyQueue = new MyQueue();
    private static int minHeightResId = R.dimen.dp_90;

    /**
     * Holder idiom: the singleton is built when this nested class is first initialized, which
     * happens on the first getSingleton call.
     */
    public static class DialogQueueHolder {

        private static PushDialogQueueUtils singleton = new PushDialogQueueUtils();

        public static PushDialogQueueUtils getSingleton() {
            return singleton;
        }
    }

    private PushDialogQueueUtils() {
    }

    public static PushDialogQueueUtils getInstance() {
        return DialogQueueHolder.getSingleton();
    }

    /**
     * A null, finishing or destroyed Activity counts as unusable, so no dialog is shown against
     * it.
     */
    private static boolean isDestroy(Activity activity) {

        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return true;
        } else {
            return false;
        }
    }

    /***
     * 添加对话框
     * @param dialog
     */
    public void addDialog(AlertDialog dialog) {
        if (dialog != null) {
            mMyQueue.offer(dialog);
        }
    }

    /***
     * 添加一组对话框
     * @param dialogs
     */
    public void addDialog(List<AlertDialog> dialogs) {

        for (AlertDialog dialog : dialogs) {
            if (dialog != null) {
                mMyQueue.offer(dialog);
            }
        }
    }

    /**
     * 显示队列里的对话框，第一个不为空的对话框
     */
    public void show(Activity activity) {

        if (mCurrentDialog == null) {
            //出队，删除队头
            mCurrentDialog = mMyQueue.poll();
            // Example: with queue [A, B], show displays A; dismissing A polls and shows B;
            // dismissing B polls null, so the else branch runs and the chain stops.
            if (mCurrentDialog != null && !isDestroy(activity)) {
                try {
                    mCurrentDialog.show();
                    // Must follow show: the dialog's buttons and the views read by reflection are
                    // created only when it is first shown, and getButton returns null before that.
                    changeColor(mCurrentDialog);
                    // The listener captures this activity, so every later dialog in the chain is
                    // checked against the same Activity.
                    mCurrentDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            mCurrentDialog = null;
                            show(activity);
                        }
                    });
                } catch (Exception e) {
                    // Any failure while showing discards all waiting dialogs and clears
                    // mCurrentDialog, so later show calls are not blocked.
                    Log.e(TAG, "show dialog failed", e);
                    mCurrentDialog = null;
                    if (mMyQueue.getDialogQueue().size() != 0) {
                        mMyQueue.clearAll();
                    }
                }
            } else {
                // A polled dialog is dropped rather than re-queued when the Activity is unusable.
                mCurrentDialog = null;
            }
        }
    }

    /***
     * 改变对话框的颜色
     * @param alertDialog
     */
    private void changeColor(AlertDialog alertDialog) {
        Button btnOkBut = alertDialog.getButton(AlertDialog.BUTTON_POSITIVE);
        //确定按钮
        btnOkBut.setTextColor(alertDialog.getContext().getResources().getColor(R.color.color_FFA200));
        // Sizes are resolved to pixels and then turned back into sp with DensityUtils.px2sp,
        // because TextView.setTextSize(float) reads its argument as sp.
        float minHeight = alertDialog.getContext().getResources().getDimension(minHeightResId);
        float sp_16 = alertDialog.getContext().getResources().getDimension(R.dimen.sp_16);
        float sp_20 = alertDialog.getContext().getResources().getDimension(R.dimen.sp_20);
        float sp_size_16 = DensityUtils.px2sp(alertDialog.getContext(), sp_16);
        float sp_size_20 = DensityUtils.px2sp(alertDialog.getContext(), sp_20);
        btnOkBut.setTextSize(sp_size_16);
        changeDialogMessageColor(alertDialog, alertDialog.getContext().getResources().getColor(R.color.color_8A000000), (int) minHeight, sp_size_16, sp_size_20);
    }

    /***
     * 改变对话框message的最小高度
     * @param dialog
     * @param color
     * @param minHeight
     * @param messageSize
     */
    private static void changeDialogMessageColor(AlertDialog dialog, int color, int minHeight, float messageSize, float titleSize) {
        try {
            // Reads AppCompat's private mAlert controller and then its mTitleView and mMessageView
            // fields; the field names must match the AppCompat library in use, or
            // NoSuchFieldException is thrown.
            Field mAlert = AlertDialog.class.getDeclaredField("mAlert");
            mAlert.setAccessible(true);
            Object mAlertController = mAlert.get(dialog);
            Field mTitleField = mAlertController.getClass().getDeclaredField("mTitleView");
            mTitleField.setAccessible(true);
            TextView mTitle = (TextView) mTitleField.get(mAlertController);
            if (mTitle != null) {
                mTitle.setTextSize(titleSize);
            }

            Field mMessage = mAlertController.getClass().getDeclaredField("mMessageView");
            mMessage.setAccessible(true);
            TextView mMessageTextView = (TextView) mMessage.get(mAlertController);
            mMessageTextView.setTextSize(messageSize);
            mMessageTextView.setMinHeight(minHeight);
            mMessageTextView.setTextColor(color);

        } catch (IllegalAccessException e) {
            // Only reflection failures are caught; they are printed, and any styling applied so
            // far stays in place.
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }
    }

}
