package cn.com.selvilio.duwi_home.collection;

import android.app.Activity;

import cn.com.selvilio.duwi_home.R;
import cn.com.selvilio.duwi_home.adapter.itemview.DeviceUtils;

import com.selvilio.networkmodule.bean.Device;
import com.selvilio.networkmodule.bean.Summary;
import com.selvilio.networkmodule.data.DeviceType;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * Builds the summary cards of a house or a room from its devices. There is one card per type, and
 * a card's seq is its type number, so sorting by seq gives "1" to "6" in order:
 * <ul>
 * <li>"1" indoor environment: "temperature&amp;humidity" with units, e.g. "23.5°C&amp;45%", the
 * average of the online temperature (7-001) and humidity (7-002) sensors; a part with no online
 * sensor is " ".</li>
 * <li>"2" lights on (relay lights, dimmers, TY lights), "3" air conditioners on, "4" curtains
 * open (control percent above 0): the number of online devices in that state, "0" if none.</li>
 * <li>"5" energy: the number of relays (the devices that meter electricity); the card shows the
 * house's energy value. Never shown to ordinary members.</li>
 * <li>"6" offline devices: their number, or "990" when every device is online.</li>
 * </ul>
 * A card whose kind of device is absent from the list has the value "999", which the adapters
 * leave out.
 */
public class SummaryUtils {

    /**
     * Value of a card with nothing to count.
     */
    private static final String VALUE_NONE = "999";
    /**
     * Value of the offline card when no device is offline.
     */
    private static final String VALUE_ALL_ONLINE = "990";

    /**
     * The six cards "1" to "6" for devices. The list is new and may be changed by the caller.
     */
    public static List<Summary> getSummaries(Activity activity, List<Device> devices, boolean ordinaryMembers) {
        List<Summary> summaries = new ArrayList<>();
        // A null list is counted as empty. Every card is then "999" except the offline card, which
        // is "990".
        if (devices == null) {
            devices = new ArrayList<>();
        }
        // The cards are added in seq order, so the list comes out sorted.
        summaries.add(getSummary(activity, devices, DeviceType.TYPE_IN_DOOR));
        summaries.add(getSummary(activity, devices, DeviceType.TYPE_LIGHT));
        summaries.add(getSummary(activity, devices, DeviceType.TYPE_AIR_CONDITION));
        summaries.add(getSummary(activity, devices, DeviceType.TYPE_CURTAIN));
        Summary energy = getSummary(activity, devices, DeviceType.TYPE_ENERGY);
        // The energy card is counted and then set to "999", so an ordinary member still gets six
        // cards and the adapters hide this one.
        if (ordinaryMembers) {
            energy.setValue(VALUE_NONE);
        }
        summaries.add(energy);
        summaries.add(getSummary(activity, devices, DeviceType.TYPE_OFFLINE));
        return summaries;
    }

    /**
     * Brings one card up to date after a socket change of device deviceNo. The caller has already
     * written the new switch value into devices and removed the old card of summaryType from
     * summaryList; the device's online flag is set here, and the card of summaryType ("1" to "4",
     * the cards a switch can change) is counted again from devices and added to summaryList.
     * Other types are left alone, as their cards were not removed.
     */
    public static void syncSummary(Activity activity, List<Device> devices, String deviceNo, boolean isOnline,
                                   String switchValue, String summaryType, List<Summary> summaryList) {
        // Nothing changes when a list or the type is null. A null deviceNo matches no device.
        if (devices == null || summaryList == null || summaryType == null) {
            return;
        }
        // Every device with this number is updated, not only the first.
        for (Device device : devices) {
            if (device.getDeviceNo() != null && device.getDeviceNo().equals(deviceNo)) {
                device.setIsOnline(isOnline);
            }
        }
        // An indoor card is counted again here too, so a sensor that goes offline drops out of the
        // average.
        if (DeviceType.TYPE_IN_DOOR.equals(summaryType) || DeviceType.TYPE_LIGHT.equals(summaryType)
                || DeviceType.TYPE_AIR_CONDITION.equals(summaryType) || DeviceType.TYPE_CURTAIN.equals(summaryType)) {
            summaryList.add(getSummary(activity, devices, summaryType));
        }
    }

    /**
     * The card of one type counted from devices.
     */
    private static Summary getSummary(Activity activity, List<Device> devices, String type) {
        Summary summary = new Summary();
        summary.setType(type);
        // Types are numeric strings; any other type throws NumberFormatException here.
        summary.setSeq(Integer.parseInt(type));
        String value;
        switch (type) {
            case DeviceType.TYPE_IN_DOOR:
                value = getIndoorValue(activity, devices);
                break;
            case DeviceType.TYPE_OFFLINE:
                int offline = 0;
                for (Device device : devices) {
                    // Offline devices are counted whatever their kind.
                    if (!device.getIsOnline()) {
                        offline++;
                    }
                }
                value = offline > 0 ? String.valueOf(offline) : VALUE_ALL_ONLINE;
                break;
            case DeviceType.TYPE_ENERGY:
                int meters = 0;
                for (Device device : devices) {
                    // Relays are counted whether they are online or not.
                    if (DeviceUtils.isRelay(device.getDeviceTypeNo())) {
                        meters++;
                    }
                }
                value = meters > 0 ? String.valueOf(meters) : VALUE_NONE;
                break;
            default:
                // Only "2", "3" and "4" have a kind. Any other type matches nothing and gives
                // "999".
                value = getSwitchValue(devices, type);
                break;
        }
        summary.setValue(value);
        return summary;
    }

