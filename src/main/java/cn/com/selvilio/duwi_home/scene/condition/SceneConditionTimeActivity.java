/*
 * Lets the user define a scene's time condition: a set of weekdays plus one of three windows. The
 * windows are sunrise to sunset, sunset to sunrise, or a fixed clock range. When editing, initView
 * reads the existing condition from the intent extras and turns its stored compare types and
 * 15-minute offsets back into wheel positions. It then sets up the weekday boxes, the panel for
 * the chosen mode and today's sunrise and sunset text. Tapping a mode row swaps in a wheel or
 * circular-clock panel whose height is animated open or shut, with the fields flag and isShow
 * deciding which happens. finished packs the selection into a new condition group and returns it
 * as the activity result.
 */
package cn.com.selvilio.duwi_home.scene.condition;

import android.Manifest;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.selvilio.duwi_home.R;
import cn.com.selvilio.duwi_home.house.location.HouseLocationActivity;
import cn.com.selvilio.duwi_home.scene.base.BaseSceneItemEditActivity;

import com.selvilio.basemodule.dialog.PermissionDialog;
import com.selvilio.basemodule.utils.DensityUtils;
import com.selvilio.basemodule.utils.DialogUtil;
import com.selvilio.basemodule.utils.SunRiseSet;
import com.selvilio.basemodule.utils.TimeUtils;
import com.selvilio.basemodule.utils.ToastUtils;
import com.selvilio.basemodule.view.circleseekbar.CircleOutSizeClockSeekBar;
import com.selvilio.basemodule.view.wheel.WheelView;
import com.selvilio.networkmodule.bean.House;
import com.selvilio.networkmodule.bean.SceneEdit;
import com.selvilio.networkmodule.room.Injection;
import com.tencent.mmkv.MMKV;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Locale;
import java.util.TimeZone;

@SuppressLint("NonConstantResourceId")
public class SceneConditionTimeActivity extends BaseSceneItemEditActivity {
    /**
     * Request code for the house-location screen, matched again in onActivityResult.
     */
    private static final int REQUEST_CODE_LOCATION = 18;
    @BindView(R.id.tv_week)
    public TextView tvWeek;
    @BindView(R.id.cb_sunday)
    public CheckBox cbSunday;
    @BindView(R.id.cb_monday)
    public CheckBox cbMonday;
    @BindView(R.id.cb_tuesday)
    public CheckBox cbTuesday;
    @BindView(R.id.cb_wednesday)
    public CheckBox cbWednesday;
    @BindView(R.id.cb_thursday)
    public CheckBox cbThursday;
    @BindView(R.id.cb_friday)
    public CheckBox cbFriday;
    @BindView(R.id.cb_saturday)
    public CheckBox cbSaturday;
    @BindView(R.id.fl_line)
    public FrameLayout flLine;
    @BindView(R.id.fl_content_one)
    public FrameLayout flContentOne;
    @BindView(R.id.fl_content_two)
    public FrameLayout flContentTwo;
    @BindView(R.id.fl_content_thr)
    public FrameLayout flContentThr;
    @BindView(R.id.iv_scene_day)
    public ImageView ivSceneDay;
    @BindView(R.id.iv_scene_night)
    public ImageView ivSceneNight;
    @BindView(R.id.iv_scene_specific)
    public ImageView ivSceneSpecific;
    @BindView(R.id.tv_time_day)
    public TextView tvTimeDay;
    @BindView(R.id.tv_time_night)
    public TextView tvTimeNight;
    @BindView(R.id.tv_time)
    public TextView tvTime;
    /**
     * Selected positions of the day wheels: left over the sunrise list, right over the sunset
     * list. Position 3 is a zero offset and each step away from it is 15 minutes, which is why 3
     * is the default.
     */
    private int leftDayIndex, rightDayIndex;
    /**
     * Same scheme for night, with the left wheel over the sunset list and the right wheel over the
     * sunrise list.
     */
    private int leftNightIndex, rightNightIndex;
    /**
     * relation is copied unchanged into the result. flag holds the selected mode (0 day, 1 night,
     * 2 fixed time) and stays -1 until initView calls updateUI.
     */
    private int relation,flag;
    /**
     * True when the next updateUI call should inflate and open a panel, false when it should
     * collapse the open one. The animation listeners flip it.
     */
    private boolean isShow;
    /**
     * Whether an existing condition is being edited. It also chooses the exit transitions.
     */
    private boolean edit;
    /**
     * Wheel labels read from resources and indexed directly by the stored wheel positions.
     */
    private String[] sunRise;
    private String[] sunSet;
    /**
     * The condition being edited, present only when edit is true.
     */
    private SceneEdit.ExtraConditionGroups conditionGroups;
    /**
     * Fixed-range start and end as "HH:mm" strings. finished sends them as they are when flag is
     * 2.
     */
    private String startT;
    private String endT;
    /**
     * Most recently inflated panel. closeAnim collapses its ll_root, so it must belong to the
     * current mode.
     */
    private View view = null;
    /**
     * Set by updateSunRiseSetTime and read by isHaveHouseLocation, so the day and night rows
     * depend on that method having run first.
     */
    private House currentHouse;

