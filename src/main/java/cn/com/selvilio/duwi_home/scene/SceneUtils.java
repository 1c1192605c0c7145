/*
 * Turns scene JSON into SceneEdit trigger, condition and action rows, picks icons, titles and
 * display text for those rows from their integer codes, supplies value lists for sensor pickers,
 * and validates a finished scene. The update methods read Gson trees and append one row per entry
 * to the caller's list. Each row is tagged with a conditionType or executeType, and names are
 * resolved by matching device or scene numbers. getFinalGroupActions then reorders action rows by
 * delay and inserts delay rows. isInvalidScene checks the trigger, condition and action lists
 * together and shows a dialog for the first rule that fails.
 */
package cn.com.selvilio.duwi_home.scene;

import android.app.Activity;
import android.content.Context;

import app.ui.helpers.AppUtils;

import cn.com.selvilio.duwi_home.R;
import cn.com.selvilio.duwi_home.adapter.itemview.DeviceUtils;

import com.selvilio.basemodule.utils.DialogUtil;
import com.selvilio.networkmodule.bean.Device;
import com.selvilio.networkmodule.bean.Scene;
import com.selvilio.networkmodule.bean.SceneEdit;
import com.selvilio.networkmodule.room.Injection;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * All members are static, and the only static fields are two compiled patterns and a constant.
 * Methods that take lists or rows sort them, append to them or change their flags in place, so
 * those changes land in the caller's objects.
 */
public class SceneUtils {

    /**
     * Matches each single digit, so a number like 145 is read as positions 1, 4 and 5. It is used
     * for the weather and air-quality lists, where every position is written with one digit.
     */
    private static final Pattern ONE_DIGIT = Pattern.compile("\\d");
    /**
     * Wind levels 10-12 take two digits; they are read as such where only higher two-digit levels
     * follow, so only "12" (Level 12, or Levels 1 and 2) reads one way for both.
     */
    private static final Pattern WIND_LEVEL = Pattern.compile("10(?=(11)?(12)?$)|11(?=(12)?$)|12$|\\d");

    /**
     * executeType given to the delay rows built by getFinalGroupActions. isInvalidScene keeps the
     * delay flag only on rows whose executeType is 3, which is the same value.
     */
    public static final int SCENE_EXECUTE_DELAY_TYPE = 3;

    /**
     * Appends a map with the keys code and value, the same shape Gson produces for parsed
     * commands. getDeviceState and the icon methods therefore read an added command like any
     * other.
     */
    private static void deviceCommand(List<Map<String, Object>> maps, String code, Object value) {
        Map<String, Object> commandBean = new HashMap<>();
        commandBean.put("code", code);
        commandBean.put("value", value);
        maps.add(commandBean);
    }

    /**
     * Picks the icon for an extra condition row. executeType 2 gives the location icon, and 5
     * branches on startCompareType. For 2, 3 and 4 an endCompareType of 2 picks the rising icon;
     * for 5 an endCompareType of 3 picks the good icon. Any other combination keeps the time-range
     * icon, so (5, 6, 2) returns it.
     */
    public static int getSceneConditionIcon(int executeType, int startCompareType, int endCompareType) {
        int source = R.mipmap.icon_scene_time_range;
        if (executeType == 2) {
            source = R.mipmap.icon_scene_location_position;
        } else if (executeType == 5) {
            if (startCompareType == 1) {
                source = R.mipmap.icon_scene_weather;
            } else if (startCompareType == 2) {
                source = endCompareType == 2 ? R.mipmap.icon_scene_wind_scale_up : R.mipmap.icon_scene_wind_scale_down;
            } else if (startCompareType == 3) {
                source = endCompareType == 2 ? R.mipmap.icon_scene_temperature_up_to : R.mipmap.icon_scene_temperature_down_to;
            } else if (startCompareType == 4) {
                source = endCompareType == 2 ? R.mipmap.icon_scene_humidity_up_to : R.mipmap.icon_scene_humidity_down_to;
            } else if (startCompareType == 5) {
                source = endCompareType == 3 ? R.mipmap.icon_scene_good_for : R.mipmap.icon_scene_bad_for;
            }
        }
        return source;
    }


    /**
     * Returns the comparison word shown before an environment value. Only types 3 and 4 vary, by
     * value: 2 gives below, 3 gives above, and anything else, including the range value 4, gives
     * the in text. Every other type, known or unknown, gets the is-precisely text.
     */
    public static String getConditionEnvironmentCompareType(Context context, int type, int value) {
        String hintText = "";
        if (type == 1 || type == 2 || type == 5) {
            hintText = context.getString(R.string.scene_is_precisely);
        } else if (type == 3 || type == 4) {
            hintText = value == 2 ? context.getString(R.string.scene_below) : value == 3 ? context.getString(R.string.scene_above) : context.getString(R.string.scene_in);
        } else {
            hintText = context.getString(R.string.scene_is_precisely);
        }
        return hintText;
    }

    /**
     * The weather, wind and air-quality arrays are indexed 1-based from start, so start must lie
     * in 1..array length or this throws; several weathers, wind scales or air qualities (an "any
     * of" condition) come as their numbers joined, e.g. 45. Value 4 shows a range from start to end.
     */
    public static String getConditionEnvironmentTypeValue(Context context, int type, int value, int start, int end) {
        String hintText = "";
        if (type == 1) {
            hintText = joinedNames(context.getResources().getStringArray(R.array.weather), ONE_DIGIT, start);
        } else if (type == 2) {
            // For example, start 1012 matches "10" and then "12", showing wind names 10 and 12. By
            // contrast, 123 matches 1, 2 and 3 one digit at a time, because its "12" is not at the
            // end.
            hintText = joinedNames(context.getResources().getStringArray(R.array.wind), WIND_LEVEL, start);
        } else if (type == 3) {
            // For value 4 the builder holds start, the temperature unit, "-" and end (for example
            // 18, unit, -, 26) before it goes to appendStringResource with the unit resource.
            // Other values pass start alone. Types outside 1 to 5 leave the text empty.
            hintText = value == 4 ? AppUtils.appendStringResource(context, R.string.temp_unit, AppUtils.newBuilderFromInt(start).append(context.getString(R.string.temp_unit)).append("-").append(end)) : AppUtils.appendStringResource(context, R.string.temp_unit, AppUtils.newBuilderFromInt(start));
        } else if (type == 4) {
            // Humidity is built the same way as temperature, with the humidity unit in place of
            // the temperature unit.
            hintText = value == 4 ? AppUtils.appendStringResource(context, R.string.humidity_unit, AppUtils.newBuilderFromInt(start).append(context.getString(R.string.humidity_unit)).append("-").append(end)) : AppUtils.appendStringResource(context, R.string.humidity_unit, AppUtils.newBuilderFromInt(start));
        } else if (type == 5) {
            hintText = joinedNames(context.getResources().getStringArray(R.array.air_quality), ONE_DIGIT, start);
        }
        return hintText;
    }

    /**
     * The names of the 1-based positions joined in start (one position a match of position),
     * separated by "/".
     */
    private static String joinedNames(String[] names, Pattern position, int start) {
        String text = "";
        // Because start is turned into text with String.valueOf, a negative start gives a leading
        // '-'. No pattern matches that character, so only the digits are read.
        Matcher matcher = position.matcher(String.valueOf(start));
        // find scans left to right and resumes after each match. With WIND_LEVEL a two-digit level
        // therefore consumes both digits, and they are not read again one at a time.
        while (matcher.find()) {
            // Position p reads names[p - 1], so a 0 digit gives index -1 and throws
            // ArrayIndexOutOfBoundsException. For example, positions 3 and 5 give names[2] + "/" +
            // names[4].
            text = (text.isEmpty() ? "" : text + "/") + names[Integer.parseInt(matcher.group()) - 1];
        }
        return text;
    }


    /**
     * Comparison text for a sensor condition. executeType 7 has none. For 8 and 9, start is parsed
     * as an int, so it must be numeric: 0 selects the no-one or normal text, and any other number
     * the someone or trigger text. Every other type reads value as the environment version does (2
     * below, 3 above, anything else in).
     */
    public static String getConditionSensorCompareType(Context context, int executeType, int value, String start) {
        String hintText = "";
        if (executeType == 7) {
            hintText = "";
        } else if (executeType == 8) {
            hintText = Integer.parseInt(start) == 0 ? context.getString(R.string.no_one) : context.getString(R.string.someone);
        } else if (executeType == 9) {
            hintText = Integer.parseInt(start) == 0 ? context.getString(R.string.normal) : context.getString(R.string.trigger);
        } else {
            hintText = value == 2 ? context.getString(R.string.scene_below) : value == 3 ? context.getString(R.string.scene_above) : context.getString(R.string.scene_in);
        }
        return hintText;
    }

    /**
     * Value text for a sensor condition. start, and end for ranges, arrive as strings.
     */
    public static String getConditionSensorTypeValue(Context context, int executeType, int value, String start, String end) {
        String hintText = "";
        if (executeType == 7) {
            StringBuilder builder = new StringBuilder();
            String[] separatorStrings = context.getResources().getStringArray(R.array.air_quality);
            // For executeType 7, start is a comma list of 1-based air-quality positions, so "1,3"
            // becomes names[0] + "、" + names[2]. A blank or non-numeric piece makes parseInt
            // throw.
            String[] values = start.split(",");
            for (String s : values) {
                if (!builder.toString().isEmpty()) {
                    builder.append("、");
                }
                builder.append(separatorStrings[Integer.parseInt(s) - 1]);
            }
            hintText = builder.toString();
        } else {
            // start is parsed for every other type before the type is checked. Types such as 4, 8
            // and 9 therefore still need a numeric start, even though they return an empty string.
            int startValue = Integer.parseInt(start);
            int endValue = 0;
            if (executeType == 1 || executeType == 2 || executeType == 3 || executeType == 5 || executeType == 6) {
                // end is parsed only for the range value 4, so it may be null or empty otherwise.
                // For example, type 1, value 4, start "18" and end "26" gives the text for 18, the
                // to string, then the text for 26.
                if (value == 4) {
                    endValue = Integer.parseInt(end);
                }
                hintText = value == 4 ? getTriggerSensorTypeValue(context, executeType, startValue) + context.getString(R.string.to) + getTriggerSensorTypeValue(context, executeType, endValue) : getTriggerSensorTypeValue(context, executeType, startValue);
            }
        }
        return hintText;
    }

