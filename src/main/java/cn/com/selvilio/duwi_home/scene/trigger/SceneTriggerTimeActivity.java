/*
 * Lets the user set a scene's time trigger as sunrise, sunset or a specific hour and minute, plus
 * the weekdays it repeats on, and returns it as a SceneEdit.TriggerConditionGroups result.
 * initView seeds the state, either from defaults or from a condition passed in for editing, then
 * calls updateCheck. updateCheck swaps a wheel picker into the panel of the chosen option and
 * animates it open or closed, and wheel listeners write the selected indices into fields. Weekdays
 * are held as a seven-character, Sunday-first string of '1' and '0', used when loading, when
 * labelling in updateUI and when saving in finished. Sunrise and sunset need the current house's
 * location, which updateSunRiseSetTime loads; without it the user is prompted to set it through
 * HouseLocationActivity.
 */
package cn.com.selvilio.duwi_home.scene.trigger;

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

import app.ui.helpers.AppUtils;

import cn.com.selvilio.duwi_home.R;
import cn.com.selvilio.duwi_home.house.location.HouseLocationActivity;
import cn.com.selvilio.duwi_home.scene.base.BaseSceneItemEditActivity;

import com.selvilio.basemodule.dialog.PermissionDialog;
import com.selvilio.basemodule.utils.DensityUtils;
import com.selvilio.basemodule.utils.DialogUtil;
import com.selvilio.basemodule.utils.SunRiseSet;
import com.selvilio.basemodule.utils.TimeUtils;
import com.selvilio.basemodule.utils.ToastUtils;
import com.selvilio.basemodule.view.wheel.WheelView;
import com.selvilio.networkmodule.bean.House;
import com.selvilio.networkmodule.bean.SceneEdit;
import com.selvilio.networkmodule.room.Injection;
import com.tencent.mmkv.MMKV;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.List;

/**
 * 场景触发-时间
 */
@SuppressLint("NonConstantResourceId")
public class SceneTriggerTimeActivity extends BaseSceneItemEditActivity {
    @BindView(R.id.tv_time)
    public TextView tvTime;
    @BindView(R.id.tv_week)
    public TextView tvWeek;

    @BindView(R.id.fl_content_one)
    public FrameLayout flContentOne;
    @BindView(R.id.fl_line)
    public FrameLayout flLine;
    @BindView(R.id.fl_content_two)
    public FrameLayout flContentTwo;
    @BindView(R.id.fl_content_thr)
    public FrameLayout flContentThr;

    @BindView(R.id.tv_trigger_rise)
    public TextView tvTriggerRise;
    @BindView(R.id.tv_trigger_set)
    public TextView tvTriggerSet;
    @BindView(R.id.iv_scene_sunrise)
    public ImageView ivSceneSunrise;
    @BindView(R.id.iv_scene_sunset)
    public ImageView ivSceneSunset;
    @BindView(R.id.iv_scene_specific)
    public ImageView ivSceneSpecific;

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

    private String[] sunRise; // 日出
    private String[] sunSet;  // 日落
    private String[] standardMinArr; // 分钟

    private String[] hourT; // 小时
    public List<String> hourList;
    public List<String> minuteList;

    /**
     * Most recently inflated picker layout. The close branches of updateCheck collapse its
     * ll_root, and it is replaced each time a panel opens.
     */
    private View view =null;

    /**
     * Condition passed in when editing. finished reuses this object so fields it does not set keep
     * their values, and creates a new one when this is null.
     */
    private SceneEdit.TriggerConditionGroups conditionGroups;
    private int flag; // 0，日出；1，日落；2，特定时间
    private boolean edit;
    /**
     * True means the next updateCheck inflates and opens the picker for the chosen option; false
     * means it collapses the current one. openAnim clears it and closeAnim sets it, so tapping the
     * same option alternates between open and closed.
     */
    private boolean isShow;
    /**
     * Positions in the sunRise and sunSet wheels. Position 3 is the neutral one (compareType 1),
     * and each step away from 3 is 15 minutes of value.
     */
    private int sunRiseIndex;
    private int sunSetIndex;
    /**
     * Positions in standard_time and the 60 minute labels. initTime sets them from an hour:minute
     * string, and the specific-time wheels update them.
     */
    private int hourIndex;
    private int minIndex;

