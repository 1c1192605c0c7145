/*
 * Gathers the string constants for a device protocol in one place. There are three kinds: category
 * codes such as "4", device-type codes made of dash-separated segments such as "4-001" or
 * "1-001-001", and attribute keys such as "switch" or "ac_set_temp". The class has no logic or
 * state, only constants. Every field is a static final String set from a literal, so javac copies
 * the value into each class that reads it, and changing a value means recompiling those classes as
 * well.
 */
package com.selvilio.networkmodule.data;

/**
 * Declares only static constants and no constructor, so the implicit public constructor exists but
 * an instance holds nothing; read the fields through the class name.
 */
public class DeviceType {
    /**
     * The eight TYPE_ category values (TYPE_OTHER, TYPE_ENERGY, TYPE_OFFLINE, TYPE_OUT_DOOR,
     * TYPE_CURTAIN, TYPE_IN_DOOR, TYPE_LIGHT, TYPE_AIR_CONDITION) are all different, so a category
     * string matches at most one of these names.
     */
    public static final String TYPE_OTHER = "999";
    /**
     * Compare these codes with equals: a string parsed from a message is a separate String
     * instance from the literal, so == can fail even when its text is "5".
     */
    public static final String TYPE_ENERGY = "5";
    public static final String TYPE_OFFLINE = "6";

    //===========================公共属性及值===========================
    //代码属性
    public static final String CODE = "code";
    /**
     * Attribute keys are lowercase words joined by underscores and are matched case-sensitively,
     * so "State_Time" is not equal to STATE_TIME.
     */
    public static final String STATE_TIME = "state_time";
    public static final String SONGS_SWITCH = "songs_switch";
    public static final String ONLINE = "online";
    /**
     * VALUE is the bare word "value", while sensor keys such as "co2_value" and "temp_value" end
     * with it; endsWith or contains would match those too, so only equals singles out this key.
     */
    public static final String VALUE = "value";
    //开关属性
    public static final String SWITCH = "switch";
    //手动控制
    public static final String MANUAL_CONTROL = "manual_control";


    /**
     * Device codes with three segments, such as "1-001-001", extend a two-segment code ("1-001"),
     * so a startsWith test on the shorter code also matches the longer one; telling them apart
     * needs equals.
     */
    public static final String TYPE_OUT_DOOR = "0";

    //===========================窗帘===========================
    //窗帘大类Type
    public static final String TYPE_CURTAIN = "4";
    //头帘DeviceType
    public static final String DEVICE_OC_CURTAIN = "4-001";
    //遮阳百叶窗帘DeviceType
    public static final String DEVICE_VENETIAN_BLINDS_CURTAIN = "4-003";



    //===========================电动窗帘===========================
    //电动窗帘DeviceType
    public static final String DEVICE_ROLLER_CURTAIN = "4-002";
    //控制
    public static final String CONTROL = "control";
    //百分比
    public static final String CONTROL_PERCENT = "control_percent";



    //===========================百叶窗===========================
    //百叶窗角度属性
    public static final String ANGLE_DEGREE = "angle_degree";
    //角度方向属性
    public static final String OPPOSITE = "opposite";



    //===========================灯光===========================
    public static final String TYPE_IN_DOOR = "1";
    //灯光DeviceType---单火线
    public static final String DEVICE_DXB_LIGHT = "1-001";
    //灯光DeviceType---零火线
    public static final String DEVICE_DXB_LIGHT_0 = "1-001-001";
    //灯光DeviceType---单火线4路
    public static final String DEVICE_DXB_8_LIGHT = "1-004";
    //灯光DeviceType---零火线4路
    public static final String DEVICE_DXB_8_LIGHT_0 = "1-004-001";
    //环境灯
    public static final String DEVICE_TY_LIGHT = "100-001";
    //插座DeviceType---单火线
    public static final String DEVICE_DXB_OUTLET = "1-002";
    //插座DeviceType---零火线
    public static final String DEVICE_DXB_OUTLET_0 = "1-002-001";
    //插座DeviceType---单火线8
    public static final String DEVICE_DXB_8_OUTLET = "1-005";
    //插座DeviceType---零火线8
    public static final String DEVICE_DXB_8_OUTLET_0 = "1-005-001";
    //取电DeviceType---单火线
    public static final String DEVICE_DXB_POWER = "1-003";
    //取电DeviceType---零火线
    public static final String DEVICE_DXB_POWER_0 = "1-003-001";
    //取电DeviceType---零火线8
    public static final String DEVICE_DXB_8_POWER = "1-006";
    //取电DeviceType---零火线8
    public static final String DEVICE_DXB_8_POWER_0 = "1-006-001";



