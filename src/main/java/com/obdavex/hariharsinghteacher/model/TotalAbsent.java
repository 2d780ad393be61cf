/*
 * Wraps one enroll string.
 */
package com.obdavex.hariharsinghteacher.model;

public class TotalAbsent {

    /**
     * Having no access modifier, this field is package-private, so same-package code can read or
     * write it without going through the accessors.
     */
    String enroll;

    public TotalAbsent(String enroll) {
        this.enroll = enroll;
    }

    public TotalAbsent() {
    }

    public String getEnroll() {
        return enroll;
    }

    public void setEnroll(String enroll) {
        this.enroll = enroll;
    }
}
