/*
 * Describes an agent with text fields, an int level and one nested article, and makes both the
 * agent and the article Parcelable so they can be passed between Android components. Each
 * writeToParcel is mirrored field for field by the matching Parcel constructor, and the agent
 * parcels its article as a nested Parcelable. ArticleDTO maps the JSON key abstract onto its
 * abstractX field through Gson's SerializedName.
 */
package com.selvilio.networkmodule.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class AgentInfo implements Parcelable {

    private String name;
    private String shortName;
    private String introduction;
    private String describe;
    private String address;
    private String phone;
    private int level;
    private String logoUrl;
    /**
     * May be null; writeParcelable and readParcelable carry a null through as null.
     */
    private ArticleDTO article;

    public String getAddress() {
        return address;
    }

    public ArticleDTO getArticle() {
        return article;
    }

    public String getDescribe() {
        return describe;
    }

    public String getIntroduction() {
        return introduction;
    }

    public int getLevel() {
        return level;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public String getShortName() {
        return shortName;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setArticle(ArticleDTO article) {
        this.article = article;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setShortName(String shortName) {
        this.shortName = shortName;
    }

    @Override
    public int describeContents() {
        // 0 means the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel pc, int flags) {
        // Field order here fixes the read order in AgentInfo(Parcel); level is the only int,
        // written between phone and logoUrl.
        pc.writeString(name);
        pc.writeString(shortName);
        pc.writeString(introduction);
        pc.writeString(describe);
        pc.writeString(address);
        pc.writeString(phone);
        pc.writeInt(level);
        pc.writeString(logoUrl);
        // Writes the article's class name before its fields so readParcelable can find the
        // matching CREATOR.
        pc.writeParcelable(article, flags);
    }


    public AgentInfo(Parcel parcel) {
        name = parcel.readString();
        shortName = parcel.readString();
        introduction = parcel.readString();
        describe = parcel.readString();
        address = parcel.readString();
        phone = parcel.readString();
        level = parcel.readInt();
        logoUrl = parcel.readString();
        // The ArticleDTO class loader lets the platform resolve the nested class by name when
        // unparcelling.
        article = parcel.readParcelable(ArticleDTO.class.getClassLoader());
    }

    public static final Creator<AgentInfo> CREATOR = new Creator<AgentInfo>() {
        @Override
        public AgentInfo createFromParcel(Parcel parcel) {
            return new AgentInfo(parcel);
        }

        @Override
        public AgentInfo[] newArray(int i) {
            return new AgentInfo[i];
        }
    };

    /**
     * Article summary nested in AgentInfo: an int id and four strings, parcelled on their own.
     */
    public static class ArticleDTO implements Parcelable {

        private int id;
        private String title;
        /**
         * abstract is a Java keyword, so the field is named abstractX and this annotation tells
         * Gson to read and write it under the JSON key abstract.
         */
        @SerializedName("abstract")
        private String abstractX;
        private String imageUrl;
        private String url;

        public String getAbstractX() {
            return abstractX;
        }

        public int getId() {
            return id;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public String getTitle() {
            return title;
        }

        public String getUrl() {
            return url;
        }

        public void setAbstractX(String abstractX) {
            this.abstractX = abstractX;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel pc, int flags) {
            // id goes first as an int, then title, abstractX, imageUrl and url; ArticleDTO(Parcel)
            // reads them back in this exact order.
            pc.writeInt(id);
            pc.writeString(title);
            pc.writeString(abstractX);
            pc.writeString(imageUrl);
            pc.writeString(url);
        }

        public ArticleDTO(Parcel parcel) {
            id = parcel.readInt();
            title = parcel.readString();
            abstractX = parcel.readString();
            imageUrl = parcel.readString();
            url = parcel.readString();
        }

        /**
         * Called through readParcelable in AgentInfo(Parcel) to build the nested article.
         */
        public static final Creator<ArticleDTO> CREATOR = new Creator<ArticleDTO>() {
            @Override
            public ArticleDTO createFromParcel(Parcel parcel) {
                return new ArticleDTO(parcel);
            }

            @Override
            public ArticleDTO[] newArray(int i) {
                return new ArticleDTO[i];
            }
        };
    }
}
