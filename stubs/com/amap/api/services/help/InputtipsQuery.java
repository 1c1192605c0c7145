/*
 * Stand-in for InputtipsQuery of the AMap search SDK (not served here): the text typed so far,
 * the city to look in and the place types wanted.
 */
package com.amap.api.services.help;

public class InputtipsQuery {

    private final String keyword;
    private final String city;

    public InputtipsQuery(String keyword, String city) {
        this.keyword = keyword;
        this.city = city;
    }

    public String getKeyword() {
        return keyword;
    }

    public String getCity() {
        return city;
    }

    /** The stand-in's one suggestion is not typed, so any types are accepted. */
    public void setType(String type) {
    }
}
