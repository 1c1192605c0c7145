package cn.com.selvilio.duwi_home.adapter;

import com.selvilio.networkmodule.bean.Device;

public interface OnDeviceClickListener {
    /**
     * 设备点击事件
     * @param device 设备
     * @param isUpdate 是否更新
     */
    void onClick(Device device, String isUpdate);
}