    /**
     * Suggests a name for a new scene that does not clash with any name in sceneBeans, starting
     * from the plain new_scene text with no number.
     */
    public static String getNewSceneName(Context context, List<Scene> sceneBeans) {
        return getSceneName(context, 1, context.getString(R.string.new_scene), sceneBeans);
    }

    /**
     * Tries the candidate against every scene and, on a clash, retries with new_scene followed by
     * index + 1. If scenes named new_scene and new_scene2 exist, the first call clashes, the
     * second tries new_scene2 and clashes, and the third returns new_scene3. The recursion depth
     * grows with the run of names already taken, and each scene name must be non-null.
     */
    private static String getSceneName(Context context, int index, String name, List<Scene> sceneBeans) {
        for (Scene sceneBean : sceneBeans) {
            // Spaces are removed from both the existing name and the candidate before comparing.
            if (sceneBean.getSceneName().replace(" ", "").equals(name.replace(" ", ""))) {
                return getSceneName(context, index + 1, context.getString(R.string.new_scene) + (index + 1), sceneBeans);
            }
        }
        return name;
    }


    /**
     * Picks the larger scene icon for a device from its type and on state. For relays a non-empty
     * value overrides the type: "airfan" in any case gives fan icons, "switch" gives switch icons,
     * and any other text gives light icons. With no value, outlet relays use fan icons and power
     * relays use switch icons.
     */
    public static int getDeviceIcon(String deviceType, boolean isOpen, String value) {
        int icon = 0;
        if (DeviceUtils.isRelay(deviceType)) {
            int closeIcon = R.mipmap.icon_scene_light_close;
            int openIcon = R.mipmap.icon_scene_light_open;
            int switchCOpen = R.mipmap.icon_scene_switch_open;
            int switchCClose = R.mipmap.icon_scene_switch_close;
            int fanOpen = R.mipmap.icon_scene_fan_open;
            int fanClose = R.mipmap.icon_scene_fan_close;
            if (value != null && !value.isEmpty()) {
                if ("airfan".equals(value.toLowerCase())) {
                    icon = !isOpen ? fanClose : fanOpen;
                } else if ("switch".equals(value.toLowerCase())) {
                    icon = !isOpen ? switchCClose : switchCOpen;
                } else {
                    icon = !isOpen ? closeIcon : openIcon;
                }
            } else if (DeviceUtils.isRelayOutlet(deviceType)) {
                icon = !isOpen ? fanClose : fanOpen;
            } else if (DeviceUtils.isRelayPower(deviceType)) {
                icon = !isOpen ? switchCClose : switchCOpen;
            } else {
                icon = !isOpen ? closeIcon : openIcon;
            }
        } else if (DeviceUtils.isAC(deviceType)) {
            icon = isOpen ? R.mipmap.icon_scene_air_open : R.mipmap.icon_scene_air_close;
        } else if (DeviceUtils.isFloorHeating(deviceType)) {
            icon = isOpen ? R.mipmap.icon_scene_fh_open : R.mipmap.icon_scene_fh_close;
        } else if (DeviceUtils.isCurtain(deviceType)) {
            // Curtain types are compared as exact strings. Any curtain type other than these three
            // falls through to the generic curtain icons.
            if ("4-001".equals(deviceType)) {
                icon = isOpen ? R.mipmap.icon_scene_ct_open : R.mipmap.icon_scene_ct_close;
            } else if ("4-002".equals(deviceType)) {
                icon = isOpen ? R.mipmap.icon_scene_rolling_open : R.mipmap.icon_scene_rolling_close;
            } else if ("4-003".equals(deviceType)) {
                icon = isOpen ? R.mipmap.icon_scene_venetian_blinds_open : R.mipmap.icon_scene_venetian_blinds_close;
            } else {
                icon = isOpen ? R.mipmap.icon_scene_curtain_open : R.mipmap.icon_scene_curtain_close;
            }
        } else if (DeviceUtils.isVideoEntertainment(deviceType)) {
            icon = isOpen ? R.mipmap.icon_scene_music_play : R.mipmap.icon_scene_music_pause;
        } else {
            // Unrecognised types get the light icons for their state.
            icon = isOpen ? R.mipmap.icon_scene_light_open : R.mipmap.icon_scene_light_close;
        }
        return icon;
    }

    /**
     * Works out whether a command list leaves a device on. Later commands overwrite earlier ones,
     * so the last switch-type code in the list wins.
     */
    public static boolean getDeviceState(String deviceTypeNo, List<Map<String, Object>> commands) {
        String onOff = "off";
        boolean isOpen = false;
        for (Map<String, Object> command : commands) {
            String code = (String) command.get("code");
            Object value = command.get("value");
            // switch, ac_switch and fh_switch carry "on" or "off" strings. switch_led carries a
            // boolean that is turned into the same words, and a non-boolean value there makes the
            // cast throw.
            if (code != null && !code.isEmpty() && code.equals("switch")) {
                onOff = (String) value;
            }
            if (code != null && !code.isEmpty() && code.equals("ac_switch")) {
                onOff = (String) value;
            }
            if (code != null && !code.isEmpty() && code.equals("fh_switch")) {
                onOff = (String) value;
            }
            if (code != null && !code.isEmpty() && code.equals("switch_led")) {
                onOff = (boolean) command.get("value") ? "on" : "off";
            }
            if (code != null && !code.isEmpty() && code.equals("control_percent")) {
                // Gson reads JSON numbers in a Map<String, Object> as Double. An Integer value
                // makes the double cast throw ClassCastException, and the catch then reads it as
                // int. So 30.0 or 30 both count as open, while 0 counts as closed.
                if (value instanceof Double || value instanceof Integer) {
                    try {
                        isOpen = (double) value > 0;
                    } catch (Exception e) {
                        isOpen = (int) value > 0;
                    }
                }
            }
        }
        // Curtains use only the percentage. Everything else needs "on" and more than one command,
        // so a list holding only a switch "on" command gives false, while the same command plus
        // any other command gives true.
        if (DeviceUtils.isCurtain(deviceTypeNo)) {
            return isOpen;
        } else {
            return onOff.equals("on") && commands.size() != 1;
        }
    }

    /**
     * Icon for an action device row. The state is computed as in getDeviceState, but the "play"
     * code is also read and the one-command rule is absent, so a single switch "on" command shows
     * the open icon.
     */
    public static int getSceneExecuteDeviceIcon(String deviceTypeNo, List<Map<String, Object>> commands, String value) {
        String onOff = "off";
        boolean isOpen = false;
        for (Map<String, Object> command : commands) {
            String code = (String) command.get("code");
            Object commandValue = command.get("value");
            if (code != null && !code.isEmpty() && code.equals("switch")) {
                onOff = (String) commandValue;
            }
            if (code != null && !code.isEmpty() && code.equals("ac_switch")) {
                onOff = (String) commandValue;
            }
            if (code != null && !code.isEmpty() && code.equals("fh_switch")) {
                onOff = (String) commandValue;
            }
            if (code != null && !code.isEmpty() && code.equals("switch_led")) {
                onOff = (boolean) command.get("value") ? "on" : "off";
            }
            if (code != null && !code.isEmpty() && code.equals("control_percent")) {
                if (commandValue instanceof Double || commandValue instanceof Integer) {
                    try {
                        isOpen = (double) commandValue > 0;
                    } catch (Exception e) {
                        isOpen = (int) commandValue > 0;
                    }
                }
            }
            if (code != null && !code.isEmpty() && code.equals("play")) {
                onOff = (String) commandValue;
            }
        }
        // Curtains use the percentage, everything else the on/off state
        if (!DeviceUtils.isCurtain(deviceTypeNo)) {
            isOpen = onOff.equals("on");
        }
        if (DeviceUtils.isRelay(deviceTypeNo)) {
            int onIcons = R.mipmap.icon_scenes_device_lamp_open;
            int offIcons = R.mipmap.icon_scenes_device_lamp_close;
            int switchCOpen = R.mipmap.icon_scenes_device_switch_open;
            int switchCClose = R.mipmap.icon_scenes_device_switch_close;
            int fanOpen = R.mipmap.icon_scenes_device_fan_open;
            int fanClose = R.mipmap.icon_scenes_device_fan_close;
            // Relays follow the same value-then-type rule as getDeviceIcon, using the smaller
            // scenes_device icons.
            if (value != null && !value.isEmpty()) {
                if ("airfan".equals(value.toLowerCase())) {
                    return !isOpen ? fanClose : fanOpen;
                } else if ("switch".equals(value.toLowerCase())) {
                    return !isOpen ? switchCClose : switchCOpen;
                } else {
                    return isOpen ? onIcons : offIcons;
                }
            } else if (DeviceUtils.isRelayOutlet(deviceTypeNo)) {
                return !isOpen ? fanClose : fanOpen;
            } else if (DeviceUtils.isRelayPower(deviceTypeNo)) {
                return !isOpen ? switchCClose : switchCOpen;
            } else {
                return isOpen ? onIcons : offIcons;
            }
        } else if (DeviceUtils.isDimmer(deviceTypeNo) || DeviceUtils.isTYLight(deviceTypeNo)) {
            return isOpen ? R.mipmap.icon_scenes_device_lamp_open : R.mipmap.icon_scenes_device_lamp_close;
        } else if (DeviceUtils.isAC(deviceTypeNo)) {
            return isOpen ? R.mipmap.icon_scenes_device_airconditioning_open : R.mipmap.icon_scenes_device_airconditioning_close;
        } else if (DeviceUtils.isFloorHeating(deviceTypeNo)) {
            return isOpen ? R.mipmap.icon_device_floor_heating_color : R.mipmap.icon_device_floor_heating_gray;
        } else if (DeviceUtils.isOCCurtain(deviceTypeNo)) {
            return isOpen ? R.mipmap.icon_scenes_device_ct_open : R.mipmap.icon_scenes_device_ct_close;
        } else if (DeviceUtils.isVenetianBlinds(deviceTypeNo)) {
            return isOpen ? R.mipmap.icon_scenes_device_venetianblinds_open : R.mipmap.icon_scenes_device_venetianblinds_close;
        } else if (DeviceUtils.isRollerCurtain(deviceTypeNo)) {
            return isOpen ? R.mipmap.icon_scenes_device_rolling_open : R.mipmap.icon_scenes_device_rolling_close;
        } else if (DeviceUtils.isVideoEntertainment(deviceTypeNo)) {
            return isOpen ? R.mipmap.icon_device_bgm_color : R.mipmap.icon_device_bgm_gray;
        } else {
            // Types matched by no branch always get the lamp-open icon, whatever the state.
            return R.mipmap.icon_scenes_device_lamp_open;
        }
    }

