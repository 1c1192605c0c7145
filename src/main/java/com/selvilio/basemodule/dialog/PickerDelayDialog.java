/*
 * Shows a non-cancelable, bottom-anchored picker for a delay in minutes and seconds. The left
 * wheel offers minutes 00 to 04. The right wheel offers seconds 01 to 59 when the minute is 0, and
 * 00 to 59 otherwise, so a zero delay cannot be picked. select0 and select1 hold the wheel
 * positions across the listeners. The left-wheel listener shifts select1 by one when it swaps the
 * seconds list, keeping the same second shown. OK sends the minute and second as integers to the
 * callback and then dismisses.
 */
package com.selvilio.basemodule.dialog;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.selvilio.basemodule.R;
import com.selvilio.basemodule.view.wheel.WheelView;

import java.util.Arrays;
import java.util.List;

public class PickerDelayDialog extends DialogFragment {

    private PickerDialogInterface pickerDialogInterface;

    public PickerDelayDialog() {
        super();
    }

    public static final String TAG = PickerDelayDialog.class.getSimpleName();
    /**
     * Minute labels; because they run 00 to 04, the index select0 equals the minute value.
     */
    private String[] values1 = null;
    private int select0 = 0;
    /**
     * secList (01–59) is used when the minute is 0 and secAllList (00–59) otherwise; select1
     * indexes whichever list is active.
     */
    private List<String> secList;
    private List<String> secAllList;

    private String[] values2 = null;


    private int select1 = 0;

    /**
     * No arguments are stored; initial positions must be set through setSelected1 and setSelected2
     * before the dialog is created, since onCreateDialog reads them.
     */
    public static PickerDelayDialog newInstance() {
        Bundle args = new Bundle();
        PickerDelayDialog fragment = new PickerDelayDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        values1 = new String[]{"00", "01", "02", "03", "04",};
        // This local shadows the field, which is assigned from it below; values2[i] holds i+1
        // zero-padded, e.g. i=4 gives "05" and i=58 gives "59".
        String[] values2 = new String[59];
        for (int i = 0; i < values2.length; i++) {
            int value = i + 1;
            if (value < 10) {

                values2[i] = "0" + String.valueOf(value);
            } else {
                values2[i] = String.valueOf(value);
            }
        }
        // values3[i] holds i zero-padded, from "00" to "59".
        String[] values3 = new String[60];
        for (int i = 0; i < values3.length; i++) {
            if (i < 10) {
                values3[i] = "0" + String.valueOf(i);
            } else {
                values3[i] = String.valueOf(i);
            }
        }

        secList = Arrays.asList(values2);
        secAllList = Arrays.asList(values3);
        this.values2 = values2;

        final View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_delay, null);
        final WheelView leftWheel = view.findViewById(R.id.wv_left);
        TextView tvLeftHint = view.findViewById(R.id.tv_left_hint);
        final WheelView rightWheel = view.findViewById(R.id.wv_right);
        TextView tvRightHint = view.findViewById(R.id.tv_right_hint);

        leftWheel.setData(Arrays.asList(values1));
        leftWheel.setSelectedItemPosition(select0);
        tvLeftHint.setText(R.string.min);

        // The initial seconds list follows the initial minute, so select1 must index that list:
        // with select0 0 and select1 5 the wheel shows "06".
        if (select0 == 0) {
            rightWheel.setData(secList);

        } else {
            rightWheel.setData(secAllList);
        }
        rightWheel.setSelectedItemPosition(select1);
        tvRightHint.setText(R.string.sec);

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setView(view);

        leftWheel.setOnItemSelectedListener(new WheelView.OnItemSelectedListener<String>() {
            @Override
            public void onItemSelected(WheelView<String> wheelView, String o, int position) {
                // Moving to minute 0 decrements select1 (unless it is already 0) because secList
                // lacks "00"; moving from 0 to a nonzero minute increments it. Example: "30" at
                // minute 0 is secList index 29, and choosing minute 02 makes it secAllList index
                // 30, still "30".
                if (position == 0) {

                    if (select1 > 0) {
                        select1--;
                    }
                    rightWheel.setData(secList);
                } else {
                    if (select0 == 0) {
                        select1++;
                    }
                    rightWheel.setData(secAllList);


                }
                // select0 is updated only after the branch above, because the increment case needs
                // the previous minute.
                select0 = position;
                rightWheel.setSelectedItemPosition(select1);
            }
        });
        rightWheel.setOnItemSelectedListener(new WheelView.OnItemSelectedListener<String>() {
            @Override
            public void onItemSelected(WheelView<String> wheelView, String o, int position) {
                select1 = position;
            }
        });

        view.findViewById(R.id.tv_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String option = "";
                if (select0 == 0) {
                    // The same minute test as in the listeners selects the list, so select1 is
                    // read against the list the wheel is showing.
                    option = secList.get(select1);
                } else {
                    option = secAllList.get(select1);
                }
                // Drops one leading zero, e.g. "07" becomes "7" and "00" becomes "0".
                if (option.startsWith("0")) {
                    option = option.substring(1);
                }

                if (pickerDialogInterface != null) {
                    // The second argument is the seconds value, not a position: select1 6 at
                    // minute 0 is "07", which gives 7.
                    pickerDialogInterface.onPickerSelected(select0, Integer.parseInt(option));
                }
                dismiss();
            }
        });
        view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        // The OK and cancel buttons live in the custom layout, so the builder is given no buttons
        // of its own.
        return builder.create();
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // The dialog already exists here, so its window background can be cleared before the view
        // is returned.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {

            DisplayMetrics dm = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);

            Window window = getDialog().getWindow();
            if (window != null) {
                window.setGravity(Gravity.BOTTOM);
                // The width is 90% of the display width, e.g. 1080 px gives 972, and the height
                // wraps the content.
                window.setLayout((int) (dm.widthPixels * 0.9), ViewGroup.LayoutParams.WRAP_CONTENT);
                WindowManager.LayoutParams params = window.getAttributes();
                params.windowAnimations = R.style.style_bottom_anim;
                // verticalMargin is a fraction of the screen height, which lifts the
                // bottom-gravity window slightly off the edge.
                params.verticalMargin = 0.05F;
                window.setAttributes(params);
            }

            // Not cancelable, so back presses and outside taps do not close it; only OK or cancel
            // do.
            dialog.setCancelable(false);
        }
    }

    public void setPickerDialogInterface(PickerDialogInterface pickerDialogInterface) {
        this.pickerDialogInterface = pickerDialogInterface;
    }

    public interface PickerDialogInterface {
        void onPickerSelected(int position1, int position2);
    }

    /**
     * Sets the minute index; call it before showing, together with setSelected2, whose index must
     * match the seconds list that this minute selects.
     */
    public void setSelected1(int select0) {
        this.select0 = select0;
    }

    public void setSelected2(int select1) {
        this.select1 = select1;
    }
}
