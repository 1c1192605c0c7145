/*
 * Fills two wrapping wheels with 24 hour labels whose index equals the hour, and preselects them
 * from the incoming extras. On confirm it checks that the two hours differ and returns them
 * formatted. An outside tap, cancel and back all return RESULT_CANCELED and slide the sheet out at
 * the bottom.
 */
package cn.com.selvilio.duwi_home.terminal;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.com.selvilio.duwi_home.R;
import cn.com.selvilio.duwi_home.base.BaseActivity;

import com.selvilio.basemodule.utils.ToastUtils;
import com.selvilio.basemodule.view.NumberPickerView;

import java.util.Locale;

/**
 * Bottom sheet that picks the hours of the automatic firmware update window. It gets the current
 * start and end hours as "startTime" / "endTime" (e.g. "02") and, on confirm, returns RESULT_OK with
 * "startTime" / "endTime" as whole hours ("02:00"). The window may run past midnight (22:00-02:00),
 * but start and end must differ.
 */
@SuppressLint("NonConstantResourceId")
public class TerminalUpdateTime extends BaseActivity {

    @BindView(R.id.np_start_time)
    public NumberPickerView npStartTime;
    @BindView(R.id.np_end_time)
    public NumberPickerView npEndTime;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_terminal_update_time);
        ButterKnife.bind(this);
        // Index i shows i as "%02d:00", so a picker value is the hour itself: value 22 shows
        // "22:00".
        String[] hours = new String[24];
        for (int i = 0; i < 24; i++) {
            hours[i] = formatHour(i);
        }
        initPicker(npStartTime, hours);
        initPicker(npEndTime, hours);
        Bundle bundle = getIntent().getExtras();
        // These defaults (02:00 to 06:00) apply when there are no extras or an extra cannot be
        // read.
        int start = 2;
        int end = 6;
        if (bundle != null) {
            // For example, "02" gives 2, while "abc" or a missing extra keeps the default.
            start = parseHour(bundle.getString("startTime"), start);
            end = parseHour(bundle.getString("endTime"), end);
        }
        npStartTime.setValue(start);
        npEndTime.setValue(end);
    }

    private void initPicker(NumberPickerView picker, String[] hours) {
        picker.setMinValue(0);
        picker.setMaxValue(hours.length - 1);
        picker.setDisplayedValues(hours);
        // Wrapping lets 23:00 scroll straight on to 00:00.
        picker.setWrapSelectorWheel(true);
    }

    /**
     * Reads an hour such as "02" or "2"; anything else gives the default.
     */
    private int parseHour(String hour, int defaultHour) {
        // Null and blank strings give the default before any parse is tried.
        if (hour == null || hour.trim().isEmpty()) {
            return defaultHour;
        }
        try {
            int value = Integer.parseInt(hour.trim());
            // Values outside 0 to 23, such as "24" or "-1", give the default, so setValue always
            // gets an index the picker holds.
            return value >= 0 && value < 24 ? value : defaultHour;
        } catch (NumberFormatException e) {
            return defaultHour;
        }
    }

    private String formatHour(int hour) {
        // Locale.ROOT keeps ASCII digits under any device locale; 7 gives "07:00".
        return String.format(Locale.ROOT, "%02d:00", hour);
    }

    /**
     * A sheet has no edge to swipe from.
     */
    @Override
    public boolean isSupportSwipeBack() {
        return false;
    }

    /**
     * Both the outside tap and cancel fall through to onBackPressed, so they end the same way as
     * the back key.
     */
    @OnClick({R.id.fl_outside, R.id.tv_cancel, R.id.tv_confirm})
    public void onClickedView(View view) {
        if (view.getId() == R.id.tv_confirm) {
            int start = npStartTime.getValue();
            int end = npEndTime.getValue();
            // Equal hours are refused with a toast and the sheet stays open. The order is not
            // checked, so a start of 22 and an end of 2 pass.
            if (start == end) {
                ToastUtils.myToast(getString(R.string.sa_update_time_same));
                return;
            }
            Intent intent = new Intent();
            intent.putExtra("startTime", formatHour(start));
            intent.putExtra("endTime", formatHour(end));
            setResult(RESULT_OK, intent);
            finish();
            // The incoming screen gets no animation while the sheet slides down.
            overridePendingTransition(0, R.anim.anim_bottom_exit_300);
        } else {
            onBackPressed();
        }
    }

    @Override
    public void onBackPressed() {
        // RESULT_CANCELED is sent with no intent, so no hours come back.
        setResult(RESULT_CANCELED);
        finish();
        overridePendingTransition(0, R.anim.anim_bottom_exit_300);
    }
}