    /**
     * Icon for an extra condition row. conditionType 3 selects a sensor icon from conditionValue
     * and value. Any other conditionType is treated as a device row whose state comes from
     * commandCode and commandValue.
     */
    public static int getSceneConditionDeviceIcon(int conditionType, int conditionValue, int value, String deviceTypeNo, String conditionStart, String commandCode, int commandValue, String commandValues) {
        if (conditionType == 3) {
            // For these two sensor kinds, conditionStart "0" picks the idle icon and any other
            // string picks the active one. A null conditionStart throws.
            if (conditionValue == 9) {
                return conditionStart.equals("0") ? R.mipmap.icon_scenes_sensor_normal : R.mipmap.icon_scenes_sensor_trigger;
            } else if (conditionValue == 8) {
                return conditionStart.equals("0") ? R.mipmap.icon_scenes_sensor_noone : R.mipmap.icon_scenes_sensor_someone;
            } else if (conditionValue == 1) {
                // The measured sensors share one pattern: value 3 gives the rising icon, 4 gives
                // the range icon, and anything else gives the falling icon.
                if (value == 3) {
                    return R.mipmap.icon_scenes_sensor_temperaturerises;
                } else if (value == 4) {
                    return R.mipmap.icon_scenes_range;
                } else {
                    return R.mipmap.icon_scenes_sensor_temperaturedrop;
                }
            } else if (conditionValue == 2) {
                if (value == 3) {
                    return R.mipmap.icon_scene_humidity_color;
                } else if (value == 4) {
                    return R.mipmap.icon_scenes_range;
                } else {
                    return R.mipmap.icon_scene_dry;
                }
            } else if (conditionValue == 3) {
                if (value == 3) {
                    return R.mipmap.icon_scenes_sensor_risinglight;
                } else if (value == 4) {
                    return R.mipmap.icon_scenes_range;
                } else {
                    return R.mipmap.icon_scenes_sensor_lightdown;
                }
            } else if (conditionValue == 5) {
                if (value == 3) {
                    return R.mipmap.icon_scenes_sensor_pm25_rise;
                } else if (value == 4) {
                    return R.mipmap.icon_scenes_range;
                } else {
                    return R.mipmap.icon_scenes_sensor_pm25_drop;
                }
            } else if (conditionValue == 6) {
                if (value == 3) {
                    return R.mipmap.icon_scenes_sensor_co2rise;
                } else if (value == 4) {
                    return R.mipmap.icon_scenes_range;
                } else {
                    return R.mipmap.icon_scenes_sensor_co2drop;
                }
            } else if (conditionValue == 7) {
                // Air quality counts as better only when conditionStart is exactly "1", "2" or
                // "1,2". Strings such as "2,1" or "1,3" give the bad icon.
                boolean isTrigger = conditionStart.equals("1") || conditionStart.equals("2") || conditionStart.equals("1,2");
                return isTrigger ? R.mipmap.icon_scenes_airquality_better : R.mipmap.icon_scenes_airquality_bad;
            }
        } else {
            boolean onOff = false;
            // commandValue 0 means on for the switch codes. This matches updateConditionDevices,
            // which stores startValue 0 for an "on" or true value.
            if (commandCode != null && !commandCode.isEmpty() && commandCode.equals("switch") && commandValue == 0) {
                onOff = true;
            }
            if (commandCode != null && !commandCode.isEmpty() && commandCode.equals("ac_switch") && commandValue == 0) {
                onOff = true;
            }
            if (commandCode != null && !commandCode.isEmpty() && commandCode.equals("fh_switch") && commandValue == 0) {
                onOff = true;
            }
            if (commandCode != null && !commandCode.isEmpty() && commandCode.equals("switch_led") && commandValue == 0) {
                onOff = true;
            }
            if (commandCode != null && !commandCode.isEmpty() && commandCode.equals("control_percent")) {
                // For percentages the row is off only when value is 1 with commandValue 0, or
                // value is 2 with commandValue below 1. For example, value 3 with 0 is on, value 1
                // with 5 is on, and value 2 with 0 is off.
                onOff = (value != 1 || commandValue != 0) && (value != 2 || commandValue >= 1);
            }
            if (DeviceUtils.isRelay(deviceTypeNo)) {
                int onIcons = R.mipmap.icon_scenes_device_lamp_open;
                int offIcons = R.mipmap.icon_scenes_device_lamp_close;
                int switchCOpen = R.mipmap.icon_scenes_device_switch_open;
                int switchCClose = R.mipmap.icon_scenes_device_switch_close;
                int fanOpen = R.mipmap.icon_scenes_device_fan_open;
                int fanClose = R.mipmap.icon_scenes_device_fan_close;
                if (commandValues != null && !commandValues.isEmpty()) {
                    if ("airfan".equals(commandValues.toLowerCase())) {
                        return !onOff ? fanClose : fanOpen;
                    } else if ("switch".equals(commandValues.toLowerCase())) {
                        return !onOff ? switchCClose : switchCOpen;
                    } else {
                        return onOff ? onIcons : offIcons;
                    }
                } else if (DeviceUtils.isRelayOutlet(deviceTypeNo)) {
                    return !onOff ? fanClose : fanOpen;
                } else if (DeviceUtils.isRelayPower(deviceTypeNo)) {
                    return !onOff ? switchCClose : switchCOpen;
                } else {
                    return onOff ? onIcons : offIcons;
                }
            } else if (DeviceUtils.isDimmer(deviceTypeNo) || DeviceUtils.isTYLight(deviceTypeNo)) {
                return onOff ? R.mipmap.icon_scenes_device_lamp_open : R.mipmap.icon_scenes_device_lamp_close;
            } else if (DeviceUtils.isAC(deviceTypeNo)) {
                return onOff ? R.mipmap.icon_scenes_device_airconditioning_open : R.mipmap.icon_scenes_device_airconditioning_close;
            } else if (DeviceUtils.isFloorHeating(deviceTypeNo)) {
                return onOff ? R.mipmap.icon_device_floor_heating_color : R.mipmap.icon_device_floor_heating_gray;
            } else if (DeviceUtils.isOCCurtain(deviceTypeNo)) {
                return onOff ? R.mipmap.icon_scenes_device_ct_open : R.mipmap.icon_scenes_device_ct_close;
            } else if (DeviceUtils.isVenetianBlinds(deviceTypeNo)) {
                return onOff ? R.mipmap.icon_scenes_device_venetianblinds_open : R.mipmap.icon_scenes_device_venetianblinds_close;
            } else if (DeviceUtils.isRollerCurtain(deviceTypeNo)) {
                return onOff ? R.mipmap.icon_scenes_device_rolling_open : R.mipmap.icon_scenes_device_rolling_close;
            }

        }
        // Reached by sensor rows with an unlisted conditionValue and by device rows whose type no
        // branch matches.
        return R.mipmap.icon_scene_sensor;
    }

