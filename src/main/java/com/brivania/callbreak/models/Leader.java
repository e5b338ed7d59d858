/*
 * Represents one leaderboard entry that Gson maps from short JSON keys, several renamed to
 * readable fields: "onf" to online, "pp" to profileImage and "un" to username. Numeric values such
 * as chips, wc, rank and _ison are primitive longs, and the rest are strings.
 */
package com.brivania.callbreak.models;

import com.google.gson.annotations.SerializedName;

public class Leader {
    @SerializedName("cf")
    public String cf;
    /**
     * Primitive longs read as 0 when their key is absent from the JSON.
     */
    @SerializedName("chips")
    public long chips;
    @SerializedName("gp")
    public String gp;
    /**
     * The getter and setter use the field name online, not the JSON key.
     */
    @SerializedName("onf")
    public long online;
    @SerializedName("pp")
    public String profileImage;
    /**
     * A plain string; no set of allowed values is checked here.
     */
    @SerializedName("type")
    public String type;
    @SerializedName("un")
    public String username;
    @SerializedName("wc")
    public long wc;
    /**
     * Taken as sent; nothing here checks it against the entry's position in a list.
     */
    @SerializedName("rank")
    public long rank;

    @SerializedName("_id")
    public String _id;
    @SerializedName("_ison")
    public long _ison;

    public String getCf() {
        return cf;
    }

    public void setCf(String cf) {
        this.cf = cf;
    }

    public long getChips() {
        return chips;
    }

    public void setChips(long chips) {
        this.chips = chips;
    }

    public String getGp() {
        return gp;
    }

    public void setGp(String gp) {
        this.gp = gp;
    }

    public long getOnline() {
        return online;
    }

    public void setOnline(long online) {
        this.online = online;
    }

    public String getProfileImage() {
        return profileImage;
    }

    public void setProfileImage(String profileImage) {
        this.profileImage = profileImage;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public long getWc() {
        return wc;
    }

    public void setWc(long wc) {
        this.wc = wc;
    }

    public long getRank() {
        return rank;
    }

    public void setRank(long rank) {
        this.rank = rank;
    }

    /**
     * Lists _id, _ison, cf, chips, online, profileImage, username, wc and rank, leaving out gp and
     * type.
     */
    @Override
    public String toString() {
        return "Leader{" +
                "_id='" + _id + '\'' +
                ", _ison=" + _ison +
                ", cf='" + cf + '\'' +
                ", chips=" + chips +
                ", online=" + online +
                ", profileImage='" + profileImage + '\'' +
                ", username='" + username + '\'' +
                ", wc=" + wc +
                ", rank=" + rank +
                '}';
    }

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public long get_ison() {
        return _ison;
    }

    public void set_ison(long _ison) {
        this._ison = _ison;
    }


}