    /**
     * Assigned only when the fixed-range panel is inflated in updateUI, not bound by ButterKnife,
     * and null until then.
     */
    public CircleOutSizeClockSeekBar timeSeekBar;
    public TextView tvStart, tvBy;

            @Override
            public int getLayoutId() {
                return R.layout.activity_edit_time_additional;
            }

            @Override
            public void initView() {
                ivBack.setVisibility(View.VISIBLE);
                htvTitle.setText(R.string.scene_additional_time);
                // The extras are dereferenced without a check, so the starting intent must carry
                // them.
                Bundle extras = getIntent().getExtras();
                // relation is taken from the intent for a new condition. When editing, it is
                // replaced by the stored group's value below.
                edit = extras.getBoolean("edit");
                relation = extras.getInt("relation");
                // Defaults for a new condition: every day selected, mode 2 from 06:00 to 18:00,
                // and all wheels centred.
                String week = "1111111";
                flag = -1;
                isShow = true;
                leftDayIndex = rightDayIndex = 3;
                leftNightIndex = rightNightIndex = 3;
                startT = "06:00";
                endT = "18:00";
                sunRise = getResources().getStringArray(R.array.sun_rise);
                sunSet = getResources().getStringArray(R.array.sun_set);
                // Mode handed to updateUI. It stays 2 unless an edited condition is sun-based.
                int type = 2;
                if (edit) {
                    conditionGroups = extras.getParcelable("conditionGroups");
                    relation = conditionGroups.getRelation();
                    int conditionType = conditionGroups.getConditionType();
                    week = conditionGroups.getTimePeriod();
                    // Condition type 0 is a fixed clock range; any other value is read as
                    // sun-based.
                    if (conditionType == 0) {
                        startT = conditionGroups.getStartTime();
                        endT = conditionGroups.getEndTime();
                    } else {
                        int startType = conditionGroups.getStartType();
                        int startCompareType = conditionGroups.getStartCompareType();
                        int startValue = conditionGroups.getStartValue();
                        int startIndex = 0;
                        // Decodes the stored start into a wheel position. Compare type 1 is the
                        // centre (3), type 2 counts down from 3, and any other type counts up, one
                        // step per 15 minutes. Example: type 2 with value 30 gives 3 - 2 = 1; type
                        // 3 with value 45 gives 6. finished applies the inverse mapping.
                        if (startCompareType == 1) {
                            startIndex = 3;
                        } else {
                            startIndex = startValue / 15;
                            if (startCompareType == 2) {
                                startIndex = 3 - startIndex;
                            } else {
                                startIndex += 3;
                            }
                        }
                        // Same decoding for the end offset.
                        int endCompareType = conditionGroups.getEndCompareType();
                        int endValue = conditionGroups.getEndValue();
                        int endIndex = 0;
                        if (endCompareType == 1) {
                            endIndex = 3;
                        } else {
                            endIndex = endValue / 15;
                            if (endCompareType == 2) {
                                endIndex = 3 - endIndex;
                            } else {
                                endIndex += 3;
                            }
                        }
                        // Start type 1 marks a day window and any other start type a night window.
                        // Only the matching pair of indexes is overwritten; the other pair stays
                        // centred.
                        if (startType == 1) {
                            leftDayIndex = startIndex;
                            rightDayIndex = endIndex;
                            // With both wheels centred the plain day label is shown instead of a
                            // composed range.
                            if (leftDayIndex == rightDayIndex && leftDayIndex == 3) {
                                tvTimeDay.setText(R.string.scene_additional_time_day);
                            } else {
                                // Builds "<sunrise label> to <sunset label>" from the space and
                                // connector string resources.
                                String da = sunRise[leftDayIndex] + getString(R.string.space) + getString(R.string.to) + getString(R.string.space) + sunSet[rightDayIndex];
                                tvTimeDay.setText(da);
                            }
                        } else {
                            leftNightIndex = startIndex;
                            rightNightIndex = endIndex;
                            if (leftNightIndex == rightNightIndex && leftNightIndex == 3) {
                                tvTimeNight.setText(R.string.scene_additional_time_night);
                            } else {
                                // The night label reverses the order: the sunset label first, then
                                // the sunrise label.
                                String n = sunSet[leftNightIndex] + getString(R.string.space) + getString(R.string.to) + getString(R.string.space) + sunRise[rightNightIndex];
                                tvTimeNight.setText(n);
                            }
                        }
                        // Start type 1 maps to mode 0 and start type 2 to mode 1.
                        type = conditionGroups.getStartType() - 1;
                        // The sunrise/sunset line is shown only for the sun-based modes.
                        tvTime.setVisibility(View.VISIBLE);
                    }
                }
                // The boxes and the panel are set up first, then the weekday label reads the
                // boxes. Last, updateSunRiseSetTime sets currentHouse, which the day and night
                // rows later check.
                initWeek(week);
                updateUI(type);
                updateWeekUI();
                updateSunRiseSetTime();
            }

