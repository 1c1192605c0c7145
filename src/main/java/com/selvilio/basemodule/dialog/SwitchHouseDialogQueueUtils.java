/*
 * A second singleton dialog queue with the same one-at-a-time display and AppCompat restyling,
 * plus a switch flag. While the flag is false, dismissing a dialog shows the next queued one. Once
 * setSwitch(true) has been called, the next dismissal empties the queue instead, so dialogs queued
 * before the switch are not shown. Both the positive and the negative button are colored, and
 * dialogs cannot be closed by touching outside them.
 */
package com.selvilio.basemodule.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.selvilio.basemodule.R;
import com.selvilio.basemodule.utils.DensityUtils;

import java.lang.reflect.Field;
import java.util.List;

/**
 * 切换时使用的对话框队列，切换后清空队列
 */
public class SwitchHouseDialogQueueUtils {

    private static final String TAG = "SwitchHouseDialogQueueUtils";
    private AlertDialog mCurrentDialog = null;
    private SwitchHouseQueue mMyQueue = new SwitchHouseQueue();
    /**
     * Read by each dismiss listener; it keeps its value until setSwitch is called again, so once
     * it is true every later dismissal clears the queue.
     */
    private boolean switchHouse;

    private static int minHeightResId = R.dimen.dp_90;

    public static class DialogQueueHolder {

        private static SwitchHouseDialogQueueUtils singleton = new SwitchHouseDialogQueueUtils();

        public static SwitchHouseDialogQueueUtils getSingleton() {
            return singleton;
        }
    }

    private SwitchHouseDialogQueueUtils() {
    }

    public static SwitchHouseDialogQueueUtils getInstance() {
        return DialogQueueHolder.getSingleton();
    }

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
     * 是否切换
     * @param switchHouse
     */
    public void setSwitch(boolean switchHouse) {
        // Example: with queue [A, B, C] and A showing, calling setSwitch(true) and then dismissing
        // A clears B and C.
        this.switchHouse = switchHouse;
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
        // Re-entered by the dismiss listener; while a dialog is current the call does nothing.
        if (mCurrentDialog == null) {
            //出队，删除队头
            mCurrentDialog = mMyQueue.poll();
            try {
                // The try also wraps the Activity check, and failures here are not logged.
                if (mCurrentDialog != null && !isDestroy(activity)) {
                    mCurrentDialog.show();
                    // Set after show, like the styling, which needs the buttons and views that
                    // exist only once the dialog is shown.
                    mCurrentDialog.setCanceledOnTouchOutside(false);
                    changeColor(mCurrentDialog);
                    mCurrentDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            mCurrentDialog = null;
                            // The flag is checked at dismiss time, so a switch made while a dialog
                            // is open still drops the rest of the queue.
                            if (switchHouse) {
                                //已切换，清空对话队列
                                if (mMyQueue.getDialogQueue().size() != 0) {
                                    mMyQueue.clearAll();
                                }
                            } else {
                                show(activity);
                            }
                        }
                    });
                } else {
                    // An empty queue or an unusable Activity ends here; a polled dialog is
                    // dropped, not re-queued.
                    mCurrentDialog = null;
                }
            } catch (Exception e) {
                // On failure the polled dialog is released so later calls to show can proceed.
                mCurrentDialog = null;
                if (mMyQueue.getDialogQueue().size() != 0) {
                    mMyQueue.clearAll();
                }
            }
        }
    }

    /***
     * 改变对话框的颜色
     * @param alertDialog
     */
    private void changeColor(AlertDialog alertDialog) {
        Button btnOkBut = alertDialog.getButton(AlertDialog.BUTTON_POSITIVE);
        // Both buttons are looked up after show, once AlertDialog has created them.
        Button btnCancelBut = alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE);
        //确定按钮
        btnOkBut.setTextColor(alertDialog.getContext().getResources().getColor(R.color.color_FFA200));
        //取消按钮
        btnCancelBut.setTextColor(alertDialog.getContext().getResources().getColor(R.color.color_666666));
        float minHeight = alertDialog.getContext().getResources().getDimension(minHeightResId);
        float sp_16 = alertDialog.getContext().getResources().getDimension(R.dimen.sp_16);
        float sp_20 = alertDialog.getContext().getResources().getDimension(R.dimen.sp_20);
        // Pixel dimensions are converted back to sp because setTextSize(float) takes sp units; the
        // 16 size goes to the message and the positive button, and the 20 size goes to the title.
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
            // Reflection on AppCompat's private AlertController fields; only
            // IllegalAccessException and NoSuchFieldException are caught, and both are printed.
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
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }
    }

}
