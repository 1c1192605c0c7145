/*
 * Maps an air conditioner's mode, fan speed, swing and lock codes to mipmap drawable ids for
 * display. Each method compares the code against string literals in turn. For mode, speed and
 * direction it picks one of three variants: offline when status is false, otherwise selected or
 * default by isSelected. Codes that match no literal, null included, fall through to a fallback
 * icon, so every call returns a resource id.
 */
package cn.com.selvilio.duwi_home.device;

import cn.com.selvilio.duwi_home.R;

public class AirConditionerIcon {
    /**
     * 获取空调模式图标
     *
     * @param status     是否在线
     * @param code       "cold":制冷 "hot":制热 "fan":通风 "wet":除湿 "air":恒氧 其他:自动
     * @param isSelected 是否选中
     */
    public static int getDeviceModeIcon(boolean status, String code, boolean isSelected) {
        // Calling equals on the literal keeps a null code from throwing; null and unlisted codes
        // reach the else branch and get the auto icon.
        if ("cold".equals(code)) {
            // The outer ternary tests status first, so an offline device shows the offline icon
            // whatever isSelected is; e.g. status=false, isSelected=true returns
            // mode_icon_cold_offline.
            return status ? isSelected ? R.mipmap.mode_icon_cold_selected : R.mipmap.mode_icon_cold_default : R.mipmap.mode_icon_cold_offline;
        } else if ("hot".equals(code)) {
            return status ? isSelected ? R.mipmap.mode_icon_heat_selected : R.mipmap.mode_icon_heat_default : R.mipmap.mode_icon_heat_offline;
        } else if ("fan".equals(code)) {
            return status ? isSelected ? R.mipmap.mode_icon_ws_selected : R.mipmap.mode_icon_ws_default : R.mipmap.mode_icon_ws_offline;
        } else if ("wet".equals(code)) {
            return status ? isSelected ? R.mipmap.mode_icon_dry_selected : R.mipmap.mode_icon_dry_default : R.mipmap.mode_icon_dry_offline;
        } else if ("air".equals(code)) {
            return status ? isSelected ? R.mipmap.mode_icon_breathe_selected : R.mipmap.mode_icon_breathe_default : R.mipmap.mode_icon_breathe_offline;
        } else {
            return status ? isSelected ? R.mipmap.mode_icon_auto_selected : R.mipmap.mode_icon_auto_default : R.mipmap.mode_icon_auto_offline;
        }
    }

    /**
     * 获取空调风速图标
     *
     * @param status     是否在线
     * @param code       "auto":自动   "super_low":超弱风 "low":弱风 "mid":中风 "high":强风  "super_high":超强风 "super_strong":爆炸风"super_quiet":极静
     * @param isSelected 是否选中
     */
    public static int getDeviceWindSpeedIcon(boolean status, String code, boolean isSelected) {
        // Three codes share the strong icon, so super_high and super_strong look the same as high
        // in the UI.
        if ("high".equals(code) || "super_high".equals(code) || "super_strong".equals(code)) {
            return status ? isSelected ? R.mipmap.ws_icon_high_selected : R.mipmap.ws_icon_high_default : R.mipmap.ws_icon_high_offline;
        } else if ("mid".equals(code)) {
            return status ? isSelected ? R.mipmap.ws_icon_in_selected : R.mipmap.ws_icon_in_default : R.mipmap.ws_icon_in_offline;
        } else if ("low".equals(code) || "super_low".equals(code) || "super_quiet".equals(code)) {
            return status ? isSelected ? R.mipmap.ws_icon_weak_selected : R.mipmap.ws_icon_weak_default : R.mipmap.ws_icon_weak_offline;
        } else {
            return status ? isSelected ? R.mipmap.ws_icon_auto_selected : R.mipmap.ws_icon_auto_default : R.mipmap.ws_icon_auto_offline;
        }
    }


    /**
     * 获取空调风向标
     *
     * @param status     是否在线
     * @param code       "stop":风平 "auto":自动  "swing":摇头 "up_down":上下风 "left_right":左右风
     * @param isSelected 是否选中
     */
    public static int getDeviceWindDirectionIcon(boolean status, String code, boolean isSelected) {
        // The javadoc's auto code has no branch of its own; it and any unknown value reach the
        // auto icon in the else branch.
        if ("stop".equals(code)) {
            return status ? isSelected ? R.mipmap.wdir_icon_stop_selected : R.mipmap.wdir_icon_stop_default : R.mipmap.wdir_icon_stop_offline;
        } else if ("left_right".equals(code)) {
            return status ? isSelected ? R.mipmap.wdir_icon_about_selected : R.mipmap.wdir_icon_about_default : R.mipmap.wdir_icon_about_offline;
        } else if ("swing".equals(code)) {
            return status ? isSelected ? R.mipmap.wdir_icon_swing_selected : R.mipmap.wdir_icon_swing_default : R.mipmap.wdir_icon_swing_offline;
        } else if ("up_down".equals(code)) {
            return status ? isSelected ? R.mipmap.wdir_icon_up_selected : R.mipmap.wdir_icon_up_default : R.mipmap.wdir_icon_up_offline;
        } else {
            return status ? isSelected ? R.mipmap.wdir_icon_auto_selected : R.mipmap.wdir_icon_auto_default : R.mipmap.wdir_icon_auto_offline;
        }
    }

    /**
     * 获取空调锁定模式
     *
     * @param status     是否在线
     * @param code       "locking":锁定   "unlock":解锁 "half_lock":半锁
     * @param isSelected 未使用
     */
    public static int getDeviceLockModeIcon(boolean status, String code, boolean isSelected) {
        // isSelected is never read here: an online device always gets the selected variant and an
        // offline one the offline variant. Anything other than half_lock or unlock, null included,
        // is shown as locked.
        if ("half_lock".equals(code)) {
            return status ? R.mipmap.button_icon_halflock_selected : R.mipmap.button_icon_halflock_offline;
        } else if ("unlock".equals(code)) {
            return status ? R.mipmap.button_icon_unlock_selected : R.mipmap.button_icon_unlock_offline;
        } else {
            return status ? R.mipmap.button_icon_locking_selected : R.mipmap.button_icon_locking_offline;
        }
    }
}
