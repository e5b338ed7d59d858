/*
 * Holds one inbox message with id, text, time, title, picture, type and sender as strings, all
 * public and wrapped by getters and setters. No field is annotated, so a JSON mapper fills them
 * only from keys with the same names.
 */
package com.brivania.callbreak.models;

public class InboxModel {

    public String _id;
    public String msg;
    /**
     * The time is kept as received, as text, with no parsing here.
     */
    public String time;
    public String title;
    public String pp;
    public String type;
    public String from;
    /**
     * Starts true for every new instance; setIsData is the only setter that changes it.
     */
    public boolean isData = true;

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPp() {
        return pp;
    }

    public void setPp(String pp) {
        this.pp = pp;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public boolean isData() {
        return isData;
    }

    public void setIsData(boolean value) {
        this.isData = value;
    }

    /**
     * The text is labelled MessageModel and leaves out the from field.
     */
    @Override
    public String toString() {
        return "MessageModel{" +
                "_id='" + _id + '\'' +
                ", msg='" + msg + '\'' +
                ", time='" + time + '\'' +
                ", title='" + title + '\'' +
                ", pp='" + pp + '\'' +
                ", type='" + type + '\'' +
                ", isData=" + isData +
                '}';
    }
}