    /**
     * Identifies the HouseLocationActivity result in onActivityResult.
     */
    private static final int REQUEST_CODE_LOCATION = 0x12;

    /**
     * Set by updateSunRiseSetTime and read by isHaveHouseLocation; null until that first call.
     */
    private House currentHouse;


    /**
     * 关闭动画
     */
    private void closeAnim(View view){
        // Shrinks the view's height from 180dp (in px) to 0 over 500 ms. Every frame sets isShow
        // true, so the next updateCheck for the same option reopens the picker. The cast needs the
        // view's parent to be a FrameLayout; frames with null params change nothing.
        ValueAnimator valueAnimator = ValueAnimator.ofInt(DensityUtils.dip2px(this, 180), 0);

        FrameLayout.LayoutParams layoutParams =
                (FrameLayout.LayoutParams) view.getLayoutParams();

        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {

                if (layoutParams != null){
                    layoutParams.height = (Integer) valueAnimator.getAnimatedValue();

                    view.setLayoutParams(layoutParams);
                    isShow = true;
                }
            }
        });
        valueAnimator.setDuration(500).start();
    }

    /**
     * 场景触发日期转换
     */
    private String getTriggerDate(int type, String timePeriod) {
        // Type 0 reads timePeriod against the Sunday-first array, and any other type against the
        // Monday-first one. Each '1' appends the day name at that position plus "、", and the last
        // separator is trimmed. For example, type 0 with "0100010" yields entries 1 and 5 of
        // week_sun joined by "、". An empty timePeriod gives the "once" text.
        StringBuilder stringBuilder = new StringBuilder();

        /*一次性*/
        if (timePeriod.isEmpty()) {
            return stringBuilder.append(getString(R.string.once)).toString();
        }

        // 周一 开始
        String[] stringArray_mon = getResources().getStringArray(R.array.week_mon);
        // 周日 开始
        String[] stringArray_sun = getResources().getStringArray(R.array.week_sun);
        char[] chars = timePeriod.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            if (chars[i] == '1') {
                if (type == 0) {
                    stringBuilder.append(stringArray_sun[i]);
                    stringBuilder.append("、");
                } else {
                    stringBuilder.append(stringArray_mon[i]);
                    stringBuilder.append("、");
                }
            }
        }
        // A period with no '1' returns "" here, so the substring below never gets a length of -1.
        if (stringBuilder.toString().isEmpty()) return "";
        return stringBuilder.toString().substring(0, stringBuilder.toString().length() - 1);
    }

    /**
     * 初始化选中时间
     * @param settingTime 当前时间
     */
    private void initTime(String settingTime) {
        // 小时
        String[] standard_time = getResources().getStringArray(R.array.standard_time);

        // 分钟
        String myMinArr[] = new String[60];
        // Builds labels for minutes 0 to 59, with values below 10 prefixed by "0" through
        // concatStringInt, so they can match the minute part of a time string.
        for (int i = 0; i < 60; i++) {
            if (i < 10) {
                myMinArr[i] = AppUtils.concatStringInt("0", i);
            } else {
                myMinArr[i] = String.valueOf(i);
            }
        }

        // hourT and standardMinArr in updateCheck come from the same standard_time array and are
        // built the same way. The indices found here therefore select the same entries in the
        // wheels and in finished.
        hourList = Arrays.asList(standard_time);
        minuteList = Arrays.asList(myMinArr);

        // 时、分对应的索引value
        hourIndex = hourList.indexOf(settingTime.split(":")[0]);
        minIndex = minuteList.indexOf(settingTime.split(":")[1]);
    }

    /**
     * Returns true only when the current house has a non-empty address and location. A house
     * missing either one gets the location prompt, and a null house returns false with no prompt.
     */
    private boolean isHaveHouseLocation(){
        if (currentHouse != null){
            String address = currentHouse.getAddress();
            String location = currentHouse.getLocation();
            if (address == null || address.isEmpty() ||
                    location == null || location.isEmpty()){
                showLocationDialog(currentHouse);
                return false;
            }else {
                return true;
            }
        }

        return false;
    }

    /**
     * 打开动画
     */
    private void openAnim(View view){
        // Mirror of closeAnim: grows the height from 0 to 180dp over 500 ms. It clears isShow on
        // every frame, so the next tap on the same option collapses the picker.
        ValueAnimator valueAnimator = ValueAnimator.ofInt(0, DensityUtils.dip2px(this, 180));

        FrameLayout.LayoutParams layoutParams =
                (FrameLayout.LayoutParams) view.getLayoutParams();

        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {

                if (layoutParams != null){
                    layoutParams.height = (Integer) valueAnimator.getAnimatedValue();

                    view.setLayoutParams(layoutParams);
                    isShow = false;
                }
            }
        });
        valueAnimator.setDuration(500).start();
    }

    private void showLocation(House house){
        ///判断是否拥有位置权限
        if (checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
                && checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {

            // HouseLocationActivity opens only when both coarse and fine location are granted. Its
            // result comes back through onActivityResult under REQUEST_CODE_LOCATION.
            Intent intent = new Intent(SceneTriggerTimeActivity.this, HouseLocationActivity.class);
            intent.putExtra("house", house);
            startActivityForResult(intent, REQUEST_CODE_LOCATION);
            overridePendingTransition(R.anim.anim_right_enter_300, R.anim.anim_left_exit_300);

        } else {
            // Without both permissions, the dialog's button dismisses it and sends the user to the
            // app settings through startAppSettings.
            DialogUtil.showGpsPermissionDialog(getSupportFragmentManager(), new PermissionDialog.PermissionDialogInterface() {
                @Override
                public void onClick(DialogFragment dialog) {
                    dialog.dismiss();
                    startAppSettings();
                }
            });
        }
    }

    private void showLocationDialog(House house){

        // Confirming this prompt runs showLocation for the same house.
        DialogUtil.showDoublePromptDialog(
                SceneTriggerTimeActivity.this,
                getString(R.string.house_location_setting),
                getString(R.string.permission_open),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showLocation(house);
                    }
                });
    }

    /**
     * Records the chosen option in flag, shows only its tick icon, and hides and empties the other
     * two panels. Then, depending on isShow, it either inflates a wheel into the chosen panel and
     * opens it, or collapses the last inflated picker.
     */
    private void updateCheck(int i){
        flag = i;

        ivSceneSunrise.setVisibility( (i == 0) ? View.VISIBLE : View.GONE);
        ivSceneSunset.setVisibility( (i == 1) ? View.VISIBLE : View.GONE);
        ivSceneSpecific.setVisibility( (i == 2) ? View.VISIBLE : View.GONE);

        if(i == 0){
            flContentOne.setVisibility(View.VISIBLE);

            flContentTwo.setVisibility(View.GONE);
            flContentTwo.removeAllViews();

            flLine.setVisibility(View.GONE);

            flContentThr.setVisibility(View.GONE);
            flContentThr.removeAllViews();

            if (isShow){
                // The panel is emptied before inflating so that repeated opens don't stack
                // pickers.
                flContentOne.removeAllViews();

                view = LayoutInflater.from(this).inflate(R.layout.layout_wheel_view_single, null);

                WheelView wv_info = (WheelView) view.findViewById(R.id.wv_info);
                // The wheel starts at the stored index. Each selection writes the index and
                // updates the rise label, so the label and finished stay in agreement.
                wv_info.setData(Arrays.asList(sunRise));
                wv_info.setSelectedItemPosition(sunRiseIndex);

                flContentOne.addView(view);
                openAnim(view.findViewById(R.id.ll_root));

                wv_info.setOnItemSelectedListener(new WheelView.OnItemSelectedListener<String>() {
                    @Override
                    public void onItemSelected(WheelView<String> wheelView, String s, int i) {
                        sunRiseIndex = i;
                        tvTriggerRise.setText(sunRise[sunRiseIndex]);
                    }
                });

            }else {
                // view is null before any picker has been inflated, and then there is nothing to
                // collapse.
                if (view != null){
                    closeAnim(view.findViewById(R.id.ll_root));
                }
            }

        }else if(i == 1){
            flContentOne.setVisibility(View.GONE);
            flContentOne.removeAllViews();

            flContentTwo.setVisibility(View.VISIBLE);

            flLine.setVisibility(View.GONE);

            flContentThr.setVisibility(View.GONE);
            flContentThr.removeAllViews();

            if (isShow){
                // flLine is shown only while the sunset picker is open, and the inflated layout's
                // own fl_single_line is hidden for this option.
                flLine.setVisibility(View.VISIBLE);

                flContentTwo.removeAllViews();

                view = LayoutInflater.from(this).inflate(R.layout.layout_wheel_view_single, null);

                WheelView wv_info = (WheelView) view.findViewById(R.id.wv_info);
                wv_info.setData(Arrays.asList(sunSet));
                wv_info.setSelectedItemPosition(sunSetIndex);

                FrameLayout fl_single_line = view.findViewById(R.id.fl_single_line);
                fl_single_line.setVisibility(View.GONE);

                flContentTwo.addView(view);
                openAnim(view.findViewById(R.id.ll_root));

                wv_info.setOnItemSelectedListener(new WheelView.OnItemSelectedListener<String>() {
                    @Override
                    public void onItemSelected(WheelView<String> wheelView, String s, int i) {
                        sunSetIndex = i;

                        tvTriggerSet.setText(sunSet[sunSetIndex]);
                    }
                });
            }else {
                if (view != null){
                    closeAnim(view.findViewById(R.id.ll_root));
                }
            }

        }else if(i == 2){
            flContentOne.setVisibility(View.GONE);
            flContentOne.removeAllViews();

            flContentTwo.setVisibility(View.GONE);
            flContentTwo.removeAllViews();

            flContentThr.setVisibility(View.VISIBLE);

            flLine.setVisibility(View.GONE);

            if (isShow){
                flContentThr.removeAllViews();

                view = LayoutInflater.from(this).inflate(R.layout.layout_wheel_view_double, null);

                WheelView wv_left = (WheelView) view.findViewById(R.id.wv_left); // 小时
                TextView tv_left_hint = (TextView) view.findViewById(R.id.tv_left_hint);

                WheelView wv_right = (WheelView) view.findViewById(R.id.wv_right); // 分钟
                TextView tv_right_hint = (TextView) view.findViewById(R.id.tv_right_hint);

                FrameLayout fl_single_line = view.findViewById(R.id.fl_single_line);

                tv_left_hint.setText("");
                tv_right_hint.setText("");

                fl_single_line.setVisibility(View.VISIBLE);

                // hourT and standardMinArr are filled only when the specific-time picker opens,
                // and finished reads them when flag is 2.
                hourT = getResources().getStringArray(R.array.standard_time);
                standardMinArr = new String[60];
                for (int j = 0; j < 60; j++) {
                    if (j < 10) {
                        standardMinArr[j] = AppUtils.concatStringInt("0", j);
                    } else {
                        standardMinArr[j] = String.valueOf(j);
                    }
                }

                wv_left.setData(Arrays.asList(hourT));
                wv_left.setSelectedItemPosition(hourIndex);

                wv_right.setData(Arrays.asList(standardMinArr));
                wv_right.setSelectedItemPosition(minIndex);

                flContentThr.addView(view);
                openAnim(view.findViewById(R.id.ll_root));

                // These wheels only record indices; no label on the screen changes here.
                wv_left.setOnItemSelectedListener(new WheelView.OnItemSelectedListener<String>() {
                    @Override
                    public void onItemSelected(WheelView<String> wheelView, String s, int i) {
                        hourIndex = i;
                    }
                });
                wv_right.setOnItemSelectedListener(new WheelView.OnItemSelectedListener<String>() {
                    @Override
                    public void onItemSelected(WheelView<String> wheelView, String s, int i) {
                        minIndex = i;
                    }
                });
            }else {
                flLine.setVisibility(View.GONE);
                if (view != null){
                    closeAnim(view.findViewById(R.id.ll_root));
                }
            }
        }
    }

    private void updateCheckBox(CheckBox checkBox){
        // The click listener runs after the box has toggled. If that leaves all seven days
        // unchecked, a toast is shown and the clicked box is re-checked, so a click can never
        // leave zero days selected. Otherwise the weekday label is refreshed.
        checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!cbSunday.isChecked() && !cbMonday.isChecked() && !cbTuesday.isChecked() &&
                        !cbWednesday.isChecked() && !cbThursday.isChecked() && !cbFriday.isChecked() &&
                        !cbSaturday.isChecked()){

                    ToastUtils.myToast(getString(R.string.scene_trigger_time_info));

                    checkBox.setChecked(true);

                    return;
                }

                updateUI();
            }
        });
    }

    /**
     * 更新日出和日落时间
     */
    private void updateSunRiseSetTime(){

        // Reads the current house number from the MMKV store "system_id" under "current_house_no",
        // with "" when absent. This local variable shadows the field of the same name.
        String currentHouse = MMKV.mmkvWithID("system_id")
                .decodeString("current_house_no", "");

        // The house is stored in the field even when it has no location, because
        // isHaveHouseLocation needs it to decide on the prompt. The early return leaves tvTime
        // unchanged.
        this.currentHouse = Injection.getHouse().getCurrentHouse(currentHouse);
        if (this.currentHouse == null || this.currentHouse.getLocation() == null
                || this.currentHouse.getLocation().isEmpty()) return;

        // Location is parsed as "latitude,longitude" and rounded to two places half-up, e.g.
        // 31.2356 becomes 31.24. Both times are computed for today's date.
        double latitude = Double.parseDouble(this.currentHouse.getLocation().split(",")[0]);
        double longitude = Double.parseDouble(this.currentHouse.getLocation().split(",")[1]);

        // 日出
        String sunrise = SunRiseSet.getSunrise(
                new BigDecimal(latitude).setScale(2, BigDecimal.ROUND_HALF_UP),
                new BigDecimal(longitude).setScale(2, BigDecimal.ROUND_HALF_UP),
                TimeUtils.getNowDate());

        // 日落
        String sunset = SunRiseSet.getSunset(new BigDecimal(latitude).setScale(2, BigDecimal.ROUND_HALF_UP),
                new BigDecimal(longitude).setScale(2, BigDecimal.ROUND_HALF_UP),
                TimeUtils.getNowDate());

        // The format string receives the sunrise time first, then the sunset time.
        tvTime.setText(String.format(getString(R.string.scene_sunrise_sunset_time), sunrise, sunset));
    }

    /**
     * 更新ui显示
     */
    private void updateUI(){
        // Same Sunday-first encoding as finished and initView.
        String week = (cbSunday.isChecked() ? "1" : "0") +
                (cbMonday.isChecked() ? "1" : "0") +
                (cbTuesday.isChecked() ? "1" : "0") +
                (cbWednesday.isChecked() ? "1" : "0") +
                (cbThursday.isChecked() ? "1" : "0") +
                (cbFriday.isChecked() ? "1" : "0") +
                (cbSaturday.isChecked() ? "1" : "0");

        // Three patterns get named labels. Any other pattern lists its days, e.g. "0000011" gives
        // the names at positions 5 and 6.
        if (week.equals("1111111")) {
            tvWeek.setText(R.string.everyday);

        } else if (week.equals("0111110")) {
            tvWeek.setText(R.string.workday);

        } else if (week.equals("1000001")) {
            tvWeek.setText(R.string.weekend);

        } else {
            tvWeek.setText(getTriggerDate(0,week));

        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_scene_trigger_time;
    }

    @Override
    public boolean isSupportSwipeBack() {
        return false;
    }

    @Override
    public void initView() {
        // Expects "edit" and, when editing, a parcelable "conditionGroups".
        Bundle extras = getIntent().getExtras();

        edit = extras.getBoolean("edit");

        tvCancel.setVisibility(View.GONE);
        ivBack.setVisibility(View.VISIBLE);
        htvTitle.setText(R.string.scene_trigger_time);

        // A flag of -1 matches no option until updateCheck runs. isShow starts true so the first
        // updateCheck opens a picker, and both sun indices start at the neutral position.
        flag = -1;
        isShow = true;
        sunRiseIndex = 3;
        sunSetIndex = 3;
        sunRise = this.getResources().getStringArray(R.array.sun_rise);
        sunSet = this.getResources().getStringArray(R.array.sun_set);

        // Seeds the specific-time indices with the current time, formatted so that it splits on
        // ':' into hour and minute.
        initTime(TimeUtils.getNowString(TimeUtils.getHMFormat()));

        // Defaults for a new trigger: a specific time, every day.
        int updateType = 2;
        String timePeriod = "1111111";
        if (edit){
            conditionGroups = extras.getParcelable("conditionGroups");

            int conditionType = conditionGroups.getConditionType();
            int type = conditionGroups.getType();

            timePeriod = conditionGroups.getTimePeriod();

            /// 周期
            if (conditionType != 2) {
                // 特定时间
                String settingTime = conditionGroups.getSettingTime();

                // Any conditionType other than 2 is a specific time, and its stored time replaces
                // the current-time indices.
                initTime(settingTime);

                updateType = 2;
            }else {
                // 日出和日落
                int compareType = conditionGroups.getCompareType();
                int value = conditionGroups.getValue();

                // Inverse of finished. compareType 1 gives index 3, compareType 2 gives 3 -
                // value/15, and any other gives 3 + value/15. So compareType 2 with value 30 gives
                // 1, and compareType 3 with value 45 gives 6. Integer division drops remainders,
                // so a value of 20 counts as one step.
                int index = 0;
                if (compareType == 1){
                    index = 3;
                }else {
                    int realValue = value / 15;

                    if (compareType == 2) {
                        index = 3 - realValue;
                    } else {
                        index = 3 + realValue;
                    }
                }

                // Type 1 restores the sunrise index and label; any other type restores the sunset
                // ones.
                if (type == 1){
                    sunRiseIndex = index;
                    tvTriggerRise.setText(sunRise[sunRiseIndex]);
                }else {
                    sunSetIndex = index;
                    tvTriggerSet.setText(sunSet[sunSetIndex]);
                }

                // Maps type 1 to option 0 and type 2 to option 1, matching flag.
                updateType = type - 1;

                tvTime.setVisibility(View.VISIBLE);
            }
        }

        /// 设置单选框监听
        updateCheck(updateType);
        // Listeners are attached before the boxes are checked. Programmatic setChecked doesn't
        // fire an OnClickListener, so loading never trips the all-unchecked guard, and updateUI
        // below labels the loaded state.
        updateCheckBox(cbSunday);
        updateCheckBox(cbMonday);
        updateCheckBox(cbTuesday);
        updateCheckBox(cbWednesday);
        updateCheckBox(cbThursday);
        updateCheckBox(cbFriday);
        updateCheckBox(cbSaturday);

        /// 根据日期默认选中
        AppUtils.setCheckedIfSubstringMatches(timePeriod, 0, 1, "1", cbSunday);
        // Each call covers one character position of timePeriod; Saturday, at position 6, is
        // compared directly below.
        AppUtils.setCheckedIfSubstringMatches(timePeriod, 1, 2, "1", cbMonday);
        AppUtils.setCheckedIfSubstringMatches(timePeriod, 2, 3, "1", cbTuesday);
        AppUtils.setCheckedIfSubstringMatches(timePeriod, 3, 4, "1", cbWednesday);
        AppUtils.setCheckedIfSubstringMatches(timePeriod, 4, 5, "1", cbThursday);
        AppUtils.setCheckedIfSubstringMatches(timePeriod, 5, 6, "1", cbFriday);
        cbSaturday.setChecked(timePeriod.substring(6).equals("1"));

        updateUI();

        /// 更新日出和日落时间
        updateSunRiseSetTime();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reacts only to a RESULT_OK HouseLocationActivity result that carries data.
        if (REQUEST_CODE_LOCATION == requestCode && resultCode == RESULT_OK){
            if (data != null){
                showWaitDialog();
                refreshHouse();

                // After refreshHouse, the house is re-read only after a fixed 2000 ms, so it sees
                // whatever refreshHouse has stored by then. The runnable is posted on
                // flContentThr, which runs it on the main thread, and the same runnable hides the
                // wait dialog.
                flContentThr.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        updateSunRiseSetTime();

                        hideWaitDialog();
                    }
                }, 2000);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // When editing, the screen exits with the top/bottom transition instead of the default
        // back handling.
        if(edit) {
            finish();
            overridePendingTransition(R.anim.anim_top_enter_300, R.anim.anim_bottom_exit_300);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void finished() {
        // Same Sunday-first encoding used when loading and labelling.
        String timePeriod = (cbSunday.isChecked() ? "1" : "0") +
                (cbMonday.isChecked() ? "1" : "0") +
                (cbTuesday.isChecked() ? "1" : "0") +
                (cbWednesday.isChecked() ? "1" : "0") +
                (cbThursday.isChecked() ? "1" : "0") +
                (cbFriday.isChecked() ? "1" : "0") +
                (cbSaturday.isChecked() ? "1" : "0");

        SceneEdit.TriggerConditionGroups conditionGroups = this.conditionGroups;
        if (conditionGroups == null) conditionGroups = new SceneEdit.TriggerConditionGroups();

        conditionGroups.setPeriod(true);
        conditionGroups.setStartPeriod(0);
        conditionGroups.setTimePeriod(timePeriod);
        if (flag == 2){
            conditionGroups.setConditionType(1); // 特定时间
            // hourT and standardMinArr hold values only after the specific-time picker has been
            // opened in updateCheck.
            conditionGroups.setSettingTime(hourT[hourIndex] + ":" + standardMinArr[minIndex]);
        }else {
            conditionGroups.setConditionType(2);

            conditionGroups.setType( (flag == 0) ? 1 : 2); // 1，日出；2，日落

            if (flag == 0){
                // Index 3 gives compareType 1 with value 0, a lower index gives 2 and a higher one
                // gives 3, and value is the distance from 3 times 15. So index 1 gives compareType
                // 2 with value 30, and index 5 gives compareType 3 with value 30.
                int compareType = 1;
                if (sunRiseIndex == 3){
                    compareType = 1;
                }else {
                    compareType = sunRiseIndex < 3 ? 2 : 3;
                }

                conditionGroups.setCompareType(compareType);
                conditionGroups.setValue(Math.abs(sunRiseIndex-3) * 15);
            }else {
                int compareType = 1;
                if (sunSetIndex == 3){
                    compareType = 1;
                }else {
                    compareType = sunSetIndex < 3 ? 2 : 3;
                }

                conditionGroups.setCompareType(compareType);
                conditionGroups.setValue(Math.abs(sunSetIndex-3) * 15);
            }
        }

        Intent intent = new Intent();
        // The caller reads the result under "triggerCondition".
        intent.putExtra("triggerCondition",conditionGroups);

        setResult(RESULT_OK, intent);
        finish();
        // When editing, only the exit animation is overridden.
        if (edit){
            overridePendingTransition(0, R.anim.anim_bottom_exit_300);
        }
    }

    @OnClick({R.id.ll_scene_sunrise,R.id.ll_scene_sunset,R.id.ll_scene_specific})
    public void onClickedView(View view) {
        switch (view.getId()) {
            case R.id.ll_scene_sunrise:
                // Sunrise and sunset need a house location. Without one this returns before flag
                // or tvTime change, after any prompt from isHaveHouseLocation.
                if (!isHaveHouseLocation()) return;

                tvTime.setVisibility(View.VISIBLE);

                // Switching from another option forces the picker open. Tapping the same option
                // keeps isShow as the animators left it, so the picker toggles.
                if (flag != 0){
                    isShow = true;
                }

                updateCheck(0);
                break;
            case R.id.ll_scene_sunset:
                if (!isHaveHouseLocation()) return;

                tvTime.setVisibility(View.VISIBLE);

                if (flag != 1){
                    isShow = true;
                }

                updateCheck(1);
                break;
            case R.id.ll_scene_specific:
                tvTime.setVisibility(View.GONE);

                // Only switching to this option resets the indices to the current time. Tapping it
                // again collapses the picker and keeps the user's selection.
                if (flag != 2){
                    isShow = true;

                    initTime(TimeUtils.getNowString(TimeUtils.getHMFormat()));
                }

                updateCheck(2);
                break;
        }
    }
}
