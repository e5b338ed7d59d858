/*
 * Wraps a how-to-play response: an error flag and code, a message, a title, the "en" string and a
 * list of HowToPlayModel pages, all as public fields with getters and setters. No field is
 * annotated, so JSON keys must match the field names exactly.
 */
package com.brivania.callbreak.models;

import java.util.List;

public class HowToPlayMainModel {

    public String en;
    public java.lang.String msg;
    /**
     * Boxed Long and Boolean stay null when absent, instead of defaulting to 0 or false.
     */
    public Long errcode;
    public java.lang.String title;
    public List<HowToPlayModel> data;
    public Boolean err;

    public String getEn() {
        return en;
    }

    public void setEn(String en) {
        this.en = en;
    }

    public java.lang.String getMsg() {
        return msg;
    }

    public void setMsg(java.lang.String msg) {
        this.msg = msg;
    }

    public Long getErrcode() {
        return errcode;
    }

    public void setErrcode(Long errcode) {
        this.errcode = errcode;
    }

    public java.lang.String getTitle() {
        return title;
    }

    public void setTitle(java.lang.String title) {
        this.title = title;
    }

    public List<HowToPlayModel> getData() {
        return data;
    }

    public void setData(List<HowToPlayModel> data) {
        this.data = data;
    }

    public Boolean getErr() {
        return err;
    }

    public void setErr(Boolean err) {
        this.err = err;
    }
}
