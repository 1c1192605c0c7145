/*
 * Turns a device's type code and reported values into drawable resource ids and short localized
 * status strings for device list items. The is* predicates sort type codes into families: relays,
 * dimmers, curtains, air conditioner, floor heating, sensors, multimedia and the 100-001 light.
 * Every icon and state method branches on these predicates, so a new type code has to be added to
 * them first. getDeviceState checks the on/off value and the protection flags before building a
 * per-family summary. getSensorState matches a sensor reading against the house's configured
 * ranges. The RGB helpers convert saturation and brightness between device and display scales.
 */
package cn.com.selvilio.duwi_home.adapter.itemview;

import android.content.Context;

import app.ui.helpers.AppUtils;

import cn.com.selvilio.duwi_home.R;
import cn.com.selvilio.duwi_home.device.DeviceCommandUtils;

import com.selvilio.basemodule.utils.ResourceUtils;
import com.selvilio.networkmodule.bean.Device;
import com.selvilio.networkmodule.bean.DeviceCommand;
import com.selvilio.networkmodule.bean.House;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Has no fields and only static methods, so each result depends only on the arguments passed in.
 */
public class DeviceUtils {

    /**
     * Starts from the "open" text and replaces it only when a protection flag is set. For relays
     * 1-001 to 1-003, each later check overwrites the earlier one, so the priority is
     * over-temperature, then over-load, then under-voltage, then over-voltage, then lock. For
     * example, with ovp_s, oap_s and ouvp_use all true, the result is the over-load text. Dimmers
     * only report over-temperature. Every other type gets "open".
     */
    private static String getAbnormalText(Context context, Device device) {
        String text = context.getString(R.string.open);
        String deviceSubTypeNo = device.getDeviceSubTypeNo();
        String deviceTypeNo = device.getDeviceTypeNo();
        if (isRelayDXB(deviceTypeNo)) {
            // The relay value object is dereferenced without a null check, so these relay types
            // must carry one.
            Device.RelayDeviceValue relayDeviceValue = device.getRelayDeviceValue();
            boolean ouvp_use = relayDeviceValue.isOuvp_use();
            boolean oap_s = relayDeviceValue.isOap_s();;
            boolean ovp_s = relayDeviceValue.isOvp_s();;
            boolean uvp_s = relayDeviceValue.isUvp_s();;
            boolean ohp_s = relayDeviceValue.isOhp_s();;
            boolean lock_s = relayDeviceValue.isLock_s();
            // Because && binds tighter than ||, the voltage flags count only when ouvp_use is
            // true, while lock, over-load and over-temperature count on their own. isAbnormalState
            // uses the same condition, and the two must stay in step.
            if (lock_s || (ovp_s || uvp_s) && ouvp_use || oap_s || ohp_s) {
                // The lock text is the base case; the checks below overwrite it when a more
                // specific flag is set.
                text = context.getString(R.string.lock_protection);
                if (ovp_s && ouvp_use) {
                    text = context.getString(R.string.over_voltage);
                }
                if (uvp_s && ouvp_use) {
                    text = context.getString(R.string.under_voltage);
                }
                if (oap_s) {
                    text = context.getString(R.string.over_load);
                }
                if (ohp_s) {
                    text = context.getString(R.string.over_temperature);
                }
            }
        } else if (isDimmer(deviceTypeNo)) {
            // 调光灯
            Device.DimmerDeviceValue dimmerDeviceValue = device.getDimmerDeviceValue();
            boolean ohp_s = dimmerDeviceValue.isOhp_s();
            if (ohp_s) {
                text = context.getString(R.string.over_temperature);
            }
        }
        return text;
    }