    /**
     * Orders action rows for display and inserts a delay row before each group that shares a
     * larger delay. The sort runs in place on actionGroups, and every original row has its delay
     * flag cleared, so the input list and its rows are changed.
     */
    public static List<SceneEdit.ActionGroups> getFinalGroupActions(Context context, List<SceneEdit.ActionGroups> actionGroups) {
        // Rows without delay sort before delayed rows. Within each kind, rows sort by delayValue
        // and then by seq; the +1 on seq does not change the order.
        actionGroups.sort((o1, o2) -> {
            int o1IsDelay = o1.isDelay() ? 10 : 1;
            int o1DelayValue = o1.getDelayValue();
            int o1Seq = o1.getSeq() + 1;
            int o2IsDelay = o2.isDelay() ? 10 : 1;
            int o2DelayValue = o2.getDelayValue();
            int o2Seq = o2.getSeq() + 1;
            if (o1IsDelay == 10 && o2IsDelay == 1) {
                return 1;
            } else if (o1IsDelay == 1 && o2IsDelay == 10) {
                return -1;
            } else {
                if (o1DelayValue == o2DelayValue) {
                    return o1Seq - o2Seq;
                } else {
                    return o1DelayValue - o2DelayValue;
                }
            }
        });

        // 排序后重新组合执行动作，并插入延时项
        List<SceneEdit.ActionGroups> groupBeans = new ArrayList<>();
        // delayValue is treated as an offset from the start, and each inserted delay row holds
        // only the gap since the previous one. For example, A (no delay), B and C (delay 5) and D
        // (delay 12) become A, delay 5, B, C, delay 7, D.
        int prevDelayValue = 0;
        for (SceneEdit.ActionGroups actionGroup : actionGroups) {
            boolean isDelay = actionGroup.isDelay();
            int delayValue = actionGroup.getDelayValue();
            // A row with the same delayValue as the last inserted delay gets no new delay row. A
            // delayed row whose delayValue is 0 or less gets none either.
            if (isDelay && delayValue > prevDelayValue) {
                SceneEdit.ActionGroups delayGroupBean = new SceneEdit.ActionGroups();
                delayGroupBean.setExecuteType(SCENE_EXECUTE_DELAY_TYPE);
                delayGroupBean.setActionAttrName(context.getString(R.string.delay));
                delayGroupBean.setDeviceNo("");
                delayGroupBean.setDeviceTypeNo("");
                delayGroupBean.setCommands(null);
                delayGroupBean.setDelay(true);
                delayGroupBean.setDelayValue(delayValue - prevDelayValue);
                // The delay row's seq is its index in the new list, while the moved rows keep
                // their original seq.
                delayGroupBean.setSeq(groupBeans.size());
                delayGroupBean.setCommandDesc(String.valueOf(delayValue - prevDelayValue));
                groupBeans.add(delayGroupBean);
                prevDelayValue = delayValue;
            }
            actionGroup.setDelay(false);
            groupBeans.add(actionGroup);
        }
        return groupBeans;
    }

    /**
     * Fills dataBeans from a scene's trigger JSON, one row per entry, in a fixed order: manual,
     * times, suns, fences, environments, sensors. conditionType records the source, from 0 for
     * manual to 5 for sensors. isInvalidScene branches on these values.
     */
    public static void updateTriggerData(List<Device> deviceBeans, List<SceneEdit.TriggerConditionGroups> dataBeans, JsonObject conditionsBean) {
        JsonElement buttonConditions = conditionsBean.get("manual");
        // manual is optional and adds a row only when its type is 1. A missing or JSON-null value
        // gives an empty band value, because toString of JsonNull is "null".
        if (buttonConditions != null) {
            JsonObject buttonConditionsObj = buttonConditions.getAsJsonObject();
            if (buttonConditionsObj != null && buttonConditionsObj.get("type") != null && buttonConditionsObj.get("type").getAsInt() == 1) {
                SceneEdit.TriggerConditionGroups dataBean = new SceneEdit.TriggerConditionGroups();
                dataBean.setType(buttonConditionsObj.get("type").getAsInt());
                if (buttonConditionsObj.get("value") != null && !buttonConditionsObj.get("value").toString().equals("null")) {
                    dataBean.setBandValue(buttonConditionsObj.get("value").getAsString());
                } else {
                    dataBean.setBandValue("");
                }
                dataBean.setConditionType(0);
                dataBeans.add(dataBean);
            }
        }
        // Unlike manual, the times, suns, fences, environments and sensors keys must all be
        // present as arrays. getAsJsonArray is called on each lookup result without a null check.
        JsonArray times = conditionsBean.get("times").getAsJsonArray();
        if (times != null && times.size() > 0) {
            for (int i = 0; i < times.size(); i++) {
                JsonObject triggerTime = times.get(i).getAsJsonObject();
                SceneEdit.TriggerConditionGroups dataBean = new SceneEdit.TriggerConditionGroups();
                dataBean.setSettingTime(triggerTime.get("settingTime").getAsString());
                // Every time entry needs settingTime, isPeriod, startPeriod and timePeriod. A
                // missing key makes get return null and the getter call throw.
                dataBean.setPeriod(triggerTime.get("isPeriod").getAsBoolean());
                dataBean.setStartPeriod(triggerTime.get("startPeriod").getAsInt());
                dataBean.setTimePeriod(triggerTime.get("timePeriod").getAsString());
                dataBean.setConditionType(1);
                dataBeans.add(dataBean);
            }
        }
        JsonArray suns = conditionsBean.get("suns").getAsJsonArray();
        if (suns != null && suns.size() > 0) {
            for (int i = 0; i < suns.size(); i++) {
                JsonObject triggerSun = suns.get(i).getAsJsonObject();
                SceneEdit.TriggerConditionGroups dataBean = new SceneEdit.TriggerConditionGroups();
                dataBean.setType(triggerSun.get("type").getAsInt());
                dataBean.setCompareType(triggerSun.get("compareType").getAsInt());
                dataBean.setValue(triggerSun.get("value").getAsInt());
                dataBean.setPeriod(triggerSun.get("isPeriod").getAsBoolean());
                dataBean.setStartPeriod(triggerSun.get("startPeriod").getAsInt());
                dataBean.setTimePeriod(triggerSun.get("timePeriod").getAsString());
                dataBean.setConditionType(2);
                dataBeans.add(dataBean);
            }
        }
        JsonArray fences = conditionsBean.get("fences").getAsJsonArray();
        if (fences != null && fences.size() > 0) {
            for (int i = 0; i < fences.size(); i++) {
                JsonObject triggerFence = fences.get(i).getAsJsonObject();
                SceneEdit.TriggerConditionGroups dataBean = new SceneEdit.TriggerConditionGroups();
                dataBean.setType(triggerFence.get("type").getAsInt());
                dataBean.setLocation(triggerFence.get("location").getAsString());
                dataBean.setAddress(triggerFence.get("address").getAsString());
                dataBean.setRadius(triggerFence.get("radius").getAsInt());
                dataBean.setConditionType(3);
                dataBeans.add(dataBean);
            }
        }
        JsonArray environments = conditionsBean.get("environments").getAsJsonArray();
        if (environments != null && environments.size() > 0) {
            for (int i = 0; i < environments.size(); i++) {
                JsonObject triggerEnvironment = environments.get(i).getAsJsonObject();
                SceneEdit.TriggerConditionGroups dataBean = new SceneEdit.TriggerConditionGroups();
                dataBean.setType(triggerEnvironment.get("type").getAsInt());
                dataBean.setCompareType(triggerEnvironment.get("compareType").getAsInt());
                dataBean.setValue(triggerEnvironment.get("value").getAsInt());
                dataBean.setConditionType(4);
                dataBeans.add(dataBean);
            }
        }
        JsonArray sensors = conditionsBean.get("sensors").getAsJsonArray();
        if (sensors != null && sensors.size() > 0) {
            for (int i = 0; i < sensors.size(); i++) {
                JsonObject triggerSensor = sensors.get(i).getAsJsonObject();
                SceneEdit.TriggerConditionGroups dataBean = new SceneEdit.TriggerConditionGroups();
                String deviceNo = triggerSensor.get("deviceNo").getAsString();
                Device device = null;
                // The device loop does not stop at a match, so when several devices share a number
                // the last one names the row. An unknown number gives an empty name.
                for (Device bean : deviceBeans) {
                    if (deviceNo.equals(bean.getDeviceNo())) {
                        device = bean;
                    }
                }
                // The name is floor, room, a space and the device name, with no separator between
                // floor and room.
                dataBean.setTriggerAttrName(device == null ? "" : device.getFloorName() + device.getRoomName() + " " + device.getDeviceName());
                dataBean.setDeviceNo(deviceNo);
                dataBean.setType(triggerSensor.get("type").getAsInt());
                dataBean.setCompareType(triggerSensor.get("compareType").getAsInt());
                dataBean.setSensorValue(triggerSensor.get("value").getAsString());
                dataBean.setConditionType(5);
                dataBeans.add(dataBean);
            }
        }
    }

    /**
     * Appends one notification action row per JSON entry, with executeType 2, no delay, and the
     * entry's content as the description.
     */
    public static void updateActionMessage(Context context, List<SceneEdit.ActionGroups> groupBeans, JsonElement element) {
        JsonArray commands = element.getAsJsonArray();
        for (int i = 0; i < commands.size(); i++) {
            SceneEdit.ActionGroups dataBean = new SceneEdit.ActionGroups();
            JsonObject message = commands.get(i).getAsJsonObject();
            dataBean.setActionAttrName(context.getString(R.string.scene_execute_notify));
            String messageContent = message.get("content").getAsString();
            dataBean.setCommandDesc(messageContent);
            dataBean.setType(message.get("type").getAsInt());
            dataBean.setDefault(message.get("isDefault").getAsBoolean());
            dataBean.setDelay(false);
            dataBean.setDelayValue(0);
            dataBean.setSeq(message.get("seq").getAsInt());
            dataBean.setExecuteType(2);
            groupBeans.add(dataBean);
        }
    }

    /**
     * Appends scene-switching actions with executeType 0. actionValue 1 is described as enable and
     * any other value as disable; getSceneExecuteIcon reads the same 1 to pick the scene icon. The
     * name is set only when the scene number is found.
     */
    public static void updateActionScene(Context context, List<Scene> sceneBeans, List<SceneEdit.ActionGroups> groupBeans, JsonElement element) {
        JsonArray commands = element.getAsJsonArray();
        for (int i = 0; i < commands.size(); i++) {
            SceneEdit.ActionGroups dataBean = new SceneEdit.ActionGroups();
            JsonObject scene = commands.get(i).getAsJsonObject();
            String sceneNo = scene.get("actionSceneNo").getAsString();
            for (Scene sceneBean : sceneBeans) {
                if (sceneNo.equals(sceneBean.getSceneNo())) {
                    dataBean.setActionAttrName(sceneBean.getFloorName() + sceneBean.getRoomName() + sceneBean.getSceneName());
                }
            }
            int actionValue = scene.get("actionValue").getAsInt();
            dataBean.setCommandDesc(actionValue == 1 ? context.getString(R.string.enable) : context.getString(R.string.disable));
            dataBean.setActionSceneNo(sceneNo);
            dataBean.setActionValue(actionValue);
            dataBean.setDelay(scene.get("isDelay").getAsBoolean());
            dataBean.setDelayValue(scene.get("delayValue").getAsInt());
            dataBean.setSeq(scene.get("seq").getAsInt());
            dataBean.setExecuteType(0);
            groupBeans.add(dataBean);
        }
    }