    //===========================RGB灯===========================
    //灯光大类Type
    public static final String TYPE_LIGHT = "2";
    //颜色属性
    public static final String COLOR = "color";
    //亮度属性
    public static final String LIGHT = "light";



    //===========================RGB灯===========================
    //RGB灯-DeviceType
    public static final String DEVICE_DALI_RGB_TYPE = "3-004";



    //===========================RGBW灯===========================
    //开关属性
    public static final String SWITCH_LED = "switch_led";
    //亮度属性
    public static final String BRIGHT_VALUE = "bright_value";
    //色温属性
    public static final String COLOR_TEMP = "color_temp";
    //颜色数据版本2
    public static final String COLOUR_DATA_V2 = "colour_data_v2";



    //===========================调光灯Dali===========================
    //调光灯Dali-DeviceType
    public static final String DEVICE_DALI_DIMMER_TYPE = "3-004";
    //调光灯-DeviceType
    public static final String DEVICE_DIMMER_TYPE = "3-001";




    //===========================调色灯Dali===========================
    //调色灯Dali-DeviceType
    public static final String DEVICE_DALI_COLOR_TEMP_TYPE = "3-005";
    //调色灯-DeviceType
    public static final String DEVICE_COLOR_TEMP_TYPE = "3-002";



    //===========================调光调色灯Dali===========================
    //调光调色灯Dali-DeviceType
    public static final String DEVICE_DALI_DIMMER_COLOR_TEMP_TYPE = "3-006";
    //调光调色灯-DeviceType
    public static final String DEVICE_DIMMER_COLOR_TEMP_TYPE = "3-003";
    //调光调色灯DALI预置场景-Type--3-003-002
    public static final String DEVICE_DIMMER_COLOR_TEMP_DALI_TYPE = "3-003-002";




    //===========================空调===========================
    //空调大类Type
    public static final String TYPE_AIR_CONDITION = "3";
    //空调DeviceType--分体式
    public static final String DEVICE_AIR_CONDITION = "5-001";
    //空调DeviceType--地暖
    public static final String DEVICE_FLOOR_HEATING = "5-002";
    //空调DeviceType--新风
    public static final String DEVICE_FRESH_AIR = "5-003";
    /**
     * SWITCH_V is the only camelCase key in this class, "switchV" with a capital V. It is a
     * different key from SWITCH ("switch") and has the same spelling as the switchV field of
     * SocketDeviceSwitchEvent.
     */
    public static final String SWITCH_V = "switchV";
    /**
     * The four FH_ keys mirror AC_ keys further down and differ from them only in the prefix; for
     * example "fh_set_temp" pairs with "ac_set_temp", and "fh_lock_mode" pairs with
     * "ac_lock_mode".
     */
    public static final String FH_REAL_TEMP = "fh_real_temp";
    public static final String FH_SET_TEMP = "fh_set_temp";
    public static final String FH_LOCK_MODE = "fh_lock_mode";
    public static final String FH_SWITCH = "fh_switch";
    public static final String SWITCH_EXCHANGE = "switch_exchange";//互交
    public static final String LONG_OPEN_USE = "long_open_use";//长开使能
    public static final String LONG_OPEN_TIME = "long_open_time";//长开时间
    //old
    public static final String AC_SET_TEMP = "ac_set_temp";       //空调设置温度
    public static final String AC_REAL_TEMP = "ac_real_temp";     //空调真实温度
    /**
     * AC_WIND_SPEED, AC_MODE and AC_WIND_DIRECTION have no FH_ counterpart; the other AC_ keys
     * each pair with one FH_ key.
     */
    public static final String AC_WIND_SPEED = "ac_wind_speed";     //空调风速值
    public static final String AC_MODE = "ac_mode";     //空调模式
    /**
     * OVP_S, OHP_S, OAP_S and UVP_S are short strings that differ by one letter, so a retyped
     * "ovp_s" instead of "uvp_s" silently names another attribute; use the constants.
     */
    public static final String OVP_S = "ovp_s";     //过压保护
    public static final String OHP_S = "ohp_s";     //过热保护
    public static final String OAP_S = "oap_s";     //负载统计
    public static final String UVP_S = "uvp_s";     //欠压保护
    public static final String LOCK_S = "lock_s";     //童锁
    public static final String OUVP_USE = "ouvp_use";     //过欠压使能
    public static final String OUVP_BREAK = "ouvp_break";     //过欠中断使能
    /**
     * The string matched for this key is "ac_switch", the AC_ counterpart of "fh_switch". Lookups
     * go by this text, not by the trailing label.
     */
    public static final String AC_SWITCH = "ac_switch";     //按键屏蔽
    public static final String AC_LOCK_MODE = "ac_lock_mode";     //锁模式
    public static final String AC_WIND_DIRECTION = "ac_wind_direction";     //空调风向