    /**
     * Returns a white (or color) icon when the device is on and a gray one when it is off. Air
     * conditioner and floor heating also need isOnline to get the colored icon; the other families
     * look only at isOpen. Any type not matched below falls back to the lightbulb.
     */
    public static int getDeviceIcon(Context context, boolean isOpen, boolean isOnline, String deviceTypeNo, String commonIcon) {
        int resId = R.mipmap.icon_device_lightbulb_gray;
        if (isRelay(deviceTypeNo)) {
            // A null or empty commonIcon falls back to the fixed icon for the relay kind.
            boolean useCommonIcon = commonIcon != null && !commonIcon.isEmpty();
            if (useCommonIcon) {
                // The resource is looked up by a name built at runtime, e.g. commonIcon "Fan"
                // gives "icon_device_fan_white" and "icon_device_fan_gray", so matching mipmaps
                // with lowercase names must exist.
                int whiteId = ResourceUtils.getMipmapId(context, AppUtils.newBuilderFromString("icon_device_")
                        .append(commonIcon.toLowerCase())
                        .append("_white").toString());
                int grayId = ResourceUtils.getMipmapId(context, AppUtils.newBuilderFromString("icon_device_")
                        .append(commonIcon.toLowerCase())
                        .append("_gray").toString());
                resId = isOpen ? whiteId : grayId;
            } else {
                // The three relay sub-checks together cover all six codes from 1-001 to 1-006, so
                // one of these branches always runs for a relay.
                if (isRelayOutlet(deviceTypeNo)) {
                    resId = isOpen ? R.mipmap.icon_device_airfan_white : R.mipmap.icon_device_airfan_gray;
                } else if (isRelayPower(deviceTypeNo)) {
                    resId = isOpen ? R.mipmap.icon_device_switch_white : R.mipmap.icon_device_switch_gray;
                } else if (isRelayLight(deviceTypeNo)) {
                    resId = isOpen ? R.mipmap.icon_device_lightbulb_white : R.mipmap.icon_device_lightbulb_gray;
                }
            }
        } else if (isCurtain(deviceTypeNo)){
            // The final else catches curtain codes not matched by the three specific checks; each
            // of 4-001 to 4-003 currently has its own branch.
            if (isOCCurtain(deviceTypeNo)) {
                resId = isOpen ? R.mipmap.icon_homepage_equipment_screen_color : R.mipmap.icon_homepage_equipment_screen_gray;
            } else if (isRollerCurtain(deviceTypeNo)) {
                resId = isOpen ? R.mipmap.icon_homepage_equipment_rollerblind_color : R.mipmap.icon_homepage_equipment_rollerblind_gray;
            } else if (isVenetianBlinds(deviceTypeNo)) {
                resId = isOpen ? R.mipmap.icon_homepage_equipment_venetianblinds_color : R.mipmap.icon_homepage_equipment_venetianblinds_gray;
            } else {
                resId = isOpen ? R.mipmap.icon_device_curtain_color : R.mipmap.icon_device_curtain_gray;
            }
        } else if (isAC(deviceTypeNo)){
            // An air conditioner that is switched on but offline still shows gray.
            resId = (isOpen && isOnline) ? R.mipmap.icon_device_airconditioner_color : R.mipmap.icon_device_airconditioner_gray;
        } else if (isFloorHeating(deviceTypeNo)){
            resId = (isOpen && isOnline) ? R.mipmap.icon_device_floor_heating_color : R.mipmap.icon_device_floor_heating_gray;
        } else if (isVideoEntertainment(deviceTypeNo)){
            resId = isOpen ? R.mipmap.icon_device_bgm_color : R.mipmap.icon_device_bgm_gray;
        } else {
            // Dimmers, sensors, the 100-001 light and unknown codes all land here.
            resId = isOpen ? R.mipmap.icon_device_lightbulb_white : R.mipmap.icon_device_lightbulb_gray;
        }
        return resId;
    }

    /**
     * Returns 0 when the family has no left quick control, i.e. anything other than curtains, air
     * conditioner, floor heating and multimedia. Curtains map to close, climate devices to minus
     * and multimedia to previous track.
     */
    public static int getDeviceLeftOperateIcon(String deviceTypeNo, boolean isOpen, boolean isOnline) {
        int resId = 0;
        if (isCurtain(deviceTypeNo)){
            resId = isOpen ? R.mipmap.icon_device_quick_control_closed : R.mipmap.icon_device_quick_control_closed_gray;
        } else if (isAC(deviceTypeNo) || isFloorHeating(deviceTypeNo)){
            resId = (isOpen && isOnline) ? R.mipmap.icon_device_quick_control_minus : R.mipmap.icon_device_quick_control_minus_gray;
        } else if (isVideoEntertainment(deviceTypeNo)){
            resId = isOpen ? R.mipmap.icon_device_music_previous_color : R.mipmap.icon_device_music_previous_gray;
        }
        return resId;
    }

    /**
     * Same families and 0 fallback as the left and right icons. Curtains get pause, climate
     * devices get power, and multimedia toggles between play and pause from the current play
     * value.
     */
    public static int getDeviceMiddleOperateIcon(Device device, boolean isOpen, boolean isOnline) {
        int resId = 0;
        String deviceTypeNo = device.getDeviceTypeNo();
        if (isCurtain(deviceTypeNo)){
            resId = isOpen ? R.mipmap.icon_device_quick_control_pause : R.mipmap.icon_device_quick_control_pause_gray;
        } else if (isAC(deviceTypeNo) || isFloorHeating(deviceTypeNo)){
            resId = (isOpen && isOnline) ? R.mipmap.icon_device_quick_control_power : R.mipmap.icon_device_quick_control_power_gray;
        } else if (isVideoEntertainment(deviceTypeNo)){
            // The music value is dereferenced without a null check for multimedia devices.
            Device.MusicDeviceValue musicDeviceValue = device.getMusicDeviceValue();
            String play = musicDeviceValue.getPlay();
            // Only the exact value "off" counts as paused and shows the play icon. Any other
            // value, including null, shows the pause icon, since equals is called on the literal.
            boolean isPause = "off".equals(play);
            resId = isOpen ? (isPause ? R.mipmap.icon_device_music_play_color : R.mipmap.icon_device_music_pause_color)
                    : (isPause ? R.mipmap.icon_device_music_play_gray : R.mipmap.icon_device_music_pause_gray);
        }
        return resId;
    }

