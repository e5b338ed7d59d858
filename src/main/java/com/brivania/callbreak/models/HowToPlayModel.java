/*
 * One how-to-play page: an image reference from "FTUImage", an id, and a "SortOrder" number,
 * exposed through getters and setters.
 */
package com.brivania.callbreak.models;

import com.google.gson.annotations.SerializedName;

public class HowToPlayModel {

    @SerializedName("FTUImage")
            public String fTUImage;
    public String _id;
    /**
     * Boxed, so a page without SortOrder keeps null rather than 0.
     */
    @SerializedName("SortOrder")
    public Long sortOrder;

    public Long getSortOrder() {
        return sortOrder;
    }

    public void setSortOrder(Long sortOrder) {
        this.sortOrder = sortOrder;
    }

    public String getFTUImage() {
        return fTUImage;
    }

    public void setFTUImage(String fTUImage) {
        this.fTUImage = fTUImage;
    }

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }
}