    /**
     * Number of online devices of the type's kind that are on (curtains: open), or "999" when the
     * list holds none of that kind.
     */
    private static String getSwitchValue(List<Device> devices, String type) {
        boolean hasKind = false;
        int count = 0;
        for (Device device : devices) {
            String deviceTypeNo = device.getDeviceTypeNo();
            if (!isOfKind(deviceTypeNo, type)) {
                continue;
            }
            // A kind that is present but all off or offline gives "0", not "999".
            hasKind = true;
            if (device.getIsOnline() && isOn(device)) {
                count++;
            }
        }
        return hasKind ? String.valueOf(count) : VALUE_NONE;
    }

    private static boolean isOfKind(String deviceTypeNo, String type) {
        switch (type) {
            case DeviceType.TYPE_LIGHT:
                return DeviceUtils.isRelayLight(deviceTypeNo) || DeviceUtils.isDimmer(deviceTypeNo)
                        || DeviceUtils.isTYLight(deviceTypeNo);
            case DeviceType.TYPE_AIR_CONDITION:
                return DeviceUtils.isAC(deviceTypeNo);
            case DeviceType.TYPE_CURTAIN:
                return DeviceUtils.isCurtain(deviceTypeNo);
            default:
                return false;
        }
    }

    /**
     * The device's own on state; a missing value object counts as off.
     */
    private static boolean isOn(Device device) {
        String deviceTypeNo = device.getDeviceTypeNo();
        // The tests run in the same order as isOfKind. A type that matches none counts as off.
        if (DeviceUtils.isRelayLight(deviceTypeNo)) {
            return device.getRelayDeviceValue() != null && "on".equals(device.getRelayDeviceValue().getSwitchV());
        } else if (DeviceUtils.isDimmer(deviceTypeNo)) {
            return device.getDimmerDeviceValue() != null && "on".equals(device.getDimmerDeviceValue().getSwitchV());
        } else if (DeviceUtils.isTYLight(deviceTypeNo)) {
            return device.getTyLightDeviceValue() != null && device.getTyLightDeviceValue().isSwitch_led();
        } else if (DeviceUtils.isAC(deviceTypeNo)) {
            return device.getAcDeviceValue() != null && "on".equals(device.getAcDeviceValue().getAc_switch());
        } else if (DeviceUtils.isCurtain(deviceTypeNo)) {
            return device.getCurtainDeviceValue() != null && device.getCurtainDeviceValue().getControl_percent() > 0;
        }
        return false;
    }

    /**
     * "temperature&humidity" averaged over the online sensors, each part with its unit or " " when
     * no online sensor gives it; "999" when the list holds neither kind of sensor.
     */
    private static String getIndoorValue(Activity activity, List<Device> devices) {
        boolean hasSensor = false;
        float tempSum = 0;
        int tempCount = 0;
        float humiditySum = 0;
        int humidityCount = 0;
        for (Device device : devices) {
            String deviceTypeNo = device.getDeviceTypeNo();
            boolean isTemp = "7-001".equals(deviceTypeNo);
            boolean isHumidity = "7-002".equals(deviceTypeNo);
            if (!isTemp && !isHumidity) {
                continue;
            }
            // Set before the online check. A house whose sensors are all offline gives " & ", not
            // "999".
            hasSensor = true;
            Device.SensorDeviceValue value = device.getSensorDeviceValue();
            if (!device.getIsOnline() || value == null) {
                continue;
            }
            // A temperature sensor adds only its temperature and a humidity sensor only its
            // humidity. For example, online temperatures 23.0 and 24.0 average 23.5.
            if (isTemp && value.getTemp_value() != null) {
                tempSum += value.getTemp_value();
                tempCount++;
            }
            if (isHumidity && value.getHumidity_value() != null) {
                humiditySum += value.getHumidity_value();
                humidityCount++;
            }
        }
        if (!hasSensor) {
            return VALUE_NONE;
        }
        // Example: temperatures 23.0 and 24.0 with one humidity of 45.0 give "23.5" and "45", each
        // followed by its unit string.
        String temp = tempCount > 0 ? formatValue(tempSum / tempCount) + activity.getString(R.string.temp_unit) : " ";
        String humidity = humidityCount > 0 ? formatValue(humiditySum / humidityCount) + activity.getString(R.string.humidity_unit) : " ";
        return temp + "&" + humidity;
    }

    /**
     * One decimal at most, without a trailing ".0": 23.46 gives "23.5", 45.0 gives "45".
     */
    private static String formatValue(float value) {
        // Float.toString gives the shortest decimal that reads back as the float, so HALF_UP
        // rounds the digits as printed. The binary value of the float is not used.
        BigDecimal decimal = new BigDecimal(Float.toString(value)).setScale(1, BigDecimal.ROUND_HALF_UP);
        // stripTrailingZeros alone turns 10.0 into "1E+1"; toPlainString keeps it as "10".
        return decimal.stripTrailingZeros().toPlainString();
    }
}