            /**
             * Reads a seven-character, Sunday-first mask where '1' means selected; a shorter
             * string throws from substring. Each box then gets a click listener that keeps at
             * least one day selected.
             */
            private void initWeek(String week) {
                cbSunday.setChecked(week.substring(0, 1).equals("1"));
                cbMonday.setChecked(week.substring(1, 2).equals("1"));
                cbTuesday.setChecked(week.substring(2, 3).equals("1"));
                cbWednesday.setChecked(week.substring(3, 4).equals("1"));
                cbThursday.setChecked(week.substring(4, 5).equals("1"));
                cbFriday.setChecked(week.substring(5, 6).equals("1"));
                cbSaturday.setChecked(week.substring(6).equals("1"));
                updateCheck(cbSunday);
                updateCheck(cbMonday);
                updateCheck(cbTuesday);
                updateCheck(cbWednesday);
                updateCheck(cbThursday);
                updateCheck(cbFriday);
                updateCheck(cbSaturday);
            }

            /**
             * Despite its name, it only attaches a click listener; the checked state was already
             * set by the caller.
             */
            private void updateCheck(CheckBox checkBox) {
                checkBox.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        updateWeek(checkBox);
                    }
                });
            }

            /**
             * Runs after the click has already toggled the box. If no day is left checked, the
             * same box is re-checked and a toast shown, so the last selected day can never be
             * cleared. Otherwise the summary label is refreshed.
             */
            private void updateWeek(CheckBox checkBox) {
                if (!cbSunday.isChecked() && !cbMonday.isChecked() && !cbTuesday.isChecked() &&
                        !cbWednesday.isChecked() && !cbThursday.isChecked() && !cbFriday.isChecked() &&
                        !cbSaturday.isChecked()) {
                    ToastUtils.myToast(getString(R.string.scene_trigger_time_info));
                    checkBox.setChecked(true);
                    return;
                }
                updateWeekUI();
            }

            /**
             * Rebuilds the Sunday-first mask and picks a label. The special cases are all seven
             * days, Monday to Friday ("0111110") and Saturday plus Sunday ("1000001"); anything
             * else lists the day names.
             */
            private void updateWeekUI() {
                String sunday = cbSunday.isChecked() ? "1" : "0";
                String monday = cbMonday.isChecked() ? "1" : "0";
                String tuesday = cbTuesday.isChecked() ? "1" : "0";
                String wednesday = cbWednesday.isChecked() ? "1" : "0";
                String thursday = cbThursday.isChecked() ? "1" : "0";
                String friday = cbFriday.isChecked() ? "1" : "0";
                String saturday = cbSaturday.isChecked() ? "1" : "0";
                String week = sunday + monday + tuesday + wednesday + thursday + friday + saturday;
                if (week.equals("1111111")) {
                    tvWeek.setText(R.string.everyday);
                } else if (week.equals("0111110")) {
                    tvWeek.setText(R.string.workday);
                } else if (week.equals("1000001")) {
                    tvWeek.setText(R.string.weekend);
                } else {
                    tvWeek.setText(getTriggerDate(0, week));
                }
            }

            /**
             * Turns a seven-character mask into day names joined by "、". Type 0 takes names from
             * the Sunday-first array, any other type from the Monday-first array, and an empty
             * mask yields the "once" string. Example: "0101000" with type 0 gives the names at
             * positions 1 and 3 with a single separator, because the trailing one is cut off.
             */
            private String getTriggerDate(int type, String date) {
                String week;
                StringBuilder stringBuilder = new StringBuilder();
                if (date.isEmpty()) {
                    return stringBuilder.append(getString(R.string.once)).toString();
                } else {
                    String[] weekSunArr;
                    String[] weekMonArr = getResources().getStringArray(R.array.week_mon);
                    weekSunArr = getResources().getStringArray(R.array.week_sun);
                    char[] chars = date.toCharArray();
                    for (int i = 0; i < chars.length; i++) {
                        if (chars[i] == '1') {
                            if (type == 0) {
                                stringBuilder.append(weekSunArr[i]).append("、");
                            } else {
                                stringBuilder.append(weekMonArr[i]).append("、");
                            }
                        }
                    }
                    week = stringBuilder.toString();
                    // A mask with no '1' leaves the builder empty, so an empty string is returned
                    // instead of cutting a character from it.
                    if (week.isEmpty()) {
                        return "";
                    } else {
                        return week.substring(0, week.length() - 1);
                    }
                }
            }

            /**
             * Asks whether to set the house location; confirming continues to showLocation for the
             * same house.
             */
            private void showLocationDialog(House house) {
                DialogUtil.showDoublePromptDialog(this, getString(R.string.house_location_setting), getString(R.string.permission_open), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showLocation(house);
                    }
                });
            }

            private void showLocation(House house) {
                // Opens the location screen only when both coarse and fine location are granted.
                // Otherwise a permission dialog sends the user to the app settings screen.
                if (checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED && checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                    Intent intent = new Intent(this, HouseLocationActivity.class);
                    intent.putExtra("house", house);
                    startActivityForResult(intent, REQUEST_CODE_LOCATION);
                    overridePendingTransition(R.anim.anim_right_enter_300, R.anim.anim_left_exit_300);
                } else {
                    DialogUtil.showGpsPermissionDialog(getSupportFragmentManager(), new PermissionDialog.PermissionDialogInterface() {
                        @Override
                        public void onClick(DialogFragment dialogFragment) {
                            dialogFragment.dismiss();
                            startAppSettings();
                        }
                    });
                }
            }

            @Override
            public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
                super.onActivityResult(requestCode, resultCode, data);
                // Only a successful result carrying data from the location screen triggers the
                // refresh; other requests only reach the base class.
                if (REQUEST_CODE_LOCATION == requestCode && RESULT_OK == resultCode && data != null) {
                    showWaitDialog();
                    refreshHouse();
                    // After refreshHouse, the house is re-read from the local store only after a
                    // fixed 2000 ms delay, with the wait dialog shown meanwhile. If the new
                    // location is not stored by then, the sun times stay as they were.
                    flContentThr.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            updateSunRiseSetTime();
                            hideWaitDialog();
                        }
                    }, 2000);
                }
            }

            private void updateSunRiseSetTime() {
                // The current house number comes from the MMKV store "system_id" and is looked up
                // through Injection.getHouse(). Without a house or a location, the text is left
                // unchanged.
                String currentHouseNo = MMKV.mmkvWithID("system_id").decodeString("current_house_no", "");
                currentHouse = Injection.getHouse().getCurrentHouse(currentHouseNo);
                if (currentHouse != null && currentHouse.getLocation() != null && !currentHouse.getLocation().isEmpty()) {
                    // The location is stored as "longitude,latitude". Both parts are parsed as
                    // doubles and rounded half-up to two decimals before today's sunrise and
                    // sunset are computed. A value without a comma or with non-numeric parts
                    // throws here.
                    double longitude = Double.parseDouble(currentHouse.getLocation().split(",")[0]);
                    double latitude = Double.parseDouble(currentHouse.getLocation().split(",")[1]);
                    String sunrise = SunRiseSet.getSunrise(new BigDecimal(longitude).setScale(2, BigDecimal.ROUND_HALF_UP), new BigDecimal(latitude).setScale(2, BigDecimal.ROUND_HALF_UP), TimeUtils.getNowDate());
                    String sunset = SunRiseSet.getSunset(new BigDecimal(longitude).setScale(2, BigDecimal.ROUND_HALF_UP), new BigDecimal(latitude).setScale(2, BigDecimal.ROUND_HALF_UP), TimeUtils.getNowDate());
                    // Both times go into the format string resource, sunrise first.
                    String sunAndSet = String.format(getString(R.string.scene_sunrise_sunset_time), sunrise, sunset);
                    tvTime.setText(sunAndSet);
                }
            }

            /**
             * True only when a current house exists with a non-empty address and location. A
             * missing address or location opens the location dialog, while a missing house returns
             * false without any prompt.
             */
            private boolean isHaveHouseLocation() {
                if (currentHouse != null) {
                    String address = currentHouse.getAddress();
                    String location = currentHouse.getLocation();
                    if (address == null || address.isEmpty() || location == null || location.isEmpty()) {
                        showLocationDialog(currentHouse);
                        return false;
                    }
                    return true;
                }
                return false;
            }

            /**
             * A tap on a row either switches mode or toggles the panel of the mode already
             * selected. Switching sets isShow so updateUI inflates a new panel. A repeat tap keeps
             * isShow as the last animation left it: false after opening, so the panel closes, and
             * true after closing, so it reopens.
             */
            @OnClick({R.id.ll_scene_day, R.id.ll_scene_night, R.id.ll_scene_specific})
            public void onClickedView(View view) {
                switch (view.getId()) {
                    case R.id.ll_scene_day:
                        if (!isHaveHouseLocation()) {
                            return;
                        }
                        // The sun rows show today's sunrise/sunset line; the fixed row hides it.
                        tvTime.setVisibility(View.VISIBLE);
                        if (flag != 0) {
                            isShow = true;
                        }
                        updateUI(0);
                        break;
                    case R.id.ll_scene_night:
                        if (!isHaveHouseLocation()) {
                            return;
                        }
                        tvTime.setVisibility(View.VISIBLE);
                        if (flag != 1) {
                            isShow = true;
                        }
                        updateUI(1);
                        break;
                    case R.id.ll_scene_specific:
                        tvTime.setVisibility(View.GONE);
                        // Switching into fixed mode resets the range to 06:00–18:00, discarding
                        // any earlier pick. Repeat taps keep the current range.
                        if (flag != 2) {
                            isShow = true;
                            startT = "06:00";
                            endT = "18:00";
                        }
                        updateUI(2);
                        break;
                    default:
                        break;
                }
            }

            /**
             * Records the mode in flag, shows only that mode's check icon and container, and
             * empties the other two containers. It then builds and opens the mode's panel when
             * isShow is true, or collapses the existing one.
             */
            private void updateUI(int i) {
                flag = i;
                ivSceneDay.setVisibility(flag == 0 ? View.VISIBLE : View.GONE);
                ivSceneNight.setVisibility(flag == 1 ? View.VISIBLE : View.GONE);
                ivSceneSpecific.setVisibility(flag == 2 ? View.VISIBLE : View.GONE);
                flContentOne.setVisibility(i == 0 ? View.VISIBLE : View.GONE);
                flContentTwo.setVisibility(i == 1 ? View.VISIBLE : View.GONE);
                flContentThr.setVisibility(i == 2 ? View.VISIBLE : View.GONE);
                // The activity-level divider is hidden here and shown again only by the night
                // branch; the day panel shows the divider from its own inflated layout instead.
                flLine.setVisibility(View.GONE);
                if (i == 0) {
                    flContentTwo.removeAllViews();
                    flContentThr.removeAllViews();
                    if (isShow) {
                        flContentOne.removeAllViews();
                        // The day panel pairs a sunrise wheel on the left with a sunset wheel on
                        // the right. Both are preselected at the stored indexes, so a reopened
                        // panel keeps earlier choices.
                        view = LayoutInflater.from(this).inflate(R.layout.layout_wheel_view_double, null);
                        WheelView wheelViewLeft = view.findViewById(R.id.wv_left);
                        TextView tvLeft = view.findViewById(R.id.tv_left_hint);
                        WheelView wheelViewRight = view.findViewById(R.id.wv_right);
                        TextView tvRight = view.findViewById(R.id.tv_right_hint);
                        FrameLayout flLine = view.findViewById(R.id.fl_single_line);
                        flLine.setVisibility(View.VISIBLE);
                        tvLeft.setText("");
                        tvRight.setText("");
                        wheelViewLeft.setData(Arrays.asList(sunRise));
                        wheelViewLeft.setSelectedItemPosition(leftDayIndex);
                        wheelViewRight.setData(Arrays.asList(sunSet));
                        wheelViewRight.setSelectedItemPosition(rightDayIndex);
                        flContentOne.addView(view);
                        View llRoot = view.findViewById(R.id.ll_root);
                        // Once its frames run, openAnim sets isShow to false, so the next tap on
                        // this row collapses the panel.
                        openAnim(llRoot, i);
                        // Each wheel stores its own index and rebuilds the day label from both
                        // indexes. When both are centred, the plain label is restored.
                        wheelViewLeft.setOnItemSelectedListener(new WheelView.OnItemSelectedListener<String>() {
                            @Override
                            public void onItemSelected(WheelView<String> wheelView, String data, int position) {
                                leftDayIndex = position;
                                if (leftDayIndex == rightDayIndex && leftDayIndex == 3) {
                                    tvTimeDay.setText(R.string.scene_additional_time_day);
                                } else {
                                    String da = sunRise[leftDayIndex] + getString(R.string.space) + getString(R.string.to) + getString(R.string.space) + sunSet[rightDayIndex];
                                    tvTimeDay.setText(da);
                                }
                            }
                        });
                        wheelViewRight.setOnItemSelectedListener(new WheelView.OnItemSelectedListener<String>() {
                            @Override
                            public void onItemSelected(WheelView<String> wheelView, String data, int position) {
                                rightDayIndex = position;
                                if (leftDayIndex == rightDayIndex && rightDayIndex == 3) {
                                    tvTimeDay.setText(R.string.scene_additional_time_day);
                                } else {
                                    String da = sunRise[leftDayIndex] + getString(R.string.space) + getString(R.string.to) + getString(R.string.space) + sunSet[rightDayIndex];
                                    tvTimeDay.setText(da);
                                }
                            }
                        });
                    } else {
                        // The collapse acts on the panel held in view; if nothing has been
                        // inflated yet, there is nothing to close.
                        if (view != null) {
                            View llRoot = view.findViewById(R.id.ll_root);
                            closeAnim(llRoot);
                        }
                    }
                } else if (i == 1) {
                    flContentOne.removeAllViews();
                    flContentThr.removeAllViews();
                    if (isShow) {
                        flLine.setVisibility(View.VISIBLE);
                        flContentTwo.removeAllViews();
                        view = LayoutInflater.from(this).inflate(R.layout.layout_wheel_view_double, null);
                        WheelView wheelViewLeft = view.findViewById(R.id.wv_left);
                        TextView tvLeft = view.findViewById(R.id.tv_left_hint);
                        WheelView wheelViewRight = view.findViewById(R.id.wv_right);
                        TextView tvRight = view.findViewById(R.id.tv_right_hint);
                        tvLeft.setText("");
                        tvRight.setText("");
                        // The night panel reverses the lists: sunset on the left, sunrise on the
                        // right.
                        wheelViewLeft.setData(Arrays.asList(sunSet));
                        wheelViewLeft.setSelectedItemPosition(leftNightIndex);
                        wheelViewRight.setData(Arrays.asList(sunRise));
                        wheelViewRight.setSelectedItemPosition(rightNightIndex);
                        flContentTwo.addView(view);
                        View llRoot = view.findViewById(R.id.ll_root);
                        openAnim(llRoot, i);
                        wheelViewLeft.setOnItemSelectedListener(new WheelView.OnItemSelectedListener<String>() {
                            @Override
                            public void onItemSelected(WheelView<String> wheelView, String data, int position) {
                                leftNightIndex = position;
                                if (leftNightIndex == rightNightIndex && leftNightIndex == 3) {
                                    tvTimeNight.setText(R.string.scene_additional_time_night);
                                } else {
                                    String n = sunSet[leftNightIndex] + getString(R.string.space) + getString(R.string.to) + getString(R.string.space) + sunRise[rightNightIndex];
                                    tvTimeNight.setText(n);
                                }
                            }
                        });
                        wheelViewRight.setOnItemSelectedListener(new WheelView.OnItemSelectedListener<String>() {
                            @Override
                            public void onItemSelected(WheelView<String> wheelView, String data, int position) {
                                rightNightIndex = position;
                                if (leftNightIndex == rightNightIndex && rightNightIndex == 3) {
                                    tvTimeNight.setText(R.string.scene_additional_time_night);
                                } else {
                                    String n = sunSet[leftNightIndex] + getString(R.string.space) + getString(R.string.to) + getString(R.string.space) + sunRise[rightNightIndex];
                                    tvTimeNight.setText(n);
                                }
                            }
                        });
                    } else {
                        if (view != null) {
                            View llRoot = view.findViewById(R.id.ll_root);
                            closeAnim(llRoot);
                        }
                    }
                } else if (i == 2) {
                    flContentOne.removeAllViews();
                    flContentTwo.removeAllViews();
                    if (isShow) {
                        flContentThr.removeAllViews();
                        // The fixed-range panel holds a circular clock seek bar. Both labels are
                        // filled from startT and endT in AM/PM form with the Chinese locale, and
                        // initTime places the handles at the same times.
                        view = LayoutInflater.from(this).inflate(R.layout.layout_condition_time, null);
                        tvStart = view.findViewById(R.id.tv_start);
                        tvBy = view.findViewById(R.id.tv_by);
                        timeSeekBar = view.findViewById(R.id.sb_time);
                        SimpleDateFormat sdf = new SimpleDateFormat("aa hh:mm", Locale.CHINESE);
                        long startTime = TimeUtils.string2Millis(this.startT, TimeUtils.getHMFormat());
                        long endTime = TimeUtils.string2Millis(this.endT, TimeUtils.getHMFormat());
                        initTime(startT,endT);
                        tvStart.setText(sdf.format(startTime));
                        tvBy.setText(sdf.format(endTime));
                        flContentThr.addView(view);
                        View llRoot = view.findViewById(R.id.ll_root);
                        openAnim(llRoot, i);
                    } else {
                        if (view != null) {
                            View llRoot = view.findViewById(R.id.ll_root);
                            closeAnim(llRoot);
                        }
                    }
                }
            }

            /**
             * Grows the panel from 0 to 400 dp for mode 2, or to 180 dp otherwise, over 800 ms.
             * Every frame sets isShow to false, and nothing changes if the view has no layout
             * params.
             */
            private void openAnim(View view, int flag) {
                int target = flag == 2 ? DensityUtils.dip2px(this, 400) : DensityUtils.dip2px(this, 180);
                ValueAnimator valueAnimator = ValueAnimator.ofInt(0, target);
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) view.getLayoutParams();
                valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        if (layoutParams != null) {
                            layoutParams.height = (int) animation.getAnimatedValue();
                            view.setLayoutParams(layoutParams);
                            isShow = false;
                        }
                    }
                });
                valueAnimator.setDuration(800).start();
            }

            private void closeAnim(View view) {
                // Shrinks the panel from 410 dp (mode 2) or 180 dp to 0 over 500 ms, setting
                // isShow back to true on each frame. It reads the field flag, already set by
                // updateUI to the tapped mode, which matches the open panel because closing only
                // follows a repeat tap.
                int initTime = flag == 2 ? DensityUtils.dip2px(this, 410) : DensityUtils.dip2px(this, 180);
                ValueAnimator valueAnimator = ValueAnimator.ofInt(initTime, 0);
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) view.getLayoutParams();
                valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        if (layoutParams != null) {
                            layoutParams.height = (int) animation.getAnimatedValue();
                            view.setLayoutParams(layoutParams);
                            isShow = true;
                        }
                    }
                });
                valueAnimator.setDuration(500).start();
            }

            /**
             * Refuses to finish while no day is checked. Otherwise it builds a new group from the
             * Sunday-first mask, relation and the mode, returns it with RESULT_OK under
             * "conditionGroups", and closes the screen.
             */
            @Override
            public void finished() {
                if (!cbSunday.isChecked() && !cbMonday.isChecked() && !cbTuesday.isChecked() &&
                        !cbWednesday.isChecked() && !cbThursday.isChecked() && !cbFriday.isChecked() &&
                        !cbSaturday.isChecked()) {
                    ToastUtils.myToast(getString(R.string.scene_trigger_time_info));
                    return;
                }
                SceneEdit.ExtraConditionGroups groups = new SceneEdit.ExtraConditionGroups();
                String sunday = cbSunday.isChecked() ? "1" : "0";
                String monday = cbMonday.isChecked() ? "1" : "0";
                String tuesday = cbTuesday.isChecked() ? "1" : "0";
                String wednesday = cbWednesday.isChecked() ? "1" : "0";
                String thursday = cbThursday.isChecked() ? "1" : "0";
                String friday = cbFriday.isChecked() ? "1" : "0";
                String saturday = cbSaturday.isChecked() ? "1" : "0";
                String week = sunday + monday + tuesday + wednesday + thursday + friday + saturday;
                groups.setPeriod(true);
                groups.setStartPeriod(0);
                groups.setTimePeriod(week);
                groups.setRelation(relation);
                // Mode 2 stores the "HH:mm" range as condition type 0.
                if (flag == 2) {
                    groups.setStartTime(startT);
                    groups.setEndTime(endT);
                    groups.setConditionType(0);
                } else {
                    // The sun modes store condition type 1. A day window starts at type 1 and ends
                    // at type 2; a night window is the reverse.
                    groups.setStartType(flag == 0 ? 1 : 2);
                    groups.setEndType(flag == 0 ? 2 : 1);
                    if (flag == 0) {
                        // Encodes each wheel index as a compare type plus a 15-minute offset.
                        // Index 3 gives type 1 with value 0, an index below 3 gives type 2, and an
                        // index above 3 gives type 3. The value is the distance from 3 times 15.
                        // Example: index 1 gives type 2 and 30; index 5 gives type 3 and 30.
                        // initView decodes these back to the same indexes.
                        groups.setStartCompareType(leftDayIndex == 3 ? 1 : leftDayIndex < 3 ? 2 : 3);
                        groups.setStartValue(Math.abs(leftDayIndex - 3) * 15);
                        groups.setEndCompareType(rightDayIndex == 3 ? 1 : rightDayIndex < 3 ? 2 : 3);
                        groups.setEndValue(Math.abs(rightDayIndex - 3) * 15);
                    } else {
                        groups.setStartCompareType(leftNightIndex == 3 ? 1 : leftNightIndex < 3 ? 2 : 3);
                        groups.setStartValue(Math.abs(leftNightIndex - 3) * 15);
                        groups.setEndCompareType(rightNightIndex == 3 ? 1 : rightNightIndex < 3 ? 2 : 3);
                        groups.setEndValue(Math.abs(rightNightIndex - 3) * 15);
                    }
                    groups.setConditionType(1);
                }
                Intent intent = new Intent();
                intent.putExtra("conditionGroups", groups);
                setResult(RESULT_OK, intent);
                finish();
                // In edit mode the screen leaves with the bottom-exit animation and no enter
                // animation.
                if (edit) overridePendingTransition(0, R.anim.anim_bottom_exit_300);
            }

            @Override
            public void onBackPressed() {
                // In edit mode, back just finishes with the top-enter/bottom-exit transition and
                // sets no result. Otherwise the base class handles it.
                if (edit) {
                    finish();
                    overridePendingTransition(R.anim.anim_top_enter_300, R.anim.anim_bottom_exit_300);
                } else {
                    super.onBackPressed();
                }
            }

            /**
             * Registers a listener on the clock seek bar, whose progress values are minutes of the
             * day, then converts the start and end strings to minutes and moves the handles there.
             * It must run after timeSeekBar has been assigned in updateUI.
             */
            private void initTime(String start,String end) {
                timeSeekBar.setOnSeekBarChangeListener(new CircleOutSizeClockSeekBar.OnSeekBarChangeListener() {

                    @Override
                    public void onChanged(CircleOutSizeClockSeekBar seekbar, int curStartProcess, int curEndProcess, int startDegree,
                                          int endDegree) {
                        SimpleDateFormat sdf = new SimpleDateFormat("aa hh:mm", Locale.CHINESE);
                        SimpleDateFormat sdfShort = new SimpleDateFormat("HH:mm");
                        sdf.setTimeZone(TimeZone.getTimeZone("GMT+0"));
                        sdfShort.setTimeZone(TimeZone.getTimeZone("GMT+0"));
                        // Minutes are turned into milliseconds and formatted in GMT+0, so the
                        // count maps straight to a clock time with no local offset. Example: 390
                        // becomes 390 × 60 000 ms, shown as 06:30.
                        String timeStart = sdf.format(curStartProcess * 1000 * 60);
                        String timeStartShort = sdfShort.format(curStartProcess * 1000 * 60);
                        String timeGetInAdvance = sdf.format(CircleOutSizeClockSeekBar.getDegreeCycleSubAngle(curStartProcess - startDegree, 1440) * 1000 * 60);
                        String timeEnd = sdf.format(curEndProcess * 1000 * 60);
                        String timeEndShort = sdfShort.format(curEndProcess * 1000 * 60);
                        String timeDelayLeave = sdf.format(CircleOutSizeClockSeekBar.getDegreeCycleSubAngle(curEndProcess - endDegree, 1440) * 1000 * 60);
                        tvStart.setText(timeStart);
                        // startT and endT take the 24-hour "HH:mm" form, which is what finished
                        // sends; the labels take the AM/PM form.
                        startT = timeStartShort;
                        tvBy.setText(timeEnd);
                        endT = timeEndShort;
                    }
                });

                String timeTmpStart, timeTmpEnd, minTmpStart, minTmpEnd;
                //小时和分钟去掉前缀0后转数字
                int timeStart, timeEnd, hourStart, minStart, hourEnd, minEnd;
                timeTmpStart = start.split(":")[0];
                minTmpStart = start.split(":")[1];
                timeTmpEnd = end.split(":")[0];
                minTmpEnd = end.split(":")[1];
                // Strips a leading zero from the hour and the minute before parsing; both branches
                // read minutes the same way. Example: "06:00" gives hour 6 and minute 0, so 360;
                // "18:00" gives 1080. Input without a colon throws at the split index.
                if (start.startsWith("0")) {
                    minStart = minTmpStart.startsWith("0") ? Integer.parseInt(minTmpStart.substring(1)) : Integer.parseInt(minTmpStart);
                    hourStart = Integer.parseInt(timeTmpStart.substring(1));
                } else {
                    minStart = minTmpStart.startsWith("0") ? Integer.parseInt(minTmpStart.substring(1)) : Integer.parseInt(minTmpStart);
                    hourStart = Integer.parseInt(timeTmpStart);
                }
                timeStart = hourStart * 60 + minStart;
                if (end.startsWith("0")) {
                    minEnd = minTmpEnd.startsWith("0") ? Integer.parseInt(minTmpEnd.substring(1)) : Integer.parseInt(minTmpEnd);
                    hourEnd = Integer.parseInt(timeTmpEnd.substring(1));
                } else {
                    minEnd = minTmpEnd.startsWith("0") ? Integer.parseInt(minTmpEnd.substring(1)) : Integer.parseInt(minTmpEnd);
                    hourEnd = Integer.parseInt(timeTmpEnd);
                }
                timeEnd = hourEnd * 60 + minEnd;
                timeSeekBar.setCurStartProcess(timeStart);
                timeSeekBar.setCurEndProcess(timeEnd);
            }

        }
