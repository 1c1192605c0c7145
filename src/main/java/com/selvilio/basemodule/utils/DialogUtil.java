/*
 * Builds and shows the app's dialogs through static entry points on DialogUtil. There are three
 * kinds: AlertDialogs with the platform layout, AlertDialogs that use a custom layout inflated
 * from XML, and fragment dialogs (permission and picker) shown through a FragmentManager.
 * Platform-layout message dialogs all follow one path: build with AlertDialog.Builder, call
 * show(), then restyle the buttons and the title and message text, reaching the last two by
 * reflection in changeDialogMessageColor. The only shared state is a lazily created singleton
 * whose dialogList records the dialogs built by showAlertDialog, so dissmisAllDialog can dismiss
 * them together. Most custom-layout dialogs size their window to 90% of the screen width and wire
 * their own buttons, and most of those buttons run the caller's listener and then dismiss the
 * dialog.
 */
package com.selvilio.basemodule.utils;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.dialog.AlertDialogDismissListener;
import app.ui.dialog.DialogUtilDismissListener;
import app.ui.dialog.DialogUtilTagAltListener;
import app.ui.dialog.DialogUtilTagListener;
import app.ui.dialog.DialogUtilTagThirdListener;

import com.selvilio.basemodule.R;
import com.selvilio.basemodule.dialog.MyArrayAdapter;
import com.selvilio.basemodule.dialog.PermissionDialog;
import com.selvilio.basemodule.dialog.PickerDelayDialog;
import com.selvilio.basemodule.dialog.PickerDialog;
import com.selvilio.basemodule.dialog.PickerDoubleDialog;
import com.selvilio.basemodule.dialog.ThrPickerDialog;
import com.selvilio.basemodule.dialog.adapter.PromptMultiSelectAdapter;
import com.selvilio.basemodule.dialog.adapter.PromptSelectAdapter;
import com.selvilio.basemodule.dialog.listener.OnSelectedListener;
import com.selvilio.basemodule.view.EditTextFilter;

import java.lang.reflect.Field;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * All public entry points are static; the single private instance exists to own dialogList, which
 * is used by the two instance methods showAlertDialog and dissmissAllMessageDialog.
 */
public class DialogUtil {
    public static final int NONE = 0;
    /**
     * Monitor held only while getInstance creates the singleton; later calls see a non-null
     * instance and skip the lock.
     */
    private static final Object lock = new Object();
    private static DialogUtil instance;
    /**
     * Resource id for the message view's minimum height, read by every show method that calls
     * changeDialogMessageColor; changeColor reads R.dimen.dp_90 directly instead.
     */
    private static int minHeightResId = R.dimen.dp_90;

    /**
     * Dialogs appended by showAlertDialog each time one is shown. Dialogs the user closes stay in
     * the list until dissmissAllMessageDialog dismisses them again and clears it. Dialogs built
     * any other way in this class are never added.
     */
    private List<AlertDialog> dialogList = new LinkedList<>();

    /**
     * Private so that getInstance is the only way to obtain the instance that owns dialogList.
     */
    private DialogUtil() {

    }

    /**
     * Restyles a dialog the caller built elsewhere. The dialog must already be shown and must have
     * both a positive and a negative button, because getButton returns null for a missing button
     * and both results are dereferenced. Unlike most show methods here, only the positive button
     * gets the resized text.
     */
    public static void changeColor(AlertDialog alertDialog) {
        Button positiveButton = alertDialog.getButton(AlertDialog.BUTTON_POSITIVE);
        Button negativeButton = alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE);
        positiveButton.setTextColor(alertDialog.getContext().getResources().getColor(R.color.color_FFA200));
        negativeButton.setTextColor(alertDialog.getContext().getResources().getColor(R.color.color_666666));

