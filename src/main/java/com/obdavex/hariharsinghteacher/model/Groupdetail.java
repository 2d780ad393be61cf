/*
 * Wraps a single group_name string, which can be given at construction or through its setter.
 */
package com.obdavex.hariharsinghteacher.model;

public class Groupdetail {
    public Groupdetail(String group_name) {
        this.group_name = group_name;
    }

    /**
     * The empty constructor leaves group_name null.
     */
    public Groupdetail() {
    }

    private String group_name;

    public String getGroup_name() {
        return group_name;
    }

    public void setGroup_name(String group_name) {
        this.group_name = group_name;
    }
}
