/*
 * Builds the scene editing list as one flat RecyclerView list. It has four sections: trigger
 * conditions, "with" conditions, "or" conditions and actions, and each section is a header text
 * row, then its item rows, then an add row. Positions are not stored anywhere; getItemCount,
 * getItemViewType, the bind methods and every click handler derive them again from the four list
 * sizes, so they must all use the same offsets. Each condition or action becomes an icon, a title
 * and a value line laid out through BgNewlineUtil. Every gesture (add, delete, tap, value-text
 * tap, popup copy and paste) is sent to the given Handler as a Message with a numeric what code.
 * Only action rows can be reordered, through the ItemTouchHelpInterface callbacks, and a long
 * press on an action row opens a popup whose state lives in fields shared by all rows.
 */
package cn.com.selvilio.duwi_home.adapter.scene;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.ui.helpers.AppUtils;

import cn.com.selvilio.duwi_home.R;
import cn.com.selvilio.duwi_home.adapter.ItemTouchHelpInterface;
import cn.com.selvilio.duwi_home.adapter.itemview.DeviceUtils;
import cn.com.selvilio.duwi_home.scene.SceneUtils;
import cn.com.selvilio.duwi_home.scene.view.SceneItemPopupWindow;
import cn.com.selvilio.duwi_home.util.BgNewlineUtil;

import com.selvilio.basemodule.utils.DensityUtils;
import com.selvilio.basemodule.view.RoundCornerImageView;
import com.selvilio.networkmodule.bean.SceneEdit;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Holds the four lists by reference and reads their sizes on every call. Any change to a list,
 * whether through a setter or a getter, is seen by layout only after the caller notifies the
 * adapter.
 */
public class SceneEditAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements ItemTouchHelpInterface {

    /**
     * View type codes returned by getItemViewType and checked in onCreateViewHolder and
     * onBindViewHolder. Trigger, with, or and execute rows all share the same condition layout and
     * holder class.
     */
    private static final int ITEM_TYPE_SCENE_TEXT = 1;
    private static final int ITEM_TYPE_SCENE_TRIGGER_CONDITION = 2;
    private static final int ITEM_TYPE_SCENE_WITH_CONDITION = 3;
    private static final int ITEM_TYPE_SCENE_OR_CONDITION = 4;
    private static final int ITEM_TYPE_SCENE_EXECUTE = 5;
    private static final int ITEM_TYPE_SCENE_ADD = 6;
    /**
     * Supplies the scene name shown in the first header row; setSceneEdit replaces it.
     */
    private SceneEdit sceneEdit;


    /**
     * Trigger rows sit at positions 1 to t, where t is this list's size.
     */
    private List<SceneEdit.TriggerConditionGroups> triggerConditionsList;

    /**
     * With rows follow the second header, at positions t+3 to t+w+2.
     */
    private List<SceneEdit.ExtraConditionGroups> withConditionsList;

    /**
     * Or rows follow the third header, at positions t+w+5 to t+w+o+4.
     */
    private List<SceneEdit.ExtraConditionGroups> orConditionsList;

    /**
     * Action rows follow the last header, and their seq values are renumbered by
     * refreshExecuteSort after every drag swap.
     */
    private List<SceneEdit.ActionGroups> actionsList;

    /**
     * Gets every Message built by sendMessage; the what code is the only thing that tells edits
     * apart.
     */
    private Handler handler;

    private Context context;
    /**
     * Popup from the most recent long press, kept so the drag check in the touch listener can
     * dismiss it.
     */
    private SceneItemPopupWindow popupWindow;
    /**
     * True from the moment a popup opens until its dismiss callback. It blocks a second long press
     * and arms the drag check in the action rows' touch listener.
     */
    private boolean isShowPopup;
    /**
     * Time in milliseconds of the last popup dismissal; onSingleTapUp ignores taps that come
     * within 1500 ms of it.
     */
    private long dismissMillis;

    /**
     * Passed to each new popup. onCopy sets it to true and nothing shown here resets it, so every
     * popup built afterwards gets true.
     */
    private boolean isCopy;
    /**
     * Receives drag-start and selection-state calls; each use checks it for null first, so leaving
     * it unset is allowed.
     */
    private OnLongClickListener listener;
    private boolean showAdd;
    /**
     * Y coordinate of the last ACTION_DOWN on any action row; all rows share it and each new touch
     * overwrites it.
     */
    private float downY;


    /**
     * Begins with four empty lists, so getItemCount returns 8 before any data: four header rows
     * and four add rows.
     */
    public SceneEditAdapter(Context context, Handler handler, SceneEdit sceneEdit) {
        this.context = context;
        this.handler = handler;
        this.sceneEdit = sceneEdit;
        triggerConditionsList = new ArrayList<>();
        withConditionsList = new ArrayList<>();
        orConditionsList = new ArrayList<>();
        actionsList = new ArrayList<>();
    }

    /**
     * Maps the position of a header's add icon or of an add row to its section, and posts what 1
     * (trigger), 2 (with), 3 (or) or 4 (action) with the position as arg1. Example with t=2, w=1,
     * o=0, a=3: positions 0 and 3 give 1, 4 and 6 give 2, 7 and 8 give 3, 9 and 13 give 4. Any
     * other position posts nothing.
     */
    private void addConditionOrExecute(int position) {
        if (position == 0 || position == triggerConditionsList.size() + 2 - 1) {
            sendMessage(1, position, null);
        } else if (position == triggerConditionsList.size() + 3 - 1 ||
                position == triggerConditionsList.size() + 3 + withConditionsList.size()) {
            sendMessage(2, position, null);
        } else if (position == triggerConditionsList.size() + 4 + withConditionsList.size() ||
                position == triggerConditionsList.size() + 5 + withConditionsList.size() + orConditionsList.size()) {
            sendMessage(3, position, null);
        } else if (position == triggerConditionsList.size() + 6 + withConditionsList.size() + orConditionsList.size() ||
                position == triggerConditionsList.size() + 7 + withConditionsList.size() + orConditionsList.size() + actionsList.size()) {
            sendMessage(4, position, null);
        }
    }

