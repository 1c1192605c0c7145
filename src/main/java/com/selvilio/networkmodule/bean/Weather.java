package com.selvilio.networkmodule.bean;

/**
 * One choice in a weather / air-quality / wind condition list: value is its text, type the icon
 * resource shown beside it (0 for none), and selected whether the user has ticked it.
 */
public class Weather {

    /**
     * 0 means no icon; any other value is used as a drawable resource id.
     */
    private int type;
    private String value;
    private boolean selected;

    public int getType() {
        return type;
    }

    public String getValue() {
        return value;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
