package com.selvilio.basemodule.dialog;

import android.app.Dialog;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import app.ui.click.ThrPickerDismissListener;
import app.ui.click.ThrPickerTagClickListener;

import com.selvilio.basemodule.R;
import com.selvilio.basemodule.view.NumberPickerView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Three linked NumberPickerView columns: the first column lists values1, the second the keys of
 * the map entry for the chosen first value, the third the array under the chosen second key.
 * Moving a column refills the columns to its right and puts them back on their first entry.
 */
public class ThrPickerDialog extends DialogFragment {

    public static final String TAG = ThrPickerDialog.class.getSimpleName();
    /**
     * Number of linked columns this picker shows.
     */
    public static final int STATE = 3;

    public NumberPickerView np1;
    public NumberPickerView np2;
    public NumberPickerView np3;

    private View view;
    private TextView tvTitle;
    private String title;

    private String[] values1 = null;
    private String[] values2 = new String[0];
    private String[] values3 = new String[0];
    private LinkedHashMap<String, LinkedHashMap<String, String[]>> linkedValue;

    private int select0 = 0;
    private int select1 = 0;
    private int select2 = 0;
    private float width = 0;

    public static ThrPickerDialog newInstance() {
        Bundle args = new Bundle();
        ThrPickerDialog fragment = new ThrPickerDialog();
        fragment.setArguments(args);
        return fragment;
    }

    private PickerDialogInterface pickerDialogInterface;
    public interface PickerDialogInterface {
        void onPickerSelected(int value0, int value1, int value2);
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

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {

        // setValues must be called before showing.
        if (values1 == null) throw new RuntimeException("please set values");

        view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_picker_three, null);
        tvTitle = view.findViewById(R.id.tv_title);
        width = getResources().getDimension(R.dimen.dp_20);
        if (title != null) {
            tvTitle.setText(title);
        }

        // Preset selections past the end of their column fall back to the first entry.
        if (select0 < 0 || select0 >= values1.length) {
            select0 = 0;
        }
        values2 = getSecondValues(select0);
        if (select1 < 0 || select1 >= values2.length) {
            select1 = 0;
        }
        values3 = getThirdValues(select0, select1);
        if (select2 < 0 || select2 >= values3.length) {
            select2 = 0;
        }

        np1 = view.findViewById(R.id.np_1);
        np2 = view.findViewById(R.id.np_2);
        np3 = view.findViewById(R.id.np_3);
        initNumberPicker(np1, values1, select0);
        initNumberPicker(np2, values2, select1);
        initNumberPicker(np3, values3, select2);

        np1.setOnValueChangedListener(new NumberPickerView.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPickerView picker, int oldVal, int newVal) {
                select0 = newVal;
                select1 = 0;
                select2 = 0;
                values2 = getSecondValues(select0);
                initNumberPicker(np2, values2, 0);
                values3 = getThirdValues(select0, 0);
                initNumberPicker(np3, values3, 0);
            }
        });

        np2.setOnValueChangedListener(new NumberPickerView.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPickerView picker, int oldVal, int newVal) {
                select1 = newVal;
                select2 = 0;
                values3 = getThirdValues(select0, select1);
                initNumberPicker(np3, values3, 0);
            }
        });
        np2.setOnClickListener(ThrPickerTagClickListener.INSTANCE);

        np3.setOnValueChangedListener(new NumberPickerView.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPickerView picker, int oldVal, int newVal) {
                select2 = newVal;
            }
        });
        np3.setOnClickListener(ThrPickerTagClickListener.INSTANCE);

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setView(view);

        // OK reports the three indices into values1, the second column's keys and the third
        // column's array.
        view.findViewById(R.id.tv_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (pickerDialogInterface != null) {
                    pickerDialogInterface.onPickerSelected(select0, select1, select2);
                }
                dismiss();
            }
        });
        view.findViewById(R.id.tv_cancel).setOnClickListener(new ThrPickerDismissListener(this));

        return builder.create();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    public void setPickerDialogInterface(PickerDialogInterface pickerDialogInterface) {
        this.pickerDialogInterface = pickerDialogInterface;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * values1 are the first column's entries and the keys into map; each map entry's own keys,
     * in insertion order, fill the second column, and their arrays the third.
     */
    public void setValues(String[] values1, LinkedHashMap<String, LinkedHashMap<String, String[]>> map) {
        this.values1 = values1;
        this.linkedValue = map;
    }

    public void setSelected(int select0, int select1, int select2) {
        this.select0 = select0;
        this.select1 = select1;
        this.select2 = select2;
    }

    /**
     * Keys of the map entry for the first column's index; empty if there is no such entry.
     */
    private String[] getSecondValues(int index0) {
        LinkedHashMap<String, String[]> second = getSecondMap(index0);
        if (second == null) return new String[0];
        List<String> keys = new ArrayList<>(second.keySet());
        return keys.toArray(new String[keys.size()]);
    }

    /**
     * Array under the second column's key; empty if there is none.
     */
    private String[] getThirdValues(int index0, int index1) {
        LinkedHashMap<String, String[]> second = getSecondMap(index0);
        if (second == null) return new String[0];
        String[] keys = getSecondValues(index0);
        if (index1 < 0 || index1 >= keys.length) return new String[0];
        String[] third = second.get(keys[index1]);
        return third == null ? new String[0] : third;
    }

    private LinkedHashMap<String, String[]> getSecondMap(int index0) {
        if (linkedValue == null || values1 == null || index0 < 0 || index0 >= values1.length) {
            return null;
        }
        return linkedValue.get(values1[index0]);
    }

    /**
     * An empty column shows one blank row, so no entries of an earlier key stay visible.
     */
    private void initNumberPicker(NumberPickerView picker, String[] values, int select) {
        String[] shown = values.length == 0 ? new String[]{""} : getFormatterValues(values);
        picker.setWrapSelectorWheel(false);
        picker.setDisplayedValues(shown);
        picker.setMinValue(0);
        picker.setMaxValue(shown.length - 1);
        picker.setValue(Math.max(0, Math.min(select, shown.length - 1)));
    }

    /**
     * Shortens each entry one character at a time, ending it with "...", until its width at text
     * size 14 is below the column width; the caller's array is left unchanged.
     */
    private String[] getFormatterValues(String[] values) {
        String[] gets = new String[values.length];
        Paint paint = new Paint();
        paint.setTextSize(14.f);
        for (int k = 0; k < values.length; k++) {
            String value = values[k] == null ? "" : values[k];
            gets[k] = value;
            if (paint.measureText(value) > width) {
                for (int j = value.length(); j > 0; j--) {
                    String str = value.substring(0, j - 1) + "...";
                    gets[k] = str;
                    if (paint.measureText(str) < width) break;
                }
            }
        }
        return gets;
    }
}