    /**
     * Appends device actions with executeType 1. The commands array is parsed into maps through
     * Gson, so numbers arrive as Double and booleans as Boolean, the types that getDeviceState and
     * getSceneExecuteDeviceIcon cast to.
     */
    public static void updateActionDevice(List<Device> deviceBeans, List<SceneEdit.ActionGroups> groupBeans, JsonElement element) {
        JsonArray commands = element.getAsJsonArray();
        for (int i = 0; i < commands.size(); i++) {
            SceneEdit.ActionGroups dataBean = new SceneEdit.ActionGroups();
            JsonObject device = commands.get(i).getAsJsonObject();
            Type token = new TypeToken<List<Map<String, Object>>>() {
            }.getType();
            List<Map<String, Object>> newCommands = new Gson().fromJson(device.get("commands"), token);
            String deviceNo = device.get("deviceNo").getAsString();
            Device beanFinal = null;
            for (Device deviceBean : deviceBeans) {
                if (deviceNo.equals(deviceBean.getDeviceNo())) {
                    dataBean.setActionAttrName(deviceBean.getFloorName() + deviceBean.getRoomName() + deviceBean.getDeviceName());
                    beanFinal = deviceBean;
                }
            }
            // commandDesc may be absent or JSON null; in either case the row's description is left
            // unset.
            if (device.get("commandDesc") != null && !device.get("commandDesc").toString().equals("null")) {
                dataBean.setCommandDesc(device.get("commandDesc").getAsString());
            }
            // A device number with no match keeps an empty type and gets no icon and no name.
            String deviceTypeNo = "";
            if (beanFinal != null) {
                deviceTypeNo = beanFinal.getDeviceTypeNo();
                if (DeviceUtils.isDimmer(beanFinal.getDeviceTypeNo())) {
                    boolean hasSwitch = false;
                    // containsValue checks every value of each map, so any command holding the
                    // string "switch", as code or as value, counts. A dimmer with none of them
                    // gets switch "on" appended.
                    for (Map command : newCommands) {
                        if (command.containsValue("switch")) {
                            hasSwitch = true;
                        }
                    }
                    if (!hasSwitch) {
                        deviceCommand(newCommands, "switch", "on");
                    }
                }
            }
            dataBean.setDeviceNo(deviceNo);
            if (beanFinal != null) {
                dataBean.setIcon(beanFinal.getIcon());
            }
            dataBean.setDeviceTypeNo(deviceTypeNo);
            dataBean.setCommands(newCommands);
            dataBean.setDelay(device.get("isDelay").getAsBoolean());
            dataBean.setDelayValue(device.get("delayValue").getAsInt());
            dataBean.setSeq(device.get("seq").getAsInt());
            dataBean.setExecuteType(1);
            groupBeans.add(dataBean);
        }
    }

    /**
     * Appends time-period conditions with conditionType 0. relation is read as stored, and
     * isInvalidScene counts the entries whose relation is 0.
     */
    public static void updateConditionTime(List<SceneEdit.ExtraConditionGroups> dataBeans, JsonElement element) {
        JsonArray times = element.getAsJsonArray();
        for (int i = 0; i < times.size(); i++) {
            SceneEdit.ExtraConditionGroups dataBean = new SceneEdit.ExtraConditionGroups();
            JsonObject condition = times.get(i).getAsJsonObject();
            dataBean.setStartTime(condition.get("startTime").getAsString());
            dataBean.setEndTime(condition.get("endTime").getAsString());
            dataBean.setPeriod(condition.get("isPeriod").getAsBoolean());
            dataBean.setStartPeriod(condition.get("startPeriod").getAsInt());
            dataBean.setTimePeriod(condition.get("timePeriod").getAsString());
            dataBean.setRelation(condition.get("relation").getAsInt());
            dataBean.setConditionType(0);
            dataBeans.add(dataBean);
        }
    }

    /**
     * Appends sun conditions with conditionType 1. isInvalidScene and getSceneConditionTitle group
     * these with the time conditions.
     */
    public static void updateConditionSun(List<SceneEdit.ExtraConditionGroups> dataBeans, JsonElement element) {
        JsonArray times = element.getAsJsonArray();
        for (int i = 0; i < times.size(); i++) {
            SceneEdit.ExtraConditionGroups dataBean = new SceneEdit.ExtraConditionGroups();
            JsonObject condition = times.get(i).getAsJsonObject();
            dataBean.setStartType(condition.get("startType").getAsInt());
            dataBean.setStartCompareType(condition.get("startCompareType").getAsInt());
            dataBean.setStartValue(condition.get("startValue").getAsInt());
            dataBean.setEndType(condition.get("endType").getAsInt());
            dataBean.setEndCompareType(condition.get("endCompareType").getAsInt());
            dataBean.setEndValue(condition.get("endValue").getAsInt());
            dataBean.setPeriod(condition.get("isPeriod").getAsBoolean());
            dataBean.setStartPeriod(condition.get("startPeriod").getAsInt());
            dataBean.setTimePeriod(condition.get("timePeriod").getAsString());
            dataBean.setRelation(condition.get("relation").getAsInt());
            dataBean.setConditionType(1);
            dataBeans.add(dataBean);
        }
    }

    /**
     * Appends fence conditions with conditionType 2, which isInvalidScene checks against fence
     * triggers.
     */
    public static void updateConditionFence(List<SceneEdit.ExtraConditionGroups> dataBeans, JsonElement element) {
        JsonArray fences = element.getAsJsonArray();
        for (int i = 0; i < fences.size(); i++) {
            SceneEdit.ExtraConditionGroups dataBean = new SceneEdit.ExtraConditionGroups();
            JsonObject fence = fences.get(i).getAsJsonObject();
            dataBean.setLocation(fence.get("location").getAsString());
            dataBean.setAddress(fence.get("address").getAsString());
            dataBean.setRadius(fence.get("radius").getAsInt());
            dataBean.setRelation(fence.get("relation").getAsInt());
            dataBean.setConditionType(2);
            dataBeans.add(dataBean);
        }
    }

    /**
     * Appends environment conditions with conditionType 5, keeping the start and end values as
     * strings.
     */
    public static void updateConditionEnvironment(List<SceneEdit.ExtraConditionGroups> dataBeans, JsonElement element) {
        JsonArray environments = element.getAsJsonArray();
        for (int i = 0; i < environments.size(); i++) {
            SceneEdit.ExtraConditionGroups dataBean = new SceneEdit.ExtraConditionGroups();
            JsonObject environment = environments.get(i).getAsJsonObject();
            dataBean.setType(environment.get("type").getAsInt());
            dataBean.setCompareType(environment.get("compareType").getAsInt());
            dataBean.setSensorStartValue(environment.get("startValue").getAsString());
            dataBean.setSensorEndValue(environment.get("endValue").getAsString());
            dataBean.setRelation(environment.get("relation").getAsInt());
            dataBean.setConditionType(5);
            dataBeans.add(dataBean);
        }
    }

    /**
     * Appends sensor conditions with conditionType 3. An unknown device number leaves the name
     * unset and the device type empty. isInvalidScene compares these device numbers against sensor
     * triggers.
     */
    public static void updateConditionSensors(List<Device> deviceBeans, List<SceneEdit.ExtraConditionGroups> dataBeans, JsonElement element) {
        JsonArray sensors = element.getAsJsonArray();
        for (int i = 0; i < sensors.size(); i++) {
            SceneEdit.ExtraConditionGroups dataBean = new SceneEdit.ExtraConditionGroups();
            JsonObject sensor = sensors.get(i).getAsJsonObject();
            String deviceNo = sensor.get("deviceNo").getAsString();
            Device beanFinal = null;
            for (Device deviceBean : deviceBeans) {
                if (deviceNo.equals(deviceBean.getDeviceNo())) {
                    dataBean.setConditionAttrName(deviceBean.getFloorName() + deviceBean.getRoomName() + deviceBean.getDeviceName());
                    beanFinal = deviceBean;
                }
            }
            dataBean.setDeviceNo(deviceNo);
            dataBean.setType(sensor.get("type").getAsInt());
            dataBean.setCompareType(sensor.get("compareType").getAsInt());
            dataBean.setDeviceTypeNo(beanFinal == null ? "" : beanFinal.getDeviceTypeNo());
            dataBean.setSensorStartValue(sensor.get("startValue").getAsString());
            dataBean.setSensorEndValue(sensor.get("endValue").getAsString());
            dataBean.setRelation(sensor.get("relation").getAsInt());
            dataBean.setConditionType(3);
            dataBeans.add(dataBean);
        }
    }

