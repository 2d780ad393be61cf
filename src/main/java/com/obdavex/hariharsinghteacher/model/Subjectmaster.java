/*
 * Holds two strings, sub_name and class_n, with three constructors that set both, one or neither.
 */
package com.obdavex.hariharsinghteacher.model;

public class Subjectmaster {
    private String sub_name;
    private String class_n;

    /**
     * Leaves class_n null, so code that reads getClass_n must allow for that.
     */
    public Subjectmaster(String sub_name) {
        this.sub_name = sub_name;
    }

    public Subjectmaster(String sub_name, String class_n) {
        this.sub_name = sub_name;
        this.class_n = class_n;
    }

    /**
     * Leaves both fields null.
     */
    public Subjectmaster(){
        super();
    }

    public String getSub_name() {
        return sub_name;
    }

    public void setSub_name(String sub_name) {
        this.sub_name = sub_name;
    }

    public String getClass_n() {
        return class_n;
    }

    public void setClass_n(String class_n) {
        this.class_n = class_n;
    }
}
