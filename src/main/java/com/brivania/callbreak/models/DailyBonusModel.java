/*
 * Describes one purchasable bonus plan that Gson maps from capitalised JSON keys, with counts
 * stored as longs and price, image, tag and in-app id as strings. Getters and setters only wrap
 * the public fields, and getTotalItems adds the base and free counts.
 */
package com.brivania.callbreak.models;

import com.google.gson.annotations.SerializedName;

public class DailyBonusModel {

    /**
     * A missing count stays 0, so getTotalItems still returns a value when either key is absent.
     */
    @SerializedName("FreeItems")
    public long freeItems;
    @SerializedName("InAppId")
    public String inAppId;
    @SerializedName("Items")
    public long items;
    @SerializedName("PlanImage")
    public String planImage;
    @SerializedName("Price")
    public String price;
    @SerializedName("Tag")
    public String Tag;

    @SerializedName("_id")
    public String _id;

    public long getFreeItems() {
        return freeItems;
    }

    public void setFreeItems(long freeItems) {
        this.freeItems = freeItems;
    }

    public String getInAppId() {
        return inAppId;
    }

    public void setInAppId(String inAppId) {
        this.inAppId = inAppId;
    }

    public long getItems() {
        return items;
    }

    public void setItems(long items) {
        this.items = items;
    }

    public String getPlanImage() {
        return planImage;
    }

    public void setPlanImage(String planImage) {
        this.planImage = planImage;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getTag() {
        return Tag;
    }

    public void setTag(String tag) {
        Tag = tag;
    }

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    /**
     * For example, Items 100 and FreeItems 20 give 120.
     */
    public long getTotalItems(){
        return items+freeItems;
    }


}