    /**
     * Appends device state conditions with conditionType 4. An entry may take either of two
     * shapes: without commandCode the state comes from the first command, and with it the state
     * comes from startValue and compareType.
     */
    public static void updateConditionDevices(List<Device> deviceBeans, List<SceneEdit.ExtraConditionGroups> dataBeans, JsonElement element) {
        JsonArray devices = element.getAsJsonArray();
        for (int i = 0; i < devices.size(); i++) {
            SceneEdit.ExtraConditionGroups dataBean = new SceneEdit.ExtraConditionGroups();
            JsonObject device = devices.get(i).getAsJsonObject();
            Type token = new TypeToken<List<Map<String, Object>>>() {
            }.getType();
            List<Map<String, Object>> newCommands = new Gson().fromJson(device.get("commands"), token);
            String deviceNo = device.get("deviceNo").getAsString();
            Device beanFinal = null;
            for (Device deviceBean : deviceBeans) {
                if (deviceNo.equals(deviceBean.getDeviceNo())) {
                    dataBean.setConditionAttrName(deviceBean.getFloorName() + deviceBean.getRoomName() + deviceBean.getDeviceName());
                    beanFinal = deviceBean;
                }
            }
            if (device.get("commandDesc") != null && !device.get("commandDesc").toString().equals("null")) {
                dataBean.setCommandDesc(device.get("commandDesc").getAsString());
            }
            // Every device number here must match an entry of deviceBeans, because beanFinal is
            // dereferenced without a null check.
            String deviceTypeNo = beanFinal.getDeviceTypeNo();
            boolean isCurtain = DeviceUtils.isCurtain(deviceTypeNo);
            boolean isTuYa = DeviceUtils.isTYLight(deviceTypeNo);
            if (device.get("commandCode") == null || device.get("commandCode").toString().equals("null")) {
                // The shape without commandCode needs at least one command. Curtains are rewritten
                // to control_percent with startValue 0, and compareType 3 for "open" or 1 for
                // anything else.
                Map command = newCommands.get(0);
                // Reads the command's code and value from the "code" and "value" keys of the
                // parsed command map.
                String code = (String) command.get("code");
                Object value1 = command.get("value");
                if (isCurtain) {
                    code = "control_percent";
                }
                dataBean.setCommandCode(code);
                if (isCurtain) {
                    dataBean.setStartValue(0);
                    dataBean.setCompareType(((String) value1).equals("open") ? 3 : 1);
                } else if (isTuYa) {
                    // The stored startValue is inverted: on or true becomes 0, and off or false
                    // becomes 1. getSceneConditionDeviceIcon treats a commandValue of 0 as on, the
                    // same encoding.
                    dataBean.setStartValue(!(boolean) value1 ? 1 : 0);
                    dataBean.setCompareType(1);
                } else {
                    dataBean.setStartValue(!((String) value1).equals("on") ? 1 : 0);
                    dataBean.setCompareType(1);
                }
            } else {
                // Only this shape keeps the command list on the row; the other shape leaves
                // commands unset.
                dataBean.setCommands(newCommands);
                dataBean.setCommandCode(device.get("commandCode").getAsString());
                JsonElement value = device.get("startValue");
                if (isCurtain) {
                    // Curtains keep startValue as the raw integer. Other types use the inverted
                    // encoding, where 0 means on.
                    dataBean.setStartValue(value.getAsInt());
                } else if (isTuYa) {
                    dataBean.setStartValue(!value.getAsBoolean() ? 1 : 0);
                } else {
                    dataBean.setStartValue(!value.getAsString().equals("on") ? 1 : 0);
                }
                dataBean.setCompareType(device.get("compareType").getAsInt());
            }
            dataBean.setIcon(beanFinal.getIcon());
            dataBean.setDeviceNo(deviceNo);
            dataBean.setDeviceTypeNo(deviceTypeNo);
            dataBean.setRelation(device.get("relation").getAsInt());
            dataBean.setConditionType(4);
            dataBeans.add(dataBean);
        }
    }

    /**
     * Unit text for sensor types 1, 2, 3, 5 and 6. Any other type, including 7, has no unit;
     * getTriggerSensorTypeValue likewise prints type 7 as a bare number.
     */
    public static String getHint(Context context, int type) {
        return type == 1 ? context.getString(R.string.temp_unit) : type == 2 ? context.getString(R.string.humidity_unit) : type == 3 ? context.getString(R.string.light_unit) : type == 5 ? context.getString(R.string.pm25_unit) : (type == 6 ? context.getString(R.string.co2_unit) : "");
    }

    /**
     * Full list of picker values for a sensor type, lowest first. Type 1 runs from -20 to 60, 2
     * from 0 to 100, 5 from 0 to 500 in steps of 5, 6 from 400 to 5000 in steps of 50, and 7 from
     * 0 to 500 in steps of 25. Type 3 comes from a resource array, and other types give an empty
     * array rather than null.
     */
    public static String[] getStandardData(Context context, int type) {
        String[] standardData = null;
        if (type == 1) {
            standardData = new String[81];
            for (int i = 0; i < 81; i++) {
                standardData[i] = String.valueOf(i - 20);
            }
        } else if (type == 2) {
            standardData = new String[101];
            for (int i = 0; i < 101; i++) {
                standardData[i] = String.valueOf(i);
            }
        } else if (type == 3) {
            standardData = context.getResources().getStringArray(R.array.middle_light);
        } else if (type == 5) {
            standardData = new String[101];
            for (int i = 0; i < 101; i++) {
                standardData[i] = String.valueOf(i * 5);
            }
        } else if (type == 6) {
            standardData = new String[93];
            for (int i = 0; i < 93; i++) {
                standardData[i] = String.valueOf(400 + i * 50);
            }
        } else if (type == 7) {
            standardData = new String[21];
            for (int i = 0; i < 21; i++) {
                standardData[i] = String.valueOf(i * 25);
            }
        }
        return standardData == null ? new String[0] : standardData;
    }

    /**
     * The same lists without their first entry, so type 1 gives -19 to 60 and type 6 gives 450 to
     * 5000. The loop skips i = 0 and stores each later value one slot lower. Type 3 uses its own
     * resource array.
     */
    public static String[] getLeftData(Context context, int type) {
        String[] leftData = null;
        if (type == 1) {
            leftData = new String[80];
            for (int i = 0; i < 81; i++) {
                int value = i - 20;
                if (i > 0) {
                    leftData[i - 1] = String.valueOf(value);
                }
            }
        } else if (type == 2) {
            leftData = new String[100];
            for (int i = 0; i < 101; i++) {
                if (i > 0) {
                    leftData[i - 1] = String.valueOf(i);
                }
            }
        } else if (type == 3) {
            leftData = context.getResources().getStringArray(R.array.left_light);
        } else if (type == 5) {
            leftData = new String[100];
            for (int i = 0; i < 101; i++) {
                if (i > 0) {
                    leftData[i - 1] = String.valueOf(i * 5);
                }
            }
        } else if (type == 6) {
            leftData = new String[92];
            for (int i = 0; i < 93; i++) {
                if (i > 0) {
                    leftData[i - 1] = String.valueOf(i * 50 + 400);
                }
            }
        } else if (type == 7) {
            leftData = new String[20];
            for (int i = 0; i < 21; i++) {
                if (i > 0) {
                    leftData[i - 1] = String.valueOf(i * 25);
                }
            }
        }
        return leftData == null ? new String[0] : leftData;
    }

    /**
     * The same lists without their last entry, so type 1 gives -20 to 59 and type 7 gives 0 to
     * 475. For the generated types, entry k of getLeftData is therefore one step above entry k of
     * this list.
     */
    public static String[] getRightData(Context context, int type) {
        String[] rightData = null;
        if (type == 1) {
            rightData = new String[80];
            for (int i = 0; i < 81; i++) {
                int value = i - 20;
                if (i < 80) {
                    rightData[i] = String.valueOf(value);
                }
            }
        } else if (type == 2) {
            rightData = new String[100];
            for (int i = 0; i < 101; i++) {
                if (i < 100) {
                    rightData[i] = String.valueOf(i);
                }
            }
        } else if (type == 3) {
            rightData = context.getResources().getStringArray(R.array.right_light);
        } else if (type == 5) {
            rightData = new String[100];
            for (int i = 0; i < 101; i++) {
                if (i < 100) {
                    rightData[i] = String.valueOf(i * 5);
                }
            }
        } else if (type == 6) {
            rightData = new String[92];
            for (int i = 0; i < 93; i++) {
                if (i < 92) {
                    rightData[i] = String.valueOf(i * 50 + 400);
                }
            }
        } else if (type == 7) {
            rightData = new String[20];
            for (int i = 0; i < 21; i++) {
                if (i < 20) {
                    rightData[i] = String.valueOf(i * 25);
                }
            }
        }
        return rightData == null ? new String[0] : rightData;
    }

    /**
     * Verb shown before an environment trigger value. Type 2 uses upgrade or relegate wording, 3
     * and 4 use up-to or down-to, and 5 uses good or bad. compareType 2 picks the rising wording,
     * and for type 5 compareType 3 picks good. Type 1 and unknown types get the become wording.
     */
    public static String getTriggerEnvironmentCompareType(Context context, int type, int compareType) {
        String hintText = "";
        if (type == 1) {
            hintText = context.getString(R.string.scene_become);
        } else if (type == 2) {
            hintText = compareType == 2 ? context.getString(R.string.scene_upgrade_to) : context.getString(R.string.scene_relegated_to);
        } else if (type == 3 || type == 4) {
            hintText = compareType == 2 ? context.getString(R.string.scene_up_to) : context.getString(R.string.scene_down_to);
        } else if (type == 5) {
            hintText = compareType == 3 ? context.getString(R.string.scene_good_for) : context.getString(R.string.scene_bad_for);
        } else {
            hintText = context.getString(R.string.scene_become);
        }
        return hintText;
    }