    /**
     * A device that is off always shows the gray air-conditioner icon whatever the mode. Otherwise
     * the mode string picks the icon set and isOnline picks the default or offline variant. Null
     * or unrecognized modes show auto; for example, "fan" while offline gives
     * mode_icon_ws_offline.
     */
    public static int getDeviceModeIcon(boolean isOpen, boolean isOnline, String mode) {
        int resId;
        if (!isOpen) {
            resId = R.mipmap.icon_device_airconditioner_gray;
        } else if ("cold".equals(mode)) {
            resId = isOnline ? R.mipmap.mode_icon_cold_default : R.mipmap.mode_icon_cold_offline;
        } else if ("hot".equals(mode)) {
            resId = isOnline ? R.mipmap.mode_icon_heat_default : R.mipmap.mode_icon_heat_offline;
        } else if ("fan".equals(mode)) {
            resId = isOnline ? R.mipmap.mode_icon_ws_default : R.mipmap.mode_icon_ws_offline;
        } else if ("wet".equals(mode)) {
            resId = isOnline ? R.mipmap.mode_icon_dry_default : R.mipmap.mode_icon_dry_offline;
        } else if ("air".equals(mode)) {
            resId = isOnline ? R.mipmap.mode_icon_breathe_default : R.mipmap.mode_icon_breathe_offline;
        } else {
            resId = isOnline ? R.mipmap.mode_icon_auto_default : R.mipmap.mode_icon_auto_offline;
        }
        return resId;
    }

    /**
     * Curtains only need isOpen for the active background. Every other type also needs isOnline,
     * so an open but offline air conditioner gets icon_device_bg_off.
     */
    public static int getDeviceOperateBg(String deviceTypeNo, boolean isOpen, boolean isOnline) {
        int resId;
        if (isCurtain(deviceTypeNo)) {
            resId = isOpen ? R.mipmap.icon_quick_operation : R.mipmap.icon_device_bg_off;
        } else {
            resId = (isOpen && isOnline) ? R.mipmap.icon_quick_operation : R.mipmap.icon_device_bg_off;
        }
        return resId;
    }

    /**
     * Always returns a white variant, for drawing on the active background. Curtains, dimmers and
     * sensors keep the default white lightbulb.
     */
    public static int getDeviceOperateIcon(Context context, String deviceTypeNo, String commonIcon) {
        int resId = R.mipmap.icon_device_lightbulb_white;
        if (isRelay(deviceTypeNo)){
            boolean useCommonIcon = commonIcon != null && !commonIcon.isEmpty();
            if (useCommonIcon) {
                // Built the same way as in getDeviceIcon, with a "_white" suffix on the lowercased
                // commonIcon.
                resId = ResourceUtils.getMipmapId(context, AppUtils.newBuilderFromString("icon_device_")
                        .append(commonIcon.toLowerCase())
                        .append("_white")
                        .toString());
            } else {
                if (isRelayOutlet(deviceTypeNo)) {
                    resId = R.mipmap.icon_device_airfan_white;
                } else if (isRelayPower(deviceTypeNo)) {
                    resId = R.mipmap.icon_device_switch_white;
                } else if (isRelayLight(deviceTypeNo)) {
                    resId = R.mipmap.icon_device_lightbulb_white;
                }
            }
        } else {
            if (isAC(deviceTypeNo)) {
                resId = R.mipmap.icon_device_airconditioner_white;
            } else if (isFloorHeating(deviceTypeNo)) {
                resId = R.mipmap.icon_device_floor_heating_white;
            } else if (isVideoEntertainment(deviceTypeNo)) {
                resId = R.mipmap.icon_device_bgm_white;
            }
        }
        return resId;
    }

    /**
     * Mirror of getDeviceLeftOperateIcon: curtains open, climate devices plus, multimedia next
     * track, and 0 for everything else.
     */
    public static int getDeviceRightOperateIcon(String deviceTypeNo, boolean isOpen, boolean isOnline) {
        int resId = 0;
        if (isCurtain(deviceTypeNo)){
            resId = isOpen ? R.mipmap.icon_device_quick_control_open : R.mipmap.icon_device_quick_control_open_gray;
        } else if (isAC(deviceTypeNo) || isFloorHeating(deviceTypeNo)){
            resId = (isOpen && isOnline) ? R.mipmap.icon_device_quick_control_plus : R.mipmap.icon_device_quick_control_plus_gray;
        } else if (isVideoEntertainment(deviceTypeNo)){
            resId = isOpen ? R.mipmap.icon_device_music_next_color : R.mipmap.icon_device_music_next_gray;
        }
        return resId;
    }

