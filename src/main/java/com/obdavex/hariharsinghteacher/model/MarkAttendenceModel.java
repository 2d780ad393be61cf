/*
 * Holds five strings, enroll, date, month, attdType and name, which can be set together through
 * the full constructor or separately through setters.
 */
package com.obdavex.hariharsinghteacher.model;

public class MarkAttendenceModel {
    /**
     * These fields have no access modifier, so classes in the same package can read and write them
     * directly, bypassing the setters.
     */
    String enroll,date,month,attdType,name;

    public String getEnroll() {
        return enroll;
    }

    public void setEnroll(String enroll) {
        this.enroll = enroll;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getMonth() {
        return month;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public String getAttdType() {
        return attdType;
    }

    public void setAttdType(String attdType) {
        this.attdType = attdType;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Parameter order is enroll, date, month, attdType, name; all are Strings, so a misordered
     * call still compiles.
     */
    public MarkAttendenceModel(String enroll, String date, String month, String attdType, String name) {
        this.enroll = enroll;
        this.date = date;
        this.month = month;
        this.attdType = attdType;
        this.name = name;
    }

    public MarkAttendenceModel() {
    }
}