    /**
     * A trigger holds a single value, so for types 1, 2 and 5 start is one 1-based array position
     * and must lie within the array. For example, start 3 reads element 2.
     */
    public static String getTriggerEnvironmentTypeValue(Context context, int type, int compareType, int start) {
        String hintText = "";
        if (type == 1) {
            hintText = context.getResources().getStringArray(R.array.weather)[start - 1];
        } else if (type == 2) {
            hintText = context.getResources().getStringArray(R.array.wind)[start - 1];
        } else if (type == 3) {
            hintText = AppUtils.appendStringResource(context, R.string.temp_unit, AppUtils.newBuilderFromInt(start));
        } else if (type == 4) {
            hintText = AppUtils.appendStringResource(context, R.string.humidity_unit, AppUtils.newBuilderFromInt(start));
        } else if (type == 5) {
            hintText = context.getResources().getStringArray(R.array.air_quality)[start - 1];
        }
        return hintText;
    }

    /**
     * Sensor trigger comparison. Types 8 and 9 use start 0 for no-one or normal. Other types use
     * value 2 for up-to and anything else for down-to, whereas the condition version uses 3 for
     * above.
     */
    public static String getTriggerSensorCompareType(Context context, int executeType, int value, int start) {
        String hintText = "";
        if (executeType == 8) {
            hintText = start == 0 ? context.getString(R.string.no_one) : context.getString(R.string.someone);
        } else if (executeType == 9) {
            hintText = start == 0 ? context.getString(R.string.normal) : context.getString(R.string.trigger);
        } else {
            hintText = value == 2 ? context.getString(R.string.scene_up_to) : context.getString(R.string.scene_down_to);
        }
        return hintText;
    }

    /**
     * Turns a sensor reading into text by passing it to appendStringResource with the type's unit
     * resource. Type 7 gives the bare number, and other types outside the list give an empty
     * string. getConditionSensorTypeValue calls this for both ends of a range.
     */
    public static String getTriggerSensorTypeValue(Context context, int type, int start) {
        String hintText = "";
        if (type == 1) {
            hintText = AppUtils.appendStringResource(context, R.string.temp_unit, AppUtils.newBuilderFromInt(start));
        } else if (type == 2) {
            hintText = AppUtils.appendStringResource(context, R.string.humidity_unit, AppUtils.newBuilderFromInt(start));
        } else if (type == 3) {
            hintText = AppUtils.appendStringResource(context, R.string.light_unit, AppUtils.newBuilderFromInt(start));
        } else if (type == 5) {
            hintText = AppUtils.appendStringResource(context, R.string.pm25_unit, AppUtils.newBuilderFromInt(start));
        } else if (type == 6) {
            hintText = AppUtils.appendStringResource(context, R.string.co2_unit, AppUtils.newBuilderFromInt(start));
        } else if (type == 7) {
            hintText = String.valueOf(start);
        }
        return hintText;
    }

    /**
     * Trigger sensor icons use startPrefix 2 for the rising icon, but for type 7 a 2 picks the bad
     * icon instead. title is compared with "0" for types 8 and 9, so it must be non-null there.
     */
    public static int getSceneTriggerSensorIcon(int executeType, int startPrefix, String title) {
        if (executeType == 9) {
            return title.equals("0") ? R.mipmap.icon_scene_normal : R.mipmap.icon_scene_trigger;
        } else if (executeType == 8) {
            return title.equals("0") ? R.mipmap.icon_scene_no_one : R.mipmap.icon_scene_someone;
        } else if (executeType == 1) {
            return startPrefix == 2 ? R.mipmap.icon_scene_temperature_up_to : R.mipmap.icon_scene_temperature_down_to;
        } else if (executeType == 2) {
            return startPrefix == 2 ? R.mipmap.icon_scene_humidity_up_to : R.mipmap.icon_scene_humidity_down_to;
        } else if (executeType == 3) {
            return startPrefix == 2 ? R.mipmap.icon_scene_light_open : R.mipmap.icon_scene_light_down_to;
        } else if (executeType == 5) {
            return startPrefix == 2 ? R.mipmap.icon_scene_pm25_up_to : R.mipmap.icon_scene_pm25_down_to;
        } else if (executeType == 6) {
            return startPrefix == 2 ? R.mipmap.icon_scene_co2_up_to : R.mipmap.icon_scene_co2_down_to;
        } else if (executeType == 7) {
            return startPrefix == 2 ? R.mipmap.icon_scene_bad_for : R.mipmap.icon_scene_good_for;
        }
        return R.mipmap.icon_scene_set_smart;
    }

    /**
     * Condition sensor icons use compareType 3 for the rising icon, the same value
     * getConditionSensorCompareType shows as above, whereas trigger icons use 2. Type 9 and
     * unknown types fall through to the generic sensor icon.
     */
    public static int getSceneConditionSensorDeviceIcon(int executeType, int compareType, String title) {
        if (executeType == 8) {
            return title.equals("0") ? R.mipmap.icon_scene_no_one : R.mipmap.icon_scene_someone;
        } else if (executeType == 1) {
            return compareType == 3 ? R.mipmap.icon_scene_temperature_up_to : R.mipmap.icon_scene_temperature_down_to;
        } else if (executeType == 2) {
            return compareType == 3 ? R.mipmap.icon_scene_humidity_up_to : R.mipmap.icon_scene_humidity_down_to;
        } else if (executeType == 3) {
            return compareType == 3 ? R.mipmap.icon_scene_light_open : R.mipmap.icon_scene_light_down_to;
        } else if (executeType == 5) {
            return compareType == 3 ? R.mipmap.icon_scene_pm25_up_to : R.mipmap.icon_scene_pm25_down_to;
        } else if (executeType == 6) {
            return compareType == 3 ? R.mipmap.icon_scene_co2_up_to : R.mipmap.icon_scene_co2_down_to;
        } else if (executeType == 7) {
            // Only the exact strings "1", "2" or "1,2" count as good, as in
            // getSceneConditionDeviceIcon.
            boolean isGood = title.equals("1") || title.equals("2") || title.equals("1,2");
            return isGood ? R.mipmap.icon_scene_good_for : R.mipmap.icon_scene_bad_for;
        }
        return R.mipmap.icon_scene_sensor;
    }

    /**
     * Icon for a trigger row by executeType: 0 gives the click icon, 1 and 2 the timing icon, and
     * 3 the fence icon (joinValue 1 means arriving). For 4 (environment) and 5 (sensor), joinValue
     * picks the subtype. Unknown combinations, such as environment joinValue 6, get the
     * smart-scene icon.
     */
    public static int getSceneTriggerIcon(int executeType, int joinValue, int startPrefix, String title) {
        if (executeType == 0) {
            return R.mipmap.icon_scene_click_on;
        } else if (executeType == 1 || executeType == 2) {
            return R.mipmap.icon_scene_set_timing;
        } else if (executeType == 3) {
            return joinValue == 1 ? R.mipmap.icon_scenes_sensor_arrivals : R.mipmap.icon_scenes_sensor_leave;
        } else if (executeType == 4) {
            if (joinValue == 1) {
                return R.mipmap.icon_scene_weather;
            } else if (joinValue == 2) {
                return startPrefix == 2 ? R.mipmap.icon_scenes_device_windforce_rises : R.mipmap.icon_scenes_device_windforce_drop;
            } else if (joinValue == 3) {
                return startPrefix == 2 ? R.mipmap.icon_scenes_sensor_temperaturerises : R.mipmap.icon_scenes_sensor_temperaturedrop;
            } else if (joinValue == 4) {
                return startPrefix == 2 ? R.mipmap.icon_scene_humidity_color : R.mipmap.icon_scene_dry;
            } else if (joinValue == 5) {
                return startPrefix == 3 ? R.mipmap.icon_scenes_airquality_better : R.mipmap.icon_scenes_airquality_bad;
            }
        } else if (executeType == 5) {
            if (joinValue == 9) {
                return title.equals("0") ? R.mipmap.icon_scenes_sensor_normal : R.mipmap.icon_scenes_sensor_trigger;
            } else if (joinValue == 8) {
                return title.equals("0") ? R.mipmap.icon_scenes_sensor_noone : R.mipmap.icon_scenes_sensor_someone;
            } else if (joinValue == 1) {
                return startPrefix == 2 ? R.mipmap.icon_scenes_sensor_temperaturerises : R.mipmap.icon_scenes_sensor_temperaturedrop;
            } else if (joinValue == 2) {
                return startPrefix == 2 ? R.mipmap.icon_scene_humidity_color : R.mipmap.icon_scene_dry;
            } else if (joinValue == 3) {
                return startPrefix == 2 ? R.mipmap.icon_scenes_sensor_risinglight : R.mipmap.icon_scenes_sensor_lightdown;
            } else if (joinValue == 5) {
                return startPrefix == 2 ? R.mipmap.icon_scenes_sensor_pm25_rise : R.mipmap.icon_scenes_sensor_pm25_drop;
            } else if (joinValue == 6) {
                return startPrefix == 2 ? R.mipmap.icon_scenes_sensor_co2rise : R.mipmap.icon_scenes_sensor_co2drop;
            } else if (joinValue == 7) {
                // For air quality the mapping is reversed: startPrefix 2 shows the bad icon.
                return startPrefix == 2 ? R.mipmap.icon_scenes_airquality_bad : R.mipmap.icon_scenes_airquality_better;
            }
        }
        return R.mipmap.icon_scene_set_smart;
    }

    /**
     * Title for a trigger row. executeType 0, 5 and any unknown type, along with environment
     * joinValues outside 1 to 5, all get the click title.
     */
    public static String getSceneTriggerTitle(Context context, int executeType, int joinValue) {
        if (executeType == 1) {
            return context.getString(R.string.timing);
        } else if (executeType == 2) {
            return context.getString(R.string.timing);
        } else if (executeType == 3) {
            return context.getString(R.string.scene_trigger_fence);
        } else if (executeType == 4) {
            if (joinValue == 1) {
                return context.getString(R.string.scene_trigger_weather_phenomenon);
            } else if (joinValue == 2) {
                return context.getString(R.string.scene_trigger_wind_scale);
            } else if (joinValue == 3) {
                return context.getString(R.string.scene_trigger_outdoor_temperature);
            } else if (joinValue == 4) {
                return context.getString(R.string.scene_trigger_outdoor_humidity);
            } else if (joinValue == 5) {
                return context.getString(R.string.scene_trigger_outdoor_quality);
            }
        }
        return context.getString(R.string.scene_click);
    }

