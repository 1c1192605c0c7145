package com.selvilio.networkmodule.bean;

/**
 * One card of the house summary strip. type is the card's code ("0" outdoor weather, "1" indoor
 * temperature, ... as SummaryAdapter styles them), value the text shown on it, and seq its
 * position: cards are sorted by ascending seq.
 */
public class Summary {

    private String type;
    private String value;
    /**
     * A primitive, so a card whose seq was never set sorts as 0, ahead of any card with a positive
     * seq.
     */
    private int seq;

    public String getType() {
        return type;
    }

    public String getValue() {
        return value;
    }

    public int getSeq() {
        return seq;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public void setSeq(int seq) {
        this.seq = seq;
    }
}
