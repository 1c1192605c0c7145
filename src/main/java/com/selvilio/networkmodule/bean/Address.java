package com.selvilio.networkmodule.bean;

/**
 * A place picked on the house location screen from a search tip or a nearby point: title is the
 * place name, address the street address, region the district text, latitude and longitude its
 * point, and selected whether it is the row currently chosen in the list.
 */
public class Address {

    private String title;
    private String address;
    private String region;
    /**
     * Primitive doubles default to 0, so a place whose point was never set reads as 0, 0 rather
     * than null.
     */
    private double latitude;
    private double longitude;
    /**
     * Left false by default; the list sets it when a row is picked.
     */
    private boolean selected;

    public String getTitle() {
        return title;
    }

    public String getAddress() {
        return address;
    }

    public String getRegion() {
        return region;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
