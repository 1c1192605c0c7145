/*
 * Shows a dialog of one, two or three number-picker columns built from string arrays and reports
 * the chosen indices. Callers set values, selections, title and listeners through setters before
 * the dialog is shown, because onCreateDialog reads those fields once to choose a layout and fill
 * the pickers. The pickers' change listeners keep select0, select1 and select2 current. The
 * map-based setValues overloads link two columns, so moving one column reloads the next from the
 * map. The OK and param buttons each pass the three indices to their own listener and then close
 * the dialog.
 */
package com.selvilio.basemodule.dialog;

import android.app.Dialog;
import android.content.res.Resources;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import app.ui.click.PickerTagClickListener;
import app.ui.click.PickerTagAltClickListener;

import com.selvilio.basemodule.R;
import com.selvilio.basemodule.view.NumberPickerView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class PickerDialog extends DialogFragment {

    public static final String TAG = PickerDialog.class.getSimpleName();

    public NumberPickerView np1;
    public NumberPickerView np2;
    public NumberPickerView np3;

    private View view;
    private TextView tvTitle;
    private String title;
    private TextView tvParam;
    private boolean visible;

    /**
     * Column contents; values2 and values3 stay null unless set, and which of them are null
     * decides how many columns onCreateDialog builds when no map link is active.
     */
    private String[] values1 = null;
    private String[] values2 = null;
    private String[] values3 = null;
    /**
     * isLinked takes the second column from linkedValue by the key picked in the first; isLinked2
     * takes the third column from linkedValue by the key picked in the second.
     */
    private boolean isLinked = false;
    private boolean isLinked2 = false;

    /**
     * Maps a key shown in one column to the entries of the next column; which pair of columns it
     * joins depends on isLinked and isLinked2.
     */
    private Map<String, String[]> linkedValue;

    /**
     * Current index of each column, seeded by the setSelected methods and then updated by the
     * pickers; these are the values the listeners receive.
     */
    private int select0 = 0;
    private int select1 = 0;
    private int select2 = 0;
    /**
     * Pixel width an entry may take before getFormatterValues shortens it; onCreateDialog sets it
     * per layout, narrower as more columns share the row.
     */
    private float width = 0;

    public static PickerDialog newInstance() {
        Bundle args = new Bundle();
        PickerDialog fragment = new PickerDialog();
        fragment.setArguments(args);
        return fragment;
    }

    private PickerDialogInterface pickerDialogInterface;
    public interface PickerDialogInterface {
        void onPickerSelected(int value0, int value1, int value2);
    }

    private PickerDialogParamInterface pickerDialogParamInterface;
    public interface PickerDialogParamInterface {
        void onPickerParam(int value0, int value1, int value2);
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

        // Every layout needs values1, so a missing value set fails here instead of producing an
        // empty dialog.
        if (values1 == null) throw new RuntimeException("please set values");

        // Map-linked first and second columns use the two-column layout.
        if (isLinked) {
            view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_picker_dual, null);
            tvTitle = view.findViewById(R.id.tv_title);
            width = getResources().getDimension(R.dimen.dp_28);

            np1 = view.findViewById(R.id.np_1);
            initNumberPicker(np1, values1, select0);
            np2 = view.findViewById(R.id.np_2);
            // The second column is recomputed from the key at select0 here, so a setSelected1 call
            // made after setValues(map) still gets the matching list.
            values2 = getFormatter(linkedValue.get(values1[select0]));
            initNumberPicker(np2, values2, select1);

        } else {
            // Without the first-column map link, the count of non-null arrays picks the layout:
            // one array gives one column, two give two, three give three; setValues(values1, map)
            // fills values2 and values3, so it lands in the three-column case.
            if (values2 == null) {
                width = getResources().getDimension(R.dimen.dp_50);
                view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_picker_single, null);
                tvTitle = view.findViewById(R.id.tv_title);
                np1 = view.findViewById(R.id.np_1);
                initNumberPicker(np1, values1, select0);
            }

            if (values1 != null && values2 != null && values3 == null) {
                width = getResources().getDimension(R.dimen.dp_28);
                view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_picker_dual, null);
                tvTitle = view.findViewById(R.id.tv_title);
                np1 = view.findViewById(R.id.np_1);
                initNumberPicker(np1, values1, select0);
                np2 = view.findViewById(R.id.np_2);
                initNumberPicker(np2, values2, select1);
            }

            if (values1 != null && values2 != null && values3 != null) {
                width = getResources().getDimension(R.dimen.dp_20);
                view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_picker_three, null);
                tvTitle = view.findViewById(R.id.tv_title);
                np1 = view.findViewById(R.id.np_1);
                initNumberPicker(np1, values1, select0);
                np2 = view.findViewById(R.id.np_2);
                initNumberPicker(np2, values2, select1);
                np3 = view.findViewById(R.id.np_3);
                initNumberPicker(np3, values3, select2);
            }
        }

        if (title != null) {
            tvTitle.setText(title);
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setView(view);

        if (np1 != null) {
            np1.setWrapSelectorWheel(false);
            // In linked mode a new first-column choice resets the second column to index 0 and
            // reloads it with the list mapped to the new key; with a null map the second column is
            // left as it was.
            np1.setOnValueChangedListener(new NumberPickerView.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPickerView picker, int oldVal, int newVal) {
                    select0 = newVal;
                    if (isLinked) {
                        select1 = 0;
                        if (linkedValue != null) {
                            values2 = linkedValue.get(values1[newVal]);
                            initNumberPicker(np2, values2, 0);
                        }
                    }
                }
            });
        }

        if (np2 != null) {
            // With isLinked2 a new second-column choice resets the third column to index 0 and
            // reloads it from the map, using the values2 entry as the key.
            np2.setOnValueChangedListener(new NumberPickerView.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPickerView picker, int oldVal, int newVal) {
                    select1 = newVal;
                    if (isLinked2) {
                        select2 = 0;
                        if (linkedValue != null) {
                            initNumberPicker(np3, linkedValue.get(values2[newVal]), 0);
                        }
                    }
                }
            });

            np2.setOnClickListener(PickerTagClickListener.INSTANCE);
        }

        if (np3 != null) {
            np3.setWrapSelectorWheel(false);
            np3.setOnValueChangedListener(new NumberPickerView.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPickerView picker, int oldVal, int newVal) {
                    select2 = newVal;
                }
            });

            np3.setOnClickListener(PickerTagAltClickListener.INSTANCE);
        }

        // Reports all three indices even when fewer columns exist; unused ones keep what
        // setSelected2 or setSelected3 stored, 0 by default, and the dialog closes whether or not
        // a listener is set.
        view.findViewById(R.id.tv_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (pickerDialogInterface != null) {
                    pickerDialogInterface.onPickerSelected(select0, select1, select2);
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

        // Only some layouts contain tv_param, hence the null check; setParamVisible decides
        // whether it shows, and a tap reports the same indices to the param listener instead of
        // the selection listener.
        tvParam = view.findViewById(R.id.tv_param);
        if (tvParam != null) {
            tvParam.setVisibility(visible ? View.VISIBLE : View.GONE);
            tvParam.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (pickerDialogParamInterface != null) {
                        pickerDialogParamInterface.onPickerParam(select0, select1, select2);
                    }
                    dismiss();
                }
            });
        }

        return builder.create();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    public void setParamVisible(boolean visiable) {
        this.visible = visiable;
    }

    public void setPickerDialogInterface(PickerDialogInterface pickerDialogInterface) {
        this.pickerDialogInterface = pickerDialogInterface;
    }

    public void setPickerDialogParamInterface(PickerDialogParamInterface pickerDialogParamInterface) {
        this.pickerDialogParamInterface = pickerDialogParamInterface;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setValues(String[] values1) {
        this.values1 = values1;
    }

    public void setValues(String[] values1, String[] values2) {
        this.values1 = values1;
        this.values2 = getFormatter(values2);
    }

    public void setValues(String[] values1, String[] values2, String[] values3) {
        this.values1 = values1;
        this.values2 = getFormatter(values2);
        this.values3 = getFormatter(values3);
    }

    /**
     * The map's keys become the first column in its iteration order (insertion order for a
     * LinkedHashMap, no fixed order for a HashMap), and the second column starts as the list for
     * the key at select0.
     */
    public void setValues(Map<String, String[]> map) {
        this.linkedValue = map;
        isLinked = true;

        initLinkedValue(map);
    }

    /**
     * An empty map gives an empty values1, so values1[select0] throws
     * ArrayIndexOutOfBoundsException, as does a select0 past the key count.
     */
    private void initLinkedValue(Map<String, String[]> map) {
        Set<String> set = map.keySet();
        Iterator iterator = set.iterator();
        List<String> list = new ArrayList<>();
        while (iterator.hasNext()) {
            list.add((String) iterator.next());
        }
        values1 = list.toArray(new String[list.size()]);
        values2 = getFormatter(map.get(values1[select0]));
    }

    /**
     * Links the second and third columns: values1 is shown as given, the map's keys form the
     * second column and the list for the key at select1 forms the third.
     */
    public void setValues(String[] values1, Map<String, String[]> map) {
        this.linkedValue = map;
        isLinked2 = true;
        this.values1 = values1;

        initLinkedValue2(map);
    }

    /**
     * Same as setValues(map) for the first two columns, with values3 stored after shortening.
     */
    public void setValues(Map<String, String[]> map, String[] values3) {
        this.linkedValue = map;
        isLinked = true;

        this.values3 = getFormatter(values3);
        initLinkedValue(map);
    }

    /**
     * A select1 beyond the key count falls back to 0 so the lookup stays in range; with an empty
     * map index 0 is still out of range and the lookup throws.
     */
    private void initLinkedValue2(Map<String, String[]> map) {
        Set<String> set = map.keySet();
        Iterator iterator = set.iterator();
        List<String> list = new ArrayList<>();
        while (iterator.hasNext()) {
            list.add((String) iterator.next());
        }
        String[] keys = new String[list.size()];
        values2 = getFormatter(list.toArray(keys));
        if (select1 >= values2.length) {
            select1 = 0;
        }

        // the same array is refilled here, so values2 ends up holding the full keys again
        values3 = getFormatter(map.get(list.toArray(keys)[select1]));
    }

    /**
     * Indices into the arrays set; they are read when the dialog is built and when linked columns
     * are filled from the map.
     */
    public void setSelected1(int select) {
        this.select0 = select;
    }

    public void setSelected2(int select) {
        this.select1 = select;
    }

    public void setSelected3(int select) {
        this.select2 = select;
    }

    /**
     * An empty list returns early and leaves the picker showing what it had. Display strings are
     * set before the range so that 0..length-1 matches them, e.g. three values give max 2; select
     * is taken as an index into values.
     */
    private void initNumberPicker(NumberPickerView picker, String[] values, int select) {
        if (values.length == 0) return;

        picker.setWrapSelectorWheel(false);
        picker.setDisplayedValues(getFormatterValues(picker, values));
        picker.setMinValue(0);
        picker.setMaxValue(values.length - 1);
        picker.setValue(select);
    }

    /**
     * Shortens entries longer than 7 characters to their first 6 plus "...", e.g. "Hangzhou-1" (10
     * chars) becomes "Hangzh...". It writes into the array it is given, so the caller's array
     * changes too; null becomes an empty array.
     */
    private String[] getFormatter(String[] strings) {
        if (strings == null) return new String[0];
        for (int i = 0; i < strings.length; i++) {
            if (strings[i].length() > 7) {
                strings[i] = strings[i].substring(0, 6) + "...";
            }
        }
        return strings;
    }

    /**
     * Builds a new array fitted to width: text is measured with a 14-pixel Paint, and an entry
     * that is too wide is cut one character at a time, each try ending in "...", until a try
     * measures below width. The first try already drops one character, e.g. "Oregon" is tried as
     * "Orego...", then "Oreg...", and so on; if none fits, the last try is "..." alone.
     */
    private String[] getFormatterValues(NumberPickerView picker, String[] values) {
        String[] gets = new String[values.length];
        Paint paint = new Paint();
        paint.setTextSize(14.f);
        for (int k = 0; k < values.length; k++) {
            if (paint.measureText(values[k]) > width) {
                for (int j = values[k].length(); j > 0; j--) {
                    String str = values[k].substring(0, j - 1) + "...";
                    float length = paint.measureText(str);
                    gets[k] = str;
                    if (length < width) break;
                }
            } else {
                gets[k] = values[k];
            }
        }
        return gets;
    }

    /**
     * Finds the framework NumberPicker's divider fields by name through reflection and sets the
     * divider to a color drawable from resources and its height to 0; a field that is not found is
     * skipped, and each exception is caught and printed.
     */
    private void setPickerDividerColor(NumberPickerView picker) {
        Field[] pickerFields = NumberPicker.class.getDeclaredFields();
        for (Field pf : pickerFields) {
            if (pf.getName().equals("mSelectionDivider")) {
                pf.setAccessible(true);
                try {
                    ColorDrawable colorDrawable = new ColorDrawable(getResources().getColor(R.color.color_DCDCDC)); //设置分割线的颜色值
                    pf.set(picker, colorDrawable);
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                } catch (Resources.NotFoundException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
                break;
            }
        }
        for (Field pf : pickerFields) {
            if (pf.getName().equals("mSelectionDividerHeight")) {
                pf.setAccessible(true);
                try {
                    pf.set(picker, 0); //设置分割线的高度
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }
        }
    }
}
