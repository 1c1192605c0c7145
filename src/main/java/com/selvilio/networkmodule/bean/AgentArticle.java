/*
 * Read-only holder for one article's title, abstract and image URL as filled in by Gson from JSON,
 * exposing getters and no setters.
 */
package com.selvilio.networkmodule.bean;

import com.google.gson.annotations.SerializedName;

/**
 * One article of the dealer's article list (systemSetting/agentArticleList).
 */
public class AgentArticle {

    private String title;
    /**
     * Gson fills this field from the JSON key "abstract", which cannot be a Java field name.
     */
    @SerializedName("abstract")
    private String abstractX;
    private String imageUrl;

    public String getTitle() {
        return title;
    }

    public String getAbstractX() {
        return abstractX;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