        // getDimension returns pixels, but TextView.setTextSize(float) reads its argument as sp,
        // so the sizes go through DensityUtils.px2sp first. Passing the raw pixel value would
        // scale the text twice, for example 32 px at density 2.0 read back as 32 sp.
        float minHeight = alertDialog.getContext().getResources().getDimension(R.dimen.dp_90);
        float messageFontSize = alertDialog.getContext().getResources().getDimension(R.dimen.sp_16); //消息字体大小
        float titleFontSize = alertDialog.getContext().getResources().getDimension(R.dimen.sp_20);
        float messageFontSizeSP = DensityUtils.px2sp(alertDialog.getContext(), messageFontSize);
        float titleFontSizeSp = DensityUtils.px2sp(alertDialog.getContext(), titleFontSize);
        positiveButton.setTextSize(messageFontSizeSP);
        // The minimum height is truncated to whole pixels because TextView.setMinHeight takes an
        // int.
        changeDialogMessageColor(alertDialog, alertDialog.getContext().getResources().getColor(R.color.color_8A000000), (int) minHeight, messageFontSizeSP, titleFontSizeSp);
    }

    /**
     * Reaches into AppCompat's AlertDialog through its private field mAlert, then reads the
     * controller's mTitleView and mMessageView, which exist only once the dialog content is
     * installed; every caller here invokes it after show(). The title view is null-checked, since
     * a dialog without a title may not have one. Only the two reflective exceptions are caught and
     * logged, so any other failure propagates to the caller.
     */
    private static void changeDialogMessageColor(AlertDialog dialog, int color, int minHeight, float messageFontSizeSP, float titleFontSizeSp) {
        try {
            // The lookups depend on AppCompat's private field names. If a field is missing,
            // NoSuchFieldException is printed and the rest of the restyling is skipped, leaving
            // the dialog with its default sizes and colours.
            Field mAlert = AlertDialog.class.getDeclaredField("mAlert");
            mAlert.setAccessible(true);
            Object mAlertController = mAlert.get(dialog);
            Field mTitle = mAlertController.getClass().getDeclaredField("mTitleView");
            mTitle.setAccessible(true);

            // The title size is applied before the message lookup, so a missing mMessageView field
            // still leaves the title resized.
            TextView title = (TextView) mTitle.get(mAlertController);
            if (title != null) {
                title.setTextSize(titleFontSizeSp);
            }

            Field mMessage = mAlertController.getClass().getDeclaredField("mMessageView");
            mMessage.setAccessible(true);

            // The message view is dereferenced without a null check, so callers must supply a
            // message when building the dialog.
            TextView mMessageView = (TextView) mMessage.get(mAlertController);
            mMessageView.setTextSize(messageFontSizeSP);
            mMessageView.setMinHeight(minHeight);
            mMessageView.setTextColor(color);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }
    }

    /**
     * Static entry point; it creates the singleton if no dialog has been tracked yet, in which
     * case there is nothing to dismiss.
     */
    public static void dissmisAllDialog() {
        getInstance().dissmissAllMessageDialog();
    }
    /**
     * Tries to dismiss every tracked dialog, including ones already closed by the user, then
     * empties the list so no dialog is dismissed twice by a later call.
     */
    private void dissmissAllMessageDialog() {
        for (AlertDialog dialog: dialogList) {
            try {
                // IllegalArgumentException from dismiss is caught per dialog, which typically
                // happens when the dialog's window is no longer attached (for example, its
                // activity is gone), so one failure does not stop the loop.
                dialog.dismiss();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }
        // The list is cleared only after the loop, so every entry gets one dismiss attempt before
        // its reference is dropped.
        dialogList.clear();
    }

    /**
     * Double-checked creation: the outer check skips the lock once the instance exists, and the
     * inner check stops two threads that both saw null from creating two instances.
     */
    private static DialogUtil getInstance() {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new DialogUtil();
                }
            }
        }
        return instance;
    }


    /**
     * Each permission helper follows the same steps: create a PermissionDialog for one flag
     * string, attach the caller's callback, and show it under its own fragment tag. This one uses
     * the album flag and the tag "album".
     */
    public static void showAlbumPermissionDialog(FragmentManager fragmentManager, PermissionDialog.PermissionDialogInterface permissionDialogInterface) {
        PermissionDialog dialog = PermissionDialog.newInstance("dialog_flag_album");
        dialog.setPermissionDialogInterface(permissionDialogInterface);
        dialog.show(fragmentManager, "album");
    }

    /**
     * Central builder for the tracked message dialogs. For example, title null, message "m",
     * positive text null with a non-null positive listener, and a null negative listener give a
     * dialog titled with R.string.prompt and a single button labelled R.string.ok. The dialog is
     * shown, recorded in dialogList and returned.
     */
    private AlertDialog showAlertDialog(Context context, String title,
                                        String message, String postiveButtonText, String negativeButtonText,
                                        DialogInterface.OnClickListener onPostiveClickListener,
                                        DialogInterface.OnClickListener onNegativeClickListener) {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);
        // TextUtils.isEmpty treats null and "" alike, so either falls back to the R.string.prompt
        // title.
        if (TextUtils.isEmpty(title)) {
            dialogBuilder.setTitle(R.string.prompt);
        } else {
            dialogBuilder.setTitle(title);
        }
        dialogBuilder.setMessage(message);
        // A button is added only when its listener is non-null; the text argument alone never
        // creates one. Callers that later call getButton on that button must therefore pass a
        // listener, or they receive null.
        if (onPostiveClickListener != null) {
            if (TextUtils.isEmpty(postiveButtonText)) {
                dialogBuilder.setPositiveButton(R.string.ok, onPostiveClickListener);
            } else {
                dialogBuilder.setPositiveButton(postiveButtonText, onPostiveClickListener);
            }
        }
        if (onNegativeClickListener != null) {
            if (TextUtils.isEmpty(negativeButtonText)) {
                dialogBuilder.setNegativeButton(R.string.cancel, onNegativeClickListener);
            } else {
                dialogBuilder.setNegativeButton(negativeButtonText, onNegativeClickListener);
            }
        }
        // It is shown before being added, so only dialogs that reached show() are recorded for
        // dissmisAllDialog.
        AlertDialog alertDialog = dialogBuilder.create();
        alertDialog.show();
        dialogList.add(alertDialog);
        return alertDialog;
    }

    /**
     * Custom upgrade dialog filled with the four strings. The views are looked up on the inflated
     * dialogView, so setting their text after show() still works. The upgrade button calls
     * onClickListener without a null check and then dismisses the dialog; cancel is handled by
     * AlertDialogDismissListener built with this dialog. The dialog is not tracked in dialogList.
     */
    public static void showAppUpgradeDialog(Activity activity,String version,
                                            String size,String time,
                                            String content,View.OnClickListener onClickListener) {
        View dialogView = LayoutInflater.from(activity).inflate(R.layout.dialog_upgrade_layout, null);
        AlertDialog alertDialog = new AlertDialog.Builder(activity).setView(dialogView).create();
        alertDialog.show();
        TextView tvVersion = dialogView.findViewById(R.id.upgrade_version);
        TextView tvSize = dialogView.findViewById(R.id.upgrade_size);
        TextView tvTime = dialogView.findViewById(R.id.upgrade_time);
        TextView tvContent = dialogView.findViewById(R.id.upgrade_content);

        tvVersion.setText(version);
        tvSize.setText(size);
        tvTime.setText(time);
        tvContent.setText(content);

        dialogView.findViewById(R.id.upgradeApp).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onClickListener.onClick(view);
                alertDialog.dismiss();
            }
        });
        dialogView.findViewById(R.id.cancel_upgrade).setOnClickListener(new AlertDialogDismissListener(alertDialog));
    }

    /**
     * Bottom sheet-style prompt. content is a string resource id passed to TextView.setText(int).
     * Tapping the message runs onClickListener but does not dismiss the dialog; only tv_cancel
     * dismisses. The dialog is returned so callers can close it themselves.
     */
    public static AlertDialog showBottomPromptDialog(Activity activity, int content, View.OnClickListener onClickListener) {
        View dialogView = LayoutInflater.from(activity).inflate(R.layout.dialog_prompt, null);
        AlertDialog alertDialog = new AlertDialog.Builder(activity).setView(dialogView).create();
        alertDialog.show();
        // The window is read after show(), when the dialog is attached, and is used without a null
        // check.
        Window window = alertDialog.getWindow();
        //设置窗口背景透明
        alertDialog.getWindow().setBackgroundDrawable(null);
        //设置对话框位置
        window.setGravity(Gravity.BOTTOM);
        //设置窗口宽高
        Display d = alertDialog.getWindow().getWindowManager().getDefaultDisplay();
        // The attributes are changed and written back with setAttributes so the new width applies
        // to the already-showing window: full display width and height wrapping the content.
        WindowManager.LayoutParams lp = alertDialog.getWindow().getAttributes();
        lp.width = d.getWidth();
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        alertDialog.getWindow().setAttributes(lp);
        ((TextView) dialogView.findViewById(R.id.tv_msg)).setText(content);
        ((TextView) dialogView.findViewById(R.id.tv_msg)).setOnClickListener(onClickListener);
        // The isShowing guard stops a second dismiss if the dialog was already closed, for example
        // by a listener on tv_msg.
        dialogView.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (alertDialog.isShowing()) {
                    alertDialog.dismiss();
                }
            }
        });
        return alertDialog;
    }

    /**
     * Same permission flow as showAlbumPermissionDialog, with the camera flag and the tag
     * "camera".
     */
    public static void showCameraPermissionDialog(FragmentManager fragmentManager, PermissionDialog.PermissionDialogInterface permissionDialogInterface) {
        PermissionDialog dialog = PermissionDialog.newInstance("dialog_flag_camera");
        dialog.setPermissionDialogInterface(permissionDialogInterface);
        dialog.show(fragmentManager, "camera");
    }
    /**
     * Preselects two positions on a PickerDelayDialog before showing it under the tag "pd4", and
     * returns it so the caller keeps a handle to the fragment.
     */
    public static PickerDelayDialog showDelayPickerDialog(FragmentManager fragmentManager, int selected1, int selected2, PickerDelayDialog.PickerDialogInterface pickerDialogInterface) {
        PickerDelayDialog pickerDialog = PickerDelayDialog.newInstance();
        pickerDialog.setPickerDialogInterface(pickerDialogInterface);
        pickerDialog.setSelected1(selected1);
        pickerDialog.setSelected2(selected2);
        pickerDialog.show(fragmentManager, "pd4");
        return pickerDialog;
    }
    /**
     * Two-button custom dialog: title fills tv_msg, and messageText relabels the OK button.
     * messageText must be non-null because isEmpty is called on it; an empty value keeps the
     * layout's default label. onClickListener is also required, since OK calls it unguarded.
     */
    public static void showDoublePromptDialog( Activity activity, String title, String messageText, View.OnClickListener onClickListener) {
        View dialogView = LayoutInflater.from(activity).inflate(R.layout.dialog_double_prompt, null);
        AlertDialog alertDialog = new AlertDialog.Builder(activity).setView(dialogView).create();
        // The window is configured before show() so the gravity, background and size are in place
        // when the dialog first appears. Width is 90% of the screen, e.g. 1080 px wide gives
        // (int)(1080 * 0.9) = 972 px, and height wraps the content.
        Window window = alertDialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.CENTER);
            // The transparent window background lets the custom layout's own background and shape
            // show instead of the default dialog frame.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            DisplayMetrics dm = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
            window.setLayout((int) (dm.widthPixels * 0.9), ViewGroup.LayoutParams.WRAP_CONTENT);
            WindowManager.LayoutParams wl = window.getAttributes();
            // The animation style is written through the attributes object and committed by
            // setAttributes.
            wl.windowAnimations = R.style.style_bottom_anim;
            window.setAttributes(wl);
        }
        alertDialog.show();
        // Applied after show(); it only governs later touches, so taps outside do not close the
        // dialog and the user must use one of the two buttons.
        alertDialog.setCanceledOnTouchOutside(false);
        ((TextView) dialogView.findViewById(R.id.tv_msg)).setText(title);
        dialogView.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
            }
        });
        TextView tv_ok = (TextView) dialogView.findViewById(R.id.tv_ok);
        if (!messageText.isEmpty()) {
            tv_ok.setText(messageText);
        }
        // The caller's action runs before dismiss, so an exception in it leaves the dialog open.
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onClickListener.onClick(view);
                alertDialog.dismiss();
            }
        });
    }

    /**
     * Same permission flow with the gps flag and the tag "gps".
     */
    public static void showGpsPermissionDialog(FragmentManager fragmentManager, PermissionDialog.PermissionDialogInterface permissionDialogInterface) {
        PermissionDialog dialog = PermissionDialog.newInstance("dialog_flag_gps");
        dialog.setPermissionDialogInterface(permissionDialogInterface);
        dialog.show(fragmentManager, "gps");
    }

    /**
     * 显示多级联动pickerDialog
     */
    public static void showLinkPickerDialog(FragmentManager fragmentManager, String[] values1, Map<String, String[]> values, int select1, int select2, int select3, PickerDialog.PickerDialogInterface pickerDialogInterface) {
        // Three preselected positions are stored before the first-column array and the per-key map
        // are supplied, then the dialog is shown under the tag "lpd2".
        PickerDialog pickerDialog = PickerDialog.newInstance();
        pickerDialog.setSelected1(select1);
        pickerDialog.setSelected2(select2);
        pickerDialog.setSelected3(select3);
        pickerDialog.setValues(values1, values);
        pickerDialog.setPickerDialogInterface(pickerDialogInterface);
        pickerDialog.show(fragmentManager, "lpd2");
    }
    /**
     * Bottom-anchored list dialog at the default dialog width. Each title becomes a row through
     * MyArrayAdapter, which also receives the dialog; tv_cancel only dismisses.
     */
    public static void showListDialog(Context context, List<String> titles, MyArrayAdapter.OnItemClickListener onItemClickListener) {
        View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_list, null);
        AlertDialog alertDialog = new AlertDialog.Builder(context).setView(dialogView).create();

        Window window = alertDialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
        }
        alertDialog.show();
        RecyclerView rvList = dialogView.findViewById(R.id.dg_list);
        rvList.setLayoutManager(new LinearLayoutManager(context));
        // The adapter is built before the cancel wiring but attached to the RecyclerView last,
        // after the layout manager is already set.
        MyArrayAdapter adapter = new MyArrayAdapter(context, titles, onItemClickListener,  alertDialog);
        ((TextView) dialogView.findViewById(R.id.tv_cancel)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
            }
        });
        rvList.setAdapter(adapter);
    }
    /**
     * Tracked single-button message dialog. onClickListener must be non-null: otherwise
     * showAlertDialog adds no positive button and getButton returns null here. An empty okBtn
     * falls back to R.string.ok.
     */
    public static void showMessageDialog(Context context, String title, String message, String okBtn, DialogInterface.OnClickListener onClickListener) {
        AlertDialog alertDialog = getInstance().showAlertDialog(context, title, message, okBtn, null, onClickListener, null);
        Button positiveButton = alertDialog.getButton(alertDialog.BUTTON_POSITIVE);
        positiveButton.setTextColor(context.getResources().getColor(R.color.color_FFA200));
        // The sizes are resolved from resources per call, so they follow the current context's
        // density and font scale.
        float minHeight = context.getResources().getDimension(minHeightResId);
        float messageFontSize = context.getResources().getDimension(R.dimen.sp_16); //消息字体大小
        float titleFontSize = context.getResources().getDimension(R.dimen.sp_20);
        float messageFontSizeSP = DensityUtils.px2sp(context, messageFontSize);
        float titleFontSizeSp = DensityUtils.px2sp(context, titleFontSize);
        positiveButton.setTextSize(messageFontSizeSP);
        changeDialogMessageColor(alertDialog, context.getResources().getColor(R.color.color_8A000000), (int) minHeight, messageFontSizeSP, titleFontSizeSp);
    }

    /**
     * Same permission flow with the mike flag and the tag "mike".
     */
    public static void showMikePermissionDialog(FragmentManager fragmentManager, PermissionDialog.PermissionDialogInterface permissionDialogInterface) {
        PermissionDialog dialog = PermissionDialog.newInstance("dialog_flag_mike");
        dialog.setPermissionDialogInterface(permissionDialogInterface);
        dialog.show(fragmentManager, "mike");
    }
    /**
     * Text-input dialog for editing a name. text is the current value and must be non-null,
     * because equals and length are called on it. OK passes the raw field text, spaces included,
     * to callBack and then dismisses the dialog.
     */
    public static void showNameEditDialog(Activity activity, String title, String text, String hint, OnClickCallBack callBack) {
        View dialogView = LayoutInflater.from(activity).inflate(R.layout.dialog_name_edit, null);
        // Built with the dialog_input style, unlike the other custom dialogs, which use the
        // default theme.
        AlertDialog alertDialog = new AlertDialog.Builder(activity, R.style.dialog_input).setView(dialogView).create();

        Window window = alertDialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.CENTER);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            DisplayMetrics dm = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
            window.setLayout((int) (dm.widthPixels * 0.9), ViewGroup.LayoutParams.WRAP_CONTENT);
            WindowManager.LayoutParams wl = window.getAttributes();
            wl.windowAnimations = R.style.style_bottom_anim;
            window.setAttributes(wl);
        }
        // The divider id is resolved by name at run time and may not exist in the current layout,
        // so the lookup can yield null, which is checked below.
        alertDialog.setCanceledOnTouchOutside(false);
        Context context = alertDialog.getContext();
        View divider = alertDialog.findViewById(context.getResources().getIdentifier("android:id/titleDivider", null, null));
        if (divider != null) {
            divider.setBackgroundColor(Color.TRANSPARENT);
        }
        // Shown before the views are filled; the views belong to dialogView, so later setText and
        // listener calls still reach them.
        alertDialog.show();
        ((TextView) dialogView.findViewById(R.id.tv_name)).setText(title);
        TextView tv_ok = (TextView) dialogView.findViewById(R.id.tv_ok);
        EditText et_name = dialogView.findViewById(R.id.et_name);
        // Focus is requested so the field, not a button, holds focus when the dialog opens.
        et_name.setFocusable(true);
        et_name.setFocusableInTouchMode(true);
        et_name.requestFocus();
        et_name.setHint(hint);
        // Every edit passes through EditTextFilter, constructed with 24.
        et_name.setFilters(new InputFilter[] {new EditTextFilter(24)});
        // Only afterTextChanged does work, re-evaluating the OK button after each edit, including
        // the programmatic setText below.
        et_name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Spaces are stripped before comparing. Example: with text "Tom", typing "T om"
                // strips to "Tom", which equals the original, so OK is disabled and greyed; "Tim"
                // enables it. Input made only of spaces strips to "" and also disables it.
                String input = editable.toString().replace(" ", "");
                if (input.length() > 0 && !text.equals(input)) {
                    tv_ok.setClickable(true);
                    tv_ok.setTextColor(context.getColor(R.color.color_F39200));
                } else {
                    tv_ok.setClickable(false);
                    tv_ok.setTextColor(context.getColor(R.color.color_BFBFBF));
                }
            }
        });
        // setText triggers the watcher once with the original value, and the selection is placed
        // after the last character so typing appends.
        et_name.setText(text);
        et_name.setSelection(text.length());
        dialogView.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (alertDialog.isShowing()) {
                    alertDialog.dismiss();
                }
            }
        });
        // View.setOnClickListener marks the view clickable again, which is why clickability is set
        // once more from the initial text below.
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callBack.onCallBack(et_name.getText().toString());
                alertDialog.dismiss();
            }
        });
        // This runs after the watcher, so for a non-empty initial text OK is clickable although
        // the watcher left it greyed; for an empty one it stays unclickable.
        if (text.length() > 0) {
            tv_ok.setClickable(true);
        } else {
            tv_ok.setClickable(false);
        }
    }
    /**
     * Same permission flow with the notification flag and the tag "notify".
     */
    public static void showNotifyPermissionDialog(FragmentManager fragmentManager, PermissionDialog.PermissionDialogInterface permissionDialogInterface) {
        PermissionDialog dialog = PermissionDialog.newInstance("dialog_flag_notification");
        dialog.setPermissionDialogInterface(permissionDialogInterface);
        dialog.show(fragmentManager, "notify");
    }
    /**
     * Same permission flow with the phone-list flag and the tag "phonelist".
     */
    public static void showPhoneListPermissionDialog(FragmentManager fragmentManager, PermissionDialog.PermissionDialogInterface permissionDialogInterface) {
        PermissionDialog dialog = PermissionDialog.newInstance("dialog_flag_phone_list");
        dialog.setPermissionDialogInterface(permissionDialogInterface);
        dialog.show(fragmentManager, "phonelist");
    }
    /**
     * Single-column picker with no preselection, shown under the tag "pd1".
     */
    public static void showPickerDialog(FragmentManager fragmentManager, String[] values1, PickerDialog.PickerDialogInterface pickerDialogInterface) {
        PickerDialog pickerDialog = PickerDialog.newInstance();
        pickerDialog.setValues(values1);
        pickerDialog.setPickerDialogInterface(pickerDialogInterface);
        pickerDialog.show(fragmentManager, "pd1");
    }
    /**
     * Two-column picker that stores the values before the selections and returns the fragment,
     * shown under the tag "pd4".
     */
    public static PickerDialog showPickerDialogInit(FragmentManager fragmentManager, String[] values1, String[] values2, int select1, int select2, PickerDialog.PickerDialogInterface pickerDialogInterface) {
        PickerDialog pickerDialog = PickerDialog.newInstance();
        pickerDialog.setValues(values1, values2);
        pickerDialog.setSelected1(select1);
        pickerDialog.setSelected2(select2);
        pickerDialog.setPickerDialogInterface(pickerDialogInterface);
        pickerDialog.show(fragmentManager, "pd4");
        return pickerDialog;
    }
    /**
     * Two-column PickerDoubleDialog; the same hint string is used for both the left and right
     * columns, and needMatch is passed through as given.
     */
    public static PickerDoubleDialog showPickerDouble(FragmentManager fragmentManager, String mTitle, String[] values1, String[] values2, int select1, int select2, String hint, boolean needMatch, PickerDoubleDialog.PickerDialogInterface pickerDialogInterface) {
        PickerDoubleDialog pickerDialog = PickerDoubleDialog.newInstance();
        pickerDialog.setTitle(mTitle);
        pickerDialog.setValues(values1, values2);
        pickerDialog.setSelected1(select1);
        pickerDialog.setSelected2(select2);
        pickerDialog.setNeedMatch(needMatch);
        pickerDialog.setLeftHintText(hint);
        pickerDialog.setRightHintText(hint);
        pickerDialog.setPickerDialogInterface(pickerDialogInterface);
        pickerDialog.show(fragmentManager, "pd4");
        return pickerDialog;
    }
    /**
     * Reuses PickerDoubleDialog with a single values array and only a left hint.
     */
    public static PickerDoubleDialog showPickerSingle(FragmentManager fragmentManager, String mTitle, String[] values1, int select1, String hint, PickerDoubleDialog.PickerDialogInterface pickerDialogInterface) {
        PickerDoubleDialog pickerDialog = PickerDoubleDialog.newInstance();
        pickerDialog.setTitle(mTitle);
        pickerDialog.setValues(values1);
        pickerDialog.setSelected1(select1);
        pickerDialog.setLeftHintText(hint);
        pickerDialog.setPickerDialogInterface(pickerDialogInterface);
        pickerDialog.show(fragmentManager, "pd4");
        return pickerDialog;
    }
    /**
     * Single-button prompt with setCancelable(false), so neither back nor an outside tap closes
     * it; only the positive button does. It is shown before styling, because getButton needs the
     * shown dialog.
     */
    public static void showPormptDialog(Context context, int messageId, DialogInterface.OnClickListener okClick) {
        AlertDialog alertDialog = new AlertDialog.Builder(context)
                .setTitle(R.string.prompt)
                .setMessage(messageId)
                .setPositiveButton(R.string.ok, okClick)
                .setCancelable(false)
                .create();
        alertDialog.show();

        Button positiveButton = alertDialog.getButton(alertDialog.BUTTON_POSITIVE);
        positiveButton.setTextColor(context.getResources().getColor(R.color.color_FFA200));

        float minHeight = context.getResources().getDimension(minHeightResId);
        float messageFontSize = context.getResources().getDimension(R.dimen.sp_16); //消息字体大小
        float titleFontSize = context.getResources().getDimension(R.dimen.sp_20);
        float messageFontSizeSP = DensityUtils.px2sp(context, messageFontSize);
        float titleFontSizeSp = DensityUtils.px2sp(context, titleFontSize);
        positiveButton.setTextSize(messageFontSizeSP);
        changeDialogMessageColor(alertDialog, context.getResources().getColor(R.color.color_8A000000), (int) minHeight, messageFontSizeSP, titleFontSizeSp);
    }

    /**
     * Two-button prompt drawn as an overlay window with the CustomDialog style; the negative
     * button uses DialogUtilTagAltListener.INSTANCE and resId labels the positive one.
     */
    public static AlertDialog showPormptFloatDialog(Context context, int messageId, int resId ,DialogInterface.OnClickListener okClick) {
        AlertDialog alertDialog = new AlertDialog.Builder(context, R.style.CustomDialog)
                .setTitle(R.string.prompt)
                .setMessage(messageId)
                .setPositiveButton(resId, okClick)
                .setNegativeButton(R.string.cancel, DialogUtilTagAltListener.INSTANCE)
                .create();
        // Keeps the soft keyboard hidden when the window opens and lets the window resize if a
        // keyboard appears.
        alertDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        // The window type must be set before show() adds the window. TYPE_APPLICATION_OVERLAY
        // requires API 26 or later and the overlay permission, otherwise adding the window fails.
        alertDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
        alertDialog.show();

        Button positiveButton = alertDialog.getButton(alertDialog.BUTTON_POSITIVE);
        Button negativeButton = alertDialog.getButton(alertDialog.BUTTON_NEGATIVE);
        positiveButton.setTextColor(context.getResources().getColor(R.color.color_FFA200));
        negativeButton.setTextColor(context.getResources().getColor(R.color.color_666666));

        float minHeight = context.getResources().getDimension(minHeightResId);
        float messageFontSize = context.getResources().getDimension(R.dimen.sp_16); //消息字体大小
        float titleFontSize = context.getResources().getDimension(R.dimen.sp_20);
        float messageFontSizeSP = DensityUtils.px2sp(context, messageFontSize);
        float titleFontSizeSp = DensityUtils.px2sp(context, titleFontSize);
        positiveButton.setTextSize(messageFontSizeSP);
        changeDialogMessageColor(alertDialog, context.getResources().getColor(R.color.color_8A000000), (int) minHeight, messageFontSizeSP, titleFontSizeSp);


        // A second reflective pass recolours the title after changeDialogMessageColor has resized
        // it; the same field-name dependency and caught exceptions apply.
        try {
            Field mAlert = AlertDialog.class.getDeclaredField("mAlert");
            mAlert.setAccessible(true);
            Object mAlertController = mAlert.get(alertDialog);
            Field mTitle = mAlertController.getClass().getDeclaredField("mTitleView");
            mTitle.setAccessible(true);

            TextView title = (TextView) mTitle.get(mAlertController);
            if (title != null) {
                title.setTextColor(context.getResources().getColor(R.color.color_030303));
            }
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }
        return alertDialog;
    }

    /**
     * Same non-cancelable single-button prompt as showPormptDialog(Context, int, listener), but
     * returns the dialog so the caller can dismiss it.
     */
    public static AlertDialog showProDialog(Context context, int messageId, DialogInterface.OnClickListener okClick) {
        AlertDialog alertDialog = new AlertDialog.Builder(context)
                .setTitle(R.string.prompt)
                .setMessage(messageId)
                .setPositiveButton(R.string.ok, okClick)
                .setCancelable(false)
                .create();
        alertDialog.show();

        Button positiveButton = alertDialog.getButton(alertDialog.BUTTON_POSITIVE);
        positiveButton.setTextColor(context.getResources().getColor(R.color.color_FFA200));

        float minHeight = context.getResources().getDimension(minHeightResId);
        float messageFontSize = context.getResources().getDimension(R.dimen.sp_16); //消息字体大小
        float titleFontSize = context.getResources().getDimension(R.dimen.sp_20);
        float messageFontSizeSP = DensityUtils.px2sp(context, messageFontSize);
        float titleFontSizeSp = DensityUtils.px2sp(context, titleFontSize);
        positiveButton.setTextSize(messageFontSizeSP);
        changeDialogMessageColor(alertDialog, context.getResources().getColor(R.color.color_8A000000), (int) minHeight, messageFontSizeSP, titleFontSizeSp);
        return alertDialog;
    }
    /**
     * Bottom-anchored multi-select list. context must be an Activity, because it is cast to read
     * display metrics. The adapter starts from selectedList, and OK reports
     * adapter.getSelectedItem() to the listener.
     */
    public static void showPromptMultiSelectDialog(Context context, String title, List<String> records, List<String> selectedList, OnSelectedListener selectedListener) {
        View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_prompt_multi_select, null);
        AlertDialog alertDialog = new AlertDialog.Builder(context).setView(dialogView).create();

        Window window = alertDialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            DisplayMetrics dm = new DisplayMetrics();
            ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(dm);
            window.setLayout((int) (dm.widthPixels * 0.9), ViewGroup.LayoutParams.WRAP_CONTENT);
            WindowManager.LayoutParams wl = window.getAttributes();
            wl.windowAnimations = R.style.style_bottom_anim;
            // verticalMargin is a fraction of the container height, so with bottom gravity on a
            // 2400 px tall screen the dialog sits about 0.05 * 2400 = 120 px above the bottom
            // edge.
            wl.verticalMargin = 0.05f;
            window.setAttributes(wl);
        }
        alertDialog.show();
        ((TextView) dialogView.findViewById(R.id.tv_title)).setText(title);
        RecyclerView rvList = dialogView.findViewById(R.id.dg_list);
        rvList.setLayoutManager(new LinearLayoutManager(context));
        PromptMultiSelectAdapter adapter = new PromptMultiSelectAdapter(context, records, selectedList);
        ((TextView) dialogView.findViewById(R.id.tv_cancel)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
            }
        });
        ((TextView) dialogView.findViewById(R.id.tv_ok)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is dismissed before the listener runs, so the callback sees it
                // already closed; a null listener just closes it.
                alertDialog.dismiss();
                if (selectedListener != null) {
                    selectedListener.onSelected(adapter.getSelectedItem());
                }
            }
        });

        rvList.setAdapter(adapter);
    }
    /**
     * Bottom-anchored single-select list; context must be an Activity for the cast. The adapter
     * receives the selected position, the listener and the dialog, and there is no OK button here.
     */
    public static void showPromptSelectDialog(Context context, String title, List<String> records, int selectedPosition, OnSelectedListener selectedListener) {
        View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_prompt_select, null);
        AlertDialog alertDialog = new AlertDialog.Builder(context).setView(dialogView).create();

        Window window = alertDialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            DisplayMetrics dm = new DisplayMetrics();
            ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(dm);
            window.setLayout((int) (dm.widthPixels * 0.9), ViewGroup.LayoutParams.WRAP_CONTENT);
            WindowManager.LayoutParams wl = window.getAttributes();
            wl.windowAnimations = R.style.style_bottom_anim;
            wl.verticalMargin = 0.05f;
            window.setAttributes(wl);
        }
        alertDialog.show();
        ((TextView) dialogView.findViewById(R.id.tv_title)).setText(title);
        RecyclerView rvList = dialogView.findViewById(R.id.dg_list);
        rvList.setLayoutManager(new LinearLayoutManager(context));
        PromptSelectAdapter adapter = new PromptSelectAdapter(context, records, selectedPosition, selectedListener, alertDialog);
        ((TextView) dialogView.findViewById(R.id.tv_cancel)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
            }
        });
        rvList.setAdapter(adapter);
    }
    /**
     * Returns null without building anything when the activity is destroyed or finishing, since a
     * dialog cannot be shown on such an activity; callers must handle null.
     */
    public static AlertDialog showSinglePromptDialog(Activity activity, String content, View.OnClickListener onClickListener) {
        if (activity.isDestroyed() || activity.isFinishing()) {
            return null;
        }
        View dialogView = LayoutInflater.from(activity).inflate(R.layout.dialog_single_prompt, null);
        AlertDialog alertDialog = new AlertDialog.Builder(activity).setView(dialogView).create();
        Window window = alertDialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.CENTER);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            DisplayMetrics dm = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
            window.setLayout((int) (dm.widthPixels * 0.9), ViewGroup.LayoutParams.WRAP_CONTENT);
            WindowManager.LayoutParams wl = window.getAttributes();
            wl.windowAnimations = R.style.style_bottom_anim;
            window.setAttributes(wl);
        }
        alertDialog.show();
        alertDialog.setCanceledOnTouchOutside(false);

        ((TextView) dialogView.findViewById(R.id.tv_msg)).setText(content);
        // onClickListener is optional here; OK always dismisses the dialog.
        dialogView.findViewById(R.id.tv_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onClickListener != null) {
                    onClickListener.onClick(view);
                }
                alertDialog.dismiss();
            }
        });
        return alertDialog;
    }

    /**
     * Titled two-button dialog. cancelTitle and okTitle must be non-null (isEmpty is called on
     * them); an empty one keeps the layout's default label. The cancel listener is optional, the
     * OK listener is required.
     */
    public static void showTitleDoublePromptDialog(Activity activity, String title, String messageText, String cancelTitle, String okTitle, View.OnClickListener cancelOnClickListener, View.OnClickListener onClickListener) {
        View dialogView = LayoutInflater.from(activity).inflate(R.layout.dialog_title_double_prompt, null);
        AlertDialog alertDialog = new AlertDialog.Builder(activity).setView(dialogView).create();
        Window window = alertDialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.CENTER);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            DisplayMetrics dm = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
            window.setLayout((int) (dm.widthPixels * 0.9), ViewGroup.LayoutParams.WRAP_CONTENT);
            WindowManager.LayoutParams wl = window.getAttributes();
            wl.windowAnimations = R.style.style_bottom_anim;
            window.setAttributes(wl);
        }
        alertDialog.show();
        alertDialog.setCanceledOnTouchOutside(false);
        ((TextView) dialogView.findViewById(R.id.tv_title)).setText(title);
        ((TextView) dialogView.findViewById(R.id.tv_msg)).setText(messageText);
        TextView tv_cancel = dialogView.findViewById(R.id.tv_cancel);
        if (!cancelTitle.isEmpty()) {
            tv_cancel.setText(cancelTitle);
        }
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A null cancelOnClickListener still lets cancel close the dialog.
                if (cancelOnClickListener != null) {
                    cancelOnClickListener.onClick( view);
                }
                alertDialog.dismiss();
            }
        });

        TextView tv_ok = (TextView) dialogView.findViewById(R.id.tv_ok);
        if (!okTitle.isEmpty()) {
            tv_ok.setText(okTitle);
        }
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Called without a null check, unlike the cancel listener.
                onClickListener.onClick(view);
                alertDialog.dismiss();
            }
        });
    }
    /**
     * Titled single-button dialog. okText is applied to the button as given, with no empty
     * fallback; the listener is optional and OK always dismisses.
     */
    public static void showTitlePromptDialog(Activity activity, String titleText, String messageText, String okText, View.OnClickListener onClickListener) {
        View dialogView = LayoutInflater.from(activity).inflate(R.layout.dialog_title_prompt, null);
        AlertDialog alertDialog = new AlertDialog.Builder(activity).setView(dialogView).create();
        if (alertDialog.isShowing()) {
            alertDialog.dismiss();
            return;
        }
        Window window = alertDialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.CENTER);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            DisplayMetrics dm = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
            window.setLayout((int) (dm.widthPixels * 0.9), ViewGroup.LayoutParams.WRAP_CONTENT);
            WindowManager.LayoutParams wl = window.getAttributes();
            wl.windowAnimations = R.style.style_bottom_anim;
            window.setAttributes(wl);
        }
        alertDialog.show();
        alertDialog.setCanceledOnTouchOutside(false);

        ((TextView) dialogView.findViewById(R.id.tv_title)).setText(titleText);
        ((TextView) dialogView.findViewById(R.id.tv_message)).setText(messageText);
        ((TextView) dialogView.findViewById(R.id.tv_ok)).setText(okText);
        // The click listener is attached after the label is set; both target the same tv_ok view.
        dialogView.findViewById(R.id.tv_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onClickListener != null) {
                    onClickListener.onClick(view);
                }
                alertDialog.dismiss();
            }
        });
    }

    /**
     * 显示左对齐的标题弹框
     * @param activity  Activity
     * @param titleText 标题
     * @param messageText 内容
     * @param okText 按钮文字
     * @param onClickListener 按钮点击回调
     */
    public static void showTitlePromptLeftAlignDialog(Activity activity, String titleText, String messageText, String okText, View.OnClickListener onClickListener) {
        // Same flow as showTitlePromptDialog, using the left-aligned layout.
        View dialogView = LayoutInflater.from(activity).inflate(R.layout.dialog_title_prompt_left_align, null);
        AlertDialog alertDialog = new AlertDialog.Builder(activity).setView(dialogView).create();
        if (alertDialog.isShowing()) {
            alertDialog.dismiss();
            return;
        }
        Window window = alertDialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.CENTER);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            DisplayMetrics dm = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
            window.setLayout((int) (dm.widthPixels * 0.9), ViewGroup.LayoutParams.WRAP_CONTENT);
            WindowManager.LayoutParams wl = window.getAttributes();
            wl.windowAnimations = R.style.style_bottom_anim;
            window.setAttributes(wl);
        }
        alertDialog.show();
        alertDialog.setCanceledOnTouchOutside(false);

        ((TextView) dialogView.findViewById(R.id.tv_title)).setText(titleText);
        ((TextView) dialogView.findViewById(R.id.tv_message)).setText(messageText);
        ((TextView) dialogView.findViewById(R.id.tv_ok)).setText(okText);
        dialogView.findViewById(R.id.tv_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onClickListener != null) {
                    onClickListener.onClick(view);
                }
                alertDialog.dismiss();
            }
        });
    }

    /**
     * Two-button warning titled R.string.warning. The positive button uses the color_FF3B30
     * resource instead of the color_FFA200 used by the prompt dialogs, and both buttons get the
     * message text size.
     */
    public static void showWarningDialog(Activity activity, int messageId, DialogInterface.OnClickListener cancelClick, DialogInterface.OnClickListener okClick) {
        AlertDialog alertDialog = new AlertDialog.Builder(activity)
                .setTitle(R.string.warning)
                .setMessage(messageId)
                .setPositiveButton(R.string.ok, okClick)
                .setNegativeButton(R.string.cancel, cancelClick)
                .create();
        alertDialog.show();
        Button positiveButton = alertDialog.getButton(alertDialog.BUTTON_POSITIVE);
        Button negativeButton = alertDialog.getButton(alertDialog.BUTTON_NEGATIVE);
        positiveButton.setTextColor(activity.getResources().getColor(R.color.color_FF3B30));
        negativeButton.setTextColor(activity.getResources().getColor(R.color.color_666666));

        float minHeight = activity.getResources().getDimension(minHeightResId);
        float messageFontSize = activity.getResources().getDimension(R.dimen.sp_16); //消息字体大小
        float titleFontSize = activity.getResources().getDimension(R.dimen.sp_20);
        float messageFontSizeSP = DensityUtils.px2sp(activity, messageFontSize);
        float titleFontSizeSp = DensityUtils.px2sp(activity, titleFontSize);
        positiveButton.setTextSize(messageFontSizeSP);
        negativeButton.setTextSize(messageFontSizeSP);
        changeDialogMessageColor(alertDialog, activity.getResources().getColor(R.color.color_8A000000), (int) minHeight, messageFontSizeSP, titleFontSizeSp);
    }
    /**
     * Single picker fed from a map instead of an array, shown under the tag "pd1".
     */
    public static void showPickerDialog(FragmentManager fragmentManager, Map<String, String[]> values, PickerDialog.PickerDialogInterface pickerDialogInterface) {
        PickerDialog pickerDialog = PickerDialog.newInstance();
        pickerDialog.setValues(values);
        pickerDialog.setPickerDialogInterface(pickerDialogInterface);
        pickerDialog.show(fragmentManager, "pd1");
    }

    /**
     * Linked picker whose first argument is the map and second the array; otherwise the same as
     * the other showLinkPickerDialog, with the same tag "lpd2".
     */
    public static void showLinkPickerDialog(FragmentManager fragmentManager, Map<String, String[]> values1, String[] values, int select1, int select2, int select3, PickerDialog.PickerDialogInterface pickerDialogInterface) {
        PickerDialog pickerDialog = PickerDialog.newInstance();
        pickerDialog.setSelected1(select1);
        pickerDialog.setSelected2(select2);
        pickerDialog.setSelected3(select3);
        pickerDialog.setValues(values1, values);
        pickerDialog.setPickerDialogInterface(pickerDialogInterface);
        pickerDialog.show(fragmentManager, "lpd2");

    }
    /**
     * Map-based picker with two preselected positions, stored before the values, shown under the
     * tag "lpd1".
     */
    public static void showPickerDialog(FragmentManager fragmentManager, Map<String, String[]> values, int select1, int select2, PickerDialog.PickerDialogInterface pickerDialogInterface) {
        PickerDialog pickerDialog = PickerDialog.newInstance();
        pickerDialog.setSelected1(select1);
        pickerDialog.setSelected2(select2);
        pickerDialog.setValues(values);
        pickerDialog.setPickerDialogInterface(pickerDialogInterface);
        pickerDialog.show(fragmentManager, "lpd1");
    }
    /**
     * Builds but neither shows nor tracks the dialog; the caller must call show(). messageId is
     * the message text itself. Back and outside taps close it, and the positive button uses
     * DialogUtilTagListener.INSTANCE.
     */
    public static AlertDialog showMessageDialog(Context context, String messageId) {
        AlertDialog alertDialog = new AlertDialog.Builder(context)
                .setTitle(R.string.prompt)
                .setMessage(messageId)
                .setPositiveButton(R.string.ok, DialogUtilTagListener.INSTANCE)
                .setCancelable(true)
                .create();
        return alertDialog;
    }
    /**
     * Titled single-column picker with a preselected position, shown under the tag "pd1".
     */
    public static void showPickerDialog(FragmentManager fragmentManager, String title, String[] values1, int select1, PickerDialog.PickerDialogInterface pickerDialogInterface) {
        PickerDialog pickerDialog = PickerDialog.newInstance();
        pickerDialog.setTitle(title);
        pickerDialog.setValues(values1);
        pickerDialog.setSelected1(select1);
        pickerDialog.setPickerDialogInterface(pickerDialogInterface);
        pickerDialog.show(fragmentManager, "pd1");

    }
    /**
     * Tracked dialog with the default prompt title and OK label. okClick must be non-null for
     * getButton to return a button. The message colour is color_55000000 instead of the usual
     * color_8A000000.
     */
    public static AlertDialog showMessageDialog(Context context, String messageId, DialogInterface.OnClickListener okClick) {
        AlertDialog alertDialog = getInstance().showAlertDialog(context, null, messageId, null, null, okClick, null);
        Button positiveButton = alertDialog.getButton(alertDialog.BUTTON_POSITIVE);
        positiveButton.setTextColor(context.getResources().getColor(R.color.color_FFA200));

        float minHeight = context.getResources().getDimension(minHeightResId);
        float messageFontSize = context.getResources().getDimension(R.dimen.sp_16); //消息字体大小
        float titleFontSize = context.getResources().getDimension(R.dimen.sp_20);
        float messageFontSizeSP = DensityUtils.px2sp(context, messageFontSize);
        float titleFontSizeSp = DensityUtils.px2sp(context, titleFontSize);
        positiveButton.setTextSize(messageFontSizeSP);
        changeDialogMessageColor(alertDialog, context.getResources().getColor(R.color.color_55000000), (int) minHeight, messageFontSizeSP, titleFontSizeSp);
        return alertDialog;
    }

    /**
     * Two-button prompt where resId labels the positive button and the negative one uses
     * DialogUtilDismissListener.INSTANCE; it is returned after styling and is not tracked.
     */
    public static AlertDialog showPormptDialog(Context context, int messageId, int resId, DialogInterface.OnClickListener okClick) {
        AlertDialog alertDialog = new AlertDialog.Builder(context)
                .setTitle(R.string.prompt)
                .setMessage(messageId)
                .setPositiveButton(resId, okClick)
                .setNegativeButton(R.string.cancel, DialogUtilDismissListener.INSTANCE)
                .create();
        alertDialog.show();

        Button positiveButton = alertDialog.getButton(alertDialog.BUTTON_POSITIVE);
        Button negativeButton = alertDialog.getButton(alertDialog.BUTTON_NEGATIVE);
        positiveButton.setTextColor(context.getResources().getColor(R.color.color_FFA200));
        negativeButton.setTextColor(context.getResources().getColor(R.color.color_666666));

        float minHeight = context.getResources().getDimension(minHeightResId);
        float messageFontSize = context.getResources().getDimension(R.dimen.sp_16); //消息字体大小
        float titleFontSize = context.getResources().getDimension(R.dimen.sp_20);
        float messageFontSizeSP = DensityUtils.px2sp(context, messageFontSize);
        float titleFontSizeSp = DensityUtils.px2sp(context, titleFontSize);
        negativeButton.setTextSize(messageFontSizeSP);
        positiveButton.setTextSize(messageFontSizeSP);
        changeDialogMessageColor(alertDialog, context.getResources().getColor(R.color.color_8A000000), (int) minHeight, messageFontSizeSP, titleFontSizeSp);
        return alertDialog;
    }

    /**
     * Delegates with R.string.cancel and R.string.ok as the button labels.
     */
    public static void showWarningDialog(Activity activity, int titleId, int messageId, DialogInterface.OnClickListener cancelClick, DialogInterface.OnClickListener okClick) {
        showWarningDialog(activity, titleId, messageId, R.string.cancel, R.string.ok, cancelClick, okClick);
    }

    /**
     * Two-column picker with no preselection, shown under the tag "pd2".
     */
    public static void showPickerDialog(FragmentManager fragmentManager, String[] values1, String[] values2, PickerDialog.PickerDialogInterface pickerDialogInterface) {
        PickerDialog pickerDialog = PickerDialog.newInstance();
        pickerDialog.setValues(values1, values2);
        pickerDialog.setPickerDialogInterface(pickerDialogInterface);
        pickerDialog.show(fragmentManager, "pd2");
    }

    /**
     * Warning dialog with caller-chosen title, message and button labels, styled like
     * showWarningDialog(Activity, int, ...).
     */
    public static void showWarningDialog(Activity activity, int titleId, int messageId, int cancelId, int okId, DialogInterface.OnClickListener cancelClick, DialogInterface.OnClickListener okClick) {
        AlertDialog alertDialog = new AlertDialog.Builder(activity)
                .setTitle(titleId)
                .setMessage(messageId)
                .setPositiveButton(okId, okClick)
                .setNegativeButton(cancelId, cancelClick)
                .create();
        alertDialog.show();
        Button positiveButton = alertDialog.getButton(alertDialog.BUTTON_POSITIVE);
        Button negativeButton = alertDialog.getButton(alertDialog.BUTTON_NEGATIVE);
        positiveButton.setTextColor(activity.getResources().getColor(R.color.color_FF3B30));
        negativeButton.setTextColor(activity.getResources().getColor(R.color.color_666666));

        float minHeight = activity.getResources().getDimension(minHeightResId);
        float messageFontSize = activity.getResources().getDimension(R.dimen.sp_16); //消息字体大小
        float titleFontSize = activity.getResources().getDimension(R.dimen.sp_20);
        float messageFontSizeSP = DensityUtils.px2sp(activity, messageFontSize);
        float titleFontSizeSp = DensityUtils.px2sp(activity, titleFontSize);
        positiveButton.setTextSize(messageFontSizeSP);
        negativeButton.setTextSize(messageFontSizeSP);
        changeDialogMessageColor(alertDialog, activity.getResources().getColor(R.color.color_8A000000), (int) minHeight, messageFontSizeSP, titleFontSizeSp);
    }
    /**
     * Bottom-anchored single-select list with an OK button. The adapter gets null instead of the
     * dialog, and OK dismisses and then reports adapter.getSelectedIndex(); context must be an
     * Activity for the cast.
     */
    public static void showPromptSelectDialog(Context context, String title, String message, List<String> records, int selectedPosition, OnSelectedListener selectedListener) {
        View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_prompt_select_ok, null);
        AlertDialog alertDialog = new AlertDialog.Builder(context).setView(dialogView).create();

        Window window = alertDialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            DisplayMetrics dm = new DisplayMetrics();
            ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(dm);
            window.setLayout((int) (dm.widthPixels * 0.9), ViewGroup.LayoutParams.WRAP_CONTENT);
            WindowManager.LayoutParams wl = window.getAttributes();
            wl.windowAnimations = R.style.style_bottom_anim;
            wl.verticalMargin = 0.05f;
            window.setAttributes(wl);
        }
        alertDialog.show();
        ((TextView) dialogView.findViewById(R.id.tv_title)).setText(title);
        RecyclerView rvList = dialogView.findViewById(R.id.dg_list);
        rvList.setLayoutManager(new LinearLayoutManager(context));
        PromptSelectAdapter adapter = new PromptSelectAdapter(context, records, selectedPosition, selectedListener, null);
        ((TextView) dialogView.findViewById(R.id.tv_cancel)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
            }
        });
        ((TextView) dialogView.findViewById(R.id.tv_ok)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
                if (selectedListener != null) {
                    selectedListener.onSelected(adapter.getSelectedIndex());
                }
            }
        });
        rvList.setAdapter(adapter);
    }
    /**
     * Titled two-column picker with preselected positions, shown under the tag "pd2".
     */
    public static void showPickerDialog(FragmentManager fragmentManager, String title, String[] values1, String[] values2, int select1, int select2, PickerDialog.PickerDialogInterface pickerDialogInterface) {
        PickerDialog pickerDialog = PickerDialog.newInstance();
        pickerDialog.setTitle(title);
        pickerDialog.setValues(values1, values2);
        pickerDialog.setSelected1(select1);
        pickerDialog.setSelected2(select2);
        pickerDialog.setPickerDialogInterface(pickerDialogInterface);
        pickerDialog.show(fragmentManager, "pd2");

    }
    /**
     * Delegates with the R.string.prompt title and no cancel listener.
     */
    public static void showMessageDialog(Activity activity, int messageId, DialogInterface.OnClickListener okClick) {
        showMessageDialog(activity, R.string.prompt, messageId, null, okClick);
    }

    /**
     * Delegates with isOutHide set to true, so an outside tap closes the dialog.
     */
    public static void showMessageDialog(Activity activity, int titleId, int messageId, DialogInterface.OnClickListener cancelClick, DialogInterface.OnClickListener okClick) {
        showMessageDialog(activity, titleId, messageId, cancelClick, okClick, true);
    }

    /**
     * Resolves the title and message strings first, because showAlertDialog takes text. The dialog
     * is tracked in dialogList, and its message uses the color_55000000 colour.
     */
    public static void showMessageDialog(Activity activity, int titleId, int messageId, DialogInterface.OnClickListener cancelClick, DialogInterface.OnClickListener okClick, boolean isOutHide) {
        String title = activity.getString(titleId);
        String message = activity.getString(messageId);
        AlertDialog alertDialog = getInstance().showAlertDialog(activity, title, message, null, null, okClick, cancelClick);
        // The outside-tap behaviour is set on the dialog showAlertDialog already showed.
        alertDialog.setCanceledOnTouchOutside(isOutHide);
        alertDialog.show();
        Button positiveButton = alertDialog.getButton(alertDialog.BUTTON_POSITIVE);
        Button negativeButton = alertDialog.getButton(alertDialog.BUTTON_NEGATIVE);
        positiveButton.setTextColor(activity.getResources().getColor(R.color.color_FFA200));
        negativeButton.setTextColor(activity.getResources().getColor(R.color.color_666666));

        float minHeight = activity.getResources().getDimension(minHeightResId);
        float messageFontSize = activity.getResources().getDimension(R.dimen.sp_16); //消息字体大小
        float titleFontSize = activity.getResources().getDimension(R.dimen.sp_20);
        float messageFontSizeSP = DensityUtils.px2sp(activity, messageFontSize);
        float titleFontSizeSp = DensityUtils.px2sp(activity, titleFontSize);

        positiveButton.setTextSize(messageFontSizeSP);
        negativeButton.setTextSize(messageFontSizeSP);
        changeDialogMessageColor(alertDialog, activity.getResources().getColor(R.color.color_55000000), (int) minHeight, messageFontSizeSP, titleFontSizeSp);
    }
    /**
     * Three-column picker with no preselection, shown under the tag "pd3".
     */
    public static void showPickerDialog(FragmentManager fragmentManager, String[] values1, String[] values2, String[] values3, PickerDialog.PickerDialogInterface pickerDialogInterface) {
        PickerDialog pickerDialog = PickerDialog.newInstance();
        pickerDialog.setValues(values1, values2, values3);
        pickerDialog.setPickerDialogInterface(pickerDialogInterface);
        pickerDialog.show(fragmentManager, "pd3");
    }
    /**
     * Three-level ThrPickerDialog: first-column values plus a nested map, with all three
     * selections set in one call, shown under the tag "np6" and returned.
     */
    public static ThrPickerDialog showPickerDialog(FragmentManager fragmentManager, String[] values1, LinkedHashMap<String, LinkedHashMap<String, String[]>> values, int select1, int select2, int select3, ThrPickerDialog.PickerDialogInterface pickerDialogInterface) {
        ThrPickerDialog pickerDialog = ThrPickerDialog.newInstance();
        pickerDialog.setValues(values1, values);
        pickerDialog.setSelected(select1, select2, select3);
        pickerDialog.setPickerDialogInterface(pickerDialogInterface);
        pickerDialog.show(fragmentManager, "np6");
        return pickerDialog;
    }
    /**
     * Warning with a string message instead of a resource id; the message colour is color_757575.
     */
    public static void showWarningDialog(Activity activity, int titleId, String message, DialogInterface.OnClickListener cancelClick, DialogInterface.OnClickListener okClick) {
        AlertDialog alertDialog = new AlertDialog.Builder(activity)
                .setTitle(titleId)
                .setMessage(message)
                .setPositiveButton(R.string.ok, okClick)
                .setNegativeButton(R.string.cancel, cancelClick)
                .create();
        alertDialog.show();
        Button positiveButton = alertDialog.getButton(alertDialog.BUTTON_POSITIVE);
        Button negativeButton = alertDialog.getButton(alertDialog.BUTTON_NEGATIVE);
        positiveButton.setTextColor(activity.getResources().getColor(R.color.color_FF3B30));
        negativeButton.setTextColor(activity.getResources().getColor(R.color.color_666666));

        float minHeight = activity.getResources().getDimension(minHeightResId);
        float messageFontSize = activity.getResources().getDimension(R.dimen.sp_16); //消息字体大小
        float titleFontSize = activity.getResources().getDimension(R.dimen.sp_20);
        float messageFontSizeSP = DensityUtils.px2sp(activity, messageFontSize);
        float titleFontSizeSp = DensityUtils.px2sp(activity, titleFontSize);
        positiveButton.setTextSize(messageFontSizeSP);
        negativeButton.setTextSize(messageFontSizeSP);
        changeDialogMessageColor(alertDialog, activity.getResources().getColor(R.color.color_757575), (int) minHeight, messageFontSizeSP, titleFontSizeSp);
    }
    /**
     * Resolves all four resource ids to strings so that showAlertDialog applies the custom button
     * labels; the dialog is tracked in dialogList.
     */
    public static void showMessageDialog(Activity activity, int titleId, int messageId, int cancelId, int okId, DialogInterface.OnClickListener cancelClick, DialogInterface.OnClickListener okClick) {
        String title = activity.getString(titleId);
        String message = activity.getString(messageId);
        String okMsg = activity.getString(okId);
        String cancelMsg = activity.getString(cancelId);
        AlertDialog alertDialog = getInstance().showAlertDialog(activity, title, message, okMsg, cancelMsg, okClick, cancelClick);
        alertDialog.show();
        Button positiveButton = alertDialog.getButton(alertDialog.BUTTON_POSITIVE);
        Button negativeButton = alertDialog.getButton(alertDialog.BUTTON_NEGATIVE);
        positiveButton.setTextColor(activity.getResources().getColor(R.color.color_FFA200));
        negativeButton.setTextColor(activity.getResources().getColor(R.color.color_666666));

        float minHeight = activity.getResources().getDimension(minHeightResId);
        float messageFontSize = activity.getResources().getDimension(R.dimen.sp_16); //消息字体大小
        float titleFontSize = activity.getResources().getDimension(R.dimen.sp_20);
        float messageFontSizeSP = DensityUtils.px2sp(activity, messageFontSize);
        float titleFontSizeSp = DensityUtils.px2sp(activity, titleFontSize);

        positiveButton.setTextSize(messageFontSizeSP);
        negativeButton.setTextSize(messageFontSizeSP);
        changeDialogMessageColor(alertDialog, activity.getResources().getColor(R.color.color_8A000000), (int) minHeight, messageFontSizeSP, titleFontSizeSp);
    }
    /**
     * Builds but does not show or track the dialog. title is a resource id and messageId is the
     * message text, and the negative button uses DialogUtilTagThirdListener.INSTANCE.
     */
    public static AlertDialog showMessageDialog(Context context, int title, String messageId, int cancelId, int okId, DialogInterface.OnClickListener okClick) {
        AlertDialog alertDialog = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(messageId)
                .setPositiveButton(okId, okClick)
                .setNegativeButton(cancelId, DialogUtilTagThirdListener.INSTANCE)
                .create();
        return alertDialog;
    }

    /**
     * cancelColor goes straight to setTextColor, so it must be a resolved colour value, not a
     * resource id. The dialog is tracked and cannot be closed by an outside tap.
     */
    public static void showMessageDialog(Activity activity, int titleId, String message, int cancelId, int cancelColor, int okId, DialogInterface.OnClickListener cancelClick, DialogInterface.OnClickListener okClick) {
        String title = activity.getString(titleId);
        String okMsg = activity.getString(okId);
        String cancelMsg = activity.getString(cancelId);
        AlertDialog alertDialog = getInstance().showAlertDialog(activity, title, message, okMsg, cancelMsg, okClick, cancelClick);
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();
        Button positiveButton = alertDialog.getButton(alertDialog.BUTTON_POSITIVE);
        Button negativeButton = alertDialog.getButton(alertDialog.BUTTON_NEGATIVE);
        positiveButton.setTextColor(activity.getResources().getColor(R.color.color_FFA200));
        negativeButton.setTextColor(cancelColor);

        float minHeight = activity.getResources().getDimension(minHeightResId);
        float messageFontSize = activity.getResources().getDimension(R.dimen.sp_16); //消息字体大小
        float titleFontSize = activity.getResources().getDimension(R.dimen.sp_20);
        float messageFontSizeSP = DensityUtils.px2sp(activity, messageFontSize);
        float titleFontSizeSp = DensityUtils.px2sp(activity, titleFontSize);

        positiveButton.setTextSize(messageFontSizeSP);
        negativeButton.setTextSize(messageFontSizeSP);
        changeDialogMessageColor(alertDialog, activity.getResources().getColor(R.color.color_8A000000), (int) minHeight, messageFontSizeSP, titleFontSizeSp);
    }
}
