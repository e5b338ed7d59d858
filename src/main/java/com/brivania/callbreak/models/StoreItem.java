/*
 * Models one store plan with the same JSON shape as the daily bonus plan. Gson maps FreeItems,
 * InAppId, Items, PlanImage, Price, Tag and _id onto public fields wrapped by getters and setters.
 * getTotalItems returns the paid plus free item count.
 */
package com.brivania.callbreak.models;

import com.google.gson.annotations.SerializedName;

public class StoreItem {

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
    /**
     * The field is capitalised like its key, and setTag assigns it through that name.
     */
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
     * Both counts are longs, so 500 items with 50 free report 550.
     */
    public long getTotalItems(){
        return items+freeItems;
    }


}