    /**
     * Shows a device condition as the scene_just prefix followed by the command description padded
     * with spaces. The which argument is 0 for a with row and 1 for an or row, and it decides how
     * the two value-text listeners turn the adapter position into a list index before posting what
     * 13 and 14.
     */
    private void conditionDevice(SceneConditionViewHolder holder, SceneEdit.ExtraConditionGroups conditionGroup, int which) {
        String just = context.getString(R.string.scene_just);
        String commandDesc = conditionGroup.getCommandDesc();
        holder.llSceneCondition.setVisibility(View.VISIBLE);
        holder.llSceneConditionBg.removeAllViews();

        // str1 is the full text and starts with the prefix. str2 is only the description with
        // spaces around it, which is the part passed on as wrap text.
        String str1 = just + context.getString(R.string.space) + " " + commandDesc + " ";
        String str2 = AppUtils.concatThreeStrings(" ", commandDesc, " ");
        // size is the length of the prefix plus the space resource, plus one. It is passed to
        // BgNewlineUtil together with the prefix's start index and length.
        int size = AppUtils.newBuilderFromString(just).append(context.getString(R.string.space)).toString().length() + 1;
        holder.tvSceneConditionValue.setText(str1);
        BgNewlineUtil.bgNewline(context, holder.tvSceneConditionValue, holder.llSceneConditionBg, false, str1, str2, size, str1.indexOf(just), just.length(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read when the click happens, not when the row was bound, so it
                // matches the row's current place after inserts or moves.
                int index = holder.getAdapterPosition();
                if (which == 0) {
                    // For a with row the index becomes position-1-t, and the final -2 makes it
                    // position-t-3, the same withOffset used when binding. Example: t=2 and
                    // position 5 give index 0.
                    index = index - 1 - triggerConditionsList.size();
                } else {
                    // For an or row the index is AppUtils.computeSceneOffset minus the with count,
                    // and the final -2 gives the same arithmetic as the or row's delete handler.
                    index = AppUtils.computeSceneOffset(SceneEditAdapter.this, index - 1, -1, -1) - withConditionsList.size();
                }
                sendMessage(13, index - 1 - 1, conditionGroup);
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int index = holder.getAdapterPosition();
                if (which == 0) {
                    index = index - 1 - triggerConditionsList.size();
                } else {
                    index = AppUtils.computeSceneOffset(SceneEditAdapter.this, index - 1, -1, -1) - withConditionsList.size();

                }
                sendMessage(14, index - 1 - 1, conditionGroup);
            }
        });
    }

    /**
     * Shows an environment condition as a compare phrase followed by a value phrase, both built by
     * SceneUtils from type, compareType and the two sensor values.
     */
    private void conditionEnvironment(SceneConditionViewHolder holder, SceneEdit.ExtraConditionGroups conditionGroup, int compareType, int which) {
        int type = conditionGroup.getType();
        // Both sensor values are parsed as int, so a null or non-numeric string throws
        // NumberFormatException and the row cannot bind.
        int sensorStartValue = Integer.parseInt(conditionGroup.getSensorStartValue());
        int sensorEndValue = Integer.parseInt(conditionGroup.getSensorEndValue());
        String compareType2 = SceneUtils.getConditionEnvironmentCompareType(context, type, compareType);
        String typeValue = SceneUtils.getConditionEnvironmentTypeValue(context, type, compareType, sensorStartValue, sensorEndValue);
        holder.llSceneCondition.setVisibility(View.VISIBLE);
        holder.llSceneConditionBg.removeAllViews();
        String str1 = compareType2 + context.getString(R.string.space);
        String formatterStr1 = AppUtils.appendResourceAndSuffix(context, R.string.space, new StringBuilder().append(str1), typeValue);
        String formatterStr2 = AppUtils.appendResourceAndSuffix(context, R.string.space, new StringBuilder(), typeValue);
        // Named color, but it holds the same prefix-length-plus-one offset that the other builders
        // call size.
        int color = AppUtils.newBuilderFromString(compareType2).append(context.getString(R.string.space)).toString().length() + 1;
        holder.tvSceneConditionValue.setText(formatterStr1);

        // The boolean passed here is true only when compareType is 2 or 3.
        BgNewlineUtil.bgNewline(context, holder.tvSceneConditionValue, holder.llSceneConditionBg, compareType == 2 || compareType == 3,
                formatterStr1, formatterStr2, color, formatterStr1.indexOf(compareType2), compareType2.length(), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int index = holder.getAdapterPosition();
                        if (which == 0) {
                            index = index - 1 - triggerConditionsList.size();
                        } else {
                            index = AppUtils.computeSceneOffset(SceneEditAdapter.this, index - 1, -1, -1) - withConditionsList.size();
                        }
                        sendMessage(13, index - 1 - 1, conditionGroup);
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int index = holder.getAdapterPosition();
                        if (which == 0) {
                            index = index - 1 - triggerConditionsList.size();
                        } else {
                            index = AppUtils.computeSceneOffset(SceneEditAdapter.this, index - 1, -1, -1) - withConditionsList.size();
                        }
                        sendMessage(14, index - 1 - 1, conditionGroup);
                    }
                });
    }

    /**
     * Shows a location condition as the scene_trigger_locate prefix followed by the address padded
     * with spaces. The two listeners post what 13 and 14, with the same index arithmetic as the
     * other condition builders.
     */
    private void conditionLocation(SceneConditionViewHolder holder, SceneEdit.ExtraConditionGroups conditionGroup, int which) {
        holder.llSceneCondition.setVisibility(View.VISIBLE);
        holder.llSceneConditionBg.removeAllViews();
        String arrive = context.getString(R.string.scene_trigger_locate);
        String address = conditionGroup.getAddress();
        // The full text is prefix, space resource, then the address with a plain space on each
        // side. formatterStr2 repeats only the padded address.
        String formatterStr1 = AppUtils.newBuilderFromString(arrive).append(context.getString(R.string.space)).append(" ").append(address).append(" ").toString();
        String formatterStr2 = AppUtils.concatThreeStrings(" ", address, " ");

        int color = AppUtils.newBuilderFromString(arrive).append(context.getString(R.string.space)).toString().length() + 1;
        holder.tvSceneConditionValue.setText(formatterStr1);
        BgNewlineUtil.bgNewline(context, holder.tvSceneConditionValue, holder.llSceneConditionBg, false,
                formatterStr1, formatterStr2, color, formatterStr1.indexOf(arrive), arrive.length(), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int index = holder.getAdapterPosition();
                        if (which == 0) {
                            index = index - 1 - triggerConditionsList.size();
                        } else {
                            index = AppUtils.computeSceneOffset(SceneEditAdapter.this, index - 1, -1, -1) - withConditionsList.size();
                        }
                        sendMessage(13, index - 1 - 1, conditionGroup);
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int index = holder.getAdapterPosition();
                        if (which == 0) {
                            index = index - 1 - triggerConditionsList.size();
                        } else {
                            index = AppUtils.computeSceneOffset(SceneEditAdapter.this, index - 1, -1, -1) - withConditionsList.size();
                        }
                        sendMessage(14, index - 1 - 1, conditionGroup);
                    }
                });

    }

    /**
     * Shows a sensor condition. Its text changes with what SceneUtils returns: an empty compare
     * phrase drops the prefix, and an empty value phrase drops the wrap text.
     */
    private void conditionSensor(SceneConditionViewHolder holder, SceneEdit.ExtraConditionGroups conditionGroup, int compareType, int which) {
        int type = conditionGroup.getType();
        String startValue = conditionGroup.getSensorStartValue();
        String endValue = conditionGroup.getSensorEndValue();
        String compareType2 = SceneUtils.getConditionSensorCompareType(context, type, compareType, startValue);
        String typeValue = SceneUtils.getConditionSensorTypeValue(context, type, compareType, startValue, endValue);
        holder.llSceneCondition.setVisibility(View.VISIBLE);
        holder.llSceneConditionBg.removeAllViews();
        String str = compareType2 + context.getString(R.string.space);
        String formatterStr1 = AppUtils.appendResourceAndSuffix(context, R.string.space, new StringBuilder().append(str), typeValue);
        String formatterStr2 = AppUtils.appendResourceAndSuffix(context, R.string.space, new StringBuilder(), typeValue);
        // With no compare phrase, the text starts straight with the value. indexOf("") then
        // returns 0 and the prefix length passed on is 0.
        if (compareType2.isEmpty()) {
            compareType2 = "";
            formatterStr1 = AppUtils.appendResourceAndSuffix(context, R.string.space, AppUtils.newBuilderFromString(""), typeValue);
            formatterStr2 = AppUtils.appendResourceAndSuffix(context, R.string.space, new StringBuilder(), typeValue);
        }
        // With no value phrase, the full text is just the compare phrase plus spaces. Otherwise
        // the wrap text passed on becomes the space-led formatterStr2 instead of the bare value.
        if (typeValue.isEmpty()) {
            formatterStr1 = AppUtils.appendResourceAndSuffix(context, R.string.space, AppUtils.newBuilderFromString(compareType2), typeValue);
        } else {
            typeValue = formatterStr2;
        }
        int color = AppUtils.newBuilderFromString(compareType2).append(context.getString(R.string.space)).toString().length() + 1;
        holder.tvSceneConditionValue.setText(formatterStr1);
        // Here the boolean is true for every compareType except 4.
        BgNewlineUtil.bgNewline(context, holder.tvSceneConditionValue, holder.llSceneConditionBg, compareType != 4,
                formatterStr1, typeValue, color, formatterStr1.indexOf(compareType2), compareType2.length(), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        int index = holder.getAdapterPosition();
                        if (which == 0) {
                            index = index - 1 - triggerConditionsList.size();
                        } else {
                            index = AppUtils.computeSceneOffset(SceneEditAdapter.this, index - 1, -1, -1) - withConditionsList.size();
                        }
                        sendMessage(13, index - 1 - 1, conditionGroup);
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int index = holder.getAdapterPosition();
                        if (which == 0) {
                            index = index - 1 - triggerConditionsList.size();
                        } else {
                            index = AppUtils.computeSceneOffset(SceneEditAdapter.this, index - 1, -1, -1) - withConditionsList.size();
                        }
                        sendMessage(14, index - 1 - 1, conditionGroup);
                    }
                });
    }

    /**
     * Shows a sunrise/sunset condition as the trigger days followed by "start to end". When both
     * ends have compare type 1, the range text is replaced by the all-day string if startType is 1
     * and by the all-night string otherwise.
     */
    private void conditionSun(SceneConditionViewHolder holder, SceneEdit.ExtraConditionGroups conditionGroup, int which) {
        String timePeriod = conditionGroup.getTimePeriod();
        int startPeriod = conditionGroup.getStartPeriod();
        int startType = conditionGroup.getStartType();
        int startCompareType = conditionGroup.getStartCompareType();
        int startValue = conditionGroup.getStartValue();
        int endType = conditionGroup.getEndType();
        int endCompareType = conditionGroup.getEndCompareType();
        int endValue = conditionGroup.getEndValue();
        // startPeriod chooses the week order and timePeriod is the 7-character day mask that
        // getTriggerDate reads.
        String triggerDate = getTriggerDate(startPeriod, timePeriod);
        holder.llSceneCondition.setVisibility(View.VISIBLE);
        holder.llSceneConditionBg.removeAllViews();
        // Both ends are built with getSunTime from an empty default, so an unknown compare type
        // gives an empty side in the "to" text.
        String sunTime = getSunTime(startType, startCompareType, startValue, "");
        String sunTime1 = getSunTime(endType, endCompareType, endValue, "");
        String text = AppUtils.newBuilderTwo(sunTime, " ").append(context.getString(R.string.to)).append(" ").append(sunTime1).toString();
        if (startCompareType == 1 && endCompareType == 1) {
            if (startType == 1) {
                text = context.getString(R.string.scene_additional_time_day);
            } else {
                text = context.getString(R.string.scene_additional_time_night);
            }
        }
        String formatterStr1 = AppUtils.appendResourceAndSuffix(context, R.string.space,
                AppUtils.newBuilderFromString(triggerDate).append(context.getString(R.string.space)), text);
        String formatterStr2 = AppUtils.appendResourceAndSuffix(context, R.string.space, new StringBuilder(), text);

        int size1 = AppUtils.newBuilderFromString(triggerDate).append(context.getString(R.string.space)).toString().length() + 1;
        holder.tvSceneConditionValue.setText(formatterStr1);
        BgNewlineUtil.bgNewline(context, holder.tvSceneConditionValue, holder.llSceneConditionBg, true,
                formatterStr1, formatterStr2, size1, formatterStr1.indexOf(triggerDate), triggerDate.length(), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int index = holder.getAdapterPosition();
                        if (which == 0) {
                            index = index - 1 - triggerConditionsList.size();
                        } else {
                            index = AppUtils.computeSceneOffset(SceneEditAdapter.this, index - 1, -1, -1) - withConditionsList.size();
                        }
                        sendMessage(13, index - 1 - 1, conditionGroup);
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int index = holder.getAdapterPosition();
                        if (which == 0) {
                            index = index - 1 - triggerConditionsList.size();
                        } else {
                            index = AppUtils.computeSceneOffset(SceneEditAdapter.this, index - 1, -1, -1) - withConditionsList.size();
                        }
                        sendMessage(14, index - 1 - 1, conditionGroup);
                    }
                });
    }

    /**
     * Shows a time-range condition as the trigger days followed by "start to end". Both start and
     * end are turned from "H:mm" into 12-hour labels by getConditionTime.
     */
    private void conditionTime(SceneConditionViewHolder holder, SceneEdit.ExtraConditionGroups conditionGroup, int which) {
        String timePeriod = conditionGroup.getTimePeriod();
        int startPeriod = conditionGroup.getStartPeriod();
        String conditionTime = getConditionTime(conditionGroup.getStartTime());
        String conditionTime1 = getConditionTime(conditionGroup.getEndTime());
        String text = AppUtils.newBuilderTwo(conditionTime, " ").append(context.getString(R.string.to)).append(" ").append(conditionTime1).toString();
        String triggerDate = getTriggerDate(startPeriod, timePeriod);
        holder.llSceneCondition.setVisibility(View.VISIBLE);
        holder.llSceneConditionBg.removeAllViews();
        String formatterStr1 = AppUtils.appendResourceAndSuffix(context, R.string.space,
                AppUtils.newBuilderFromString(triggerDate).append(context.getString(R.string.space)), text);
        String formatterStr2 = AppUtils.appendResourceAndSuffix(context, R.string.space, new StringBuilder(), text);

        int size = AppUtils.newBuilderFromString(triggerDate).append(context.getString(R.string.space)).toString().length() + 1;
        holder.tvSceneConditionValue.setText(formatterStr1);
        BgNewlineUtil.bgNewline(context, holder.tvSceneConditionValue, holder.llSceneConditionBg, true,
                formatterStr1, formatterStr2, size, formatterStr1.indexOf(triggerDate), triggerDate.length(), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int index = holder.getAdapterPosition();
                        if (which == 0) {
                            index = index - 1 - triggerConditionsList.size();
                        } else {
                            index = AppUtils.computeSceneOffset(SceneEditAdapter.this, index - 1, -1, -1) - withConditionsList.size();
                        }
                        sendMessage(13, index - 1 - 1, conditionGroup);
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int index = holder.getAdapterPosition();
                        if (which == 0) {
                            index = index - 1 - triggerConditionsList.size();
                        } else {
                            index = AppUtils.computeSceneOffset(SceneEditAdapter.this, index - 1, -1, -1) - withConditionsList.size();
                        }
                        sendMessage(14, index - 1 - 1, conditionGroup);
                    }
                });
    }

    /**
     * Shows a delay action. A delayValue below 60 uses the short format with the raw value.
     * Otherwise it is split by 60: 125 gives 2 and 5 in the two-value format, and 120 gives 2 in
     * the minutes format.
     */
    private void executeDelay(SceneConditionViewHolder holder, SceneEdit.ActionGroups actionGroup, int index) {
        int delayValue = actionGroup.getDelayValue();
        String text = "";

        if (delayValue < 60) {
            text = String.format(context.getString(R.string.scene_execute_sort_delay_action), delayValue);
        } else {
            int i = delayValue % 60;
            if (i == 0) {
                text = String.format(context.getString(R.string.scene_execute_delay_action_min), delayValue / 60);
            } else {
                text = String.format(context.getString(R.string.scene_execute_sort_delay_action_one), delayValue / 60, i);
            }
        }

        holder.llSceneCondition.setVisibility(View.VISIBLE);
        holder.llSceneConditionBg.removeAllViews();
        // The suffix is empty, so there is no wrap text and the empty string is passed in its
        // place.
        String formatterStr1 = AppUtils.appendResourceAndSuffix(context, R.string.space, new StringBuilder().append(text), "");
        int size = AppUtils.newBuilderFromString(text).append(context.getString(R.string.space)).toString().length() + 1;
        holder.tvSceneConditionValue.setText(formatterStr1);
        BgNewlineUtil.bgNewline(context, holder.tvSceneConditionValue, holder.llSceneConditionBg, true,
                formatterStr1, "", size, formatterStr1.indexOf(text), text.length(), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Action index: the computeSceneOffset result minus the with and or counts
                        // and the four header and add rows that sit between those sections and the
                        // actions.
                        int i = holder.getAdapterPosition() - 1;
                        int sceneOffset = AppUtils.computeSceneOffset(SceneEditAdapter.this, i, -1, -1) - withConditionsList.size() - 1 - 1 - orConditionsList.size() - 1 - 1;
                        sendMessage(17, sceneOffset, actionGroup);
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int i = holder.getAdapterPosition() - 1;
                        int sceneOffset = AppUtils.computeSceneOffset(SceneEditAdapter.this, i, -1, -1) - withConditionsList.size() - 1 - 1 - orConditionsList.size() - 1 - 1;
                        sendMessage(18, sceneOffset, actionGroup);
                    }
                });

    }

    /**
     * Shows a device action. An on device that is not a relay gets the device_open prefix, and an
     * RGB dimmer may also get a colour swatch in ivRGB. Any other device shows its whole
     * description as the prefix.
     */
    private void executeDevice(SceneConditionViewHolder holder, SceneEdit.ActionGroups actionGroup, int index) {
        List<Map<String, Object>> commands = actionGroup.getCommands();
        String deviceTypeNo = actionGroup.getDeviceTypeNo();
        String commandDesc = actionGroup.getCommandDesc();
        // Only the text before an "HSV:" marker is displayed. The full description is read again
        // further down to extract the colour.
        if (commandDesc.contains("HSV:")) {
            String[] split = commandDesc.split("HSV:");
            commandDesc = split[0];
        }
        boolean deviceState = SceneUtils.getDeviceState(deviceTypeNo, commands);
        holder.llSceneCondition.setVisibility(View.VISIBLE);
        holder.llSceneConditionBg.removeAllViews();

        // The three strings start as the space resource: str1 is the highlighted prefix, str2 the
        // wrap text and str3 the full line.
        String str1 = context.getString(R.string.space);
        String str2 = context.getString(R.string.space);   //要换行的文字
        String str3 = context.getString(R.string.space);
        // SceneUtils.getDeviceState decides from the device type and its command maps whether the
        // action turns the device on.
        if (deviceState && !DeviceUtils.isRelay(deviceTypeNo)) {
            str1 = context.getString(R.string.device_open);
            // The leading device_open and the space after it are dropped from the description,
            // since device_open is shown in their place.
            int openLength = context.getString(R.string.device_open).length() + 1;
            // The description loses its first openLength characters. Example: if device_open is 2
            // characters long, openLength is 3 and a 10-character description keeps its last 7. A
            // description no longer than openLength is kept whole.
            str2 = context.getString(R.string.space) + (commandDesc.length() > openLength ? commandDesc.substring(openLength) : commandDesc);
            str3 = AppUtils.appendResourceAndSuffix(context, R.string.space, new StringBuilder().append(context.getString(R.string.device_open)), str2);
            // The swatch appears only for RGB dimmers that have more than one command and whose
            // description carries an HSV marker; every other case hides ivRGB.
            if (DeviceUtils.isDimmerRGB(deviceTypeNo) && commands.size() > 1) {
                commandDesc = actionGroup.getCommandDesc();
                if (commandDesc.contains("HSV:")) {
                    String[] split = commandDesc.split("HSV:");
                    // The text after the marker must hold at least three comma-separated numbers.
                    // Fewer parts throw ArrayIndexOutOfBoundsException, and non-numbers throw
                    // NumberFormatException.
                    String[] split1 = split[1].split(",");
                    float h = Float.parseFloat(split1[0]);
                    // Saturation is scaled from 0–100 to the 0–1 range that Color.HSVToColor uses.
                    float s = Float.parseFloat(split1[1]) * 1.0f / 100;
                    float v = Float.parseFloat(split1[2]);
                    // The third value becomes the alpha, with a floor of 25. Examples: 100 gives
                    // 255, 50 gives round(127.5)=128, and 5 gives 13, which is raised to 25.
                    int percent = (int) Math.max(25, Math.round(v * 255 / 100));
                    float[] hsv = new float[]{h, s, v};
                    // Color.HSVToColor takes the alpha as its first argument and the hue,
                    // saturation, value array as its second.
                    int color = Color.HSVToColor(percent, hsv);
                    holder.ivRGB.setVisibility(View.VISIBLE);
                    holder.ivRGB.setBackgroundColor(color);
                    // The wrap text gets the colour word plus a trailing space, and the full line
                    // is rebuilt from it.
                    str2 += context.getString(R.string.color);
                    str2 = AppUtils.appendStringResource(context, R.string.space, new StringBuilder().append(str2));
                    str3 = AppUtils.appendResourceAndSuffix(context, R.string.space, new StringBuilder().append(context.getString(R.string.device_open)), str2);

                } else {
                    holder.ivRGB.setVisibility(View.GONE);

                }
            } else {
                holder.ivRGB.setVisibility(View.GONE);

            }
        } else {
            // Off devices and relays show the cut description as the prefix, with no wrap text.
            str1 = commandDesc;
            str3 = AppUtils.appendStringResource(context, R.string.space, AppUtils.newBuilderFromString(commandDesc));
            str2 = "";
        }
        // The offset is computed from whichever prefix the branch above chose.
        int size = AppUtils.newBuilderFromString(str1).append(context.getString(R.string.space)).toString().length() + 1;
        holder.tvSceneConditionValue.setText(str3);
        BgNewlineUtil.bgNewline(context, holder.tvSceneConditionValue, holder.llSceneConditionBg, true,
                str3, str2, size, str3.indexOf(str1), str1.length(), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int i = holder.getAdapterPosition() - 1;
                        int sceneOffset = AppUtils.computeSceneOffset(SceneEditAdapter.this, i, -1, -1) - withConditionsList.size() - 1 - 1 - orConditionsList.size() - 1 - 1;
                        sendMessage(17, sceneOffset, actionGroup);
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int i = holder.getAdapterPosition() - 1;
                        int sceneOffset = AppUtils.computeSceneOffset(SceneEditAdapter.this, i, -1, -1) - withConditionsList.size() - 1 - 1 - orConditionsList.size() - 1 - 1;
                        sendMessage(18, sceneOffset, actionGroup);
                    }
                });
    }

    /**
     * Message actions get no value line. It is hidden and emptied, and no value-text listeners are
     * attached.
     */
    private void executeMessage(SceneConditionViewHolder holder, SceneEdit.ActionGroups actionGroup, int index) {
        holder.llSceneCondition.setVisibility(View.GONE);
        holder.llSceneConditionBg.removeAllViews();
    }

    /**
     * Shows a scene action as enable when actionValue is 1 and disable for any other value, with
     * nothing to wrap.
     */
    private void executeScene(SceneConditionViewHolder holder, SceneEdit.ActionGroups actionGroup, int index) {
        String str1 = "";
        if (actionGroup.getActionValue() == 1) {
            str1 = context.getString(R.string.enable);
        } else {
            str1 = context.getString(R.string.disable);
        }

        holder.llSceneCondition.setVisibility(View.VISIBLE);
        holder.llSceneConditionBg.removeAllViews();

        String str2 = AppUtils.appendResourceAndSuffix(context, R.string.space, new StringBuilder().append(str1), "");
        int size = AppUtils.newBuilderFromString(str1).append(context.getString(R.string.space)).toString().length() + 1;
        holder.tvSceneConditionValue.setText(str2);
        BgNewlineUtil.bgNewline(context, holder.tvSceneConditionValue, holder.llSceneConditionBg, true,
                str2, "", size, str2.indexOf(str1), str1.length(), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int i = holder.getAdapterPosition() - 1;
                        int sceneOffset = AppUtils.computeSceneOffset(SceneEditAdapter.this, i, -1, -1) - withConditionsList.size() - 1 - 1 - orConditionsList.size() - 1 - 1;
                        sendMessage(17, sceneOffset, actionGroup);
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int i = holder.getAdapterPosition() - 1;
                        int sceneOffset = AppUtils.computeSceneOffset(SceneEditAdapter.this, i, -1, -1) - withConditionsList.size() - 1 - 1 - orConditionsList.size() - 1 - 1;
                        sendMessage(18, sceneOffset, actionGroup);
                    }
                });

    }

    /**
     * Turns "H:mm" into a 12-hour label. The string must contain a colon and a numeric hour, or
     * split or parseInt throws.
     */
    private String getConditionTime(String str) {
        String time = "";
        int beginHour = Integer.parseInt(str.split(":")[0]);
        int i3 = beginHour - 12;
        String minute = str.split(":")[1];
        // Afternoon hours lose 12 and are zero-padded: "15:30" becomes "03:30" and "22:05" becomes
        // "10:05", both with the pm format.
        if (beginHour > 12) {
            String valueOf = i3 < 10 ? AppUtils.concatStringInt("0", i3) : i3 + "";
            time = String.format(context.getString(R.string.scene_additional_time_value_pm), valueOf + ":" + minute);
        } else if (beginHour == 12) {
            // Noon keeps the original string with the pm format, for example "12:10".
            time = String.format(context.getString(R.string.scene_additional_time_value_pm), str);
        } else {
            // Midnight becomes "12:mm" with the am format, for example "00:45" becomes "12:45".
            // Other morning hours keep the original string, such as "09:15".
            if (beginHour == 0) {
                str = AppUtils.concatStrings("12:", minute);
            }
            time = String.format(context.getString(R.string.scene_additional_time_value_am), str);
        }
        return time;
    }

    /**
     * Picks sunrise wording when startType is 1 and sunset wording otherwise. Compare type 1 is
     * the event itself, 2 adds "before N min" and 3 adds "after N min". Any other compare type
     * returns the sunTime argument unchanged, which callers pass as "".
     */
    private String getSunTime(int startType, int startCompareType, int startValue, String sunTime) {
        if (startType == 1) {
            if (startCompareType == 1) {
                sunTime = context.getString(R.string.scene_trigger_time_sunrise);
            } else if (startCompareType == 2) {
                sunTime = context.getString(R.string.scene_trigger_time_sunrise_info) + String.format(context.getString(R.string.scene_trigger_time_before_min), startValue);
            } else if (startCompareType == 3) {
                sunTime = context.getString(R.string.scene_trigger_time_sunrise_info) + String.format(context.getString(R.string.scene_trigger_time_after_min), startValue);
            }
        } else {
            if (startCompareType == 1) {
                sunTime = context.getString(R.string.scene_trigger_time_sunset);
            } else if (startCompareType == 2) {
                sunTime = context.getString(R.string.scene_trigger_time_sunset_info) + String.format(context.getString(R.string.scene_trigger_time_before_min), startValue);
            } else if (startCompareType == 3) {
                sunTime = context.getString(R.string.scene_trigger_time_sunset_info) + String.format(context.getString(R.string.scene_trigger_time_after_min), startValue);
            }
        }
        return sunTime;
    }

    /**
     * Turns a 7-character day mask into a label. An all-ones mask gives everyday, the working-day
     * and weekend masks give named strings, and any other mask lists the selected day names.
     */
    private String getTriggerDate(int type, String str) {
        // The separator is one character, which is why one character is cut off the end below.
        String symbol = "、";
        StringBuilder triggerDate = new StringBuilder();
        if (str.equals("1111111")) {
            return context.getString(R.string.everyday);
        } else if (str.equals(type == 0 ? "0111110" : "1111100")) {
            return context.getString(R.string.workday);
        } else if (str.equals(type == 0 ? "1000001" : "0000011")) {
            return context.getString(R.string.weekend);
        } else {
            String[] str_mon = context.getResources().getStringArray(R.array.week_mon);
            String[] str_sun = context.getResources().getStringArray(R.array.week_sun);
            char[] charArray = str.toCharArray();
            // Each '1' at index i appends element i of the chosen array followed by the separator;
            // any other character is skipped.
            for (int i = 0; i < charArray.length; i++) {
                if (charArray[i] == '1') {
                    if (type == 0) {
                        triggerDate.append(str_sun[i]).append(symbol);
                    } else {
                        triggerDate.append(str_mon[i]).append(symbol);
                    }
                }
            }
            // A mask with no '1' returns an empty label instead of cutting a character from an
            // empty string.
            if (triggerDate.toString().isEmpty()) {
                return "";
            }
            // Drops the trailing separator. Example for type 1: "1010000" gives week_mon[0], the
            // separator, then week_mon[2].
            return triggerDate.toString().substring(0, triggerDate.toString().length() - 1);
        }
    }

    /**
     * Returns true for every row up to and including the execute header (position <= t+w+o+6) and
     * for the final add row, so only action rows return false. Example with t=2, w=1, o=0, a=3:
     * 0–9 and 13 are true, 10–12 are false.
     */
    private boolean isInValidPosition(int position) {
        int triggerPos = triggerConditionsList.size();
        int withPos = withConditionsList.size() + triggerPos;
        int orPos = orConditionsList.size() + withPos;
        return position <= orPos + 3 + 3 || position == getItemCount() - 1;
    }

    /**
     * Binds one of the four add rows; all four share this layout and a click is routed by position
     * through addConditionOrExecute.
     */
    private void onBindAddViewHolder(SceneAddViewHolder holder, int position) {
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) holder.llSceneAdd.getLayoutParams();
        if (position == getItemCount() - 1) {
            // Only the last row, which is always the action add row, gets a 16 dp bottom margin.
            // The other add rows are set back to 0 because holders are recycled.
            layoutParams.bottomMargin = (int) DensityUtils.dip2px(context, 16);
        } else {
            layoutParams.bottomMargin = 0;
        }
        holder.llSceneAdd.setLayoutParams(layoutParams);


        holder.llSceneAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is read when the row is clicked so the section match in
                // addConditionOrExecute uses the current sizes.
                int adapterPosition = holder.getAdapterPosition();
                addConditionOrExecute(adapterPosition);
            }
        });


    }

    /**
     * Binds an action row: icon, title, delete button, a touch listener that drives taps,
     * long-press popup and drag start, then a value line chosen by executeType.
     */
    private void onBindExecuteViewHolder(SceneConditionViewHolder holder, int position) {
        // The action index is position minus t, w, o and the seven header and add rows before it.
        // Example with t=2, w=1, o=0: position 10 gives 0.
        int executePos = position - 1 - triggerConditionsList.size() - 1 - 1 - withConditionsList.size() - 1 - 1 - orConditionsList.size() - 1 - 1;
        // A position past the end of the list returns early and leaves whatever the holder showed
        // before.
        if (executePos >= actionsList.size()) {
            return;
        }

        SceneEdit.ActionGroups actionGroup = actionsList.get(executePos);
        if (actionGroup == null)
            return;

        //item边距设置
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) holder.clSort.getLayoutParams();
        if (position == getItemCount() - 1) {
            layoutParams.bottomMargin = (int) DensityUtils.dip2px(context, 20);
        } else {
            layoutParams.bottomMargin = 0;
        }
        holder.clSort.setLayoutParams(layoutParams);


        int executeType = actionGroup.getExecuteType();
        int type = actionGroup.getType();
        int value = actionGroup.getActionValue();
        // Device actions (executeType 1) get an icon from the device type, commands and icon
        // field; any other type gets one from executeType, type and value.
        if (executeType == 1) {
            String deviceTypeNo = actionGroup.getDeviceTypeNo();
            List<Map<String, Object>> commands = actionGroup.getCommands();
            String icon = actionGroup.getIcon();
            holder.ivSceneCondition.setBackgroundResource(SceneUtils.getSceneExecuteDeviceIcon(deviceTypeNo, commands, icon));
        } else {
            holder.ivSceneCondition.setBackgroundResource(SceneUtils.getSceneExecuteIcon(executeType, type, value));
        }
        holder.tvSceneConditionTitle.setText(actionGroup.getActionAttrName());
        // Delete posts what 8 with the action index worked out when the button is clicked.
        holder.ivSceneConditionDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int index = holder.getAdapterPosition() - 1;
                int sceneOffset = AppUtils.computeSceneOffset(SceneEditAdapter.this, index, -1, -1) - withConditionsList.size() - 1 - 1 - orConditionsList.size() - 1 - 1;
                sendMessage(8, sceneOffset, actionGroup);
            }
        });

        // Click and long-click listeners are cleared because the holder may have been bound before
        // as a condition row. Action rows handle taps and long presses through the GestureDetector
        // on itemView instead.
        holder.clSort.setOnClickListener(null);
        holder.clSort.setOnLongClickListener(null);
        // A new detector is made on each bind and captures executePos as it was at bind time.
        GestureDetector gestureDetector = new GestureDetector(context, new PopupGestureDetector(executeType, holder, actionGroup, executePos));
        holder.itemView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Every event goes to the detector first, so single taps and long presses are
                // still detected even though this listener consumes the whole stream.
                gestureDetector.onTouchEvent(motionEvent);

                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    downY = motionEvent.getY();
                } else if (motionEvent.getAction() == MotionEvent.ACTION_MOVE) {
                    float moveY = motionEvent.getY();
                    // A vertical move of more than 12 px while a popup is open calls the
                    // listener's onLongClick with the bound index and holder, then dismisses the
                    // popup.
                    if ((Math.abs(moveY - downY) > 12) && isShowPopup) {
                        if (listener != null) {
                            listener.onLongClick(executePos, holder);
                        }

                        if (popupWindow != null && popupWindow.isShowing()) {
                            popupWindow.dismiss();
                        }

                    }
                }
                // Returning true consumes the touch, so this listener keeps receiving ACTION_MOVE
                // and the events that follow.
                return true;
            }
        });


        // Reset before the type dispatch so that only executeDevice can show the swatch on a
        // recycled holder.
        holder.ivRGB.setVisibility(View.GONE);
        // executeType 0 is a scene, 1 a device, 2 a message and 3 a delay. Any other value leaves
        // the value line as the previous binding left it.
        if (executeType == 0) {
            executeScene(holder, actionGroup, executePos);
        } else if (executeType == 1) {
            executeDevice(holder, actionGroup, executePos);
        } else if (executeType == 2) {
            executeMessage(holder, actionGroup, executePos);
        } else if (executeType == 3) {
            executeDelay(holder, actionGroup, executePos);
        }
    }

    /**
     * Binds an or condition row. It works like the with binding but uses which=1, posts what 7 for
     * delete and what 15 for a tap.
     */
    private void onBindOrConditionViewHolder(SceneConditionViewHolder holder, int position) {
        // The or index is position minus t, w and five header and add rows. Example with t=2, w=1:
        // position 8 gives 0.
        int orIndex = position - 1 - triggerConditionsList.size() - 1 - 1 - withConditionsList.size() - 1 - 1;
        if (orIndex >= orConditionsList.size()) {
            return;
        }

        SceneEdit.ExtraConditionGroups conditionGroup = orConditionsList.get(orIndex);
        if (conditionGroup == null)
            return;

        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) holder.clSort.getLayoutParams();
        layoutParams.bottomMargin = 0;
        holder.clSort.setLayoutParams(layoutParams);

        int conditionType = conditionGroup.getConditionType();
        int type = conditionGroup.getType();
        int compareType = conditionGroup.getCompareType();
        // Sensor (3) and device (4) conditions take their icon from the device data and their
        // title from the attribute name. Other types get both from SceneUtils by type.
        if (conditionType == 3 || conditionType == 4) {
            String deviceTypeNo = conditionGroup.getDeviceTypeNo();
            String commandCode = conditionGroup.getCommandCode();
            int commandValue = conditionGroup.getStartValue();
            String sensorValue = conditionGroup.getSensorStartValue();
            String icon = conditionGroup.getIcon();
            holder.ivSceneCondition.setBackgroundResource(SceneUtils.getSceneConditionDeviceIcon(conditionType, type, compareType, deviceTypeNo, sensorValue, commandCode, commandValue, icon));
            holder.tvSceneConditionTitle.setText(conditionGroup.getConditionAttrName());
        } else {
            holder.ivSceneCondition.setBackgroundResource(SceneUtils.getSceneConditionIcon(conditionType, type, compareType));
            holder.tvSceneConditionTitle.setText(SceneUtils.getSceneConditionTitle(context, conditionType, type));
        }

        holder.ivSceneConditionDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int or = holder.getAdapterPosition() - 1;
                // The delete index is computeSceneOffset minus the with count and two rows, the
                // same arithmetic the value-text listeners use when which is 1.
                int sceneOffset = AppUtils.computeSceneOffset(SceneEditAdapter.this, or, -1, -1) - withConditionsList.size() - 1 - 1;
                sendMessage(7, sceneOffset, conditionGroup);
            }
        });

        holder.clSort.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tap sends orIndex as it was at bind time, while delete reads the position
                // when clicked.
                sendMessage(15, orIndex, conditionGroup);
            }
        });

        // The long-click and touch listeners are cleared because this holder may have been an
        // action row carrying the gesture touch listener.
        holder.clSort.setOnLongClickListener(null);
        holder.itemView.setOnTouchListener(null);
        holder.ivRGB.setVisibility(View.GONE);
        // Condition types 0 to 5 are time, sun, location, sensor, device and environment. Any
        // other value leaves the value line untouched.
        if (conditionType == 0) {
            conditionTime(holder, conditionGroup, 1);
        } else if (conditionType == 1) {
            conditionSun(holder, conditionGroup, 1);
        } else if (conditionType == 2) {
            conditionLocation(holder, conditionGroup, 1);
        } else if (conditionType == 3) {
            conditionSensor(holder, conditionGroup, compareType, 1);
        } else if (conditionType == 4) {
            conditionDevice(holder, conditionGroup, 1);
        } else if (conditionType == 5) {
            conditionEnvironment(holder, conditionGroup, compareType, 1);
        }

    }

    /**
     * One holder serves all four headers, and the position decides which titles and which add-icon
     * rule apply.
     */
    private void onBindTextViewHolder(SceneTextViewHolder holder, int position) {
        // The scene name and the more button show only in the first header.
        holder.llScene.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
        holder.tvSceneName.setText(sceneEdit.getSceneName());

        holder.flSceneMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Posts what 0 with the position captured at bind time.
                sendMessage(0, position, null);
            }
        });

        // The add icon reads the position when clicked and is routed like the add rows, so each
        // header's icon posts the same code as its section's add row.
        holder.ivSceneConditionAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addConditionOrExecute(holder.getAdapterPosition());
            }
        });

        if (position == 0) {
            holder.tvSceneTitle.setVisibility(View.VISIBLE);
            holder.tvSceneSubTitle.setVisibility(View.VISIBLE);
            holder.tvSceneTitle.setText(context.getString(R.string.scene_trigger));
            holder.tvSceneSubTitle.setText(context.getString(R.string.scene_trigger_info));
            // Each header's add icon is visible only when its section has items; the add row below
            // still stays in the list.
            holder.ivSceneConditionAdd.setVisibility(triggerConditionsList.size() != 0 ? View.VISIBLE : View.GONE);
        } else if (position == triggerConditionsList.size() + 1 + 1) {
            holder.tvSceneTitle.setVisibility(View.VISIBLE);
            holder.tvSceneSubTitle.setVisibility(View.VISIBLE);
            holder.tvSceneTitle.setText(context.getString(R.string.scene_additional));
            holder.tvSceneSubTitle.setText(context.getString(R.string.scene_additional_with));
            holder.ivSceneConditionAdd.setVisibility(withConditionsList.size() != 0 ? View.VISIBLE : View.GONE);
        } else if (position == triggerConditionsList.size() + 1 + 1 + withConditionsList.size() + 1 + 1) {
            // The or header hides its title and shows only the subtitle, since it comes under the
            // with header's section title.
            holder.tvSceneTitle.setVisibility(View.GONE);
            holder.tvSceneSubTitle.setVisibility(View.VISIBLE);
            holder.tvSceneTitle.setText("");
            holder.tvSceneSubTitle.setText(context.getString(R.string.scene_additional_or));
            holder.ivSceneConditionAdd.setVisibility(orConditionsList.size() != 0 ? View.VISIBLE : View.GONE);
        } else if (position == triggerConditionsList.size() + 1 + 1 + withConditionsList.size() + 1 + 1 + orConditionsList.size() + 1 + 1) {
            // The execute header shows only its title and hides the subtitle.
            holder.tvSceneTitle.setVisibility(View.VISIBLE);
            holder.tvSceneSubTitle.setVisibility(View.GONE);
            holder.tvSceneTitle.setText(context.getString(R.string.scene_execute));
            holder.tvSceneSubTitle.setText("");
            holder.ivSceneConditionAdd.setVisibility(actionsList.size() != 0 ? View.VISIBLE : View.GONE);
        }

    }

    /**
     * Binds a trigger row; the trigger index is simply position-1 because only the first header
     * comes before it.
     */
    private void onBindTriggerConditionViewHolder(SceneConditionViewHolder holder, int position) {
        int triggerPos = position - 1;
        // A position past the trigger list returns early and leaves the holder as it was.
        if (triggerPos >= triggerConditionsList.size())
            return;

        SceneEdit.TriggerConditionGroups triggerConditionGroup = triggerConditionsList.get(triggerPos);
        if (triggerConditionGroup == null)
            return;

        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) holder.clSort.getLayoutParams();
        layoutParams.bottomMargin = 0;
        holder.clSort.setLayoutParams(layoutParams);

        int conditionType = triggerConditionGroup.getConditionType();
        int type = triggerConditionGroup.getType();
        int compareType = triggerConditionGroup.getCompareType();
        int value = triggerConditionGroup.getValue();
        // The sensor value is a string here and is parsed to an int only when the sensor branch
        // below runs.
        String sensorValue = triggerConditionGroup.getSensorValue();
        holder.ivSceneCondition.setBackgroundResource(SceneUtils.getSceneTriggerIcon(conditionType, type, compareType, sensorValue));


        // Sensor triggers (type 5) use their attribute name as the title; the others use
        // SceneUtils by type.
        if (conditionType == 5) {
            holder.tvSceneConditionTitle.setText(triggerConditionGroup.getTriggerAttrName());
        } else {
            holder.tvSceneConditionTitle.setText(SceneUtils.getSceneTriggerTitle(context, conditionType, type));
        }

        holder.ivSceneConditionDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Delete posts what 5 with position-1, which is the trigger index.
                int trigger = holder.getAdapterPosition() - 1;
                sendMessage(5, trigger, triggerConditionGroup);
            }
        });

        holder.clSort.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rows with conditionType 0 ignore taps; other types post what 9.
                if (conditionType != 0) {
                    int adapterPosition = holder.getAdapterPosition() - 1;
                    sendMessage(9, adapterPosition, triggerConditionGroup);
                }
            }
        });

        holder.clSort.setOnLongClickListener(null);
        holder.itemView.setOnTouchListener(null);

        holder.ivRGB.setVisibility(View.GONE);
        // Type 0 has no value line, so the line is hidden and emptied so no recycled text stays.
        if (conditionType == 0) {
            holder.llSceneCondition.setVisibility(View.GONE);
            holder.llSceneConditionBg.removeAllViews();
            holder.tvSceneConditionValue.setText("");
        } else if (conditionType == 1) {
            sceneTriggerTime(holder, triggerPos, triggerConditionGroup);
        } else if (conditionType == 2) {
            sceneTriggerSun(holder, triggerPos, triggerConditionGroup, type, compareType, value);
        } else if (conditionType == 3) {
            sceneTriggerFence(holder, triggerPos, triggerConditionGroup, type);
        } else if (conditionType == 4) {
            sceneTriggerWeather(holder, triggerPos, triggerConditionGroup, type, compareType, value);
        } else if (conditionType == 5) {
            // sensorValue must be numeric; parseInt throws on null or other text.
            sceneTriggerSensor(holder, triggerPos, triggerConditionGroup, type, compareType, Integer.parseInt(sensorValue));
        }

    }

    /**
     * 符合条件
     */
    private void onBindWithConditionViewHolder(SceneConditionViewHolder holder, int position) {

        // The with index is position-t-3: the first header, the trigger rows, the add row and the
        // second header come before it. Example with t=2: position 5 gives 0.
        int withOffset = position - 1 - triggerConditionsList.size() - 1 - 1;
        if (withOffset >= withConditionsList.size()) {
            return;
        }

        SceneEdit.ExtraConditionGroups conditionGroup = withConditionsList.get(withOffset);
        if (conditionGroup == null)
            return;

        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) holder.clSort.getLayoutParams();
        layoutParams.bottomMargin = 0;
        holder.clSort.setLayoutParams(layoutParams);

        //判断是传感器或设备
        int conditionType = conditionGroup.getConditionType();
        // For conditionType 3 (sensor) and 4 (device), the icon and title come from the device
        // fields instead of SceneUtils.
        int type = conditionGroup.getType();
        int compareType = conditionGroup.getCompareType();
        //conditionType  3传感器  4设备
        if (conditionType == 3 || conditionType == 4) {
            String deviceTypeNo = conditionGroup.getDeviceTypeNo();
            String commandCode = conditionGroup.getCommandCode();
            int commandValue = conditionGroup.getStartValue();
            String sensorValue = conditionGroup.getSensorStartValue();
            String icon = conditionGroup.getIcon();
            holder.ivSceneCondition.setBackgroundResource(SceneUtils.getSceneConditionDeviceIcon(conditionType, type, compareType, deviceTypeNo, sensorValue, commandCode, commandValue, icon));
            holder.tvSceneConditionTitle.setText(conditionGroup.getConditionAttrName());
        } else {
            holder.ivSceneCondition.setBackgroundResource(SceneUtils.getSceneConditionIcon(conditionType, type, compareType));
            holder.tvSceneConditionTitle.setText(SceneUtils.getSceneConditionTitle(context, conditionType, type));
        }


        holder.ivSceneConditionDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Delete posts what 6 with the computeSceneOffset result, without subtracting
                // anything.
                int with = holder.getAdapterPosition() - 1;
                int sceneOffset = AppUtils.computeSceneOffset(SceneEditAdapter.this, with, -1, -1);
                sendMessage(6, sceneOffset, conditionGroup);
            }
        });

        holder.clSort.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap posts what 12 with the same offset as delete, worked out when clicked.
                int with = holder.getAdapterPosition() - 1;
                int sceneOffset = AppUtils.computeSceneOffset(SceneEditAdapter.this, with, -1, -1);
                sendMessage(12, sceneOffset, conditionGroup);
            }
        });

        holder.clSort.setOnLongClickListener(null);
        holder.itemView.setOnTouchListener(null);
        holder.ivRGB.setVisibility(View.GONE);

        // Condition types 0 to 5 are dispatched with which=0, so the value-text listeners use the
        // with-row index arithmetic.
        if (conditionType == 0) {
            conditionTime(holder, conditionGroup, 0);
        } else if (conditionType == 1) {
            conditionSun(holder, conditionGroup, 0);
        } else if (conditionType == 2) {
            conditionLocation(holder, conditionGroup, 0);
        } else if (conditionType == 3) {
            conditionSensor(holder, conditionGroup, compareType, 0);
        } else if (conditionType == 4) {
            conditionDevice(holder, conditionGroup, 0);
        } else if (conditionType == 5) {
            conditionEnvironment(holder, conditionGroup, compareType, 0);
        }

    }

    /**
     * Sets seq to the list index for every action between from and to inclusive, whichever of the
     * two is larger. Example: from=3, to=1 gives the actions at 1, 2 and 3 seq 1, 2 and 3. Both
     * indices must lie within the list.
     */
    private void refreshExecuteSort(int from, int to) {

        if (from >= to) {
            for (int i = to; i <= from; i++) {
                actionsList.get(i).setSeq(i);
            }
        } else {
            for (int i = from; i <= to; i++) {
                actionsList.get(i).setSeq(i);
            }
        }

    }

    /**
     * 到达或离开提示语句
     */
    private void sceneTriggerFence(SceneConditionViewHolder holder, int position, SceneEdit.TriggerConditionGroups triggerConditionGroup, int type) {
        // Type 1 uses the arrive wording and any other type the leave wording, followed by the
        // address.
        String arrive = "";
        if (type == 1) {
            arrive = context.getString(R.string.scene_trigger_arrive);
        } else {
            arrive = context.getString(R.string.scene_trigger_leave);
        }
        String address = triggerConditionGroup.getAddress();

        holder.llSceneCondition.setVisibility(View.VISIBLE);
        holder.llSceneConditionBg.removeAllViews();

        String str1 = arrive + context.getString(R.string.space);
        String str2 = AppUtils.appendResourceAndSuffix(context, R.string.space, new StringBuilder().append(str1), address);
        String str3 = AppUtils.appendResourceAndSuffix(context, R.string.space, new StringBuilder(), address);


        // The offset is the prefix length plus the space resource, plus one, like the other value
        // builders.
        int size = AppUtils.newBuilderFromString(arrive).append(context.getString(R.string.space)).toString().length() + 1;
        holder.tvSceneConditionValue.setText(str2);
        BgNewlineUtil.bgNewline(context, holder.tvSceneConditionValue, holder.llSceneConditionBg, true,
                str2, str3, size, str2.indexOf(arrive), arrive.length(), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int i = holder.getAdapterPosition() - 1;
                        // Trigger value-text listeners post what 10 and 11 with position-1 as the
                        // trigger index.
                        sendMessage(10, i, triggerConditionGroup);
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int i = holder.getAdapterPosition() - 1;
                        sendMessage(11, i, triggerConditionGroup);
                    }
                });

    }

    /**
     * Shows a sensor trigger: SceneUtils builds the compare phrase and the value phrase from type,
     * compareType and the parsed sensor value.
     */
    private void sceneTriggerSensor(SceneConditionViewHolder holder, int position, SceneEdit.TriggerConditionGroups triggerConditionGroup, int type, int compareType, int value) {

        String compareType1 = SceneUtils.getTriggerSensorCompareType(context, type, compareType, value);
        String typeValue = SceneUtils.getTriggerSensorTypeValue(context, type, value);


        holder.llSceneCondition.setVisibility(View.VISIBLE);
        holder.llSceneConditionBg.removeAllViews();

        String str1 = compareType1 + context.getString(R.string.space);
        String formatterStr1 = AppUtils.appendResourceAndSuffix(context, R.string.space, new StringBuilder().append(str1), typeValue);
        String formatterStr2 = AppUtils.appendResourceAndSuffix(context, R.string.space, new StringBuilder(), typeValue);

        // With no value phrase, the full text is the compare phrase plus spaces. Otherwise the
        // wrap text passed on is the space-led formatterStr2 instead of the bare value.
        if (typeValue.isEmpty()) {
            formatterStr1 = AppUtils.appendResourceAndSuffix(context, R.string.space, AppUtils.newBuilderFromString(compareType1), typeValue);
        } else {

            typeValue = formatterStr2;
        }

        int size = AppUtils.newBuilderFromString(compareType1).append(context.getString(R.string.space)).toString().length() + 1;
        holder.tvSceneConditionValue.setText(formatterStr1);
        BgNewlineUtil.bgNewline(context, holder.tvSceneConditionValue, holder.llSceneConditionBg, true,
                formatterStr1, typeValue, size, formatterStr1.indexOf(compareType1), compareType1.length(), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int i = holder.getAdapterPosition() - 1;
                        sendMessage(10, i, triggerConditionGroup);
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int i = holder.getAdapterPosition() - 1;
                        sendMessage(11, i, triggerConditionGroup);
                    }
                });

    }

    /**
     * 日出日落条件提示语句
     */
    private void sceneTriggerSun(SceneConditionViewHolder holder, int position, SceneEdit.TriggerConditionGroups triggerConditionGroup, int type, int compareType, int value) {

        // The trigger days come from the same mask decoding used for time-range conditions.
        String timePeriod = triggerConditionGroup.getTimePeriod();
        int startPeriod = triggerConditionGroup.getStartPeriod();
        String triggerDate = getTriggerDate(startPeriod, timePeriod);


        holder.llSceneCondition.setVisibility(View.VISIBLE);
        holder.llSceneConditionBg.removeAllViews();

        // Type 1 is sunrise and type 2 sunset. Compare types 1, 2 and 3 mean at, before N minutes
        // and after N minutes. Any other combination leaves this empty.
        String str2 = ""; //需要换行的文字
        if (type == 1) {
            if (compareType == 1) {
                str2 = context.getString(R.string.scene_trigger_time_sunrise);
            } else if (compareType == 2) {
                str2 = context.getString(R.string.scene_trigger_time_sunrise_info) + String.format(context.getString(R.string.scene_trigger_time_before_min), value);
            } else if (compareType == 3) {
                str2 = context.getString(R.string.scene_trigger_time_sunrise_info) + String.format(context.getString(R.string.scene_trigger_time_after_min), value);
            }
        } else if (type == 2) {
            if (compareType == 1) {
                str2 = context.getString(R.string.scene_trigger_time_sunset);
            } else if (compareType == 2) {
                str2 = context.getString(R.string.scene_trigger_time_sunset_info) + String.format(context.getString(R.string.scene_trigger_time_before_min), value);
            } else if (compareType == 3) {
                str2 = context.getString(R.string.scene_trigger_time_sunset_info) + String.format(context.getString(R.string.scene_trigger_time_after_min), value);
            }
        }

        // The full text is the days, a space, then the sun phrase. The wrap text repeats only the
        // sun phrase.
        String formatterStr1 = AppUtils.appendResourceAndSuffix(context, R.string.space,
                AppUtils.newBuilderFromString(triggerDate).append(context.getString(R.string.space)), str2);
        String formatterStr2 = AppUtils.appendResourceAndSuffix(context, R.string.space,
                new StringBuilder(), str2);

        int size1 = AppUtils.newBuilderFromString(triggerDate).append(context.getString(R.string.space)).toString().length() + 1;
        holder.tvSceneConditionValue.setText(formatterStr1);
        BgNewlineUtil.bgNewline(context, holder.tvSceneConditionValue, holder.llSceneConditionBg, true,
                formatterStr1, formatterStr2, size1, formatterStr1.indexOf(triggerDate), triggerDate.length(), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int i = holder.getAdapterPosition() - 1;
                        sendMessage(10, i, triggerConditionGroup);
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int i = holder.getAdapterPosition() - 1;
                        sendMessage(11, i, triggerConditionGroup);
                    }
                });
    }

    /**
     * 每天定时提示语句
     */
    private void sceneTriggerTime(SceneConditionViewHolder holder, int position, SceneEdit.TriggerConditionGroups triggerConditionGroup) {
        // settingTime is shown as given, with no 12-hour conversion, after the trigger days.
        String timePeriod = triggerConditionGroup.getTimePeriod();
        int startPeriod = triggerConditionGroup.getStartPeriod();
        String settingTime = triggerConditionGroup.getSettingTime();
        String triggerDate = getTriggerDate(startPeriod, timePeriod);


        holder.llSceneCondition.setVisibility(View.VISIBLE);
        holder.llSceneConditionBg.removeAllViews();

        // The full text is the days, a space, then the time. The wrap text repeats only the time.
        String formatterStr1 = AppUtils.appendResourceAndSuffix(context, R.string.space,
                AppUtils.newBuilderFromString(triggerDate).append(context.getString(R.string.space)), settingTime);
        String formatterStr2 = AppUtils.appendResourceAndSuffix(context, R.string.space,
                new StringBuilder(), settingTime);

        int size1 = AppUtils.newBuilderFromString(triggerDate).append(context.getString(R.string.space)).toString().length() + 1;
        holder.tvSceneConditionValue.setText(formatterStr1);
        BgNewlineUtil.bgNewline(context, holder.tvSceneConditionValue, holder.llSceneConditionBg, true,
                formatterStr1, formatterStr2, size1, formatterStr1.indexOf(triggerDate), triggerDate.length(), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int i = holder.getAdapterPosition() - 1;
                        sendMessage(10, i, triggerConditionGroup);
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int i = holder.getAdapterPosition() - 1;
                        sendMessage(11, i, triggerConditionGroup);
                    }
                });
    }

    private void sceneTriggerWeather(SceneConditionViewHolder holder, int position,
                                     SceneEdit.TriggerConditionGroups triggerConditionGroup, int type, int compareType, int value) {
        // Shows an environment trigger as a compare phrase and a value phrase from SceneUtils.
        String compareType1 = SceneUtils.getTriggerEnvironmentCompareType(context, type, compareType);
        String typeValue = SceneUtils.getTriggerEnvironmentTypeValue(context, type, compareType, value);
        holder.llSceneCondition.setVisibility(View.VISIBLE);
        holder.llSceneConditionBg.removeAllViews();
        String formatterStr1 = AppUtils.appendResourceAndSuffix(context, R.string.space,
                new StringBuilder().append(compareType1).append(context.getString(R.string.space)), typeValue);
        String formatterStr2 = AppUtils.appendResourceAndSuffix(context, R.string.space, new StringBuilder(), typeValue);

        int color = AppUtils.newBuilderFromString(compareType1).append(context.getString(R.string.space)).toString().length() + 1;
        holder.tvSceneConditionValue.setText(formatterStr1);
        // Both value-text listeners here are empty, so tapping the text of a weather trigger posts
        // nothing.
        BgNewlineUtil.bgNewline(context, holder.tvSceneConditionValue, holder.llSceneConditionBg, true,
                formatterStr1, formatterStr2, color, formatterStr1.indexOf(compareType1),
                compareType1.length(), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });
    }

    /**
     * Stores the flag only; the binding code never reads it.
     */
    public void showAdd(boolean showAdd) {
        this.showAdd = showAdd;
    }

    /**
     * Returns the live list, not a copy, so changes made through it appear at the next bind.
     */
    public List<SceneEdit.ActionGroups> getActionsList() {
        return actionsList;
    }

    @Override
    public int getItemCount() {
        // Eight fixed rows, a header and an add row for each of four sections, plus one row per
        // entry. Example: t=2, w=1, o=0, a=3 gives 14.
        return triggerConditionsList.size() + withConditionsList.size() + orConditionsList.size() + actionsList.size() + 2 + 2 + 2 + 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Layout for t=2, w=1, o=0, a=3: 0 header, 1–2 trigger, 3 add, 4 header, 5 with, 6 add, 7
        // header, 8 add, 9 header, 10–12 action, 13 add. The checks run in that order, and action
        // rows are whatever is left in the final else.
        if (position == 0) {
            return ITEM_TYPE_SCENE_TEXT;
        } else if (position > 0 && position < triggerConditionsList.size() + 1 + 1 - 1) {
            return ITEM_TYPE_SCENE_TRIGGER_CONDITION;

        } else if (position == triggerConditionsList.size() + 1 + 1 - 1) {
            return ITEM_TYPE_SCENE_ADD;

        } else if (position == triggerConditionsList.size() + 1 + 1) {
            return ITEM_TYPE_SCENE_TEXT;

        } else if (position > triggerConditionsList.size() + 1 + 1 && position < triggerConditionsList.size() + 1 + 1 + withConditionsList.size() + 1 + 1 - 1) {
            return ITEM_TYPE_SCENE_WITH_CONDITION;

        } else if (position == triggerConditionsList.size() + 1 + 1 + withConditionsList.size() + 1 + 1 - 1) {
            return ITEM_TYPE_SCENE_ADD;

        } else if (position == triggerConditionsList.size() + 1 + 1 + withConditionsList.size() + 1 + 1) {
            return ITEM_TYPE_SCENE_TEXT;

        } else if (position > triggerConditionsList.size() + 1 + 1 + withConditionsList.size() + 1 + 1 && position < triggerConditionsList.size() + 1 + 1 + withConditionsList.size() + 1 + 1 + orConditionsList.size() + 1 + 1 - 1) {
            return ITEM_TYPE_SCENE_OR_CONDITION;

        } else if (position == triggerConditionsList.size() + 1 + 1 + withConditionsList.size() + 1 + 1 + orConditionsList.size() + 1 + 1 - 1) {
            return ITEM_TYPE_SCENE_ADD;

        } else if (position == triggerConditionsList.size() + 1 + 1 + withConditionsList.size() + 1 + 1 + orConditionsList.size() + 1 + 1) {
            return ITEM_TYPE_SCENE_TEXT;

        } else if (position == triggerConditionsList.size() + 1 + 1 + withConditionsList.size() + 1 + 1 + orConditionsList.size() + 1 + 1 + actionsList.size() + 1 + 1 - 1) {
            return ITEM_TYPE_SCENE_ADD;


        } else {
            // Every position not matched above is treated as an action row, including positions
            // past getItemCount.
            return ITEM_TYPE_SCENE_EXECUTE;
        }
    }

    /**
     * Returns the live list; callers that change it must notify the adapter.
     */
    public List<SceneEdit.ExtraConditionGroups> getOrConditionsList() {
        return orConditionsList;
    }

    public List<SceneEdit.TriggerConditionGroups> getTriggerConditionsList() {
        return triggerConditionsList;
    }

    public List<SceneEdit.ExtraConditionGroups> getWithConditionsList() {
        return withConditionsList;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The holder's own position is used instead of the parameter. A holder that RecyclerView
        // reports as NO_POSITION is not bound.
        int adapterPosition = holder.getAdapterPosition();
        if (adapterPosition == RecyclerView.NO_POSITION) {
            return;
        }
        // The view type is worked out again from the current sizes. Each cast relies on
        // onCreateViewHolder having made the matching holder for that type.
        int viewType = getItemViewType(adapterPosition);
        if (viewType == ITEM_TYPE_SCENE_TEXT) {
            onBindTextViewHolder((SceneTextViewHolder) holder, adapterPosition);
        } else if (viewType == ITEM_TYPE_SCENE_ADD) {
            onBindAddViewHolder((SceneAddViewHolder) holder, adapterPosition);
        } else if (viewType == ITEM_TYPE_SCENE_TRIGGER_CONDITION) {
            onBindTriggerConditionViewHolder((SceneConditionViewHolder) holder, adapterPosition);
        } else if (viewType == ITEM_TYPE_SCENE_WITH_CONDITION) {
            onBindWithConditionViewHolder((SceneConditionViewHolder) holder, adapterPosition);
        } else if (viewType == ITEM_TYPE_SCENE_OR_CONDITION) {
            onBindOrConditionViewHolder((SceneConditionViewHolder) holder, adapterPosition);
        } else if (viewType == ITEM_TYPE_SCENE_EXECUTE) {
            onBindExecuteViewHolder((SceneConditionViewHolder) holder, adapterPosition);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Text and add rows have their own layouts; every other type, including trigger, with, or
        // and action, uses the condition layout.
        if (viewType == ITEM_TYPE_SCENE_TEXT) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_scene_edit_text, parent, false);
            return new SceneTextViewHolder(view);
        } else if (viewType == ITEM_TYPE_SCENE_ADD) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_scene_add, parent, false);
            return new SceneAddViewHolder(view);
        } else {
            View view = LayoutInflater.from(context).inflate(R.layout.item_scene_condition, parent, false);
            return new SceneConditionViewHolder(view);
        }
    }

    @Override
    public void onMove(int oldPosition, int newPosition) {
        // The move is applied only if both positions are action rows. A drag onto a header, a
        // condition or an add row changes nothing and sends no notify.
        if (!isInValidPosition(oldPosition) && !isInValidPosition(newPosition)) {
            // i1 is the execute header position t+w+o+6, so subtracting it and one more gives the
            // action index. Example with t=2, w=1, o=0: position 11 gives 1.
            int i1 = triggerConditionsList.size() + 1 + 1 + withConditionsList.size() + 1 + 1 + orConditionsList.size() + 1 + 1;
            int oldPos = oldPosition - i1 - 1;
            int newPos = newPosition - i1 - 1;

            // Only the two entries are exchanged; entries between them keep their places.
            Collections.swap(actionsList, oldPos, newPos);
            // Renumbers seq across the swapped span so the values match list order again.
            refreshExecuteSort(oldPos, newPos);

            // The list is changed before notifyItemMoved so RecyclerView sees the new order when
            // it rebinds.
            notifyItemMoved(oldPosition, newPosition);
            if (oldPosition == getItemCount() - 1 && newPosition != getItemCount() - 1) {
                notifyItemRangeChanged(newPosition, oldPosition - newPosition + 1);
            } else if (newPosition == getItemCount() - 1) {
                notifyItemRangeChanged(oldPosition, newPosition - oldPosition + 1);
            }
        }
    }

    /**
     * Passes the ItemTouchHelper action state on to the listener, if one is set.
     */
    @Override
    public void onSelectedChange(@Nullable RecyclerView.ViewHolder viewHolder, int actionState) {
        if (listener != null) {
            listener.onSelectedChange(actionState);
        }
    }

    /**
     * Swipe is not handled; the callback does nothing.
     */
    @Override
    public void onSwipe(int direction) {
    }

    /**
     * Every gesture goes through here. obtainMessage takes a pooled Message bound to the handler,
     * and sendToTarget queues it on that handler. obj may be null, a condition or action group, or
     * a Boolean.
     */
    public void sendMessage(int what, int arg1, Object object) {
        Message message = handler.obtainMessage();
        message.what = what;
        message.arg1 = arg1;
        message.obj = object;
        message.sendToTarget();
    }

    /**
     * Replaces the reference without notifying. The adapter then reads and changes the caller's
     * list directly, including seq values on drags.
     */
    public void setActionList(List<SceneEdit.ActionGroups> actionList) {
        this.actionsList = actionList;
    }

    /**
     * A null argument is allowed, because each use checks for it.
     */
    public void setOnLongClickListener(OnLongClickListener onLongClickListener) {
        this.listener = onLongClickListener;
    }

    /**
     * Replaces the reference without notifying; the caller must refresh the list afterwards.
     */
    public void setOrConditionList(List<SceneEdit.ExtraConditionGroups> orConditionList) {
        this.orConditionsList = orConditionList;
    }

    /**
     * The new name is shown only when the first header is bound again.
     */
    public void setSceneEdit(SceneEdit sceneEdit) {
        this.sceneEdit = sceneEdit;
    }

    /**
     * Replaces the reference without notifying; every later position computation uses the new
     * size.
     */
    public void setTriggerConditionList(List<SceneEdit.TriggerConditionGroups> triggerConditionList) {
        this.triggerConditionsList = triggerConditionList;
    }

    /**
     * Replaces the reference without notifying; every later position computation uses the new
     * size.
     */
    public void setWithConditionList(List<SceneEdit.ExtraConditionGroups> withConditionList) {
        this.withConditionsList = withConditionList;
    }

    /**
     * Holder for trigger, with, or and action rows. ButterKnife fills the annotated views from
     * item_scene_condition, which must contain every id listed.
     */
    @SuppressLint("NonConstantResourceId")
    public static class SceneConditionViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_scene_condition)
        public ImageView ivSceneCondition;
        @BindView(R.id.tv_scene_condition_title)
        public TextView tvSceneConditionTitle;
        @BindView(R.id.iv_scene_condition_delete)
        public ImageView ivSceneConditionDelete;
        @BindView(R.id.tv_scene_condition_value)
        public TextView tvSceneConditionValue;
        @BindView(R.id.ll_scene_condition)
        public LinearLayout llSceneCondition;
        @BindView(R.id.ll_scene_condition_bg)
        public LinearLayout llSceneConditionBg;
        @BindView(R.id.iv_rgb)
        public RoundCornerImageView ivRGB;
        @BindView(R.id.cl_sort)
        public ConstraintLayout clSort;

        public SceneConditionViewHolder(@NonNull View itemView) {
            super(itemView);
            // Binding in the constructor means the views are ready before the holder is first
            // bound.
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Holder for the four add rows; the click target is the root LinearLayout, whose layout params
     * are cast to RecyclerView.LayoutParams when bound.
     */
    public static class SceneAddViewHolder extends RecyclerView.ViewHolder {
        @SuppressLint("NonConstantResourceId")
        @BindView(R.id.ll_scene_add)
        public LinearLayout llSceneAdd;

        public SceneAddViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Holder for the four section headers; the scene name block and the add icon are shown or
     * hidden by position.
     */
    @SuppressLint("NonConstantResourceId")
    public static class SceneTextViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.ll_scene)
        public LinearLayout llScene;
        @BindView(R.id.tv_scene_name)
        public TextView tvSceneName;
        @BindView(R.id.fl_scene_more)
        public FrameLayout flSceneMore;
        @BindView(R.id.tv_scene_title)
        public TextView tvSceneTitle;
        @BindView(R.id.tv_scene_sub_title)
        public TextView tvSceneSubTitle;
        @BindView(R.id.iv_scene_condition_add)
        public ImageView ivSceneConditionAdd;

        public SceneTextViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Callback for action-row drags and selection changes. onLongClick gets the bound action index
     * and holder once the drag distance is passed; onSelectedChange gets the ItemTouchHelper
     * action state despite its parameter name.
     */
    public interface OnLongClickListener {
        void onLongClick(int index, RecyclerView.ViewHolder viewHolder);

        void onSelectedChange(int index);
    }


    /**
     * Gesture listener for one bound action row. As an inner class it reads and writes the
     * adapter's shared popup fields, and it keeps the index and action captured at bind time.
     */
    public class PopupGestureDetector extends GestureDetector.SimpleOnGestureListener {

        private int executeType;
        private SceneConditionViewHolder holder;
        private int index;
        private SceneEdit.ActionGroups actionGroups;

        public PopupGestureDetector(int executeType, SceneConditionViewHolder holder, SceneEdit.ActionGroups actionGroups, int index) {
            this.executeType = executeType;
            this.holder = holder;
            this.actionGroups = actionGroups;
            this.index = index;
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            // Single taps on scene actions (executeType 0) post nothing. Other actions post what
            // 16 unless the last popup closed less than 1500 ms ago.
            if (executeType != 0) {
                if (System.currentTimeMillis() - dismissMillis > 1500) {
                    // The index is worked out when the tap happens, with the same action
                    // arithmetic as delete.
                    int i = holder.getAdapterPosition() - 1;
                    int sceneOffset = AppUtils.computeSceneOffset(SceneEditAdapter.this, i, -1, -1) - withConditionsList.size() - 1 - 1 - orConditionsList.size() - 1 - 1;
                    sendMessage(16, sceneOffset, actionGroups);
                }
            }
            return super.onSingleTapUp(e);
        }

        @Override
        public void onLongPress(MotionEvent e) {
            // Opens at most one popup at a time; further long presses are ignored until its
            // dismiss callback clears the flag.
            if (isShowPopup) {
                return;
            }
            isShowPopup = true;
            // A new popup is built for each long press with the current copy flag, and it replaces
            // the previous reference.
            popupWindow = new SceneItemPopupWindow(context, isCopy);
            popupWindow.setWidth(ConstraintLayout.LayoutParams.WRAP_CONTENT);
            popupWindow.setHeight(ConstraintLayout.LayoutParams.WRAP_CONTENT);
            popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            popupWindow.setOutsideTouchable(true);
            // The popup callbacks feed back into the shared state: copy sets the flag and posts
            // what 20 with the bound index, and dismiss records the time, posts what 19 with false
            // and clears the busy flag.
            popupWindow.setOnPopupWindowDismissListener(new SceneItemPopupWindow.OnPopupWindowDismissListener() {
                @Override
                public void onCopy() {
                    isCopy = true;
                    sendMessage(20, index, actionGroups);
                }

                @Override
                public void onDismiss() {
                    dismissMillis = System.currentTimeMillis();
                    sendMessage(19, 0, false);
                    isShowPopup = false;
                }

                @Override
                public void onPaste() {
                    // Paste posts what 21 with the action index worked out when the callback runs,
                    // and no object.
                    int i = holder.getAdapterPosition() - 1;
                    int sceneOffset = AppUtils.computeSceneOffset(SceneEditAdapter.this, i, -1, -1) - withConditionsList.size() - 1 - 1 - orConditionsList.size() - 1 - 1;
                    sendMessage(21, sceneOffset, null);
                }
            });
            // The popup is anchored to the pressed row. Then what 19 is posted with the bound
            // index and true, which pairs with the false posted on dismiss.
            popupWindow.showLocation(holder.itemView);
            sendMessage(19, index, true);

        }
    }


}
