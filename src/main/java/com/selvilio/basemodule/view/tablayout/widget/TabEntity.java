package com.selvilio.basemodule.view.tablayout.widget;

import com.selvilio.basemodule.view.tablayout.listener.CustomTabEntity;

/**
 * Plain tab with a title; a floor tab also carries the floor number it stands for.
 */
public class TabEntity implements CustomTabEntity {

    private String title;
    /**
     * Null until setFloorNo is called. The constructor sets only the title.
     */
    private String floorNo;

    public TabEntity(String title) {
        this.title = title;
    }

    @Override
    public String getTabTitle() {
        return title;
    }

    public String getFloorNo() {
        return floorNo;
    }

    public void setFloorNo(String floorNo) {
        this.floorNo = floorNo;
    }
}