    /**
     * 根据设备类型和指令来分析设备当前的状态
     * @param context       上下文
     * @param device        设备数据
     * @param commands      设备指令
     */
    public static String getDeviceState(Context context, Device device, List<DeviceCommand> commands) {
        // Builds the status line in one of three ways. It returns early for switchable devices
        // that are off. Otherwise it appends a per-family summary. Families with no branch, such
        // as sensors, return an empty string.
        StringBuilder builder = new StringBuilder();
        String deviceTypeNo = device.getDeviceTypeNo();
        // Switchable here means everything except curtains, sensors and multimedia, so air
        // conditioner, floor heating, dimmers and the 100-001 light all go through this off check.
        if (isSupportSwitch(deviceTypeNo)) {
            String switchValue = DeviceCommandUtils.getDeviceSwitchValue(device);
            // equals is called on switchValue, so DeviceCommandUtils must return a non-null value
            // for these types.
            boolean turnOn = switchValue.equals("on");
            if (!turnOn) {
                if (isAbnormalState(device)) {
                    // An off device with a tripped protection flag shows the fault reason instead
                    // of the plain "close" text.
                    return getAbnormalText(context, device);
                }
                String close = context.getResources().getString(R.string.close);
                return close;
            }
        }
        if (isRelay(deviceTypeNo)) {
            // A relay that is on shows either the "open" text or its fault text, because
            // getAbnormalText returns one of these.
            String abnormalText = getAbnormalText(context, device);
            builder.append(abnormalText);
        } else if (isDimmer(deviceTypeNo)) {
            Device.DimmerDeviceValue dimmerDeviceValue = device.getDimmerDeviceValue();
            boolean ohp_s = dimmerDeviceValue.isOhp_s();
            // Over-temperature takes precedence over every brightness or color-temperature
            // readout.
            if (ohp_s){
                String abnormalText = getAbnormalText(context, device);
                builder.append(abnormalText);
            } else if (isDimmerColorTemp(deviceTypeNo)) {
                int color_temp = dimmerDeviceValue.getColor_temp();
                builder.append(context.getString(R.string.color_temp));
                builder.append(" ");
                builder.append(color_temp);
                builder.append("K");
            } else if (isDimmerLight(deviceTypeNo) || isDimmerRGB(deviceTypeNo)){
                int light = dimmerDeviceValue.getLight();
                int showLight = light;
                Device.DimmerDeviceValue.DimmerColor color = dimmerDeviceValue.getColor();
                if (color != null) {
                    if (isDimmerRGB(deviceTypeNo)) {
                        showLight = color.getV();
                    }
                }
                builder.append(context.getString(R.string.light));
                builder.append(" ");
                builder.append(showLight);
                builder.append("%");
            } else {
                int color_temp = dimmerDeviceValue.getColor_temp();
                int light = dimmerDeviceValue.getLight();
                builder.append(context.getString(R.string.light));
                builder.append(" ");
                builder.append(light);
                builder.append("%");
                builder.append(" ");
                builder.append(context.getString(R.string.color_temp));
                builder.append(" ");
                builder.append(color_temp);
                builder.append("K");
            }
        } else if (isCurtain(deviceTypeNo)){
            Device.CurtainDeviceValue curtainDeviceValue = device.getCurtainDeviceValue();
            // 0 shows the closed text and 100 the fully opened text. Any other percentage shows
            // the opened text with a number, e.g. 35 becomes "<opened> 35%".
            int state = curtainDeviceValue.getControl_percent();
            if (state == 0){
                String on = context.getString(R.string.closed);
                builder.append(on);
            } else if (state == 100) {
                String on = context.getString(R.string.been_opened);
                builder.append(on);
            } else {
                String on = context.getString(R.string.opened);
                builder.append(on);
                builder.append(" ");
                builder.append(state);
                builder.append("%");
            }
        } else if (isAC(deviceTypeNo)) {
            // The mode text defaults to the description of the first ac_mode command and is empty
            // when there is none. The loop then appends the description of every ac_mode command
            // whose value equals the device's current mode, so two commands with the same value
            // would both be appended.
            String batchDefaultValue = "";
            List<DeviceCommand> modeCommands = DeviceCommandUtils.getACCommandByCode("ac_mode", commands);
            List<DeviceCommand> tempCommands = DeviceCommandUtils.getACCommandByCode("ac_set_temp", commands);
            if (modeCommands.size()>0){
                DeviceCommand command = modeCommands.get(0);
                batchDefaultValue = command.getDesc();
            }
            String currentValue = device.getAcDeviceValue().getAc_mode();
            for (int i = 0; i < commands.size(); i++) {
                DeviceCommand command = commands.get(i);
                String value = command.getValue();
                if ("ac_mode".equals(command.getCode())) {
                    // equals is called on the command value, so every ac_mode command needs a
                    // non-null value.
                    if (value.equals(currentValue)){
                        batchDefaultValue = command.getDesc();
                        builder.append(batchDefaultValue);
                    }
                }
            }
            // If no command matched the current mode, the first ac_mode description is used
            // instead.
            if (builder.toString().isEmpty()) {
                builder.append(batchDefaultValue);
            }

            if (tempCommands.size()>0){
                DeviceCommand command = tempCommands.get(0);
                // A malformed JSON value is caught and printed, so the status text is still built
                // from the device's own values.
                try {
                    JSONObject jsonObject = new JSONObject(command.getValue());
                    if (command.getDataType().equals("Integer")) {
                        int min = (int) jsonObject.get("min");
                        int max = (int) jsonObject.get("max");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // The set temperature is added only when it is non-zero and the mode is not "fan". For
            // example, mode cold at 26 gives "<cold desc> 26℃". currentValue must be non-null
            // here.
            int temperature = device.getAcDeviceValue().getAc_set_temp();
            if (temperature != 0 && !currentValue.equals("fan")) {
                builder.append(" ");
                builder.append(temperature);
                builder.append("℃");
            }
        } else if (isFloorHeating(deviceTypeNo)){
            List<DeviceCommand> temp_commands = DeviceCommandUtils.getACCommandByCode("fh_set_temp", commands);
            if (temp_commands.size()>0){
                DeviceCommand command = temp_commands.get(0);
                try {
                    JSONObject jsonObject = new JSONObject(command.getValue());
                    if (command.getDataType().equals("Integer")) {
                        int min = (int) jsonObject.get("min");
                        int max = (int) jsonObject.get("max");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            Device.FHDeviceValue fhDeviceValue = device.getFhDeviceValue();
            int temperature = fhDeviceValue.getFh_set_temp();
            // No leading space is needed because nothing comes before it. For example, 22 gives
            // "22℃", and 0 leaves the result empty.
            if (temperature != 0) {
                builder.append(temperature);
                builder.append("℃");
            }
        } else if (isVideoEntertainment(deviceTypeNo)){
            Device.MusicDeviceValue musicDeviceValue = device.getMusicDeviceValue();
            String play = musicDeviceValue.getPlay();
            // Multimedia is not switchable, so it skips the early off return. Only "on" counts as
            // playing and shows the track name; a missing audio info gives an empty string.
            boolean isPlaying = "on".equals(play);
            if (isPlaying) {
                Device.MusicDeviceValue.AudioInfo audioInfo = musicDeviceValue.getAudio_info();
                String name = audioInfo != null ? audioInfo.getName() : "";
                builder.append(name);
            } else {
                String pause = context.getString(R.string.pause);
                builder.append(pause);
            }
        } else if (isTYLight(deviceTypeNo)){
            Device.TYLightDeviceValue deviceValue = device.getTyLightDeviceValue();
            Device.TYLightDeviceValue.HSVTY colourData = deviceValue.getColour_data_v2();
            // The colour V is divided by 10 and rounded half up, e.g. 755 becomes 75.5, which
            // rounds to 76. Without colour data the brightness shows as 100.
            int light = 100;
            if (colourData != null){
                light = Math.round(colourData.getV() * 1.0f / 10);
            }
            builder.append(context.getString(R.string.light));
            builder.append(" ");
            builder.append(light);
            builder.append("%");
        }

        return builder.toString();
    }

    /**
     * Converts a displayed saturation to the device scale by multiplying by 1000 for the 100-001
     * light and by 100 otherwise, e.g. 0.5 becomes 500 or 50. getRealShowRGBSValue is its inverse.
     */
    public static float getRealCalculateRGBSValue(String deviceTypeNo, float sValue) {
        float value = sValue;
        if (isTYLight(deviceTypeNo)) {
            value = sValue * 1.0f * 1000;
        } else {
            value = sValue * 1.0f * 100;
        }
        return value;
    }

    /**
     * Brightness is multiplied by 10 for the 100-001 light and left unchanged otherwise, e.g. 80
     * becomes 800. getRealShowRGBVValue is its inverse.
     */
    public static float getRealCalculateRGBVValue(String deviceTypeNo, float vValue) {
        float value = vValue;
        if (isTYLight(deviceTypeNo)) {
            value = vValue * 1.0f * 10;
        } else {
            value = vValue * 1.0f;
        }
        return value;
    }

    /**
     * Inverse of getRealCalculateRGBSValue: 500 becomes 0.5 for the 100-001 light, and 50 becomes
     * 0.5 for the other types.
     */
    public static float getRealShowRGBSValue(String deviceTypeNo, float sValue) {
        float value = sValue;
        if (isTYLight(deviceTypeNo)) {
            value = sValue * 1.0f / 1000;
        } else {
            value = sValue * 1.0f / 100;
        }
        return value;
    }

    /**
     * Inverse of getRealCalculateRGBVValue: 800 becomes 80.0 for the 100-001 light; other types
     * pass through unchanged.
     */
    public static float getRealShowRGBVValue(String deviceTypeNo, float vValue) {
        float value = vValue;
        if (isTYLight(deviceTypeNo)) {
            value = vValue * 1.0f / 10;
        } else {
            value = vValue * 1.0f;
        }
        return value;
    }

    /**
     * Collects the settings of one type into a new list and sorts them by ascending minValue, so
     * the house's own list keeps its order. The input list must be non-null, because the for-each
     * loop dereferences it.
     */
    private static List<House.SensorSetting> getSensorSettings(int type, List<House.SensorSetting> sensorSettings) {
        final List<House.SensorSetting> settings = new ArrayList<>();
        for (House.SensorSetting setting : sensorSettings) {
            int settingType = setting.getSettingType();
            if (settingType == type)
                settings.add(setting);
        }
        settings.sort(new Comparator<House.SensorSetting>() {
            @Override
            public int compare(House.SensorSetting o1, House.SensorSetting o2) {
                int min1 = o1.getMinValue();
                int min2 = o2.getMinValue();
                return min1 - min2;
            }
        });
        return settings;
    }

    /**
     * Returns the unknown text when the device is not a sensor or when no range matches. Sensors
     * 7-008 and 7-009 map a boolean straight to a two-way text; the range sensors 7-001 to 7-007
     * go through the configured settings.
     */
    public static String getSensorState(Context context, House house, Device device) {
        String state = context.getString(R.string.unknown);
        String deviceTypeNo = device.getDeviceTypeNo();
        if (isSensor(deviceTypeNo)) {
            Device.SensorDeviceValue sensorDeviceValue = device.getSensorDeviceValue();
            switch (deviceTypeNo) {
                case "7-001":
                case "7-002":
                case "7-003":
                case "7-004":
                case "7-005":
                case "7-006":
                case "7-007":
                    // The setting type is the last digit of the code, e.g. "7-005" gives 5. This
                    // works only because every code in these cases ends in a single digit from 1
                    // to 7.
                    int type = Integer.parseInt(deviceTypeNo.substring(deviceTypeNo.length() - 1));
                    List<House.SensorSetting> sensorSettings = getSensorSettings(type, house.getSensorSettings());
                    // getSensorValue has no branch for 7-004, so that sensor is always matched
                    // with the value 0.
                    int value = getSensorValue(deviceTypeNo, sensorDeviceValue);
                    for (int i = 0; i < sensorSettings.size(); i++) {
                        House.SensorSetting sensorSetting = sensorSettings.get(i);
                        int minValue = sensorSetting.getMinValue();
                        int maxValue = sensorSetting.getMaxValue();
                        // Bounds are inclusive and the list is sorted by minValue, so on a shared
                        // edge the lower range wins. For example, with ranges 0-20 and 20-40, the
                        // value 20 picks the first.
                        if ((value >= minValue) && (value <= maxValue)) {
                            state = sensorSetting.getSettingSubTypeDesc();
                            break;
                        }
                    }
                    break;
                case "7-008":
                    state = context.getString(sensorDeviceValue.isHuman_state() ? R.string.someone : R.string.no_one);
                    break;
                case "7-009":
                    state = context.getString(sensorDeviceValue.isTrigger_state() ? R.string.trigger : R.string.normal);
                    break;
            }
        }
        return state;
    }

    /**
     * Temperature, humidity and CO2 readings are cast to int, which truncates toward zero, e.g.
     * 23.9 becomes 23. Codes without a branch, including 7-004, give 0.
     */
    private static int getSensorValue(String deviceTypeNo, Device.SensorDeviceValue sensorDeviceValue) {
        int value = 0;
        if (deviceTypeNo.equals("7-001")) {
            // 温度
            value = (int) (float) sensorDeviceValue.getTemp_value();
        } else if (deviceTypeNo.equals("7-002")) {
            // 湿度
            value = (int) (float) sensorDeviceValue.getHumidity_value();
        } else if (deviceTypeNo.equals("7-003")) {
            // 光照
            value = sensorDeviceValue.getBright_value();
        } else if (deviceTypeNo.equals("7-005")) {
            // PM2.5
            value = sensorDeviceValue.getPm25_value();
        } else if (deviceTypeNo.equals("7-006")) {
            // 二氧化碳
            value = (int) sensorDeviceValue.getCo2_value();
        } else if (deviceTypeNo.equals("7-007")){
            value = sensorDeviceValue.getIaq_value();
        }
        return value;
    }

    /**
     * Returns the description of the last command whose value equals switchState, because the loop
     * does not stop at a match. It returns close when nothing matches. switchState must be
     * non-null, since equals is called on it.
     */
    private static String getSwitchState(String switchState,List<DeviceCommand> commands, String close) {
        String state = close;
        for (int i = 0; i < commands.size(); i++) {
            DeviceCommand command = commands.get(i);
            String value = command.getValue();
            if (switchState.equals(value)){
                state = command.getDesc();
            }
        }
        return state;
    }

    public static boolean isAC(String deviceTypeNo) {
        // 空调
        boolean isAC = "5-001".equals(deviceTypeNo);
        return isAC;
    }

    /**
     * Uses the same protection condition as getAbnormalText. Only relays 1-001 to 1-003 and the
     * four dimmer codes can be abnormal, so the 8-way relays 1-004 to 1-006 always return false.
     */
    public static boolean isAbnormalState(Device device) {
        boolean isAbnormal = false;
        String deviceSubTypeNo = device.getDeviceSubTypeNo();
        String deviceTypeNo = device.getDeviceTypeNo();
        if (isRelayDXB(deviceTypeNo)) {
            Device.RelayDeviceValue relayDeviceValue = device.getRelayDeviceValue();
            boolean ouvp_use = relayDeviceValue.isOuvp_use();
            boolean oap_s = relayDeviceValue.isOap_s();;
            boolean ovp_s = relayDeviceValue.isOvp_s();;
            boolean uvp_s = relayDeviceValue.isUvp_s();;
            boolean ohp_s = relayDeviceValue.isOhp_s();;
            boolean lock_s = relayDeviceValue.isLock_s();
            if (lock_s || (ovp_s || uvp_s) && ouvp_use || oap_s || ohp_s) {
               isAbnormal = true;
            }
        } else if (isDimmer(deviceTypeNo)) {
            // 调光灯
            Device.DimmerDeviceValue dimmerDeviceValue = device.getDimmerDeviceValue();
            isAbnormal = dimmerDeviceValue.isOhp_s();
        }
        return isAbnormal;
    }

    public static boolean isCurtain(String deviceTypeNo) {
        // 电致变窗帘
        boolean isOCControl = "4-001".equals(deviceTypeNo);
        // 卷帘
        boolean isCurtain = "4-002".equals(deviceTypeNo);
        // 百叶窗
        boolean isBlind = "4-003".equals(deviceTypeNo);
        boolean isCurtainType = isOCControl || isCurtain || isBlind;
        return isCurtainType;
    }

    public static boolean isDALIDimmerAndColorTemp(String deviceTypeNo) {
        // 带色温的Dali调光灯
        boolean isDALIDimmer = "3-003-002".equals(deviceTypeNo);
        return isDALIDimmer;
    }

    public static boolean isDimmer(String deviceTypeNo) {
        // 仅调光灯
        boolean isDimmerOnly = "3-001".equals(deviceTypeNo);
        // 调色温灯
        boolean isDimmerColorTemp = "3-002".equals(deviceTypeNo);
        // DALI调光灯
        boolean isDimmerDALI = "3-003".equals(deviceTypeNo);
        // RGB灯
        boolean isDimmerRGB = "3-004".equals(deviceTypeNo);
        // Covers 3-001 to 3-004 only; the 100-001 light is tested separately by isTYLight.
        return isDimmerOnly || isDimmerColorTemp || isDimmerDALI || isDimmerRGB;
    }

    public static boolean isDimmerAndColorTemp(String deviceTypeNo) {
        // 带色温的Dali调光灯
        boolean isDALIDimmer = "3-003".equals(deviceTypeNo);
        return isDALIDimmer;
    }

    public static boolean isDimmerColorTemp(String deviceTypeNo) {
        // 调色温灯
        boolean isDimmerColorTemp = "3-002".equals(deviceTypeNo);
        return isDimmerColorTemp;
    }

    public static boolean isDimmerLight(String deviceTypeNo) {
        // 仅调光灯
        boolean isDimmerOnly = "3-001".equals(deviceTypeNo);
        return isDimmerOnly;
    }

    public static boolean isDimmerRGB(String deviceTypeNo) {
        // RGB不带色温的灯
        boolean isDimmerRGB = "3-004".equals(deviceTypeNo);
        return isDimmerRGB;
    }

    public static boolean isFloorHeating(String deviceTypeNo) {
        // 地暖
        boolean isFloorHeating = "5-002".equals(deviceTypeNo);
        return isFloorHeating;
    }

    /**
     * Every type except relays and sensors gets quick-control buttons, including unknown codes.
     */
    public static boolean isHaveOperateArea(String deviceTypeNo) {
        boolean isRelay = isRelay(deviceTypeNo);
        boolean isSensor = isSensor(deviceTypeNo);
        return !isRelay && !isSensor;
    }

    public static boolean isOCCurtain(String deviceTypeNo) {
        // 电致变窗帘
        boolean isOCControl = "4-001".equals(deviceTypeNo);
        return isOCControl;
    }

    public static boolean isRelay(String deviceTypeNo) {
        // 电信号继电器
        boolean isDXJL = "1-001".equals(deviceTypeNo) || "1-002".equals(deviceTypeNo) || "1-003".equals(deviceTypeNo);
        // 电信号继电器8路
        boolean isDXJL_8 = "1-004".equals(deviceTypeNo) || "1-005".equals(deviceTypeNo) || "1-006".equals(deviceTypeNo);
        // The union of isRelayDXB and isRelayDXB_8, i.e. the six codes 1-001 to 1-006.
        return isDXJL || isDXJL_8;
    }

    public static boolean isRelayDXB(String deviceTypeNo) {
        // 电信号继电器
        boolean isDXJL = "1-001".equals(deviceTypeNo) || "1-002".equals(deviceTypeNo) || "1-003".equals(deviceTypeNo);
        return isDXJL;
    }

    public static boolean isRelayDXB_8(String deviceTypeNo) {
        // 电信号继电器8路
        boolean isDXJL_8 = "1-004".equals(deviceTypeNo) || "1-005".equals(deviceTypeNo) || "1-006".equals(deviceTypeNo);
        return isDXJL_8;
    }

    public static boolean isRelayLight(String deviceTypeNo) {
        // 灯
        boolean isLight = "1-001".equals(deviceTypeNo) || "1-004".equals(deviceTypeNo);
        return isLight;
    }

    public static boolean isRelayOutlet(String deviceTypeNo) {
        // 插座
        boolean isOutlet = "1-002".equals(deviceTypeNo) || "1-005".equals(deviceTypeNo);
        return isOutlet;
    }

    public static boolean isRelayPower(String deviceTypeNo) {
        // 开关
        boolean isPower = "1-003".equals(deviceTypeNo) || "1-006".equals(deviceTypeNo);
        return isPower;
    }

    public static boolean isRollerCurtain(String deviceTypeNo) {
        // 卷帘
        boolean isCurtain = "4-002".equals(deviceTypeNo);
        return isCurtain;
    }

    public static boolean isSensor(String deviceTypeNo) {
        // The nine codes 7-001 to 7-009; getSensorState and getSensorValue switch on the same
        // literals.
        return "7-001".equals(deviceTypeNo) || "7-002".equals(deviceTypeNo) ||
                "7-003".equals(deviceTypeNo) || "7-004".equals(deviceTypeNo) || "7-005".equals(deviceTypeNo) ||
                "7-006".equals(deviceTypeNo) || "7-007".equals(deviceTypeNo) || "7-008".equals(deviceTypeNo)
                || "7-009".equals(deviceTypeNo);
    }

    public static boolean isSensorInduction(String deviceTypeNo) {
        return "7-008".equals(deviceTypeNo);
    }

    public static boolean isSensorTrigger(String deviceTypeNo) {
        return "7-009".equals(deviceTypeNo);
    }

    public static boolean isSupportSwitch(String deviceTypeNo) {
        // Excludes only curtains, sensors and multimedia, so climate devices, dimmers and unknown
        // codes count as switchable in getDeviceState.
        boolean isSwitchType = !isCurtain(deviceTypeNo) && !isSensor(deviceTypeNo) && !isVideoEntertainment(deviceTypeNo);
        return isSwitchType;
    }

    public static boolean isSwitchType(String deviceTypeNo) {
        // Stricter than isSupportSwitch: it also excludes air conditioner, floor heating, dimmers
        // and the 100-001 light, leaving relays and unknown codes.
        boolean isSwitchType = !isCurtain(deviceTypeNo) && !isAC(deviceTypeNo) && !isFloorHeating(deviceTypeNo) && !isDimmer(deviceTypeNo) && !isSensor(deviceTypeNo) && !isVideoEntertainment(deviceTypeNo) && !isTYLight(deviceTypeNo);
        return isSwitchType;
    }

    public static boolean isTYLight(String deviceTypeNo) {
        // 涂鸦调光灯
        boolean isTYLight = "100-001".equals(deviceTypeNo);
        return isTYLight;
    }

    public static boolean isVenetianBlinds(String deviceTypeNo) {
        // 百叶窗
        boolean isBlind = "4-003".equals(deviceTypeNo);
        return isBlind;
    }

    public static boolean isVideoEntertainment(String deviceTypeNo) {
        // 多媒体
        boolean isVideoEntertainment = "8-001".equals(deviceTypeNo);
        return isVideoEntertainment;
    }

    /**
     * Variant without on/off state that always returns colored icons. Unlike the four-argument
     * version it also covers each sensor code, while dimmers, the 100-001 light and unknown codes
     * keep the colored lightbulb.
     */
    public static int getDeviceIcon(Context context, String deviceTypeNo, String commonIcon) {
        int resId = R.mipmap.icon_device_lightbulb_color;
        if (isRelay(deviceTypeNo)){
            boolean useCommonIcon = commonIcon != null && !commonIcon.isEmpty();
            if (useCommonIcon) {
                // Same runtime name lookup as the other icon methods, with a "_color" suffix, e.g.
                // "icon_device_fan_color".
                resId = ResourceUtils.getMipmapId(context, AppUtils.newBuilderFromString("icon_device_")
                        .append(commonIcon.toLowerCase())
                        .append("_color")
                        .toString());
            } else {
                if (isRelayLight(deviceTypeNo)){
                    resId = R.mipmap.icon_device_lightbulb_color;
                } else if (isRelayOutlet(deviceTypeNo)){
                    resId = R.mipmap.icon_device_airfan_color;
                } else if (isRelayPower(deviceTypeNo)){
                    resId = R.mipmap.icon_device_switch_color;
                }
            }
        } else if (isCurtain(deviceTypeNo)){
            // Same curtain breakdown as the four-argument getDeviceIcon, always in the colored
            // variant.
            if (isOCCurtain(deviceTypeNo)) {
                resId = R.mipmap.icon_homepage_equipment_screen_color;
            } else if (isRollerCurtain(deviceTypeNo)) {
                resId = R.mipmap.icon_homepage_equipment_rollerblind_color;
            } else if (isVenetianBlinds(deviceTypeNo)) {
                resId = R.mipmap.icon_homepage_equipment_venetianblinds_color;
            } else {
                resId = R.mipmap.icon_device_curtain_color;
            }
        } else if (isAC(deviceTypeNo)){
            resId = R.mipmap.icon_device_airconditioner_color;
        } else if (isFloorHeating(deviceTypeNo)){
            resId = R.mipmap.icon_device_floor_heating_color;
        } else if (isVideoEntertainment(deviceTypeNo)){
            resId = R.mipmap.icon_device_bgm_color;
        } else if ("7-001".equals(deviceTypeNo)) {
            // Each sensor code from 7-001 to 7-009 has its own icon.
            resId = R.mipmap.icon_scene_sensor_temperature;
        } else if ("7-002".equals(deviceTypeNo)) {
            resId = R.mipmap.icon_scene_sensor_humidity;
        } else if ("7-003".equals(deviceTypeNo)) {
            resId = R.mipmap.icon_scene_sensor_light;
        } else if ("7-004".equals(deviceTypeNo)) {
            resId = R.mipmap.icon_scene_sensor_formaldehyde;
        } else if ("7-005".equals(deviceTypeNo)) {
            resId = R.mipmap.icon_scene_sensor_pm25;
        } else if ("7-006".equals(deviceTypeNo)) {
            resId = R.mipmap.icon_scene_sensor_co2;
        } else if ("7-007".equals(deviceTypeNo)) {
            resId = R.mipmap.icon_scene_sensor_air_quality;
        } else if ("7-008".equals(deviceTypeNo)) {
            resId = R.mipmap.icon_scene_sensor_human_body_sensor;
        } else if ("7-009".equals(deviceTypeNo)) {
            resId = R.mipmap.icon_scene_sensor_trigger_sensor;
        }
        return resId;
    }
}
