/*
 * Holds fourteen string fields, each declared just above its getter and setter. No constructor is
 * written, so Java's default no-argument constructor creates an instance with every field null,
 * and values arrive only through the setters. Six field names, STAFF_ID, IS_CLASS_TEACHER,
 * CLASS_N, PRESENT_CONTACT, STAFF_NAME and SECTION, also appear on Stafflogin. The two classes are
 * not linked, so a value wanted in both must be set on each.
 */
package com.obdavex.hariharsinghteacher.model;

public class Staffdetail {
    private String MAX_QUALI;

    public String getMAX_QUALI() {
        return MAX_QUALI;
    }

    public void setMAX_QUALI(String MAX_QUALI) {
        this.MAX_QUALI = MAX_QUALI;
    }

    private String JOINING_DATE;

    public String getJOINING_DATE() {
        return JOINING_DATE;
    }

    public void setJOINING_DATE(String JOINING_DATE) {
        this.JOINING_DATE = JOINING_DATE;
    }

    private String STAFF_ID;

    public String getSTAFF_ID() {
        return STAFF_ID;
    }

    public void setSTAFF_ID(String STAFF_ID) {
        this.STAFF_ID = STAFF_ID;
    }

    /**
     * Held as text rather than a boolean, so callers test it by string comparison and must handle
     * null.
     */
    private String IS_CLASS_TEACHER;

    public String getIS_CLASS_TEACHER() {
        return IS_CLASS_TEACHER;
    }

    public void setIS_CLASS_TEACHER(String IS_CLASS_TEACHER) {
        this.IS_CLASS_TEACHER = IS_CLASS_TEACHER;
    }

    private String CLASS_N;

    public String getCLASS_N() {
        return CLASS_N;
    }

    public void setCLASS_N(String CLASS_N) {
        this.CLASS_N = CLASS_N;
    }

    private String PRESENT_CONTACT;

    public String getPRESENT_CONTACT() {
        return PRESENT_CONTACT;
    }

    public void setPRESENT_CONTACT(String PRESENT_CONTACT) {
        this.PRESENT_CONTACT = PRESENT_CONTACT;
    }

    private String FNAME;

    public String getFNAME() {
        return FNAME;
    }

    public void setFNAME(String FNAME) {
        this.FNAME = FNAME;
    }

    /**
     * Kept as an unparsed string, as is JOINING_DATE; nothing here checks its format.
     */
    private String DOB;

    public String getDOB() {
        return DOB;
    }

    public void setDOB(String DOB) {
        this.DOB = DOB;
    }

    private String DESIGNATION;

    public String getDESIGNATION() {
        return DESIGNATION;
    }

    public void setDESIGNATION(String DESIGNATION) {
        this.DESIGNATION = DESIGNATION;
    }

    private String PRESENT_ADD;

    public String getPRESENT_ADD() {
        return PRESENT_ADD;
    }

    public void setPRESENT_ADD(String PRESENT_ADD) {
        this.PRESENT_ADD = PRESENT_ADD;
    }

    private String MNAME;

    public String getMNAME() {
        return MNAME;
    }

    public void setMNAME(String MNAME) {
        this.MNAME = MNAME;
    }

    /**
     * Stores only the string given; nothing here loads or checks what it refers to.
     */
    private String PHOTO;

    public String getPHOTO() {
        return PHOTO;
    }

    public void setPHOTO(String PHOTO) {
        this.PHOTO = PHOTO;
    }

    private String STAFF_NAME;

    public String getSTAFF_NAME() {
        return STAFF_NAME;
    }

    public void setSTAFF_NAME(String STAFF_NAME) {
        this.STAFF_NAME = STAFF_NAME;
    }

    private String SECTION;

    public String getSECTION() {
        return SECTION;
    }

    public void setSECTION(String SECTION) {
        this.SECTION = SECTION;
    }


}
