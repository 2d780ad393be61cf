/*
 * Holds four strings, enrollno, name, attdtype and attdtypes, declared on one line and set by the
 * four-argument constructor or by setters.
 */
package com.obdavex.hariharsinghteacher.model;

public class StudentAttendenceList {
    /**
     * attdtype and attdtypes are separate fields; setting one never changes the other.
     */
    private String enrollno, name,attdtype,attdtypes;

    public StudentAttendenceList(String enrollno, String name, String attdtype, String attdtypes) {
        this.enrollno = enrollno;
        this.name = name;
        this.attdtype = attdtype;
        this.attdtypes = attdtypes;
    }

    /**
     * Has an empty body, so every field starts null.
     */
    public StudentAttendenceList(){

    }

    public String getAttdtype() {
        return attdtype;
    }

    public void setAttdtype(String attdtype) {
        this.attdtype = attdtype;
    }

    public String getAttdtypes() {
        return attdtypes;
    }

    public void setAttdtypes(String attdtypes) {
        this.attdtypes = attdtypes;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getEnrollno() {
        return enrollno;
    }

    public void setEnrollno(String enrollno) {
        this.enrollno = enrollno;
    }
}
