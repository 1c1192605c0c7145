package cn.com.selvilio.duwi_home.util;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.com.selvilio.duwi_home.R;

import com.selvilio.basemodule.utils.DensityUtils;
import com.tencent.mmkv.MMKV;

import gorden.refresh.JRefreshHeader;
import gorden.refresh.JRefreshLayout;

/**
 * Pull-to-refresh header of the app's lists: a line telling the state of the pull ("Pull down to
 * refresh", "Release to refresh", "Refreshing…", then the result) with a spinner while refreshing,
 * and for the lists that record it a second line with the last refresh time. type picks the list:
 * 0 the Find page, 1 the home (collection) page, 2 the message list; the Find page and the message
 * list store their last refresh time in the "system_id" store under "find_refresh_time" and
 * "message_refresh_time", the home page records none.
 */
public class RecyclerHeader extends LinearLayout implements JRefreshHeader {

    public static final int TYPE_FIND = 0;
    public static final int TYPE_COLLECTION = 1;
    public static final int TYPE_MESSAGE = 2;

    private final int type;
    private final ProgressBar progressBar;
    private final TextView tvState;
    private final TextView tvTime;

    public RecyclerHeader(@NonNull Context context, int type) {
        super(context);
        this.type = type;
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        setMinimumHeight(DensityUtils.dip2px(context, 60));
        int padding = DensityUtils.dip2px(context, 10);
        setPadding(0, padding, 0, padding);

        LinearLayout stateLine = new LinearLayout(context);
        stateLine.setOrientation(HORIZONTAL);
        stateLine.setGravity(Gravity.CENTER);
        progressBar = new ProgressBar(context);
        int size = DensityUtils.dip2px(context, 16);
        LayoutParams progressParams = new LayoutParams(size, size);
        progressParams.rightMargin = DensityUtils.dip2px(context, 8);
        progressBar.setVisibility(GONE);
        stateLine.addView(progressBar, progressParams);
        tvState = new TextView(context);
        tvState.setTextColor(Color.parseColor("#666666"));
        tvState.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        tvState.setText(R.string.recycler_header_pull);
        stateLine.addView(tvState, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(stateLine, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        tvTime = new TextView(context);
        tvTime.setTextColor(Color.parseColor("#999999"));
        tvTime.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        tvTime.setVisibility(GONE);
        LayoutParams timeParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        timeParams.topMargin = DensityUtils.dip2px(context, 4);
        addView(tvTime, timeParams);
        updateTime();
    }

    /**
     * The store key of this list's last refresh time, or null for a list that records none.
     */
    private String getTimeKey() {
        if (type == TYPE_FIND) {
            return "find_refresh_time";
        } else if (type == TYPE_MESSAGE) {
            return "message_refresh_time";
        }
        return null;
    }

    /**
     * Shows the stored last refresh time; hidden while the list has never been refreshed.
     */
    private void updateTime() {
        String key = getTimeKey();
        String time = key == null ? "" : MMKV.mmkvWithID("system_id").decodeString(key, "");
        if (time == null || time.isEmpty()) {
            tvTime.setVisibility(GONE);
        } else {
            tvTime.setText(String.format(getContext().getString(R.string.recycler_header_time), time));
            tvTime.setVisibility(VISIBLE);
        }
    }

    @Override
    public void onPrepare(JRefreshLayout parent) {
        progressBar.setVisibility(GONE);
        tvState.setText(R.string.recycler_header_pull);
        updateTime();
    }

    @Override
    public void onScroll(JRefreshLayout parent, int offset, float percent, boolean refreshing) {
        if (refreshing) {
            return;
        }
        // Past the trigger height a release refreshes, so the text says so.
        tvState.setText(percent >= 1f ? R.string.recycler_header_release : R.string.recycler_header_pull);
    }

    @Override
    public void onRefresh(JRefreshLayout parent) {
        progressBar.setVisibility(VISIBLE);
        tvState.setText(R.string.recycler_header_refreshing);
    }

    @Override
    public void onComplete(JRefreshLayout parent, boolean isSuccess) {
        progressBar.setVisibility(GONE);
        tvState.setText(isSuccess ? R.string.recycler_header_success : R.string.recycler_header_fail);
        // The list stores its new refresh time before it ends the refresh.
        updateTime();
    }

    @Override
    public void onReset(JRefreshLayout parent) {
        progressBar.setVisibility(GONE);
        tvState.setText(R.string.recycler_header_pull);
    }
}