    //===========================传感器属性===========================
    public static final String CO2_VALUE = "co2_value";
    //温度
    public static final String TEMP_VALUE = "temp_value";
    //湿度
    public static final String HUMIDITY_VALUE = "humidity_value";
    //PM2.5
    public static final String PM25_VALUE = "pm25_value";
    //空气质量
    public static final String IAQ_VALUE = "iaq_value";
    //人体状态
    public static final String HUMAN_STATE = "human_state";






    //===========================无线设备===========================
    //通用属性
    public static final String TRIGGER_STATE = "trigger_state";
    //内置音响
    //静音
    public static final String MUTE = "mute";
    //音量
    public static final String VOLUME = "volume";
    //歌曲属性
    public static final String AUDIO_INFO = "audio_info";
    //播放属性
    public static final String PLAY = "play";
    //播放模式属性
    public static final String PLAY_MODE = "play_mode";
    //播放进度属性
    public static final String PLAY_PROGRESS = "play_progress";

    //温度传感器 7-001
    public static final String DEVICE_SENSOR_TEMP = "7-001";
    //湿度传感器 7-002
    public static final String DEVICE_SENSOR_HUMIDITY = "7-002";

    //光照传感器 7-003
    public static final String DEVICE_SENSOR_LIGHT = "7-003";
    //甲醛传感器 7-004
    public static final String DEVICE_SENSOR_FORMALDEHYDE = "7-004";
    //PM25传感器 7-005
    public static final String DEVICE_SENSOR_PM25 = "7-005";
    //CO2传感器 7-006
    public static final String DEVICE_SENSOR_CO2 = "7-006";
    //空气质量传感器 7-007
    public static final String DEVICE_SENSOR_QUALITY = "7-007";


    /**
     * 人体传感器
     */
    public static final String DEVICE_SENSOR_INDUCTION = "7-008";
    /**
     * 人体传感器
     */
    public static final String DEVICE_SENSOR_INDUCTION_485 = "7-008-002";

    /**
     * 触发传感器
     */
    public static final String DEVICE_SENSOR_TRIGGER = "7-009";


    //===========================面板===========================
    /**
     * 背光状态
     */
    public static final String WS_BACK_LIGHT = "panel_backlight";
    /**
     * 普通面板
     */
    public static final String WS_BUTTON_PANEL = "6-001-001";
    /**
     * 温控面板
     */
    public static final String WS_TEMPERATURE_CONTROL_PANEL = "6-002-001";
    /**
     * 触屏面板
     */
    public static final String WS_KNOB_DIMMER_PANEL = "6-003-001";
    /**
     * 温控面板-客户旧方案
     */
    public static final String WS_BUTTON_TEMPERATURE_CONTROL_PANEL = "6-002-002";
    /**
     * 触屏面板-客户旧方案
     */
    public static final String WS_BUTTON_KNOB_DIMMER_PANEL = "6-003-002";



    //===========================影音===========================
    /**
     * 影音
     */
    public static final String DEVICE_VIDEO_ENTERTAINMENT = "8-001";



}