    /**
     * Title for an extra condition row. conditionType 0 and 1, the time and sun rows, share the
     * time-period title, and 5 picks an environment title by type. Values 3, 4 and anything else
     * get the click title.
     */
    public static String getSceneConditionTitle(Context context, int conditionType, int type) {
        if (conditionType == 0 || conditionType == 1) {
            return context.getString(R.string.time_period);
        } else if (conditionType == 2) {
            return context.getString(R.string.scene_trigger_fence);
        } else if (conditionType == 5) {
            if (type == 1) {
                return context.getString(R.string.scene_trigger_weather_phenomenon);
            } else if (type == 2) {
                return context.getString(R.string.scene_trigger_wind_scale);
            } else if (type == 3) {
                return context.getString(R.string.scene_trigger_outdoor_temperature);
            } else if (type == 4) {
                return context.getString(R.string.scene_trigger_outdoor_humidity);
            } else if (type == 5) {
                return context.getString(R.string.scene_trigger_outdoor_quality);
            }
        }
        return context.getString(R.string.scene_click);
    }

    /**
     * Icon for an action row. executeType 0 uses startPrefix 1 for the scene icon and anything
     * else for the disabled icon, and 2 gives the notice icon. Every other executeType, including
     * device rows (1) and delay rows (3), gets the delay icon; joinValue is not read.
     */
    public static int getSceneExecuteIcon(int executeType, int joinValue, int startPrefix) {
        if (executeType == 0) {
            return startPrefix == 1 ? R.mipmap.icon_scene_scene : R.mipmap.icon_scene_disable;
        } else if (executeType == 2) {
            return R.mipmap.icon_scene_notice;
        } else {
            return R.mipmap.icon_scene_delay;
        }
    }

    /**
     * Checks a scene before saving and returns true if it is invalid, after showing one prompt
     * dialog for the first rule that fails. context must be an Activity, because it is cast for
     * the dialog. The method also clears the delay flag on every action whose executeType is not
     * 3, so actionBeans changes even when the scene passes.
     */
    public static boolean isInvalidScene(Context context, List<SceneEdit.TriggerConditionGroups> triggerBeans, List<SceneEdit.ExtraConditionGroups> extraBeans, List<SceneEdit.ExtraConditionGroups> deviceBeans, List<SceneEdit.ActionGroups> actionBeans) {
        if (triggerBeans.size() == 0) {
            DialogUtil.showSinglePromptDialog((Activity) context, context.getString(R.string.scene_error_trigger), null);
            return true;
        }
        // updateDeviceNos collects the devices of sensor triggers. joinDeviceUuids and
        // leaveDeviceUuids collect sensor and device conditions whose relation is 1.
        List<String> updateDeviceNos = new ArrayList<>();
        List<String> joinDeviceUuids = new ArrayList<>();
        List<String> leaveDeviceUuids = new ArrayList<>();
        List<SceneEdit.ExtraConditionGroups> conditionBeans = new ArrayList<>();
        conditionBeans.addAll(extraBeans);
        // extraBeans and deviceBeans are checked as one list, extras first. That order matters for
        // the order-dependent join and leave checks below.
        conditionBeans.addAll(deviceBeans);

        boolean isTriggerTime = false;
        boolean isTriggerPosition = false;
        boolean isErrorTriggerItem = false;
        for (SceneEdit.TriggerConditionGroups triggerBean : triggerBeans) {
            int itemType = triggerBean.getConditionType();
            // A times trigger (conditionType 1) that is not periodic stops the scan at once, so
            // later triggers are not counted. This error is reported only if every other check
            // passes.
            if (itemType == 1 && !triggerBean.isPeriod()) {
                isErrorTriggerItem = true;
                break;
            }
            if (itemType == 1 || itemType == 2) {
                isTriggerTime = true;
            }
            if (itemType == 3) {
                isTriggerPosition = true;
            }
            if (itemType == 5) {
                updateDeviceNos.add(triggerBean.getDeviceNo());
            }
        }

        boolean isErrorPosition = false;
        boolean isErrorTriggerTime = false;
        boolean isErrorTriggerPosition = false;
        boolean isErrorTriggerJoin = false;
        boolean isErrorTriggerLeave = false;
        int timeCount = 0;
        int timeEqualCount = 0;
        int fenceCount = 0;
        int fenceEqualCount = 0;
        String errorDeviceNo = "";
        for (SceneEdit.ExtraConditionGroups conditionBean : conditionBeans) {
            int itemType = conditionBean.getConditionType();
            int compareType = conditionBean.getRelation();
            // Time and sun conditions (0 and 1) clash with any time or sun trigger. Without such a
            // trigger, two or more of them must all have relation 0, so three with relations 0, 0
            // and 1 fail.
            if (itemType == 0 || itemType == 1) {
                timeCount += 1;
                if (compareType == 0) {
                    timeEqualCount += 1;
                }
                isErrorTriggerTime = true;
            }
            // Fence conditions follow the same rules, against fence triggers and among themselves.
            if (itemType == 2) {
                fenceCount += 1;
                if (compareType == 0) {
                    fenceEqualCount += 1;
                }
                isErrorTriggerPosition = true;
            }
            if (itemType == 3) {
                // A sensor condition on a device already used as a sensor trigger is an error. The
                // device name, looked up by number, fills the message, and the scan stops.
                String no = conditionBean.getDeviceNo();
                if (updateDeviceNos.contains(no)) {
                    errorDeviceNo = Injection.getDevice().getDeviceByNo(no).getDeviceName();
                    isErrorPosition = true;
                    break;
                }
                // Only a relation 0 entry that comes after a relation 1 entry for the same device
                // is flagged, since only relation 1 entries are recorded.
                if (compareType == 1) {
                    joinDeviceUuids.add(no);
                }
                if (compareType == 0) {
                    if (joinDeviceUuids.contains(no)) {
                        isErrorTriggerJoin = true;
                    }
                }
            }
            if (itemType == 4) {
                // Device conditions use the same relation-1-then-0 rule, with their own list.
                String no = conditionBean.getDeviceNo();
                if (compareType == 1) {
                    leaveDeviceUuids.add(no);
                }
                if (compareType == 0) {
                    if (leaveDeviceUuids.contains(no)) {
                        isErrorTriggerLeave = true;
                    }
                }
            }
        }
        // Errors are reported in a fixed priority order with at most one dialog. For example, a
        // time clash is shown even when there are also no actions.
        if (isTriggerTime && isErrorTriggerTime) {
            DialogUtil.showSinglePromptDialog((Activity) context, context.getString(R.string.scene_error_time), null);
            return true;
        } else if (isTriggerPosition && isErrorTriggerPosition) {
            DialogUtil.showSinglePromptDialog((Activity) context, context.getString(R.string.scene_error_fence), null);
            return true;
        } else if (isErrorPosition) {
            String tipText = context.getString(R.string.scene_error_sensor);
            // The format string receives the device name twice.
            DialogUtil.showSinglePromptDialog((Activity) context, String.format(tipText, errorDeviceNo, errorDeviceNo), null);
            return true;
        } else if (timeCount > 1 && timeCount != timeEqualCount) {
            DialogUtil.showSinglePromptDialog((Activity) context, context.getString(R.string.scene_error_condition_time), null);
            return true;
        } else if (fenceCount > 1 && fenceCount != fenceEqualCount) {
            DialogUtil.showSinglePromptDialog((Activity) context, context.getString(R.string.scene_error_condition_fence), null);
            return true;
        } else if (isErrorTriggerJoin) {
            DialogUtil.showSinglePromptDialog((Activity) context, context.getString(R.string.scene_error_condition_sensor), null);
            return true;
        } else if (isErrorTriggerLeave) {
            DialogUtil.showSinglePromptDialog((Activity) context, context.getString(R.string.scene_error_condition_device), null);
            return true;
        } else if (actionBeans.size() == 0) {
            DialogUtil.showSinglePromptDialog((Activity) context, context.getString(R.string.scene_error_execute), null);
            return true;
        } else if (actionBeans.size() > 200) {
            DialogUtil.showSinglePromptDialog((Activity) context, context.getString(R.string.scene_error_execute_limit), null);
            return true;
        } else {
            StringBuilder content = new StringBuilder();
            for (SceneEdit.ActionGroups actionBean : actionBeans) {
                // Only rows of executeType 3, the type getFinalGroupActions gives its delay rows,
                // keep their delay flag. Each row then adds "1" or "0" to a pattern string.
                if (actionBean.getExecuteType() != 3) {
                    actionBean.setDelay(false);
                }
                content.append(actionBean.isDelay() ? "1" : "0");
            }
            // "11" means two delay rows in a row: delay, action, delay, delay, action gives 10110
            // and is rejected. A delay as the last row is rejected next, since nothing follows it.
            if (content.toString().contains("11")) {
                DialogUtil.showSinglePromptDialog((Activity) context, context.getString(R.string.scene_error_execute_delay_continue), null);
                return true;
            } else if (actionBeans.get(actionBeans.size() - 1).isDelay()) {
                DialogUtil.showSinglePromptDialog((Activity) context, context.getString(R.string.scene_error_execute_delay), null);
                return true;
            } else {
                // With every other check passed, the result is the non-periodic times trigger flag
                // from the first loop. That case shows no dialog of its own.
                return isErrorTriggerItem;
            }
        }
    }
}
