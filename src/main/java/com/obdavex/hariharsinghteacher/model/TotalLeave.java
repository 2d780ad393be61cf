/*
 * Wraps one enroll string.
 */
package com.obdavex.hariharsinghteacher.model;

public class TotalLeave {

    /**
     * Having no access modifier, this field is package-private, so same-package code can read or
     * write it without going through the accessors.
     */
    String enroll;

    public TotalLeave(String enroll) {
        this.enroll = enroll;
    }

    public TotalLeave() {
    }

    public String getEnroll() {
        return enroll;
    }

    public void setEnroll(String enroll) {
        this.enroll = enroll;
    }
}
