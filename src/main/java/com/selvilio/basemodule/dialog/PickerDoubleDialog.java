/*
 * Shows one or two wheel columns at the bottom of the screen and returns the chosen indices.
 * Setters store the values, hints, starting positions and match flag, and onCreateDialog reads
 * them once to fill the wheels, so they must be called before the dialog is shown. Each wheel's
 * listener keeps select0 or select1 current, and with matching on the listeners keep the left
 * index below the right one. OK passes both indices to the listener and closes the dialog, while
 * cancel only closes it.
 */
package com.selvilio.basemodule.dialog;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.selvilio.basemodule.R;
import com.selvilio.basemodule.view.wheel.WheelView;

import java.util.Arrays;

public class PickerDoubleDialog extends DialogFragment {
    public static final String TAG = PickerDoubleDialog.class.getSimpleName();

    private TextView tvTitle;
    private String title;

    private String[] values1 = null;
    private String[] values2 = null;
    private String leftHintText;
    private String rightHintText;

    private int select0 = 0;
    private int select1 = 0;
    /**
     * When true, the left index must stay below the right one, as for a from-to range.
     */
    private boolean isNeedMatch;

    public static PickerDoubleDialog newInstance() {
        Bundle args = new Bundle();
        PickerDoubleDialog fragment = new PickerDoubleDialog();
        fragment.setArguments(args);
        return fragment;
    }

    private PickerDialogInterface pickerDialogInterface;
    public interface PickerDialogInterface {
        void onPickerSelected(int value0, int value1);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The values and the listener live only in fields, so a dialog that the system recreates
        // has neither: it is closed rather than shown.
        if (savedInstanceState != null) {
            setShowsDialog(false);
            dismissAllowingStateLoss();
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {

        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_picker_double, null);
        FrameLayout frameRight = view.findViewById(R.id.fl_right);
        WheelView wheelLeft = view.findViewById(R.id.wv_left);
        TextView tvLeftHint = view.findViewById(R.id.tv_left_hint);
        WheelView wheelRight = view.findViewById(R.id.wv_right);
        TextView tvRightHint = view.findViewById(R.id.tv_right_hint);

        tvTitle = view.findViewById(R.id.tv_title);
        if (title != null) {
            tvTitle.setText(title);
        }

        // values1 is required: Arrays.asList on a null array throws NullPointerException.
        wheelLeft.setData(Arrays.asList(values1));
        wheelLeft.setSelectedItemPosition(select0);
        if (leftHintText == null) {
            leftHintText = "";
        }
        tvLeftHint.setText(leftHintText);

        // Without values2 the right wheel's frame is hidden; select1 then keeps its set value and
        // is still reported.
        if (values2 != null) {
            if (rightHintText == null) {
                rightHintText = "";
            }
            wheelRight.setData(Arrays.asList(values2));
            wheelRight.setSelectedItemPosition(select1);
            tvRightHint.setText(rightHintText);
            frameRight.setVisibility(View.VISIBLE);
        } else {
            frameRight.setVisibility(View.GONE);
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setView(view);

        wheelLeft.setOnItemSelectedListener(new WheelView.OnItemSelectedListener<String>() {
            @Override
            public void onItemSelected(WheelView<String> wheelView, String data, int position) {
                // When matching, a left choice at or past the right index snaps back to one before
                // it, e.g. right at 5 and left moved to 7 gives left 4. With select1 at 0 there is
                // no lower index, so the choice is kept.
                if (position >= select1 && isNeedMatch == true && select1 > 0) {
                    wheelLeft.setSelectedItemPosition(select1 - 1, true, 500);
                    select0 = select1 - 1;
                } else {
                    select0 = position;
                }
            }
        });

        wheelRight.setOnItemSelectedListener(new WheelView.OnItemSelectedListener<String>() {
            @Override
            public void onItemSelected(WheelView<String> wheel, String item, int position) {
                // The mirror rule: a right choice at or before the left index moves to one after
                // it, e.g. left at 3 and right moved to 2 gives right 4. Unlike the left wheel,
                // this also applies when select0 is 0.
                if (position <= select0 && isNeedMatch == true) {
                    wheelRight.setSelectedItemPosition(select0 + 1, true, 500);
                    select1 = select0 + 1;
                } else {
                    select1 = position;
                }
            }
        });

        // select1 is reported even with one column; it is 0 unless setSelected2 changed it.
        view.findViewById(R.id.tv_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (pickerDialogInterface != null) {
                    pickerDialogInterface.onPickerSelected(select0, select1);
                }
                dismiss();
            }
        });

        view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        return builder.create();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Replaces the dialog window's default background with a fully transparent one, so only
        // the inflated layout is drawn.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Size and position are applied here because the dialog window exists by onStart. Width is
        // 90% of the display, e.g. 1080 pixels gives 972; the window sits at the bottom, lifted by
        // a vertical margin of 5% of the container height, and uses the bottom animation style.
        Dialog dialog = getDialog();
        if (dialog != null) {
            DisplayMetrics metrics = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
            Window window = getDialog().getWindow();
            if (window != null) {
                window.setGravity(Gravity.BOTTOM);
                window.setLayout((int) (metrics.widthPixels * 0.9), ViewGroup.LayoutParams.WRAP_CONTENT);
                WindowManager.LayoutParams layoutParams = window.getAttributes();
                layoutParams.windowAnimations = R.style.style_bottom_anim;
                layoutParams.verticalMargin = 0.05f;
                window.setAttributes(layoutParams);
            }
            // Back presses and touches outside do not dismiss it, so it closes through the OK or
            // cancel buttons.
            dialog.setCancelable(false);
        }
    }

    public void setPickerDialogInterface(PickerDialogInterface pickerDialogInterface) {
        this.pickerDialogInterface = pickerDialogInterface;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setValues(String[] values1) {
        this.values1 = values1;
    }

    public void setValues(String[] values1, String[] values2) {
        this.values1 = values1;
        this.values2 = values2;
    }

    public void setLeftHintText(String leftHintText) {
        this.leftHintText = leftHintText;
    }

    public void setRightHintText(String rightHintText) {
        this.rightHintText = rightHintText;
    }

    /**
     * Starting indices for the wheels; with matching on, keep select0 below select1, since the
     * listeners only check positions the user selects.
     */
    public void setSelected1(int select) {
        this.select0 = select;
    }

    public void setSelected2(int select) {
        this.select1 = select;
    }

    public void setNeedMatch(boolean needMatch) {
        isNeedMatch = needMatch;
    }
}
