/*
 * Holds one avatar entry that Gson maps from the JSON keys AvatarImage, AvatarPrice, AvatarTitle
 * and _id onto public fields with plain getters and setters; the price is kept as text, not a
 * number.
 */
package com.brivania.callbreak.models;

import com.google.gson.annotations.SerializedName;

public class Avatar {
    @SerializedName("AvatarImage")
    public String avatarImage;
    @SerializedName("AvatarPrice")
    public String avatarPrice;
    @SerializedName("AvatarTitle")
    public String avatarTitle;
    /**
     * The server id, stored under the same underscore name as its JSON key.
     */
    @SerializedName("_id")
    public String _id;

    public String getAvatarImage() {
        return avatarImage;
    }

    public void setAvatarImage(String avatarImage) {
        this.avatarImage = avatarImage;
    }

    public String getAvatarPrice() {
        return avatarPrice;
    }

    public void setAvatarPrice(String avatarPrice) {
        this.avatarPrice = avatarPrice;
    }

    public String getAvatarTitle() {
        return avatarTitle;
    }

    public void setAvatarTitle(String avatarTitle) {
        this.avatarTitle = avatarTitle;
    }

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }
}
