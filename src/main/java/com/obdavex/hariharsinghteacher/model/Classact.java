/*
 * Holds one class activity as three strings: the activity, its remark and its date. They are set
 * at construction and exposed only through getters.
 */
package com.obdavex.hariharsinghteacher.model;

public class Classact {
    private String activity;
    private String remark;
    private String act_date;

    public Classact(String activity, String remark, String act_date) {
        this.activity = activity;
        this.remark = remark;
        this.act_date = act_date;
    }

    public String getActivity() {
        return activity;
    }

    public String getRemark() {
        return remark;
    }

    public String getAct_date() {
        return act_date;
    }
}
