/*
 * Holds fifteen string fields, filled either all at once by the fifteen-argument constructor or
 * one by one through setters after the no-argument constructor. STAFF_ID is declared first, and
 * every other field just below its accessors. Java allows fields anywhere in the class body, and
 * none has an initializer, so their position does not affect values the constructor sets. The
 * getters return stored values as they are, with no checks or formatting.
 */
package com.obdavex.hariharsinghteacher.model;

public class TeacherDetail {
    private String STAFF_ID;

    /**
     * Every parameter is a String, so the compiler cannot catch a swapped pair. Values go to
     * fields in parameter order, with max_quali landing in MAX_QUALI and is_clt in is_clt, so a
     * call starting new TeacherDetail("1","n",...) sets STAFF_ID to "1" and STAFF_NAME to "n".
     */
    public TeacherDetail(String STAFF_ID, String STAFF_NAME, String FNAME, String DESIGNATION, String max_quali, String DOB, String JOINING_DATE,
                         String PRESENT_ADD, String PRESENT_CONTACT, String EMAIL, String PHOTO, String PASS, String CT_CLASS, String CT_SEC, String is_clt) {
        this.STAFF_ID = STAFF_ID;
        this.STAFF_NAME = STAFF_NAME;
        this.FNAME = FNAME;
        this.DESIGNATION = DESIGNATION;
        this.MAX_QUALI = max_quali;
        this.DOB = DOB;
        this.JOINING_DATE = JOINING_DATE;
        this.PRESENT_ADD = PRESENT_ADD;
        this.PRESENT_CONTACT = PRESENT_CONTACT;
        this.EMAIL = EMAIL;
        this.PHOTO = PHOTO;
        this.PASS = PASS;
        this.CT_CLASS = CT_CLASS;
        this.CT_SEC = CT_SEC;
        this.is_clt = is_clt;
    }

    /**
     * Leaves all fifteen fields null until their setters are called.
     */
    public TeacherDetail(){
        super();
    }


    public String getMAX_QUALI() {
        return MAX_QUALI;
    }

    public void setMAX_QUALI(String MAX_QUALI) {
        this.MAX_QUALI = MAX_QUALI;
    }

    private String MAX_QUALI;

    public String getCT_CLASS() {
        return CT_CLASS;
    }

    public void setCT_CLASS(String CT_CLASS) {
        this.CT_CLASS = CT_CLASS;
    }

    /**
     * CT_CLASS and CT_SEC are set independently; nothing here keeps them consistent with each
     * other.
     */
    private String CT_CLASS;

    public String getJOINING_DATE() {
        return JOINING_DATE;
    }

    public void setJOINING_DATE(String JOINING_DATE) {
        this.JOINING_DATE = JOINING_DATE;
    }

    private String JOINING_DATE;

    public String getCT_SEC() {
        return CT_SEC;
    }

    public void setCT_SEC(String CT_SEC) {
        this.CT_SEC = CT_SEC;
    }

    private String CT_SEC;

    public String getSTAFF_ID() {
        return STAFF_ID;
    }

    public void setSTAFF_ID(String STAFF_ID) {
        this.STAFF_ID = STAFF_ID;
    }

    public String getPRESENT_CONTACT() {
        return PRESENT_CONTACT;
    }

    public void setPRESENT_CONTACT(String PRESENT_CONTACT) {
        this.PRESENT_CONTACT = PRESENT_CONTACT;
    }

    private String PRESENT_CONTACT;

    public String getEMAIL() {
        return EMAIL;
    }

    public void setEMAIL(String EMAIL) {
        this.EMAIL = EMAIL;
    }

    private String EMAIL;


    public String getFNAME() {
        return FNAME;
    }

    public void setFNAME(String FNAME) {
        this.FNAME = FNAME;
    }

    private String FNAME;

    public String getPASS() {
        return PASS;
    }

    public void setPASS(String PASS) {
        this.PASS = PASS;
    }

    private String PASS;

    public String getDOB() {
        return DOB;
    }

    public void setDOB(String DOB) {
        this.DOB = DOB;
    }

    /**
     * DOB and JOINING_DATE are stored as given, with no date parsing.
     */
    private String DOB;

    public String getDESIGNATION() {
        return DESIGNATION;
    }

    public void setDESIGNATION(String DESIGNATION) {
        this.DESIGNATION = DESIGNATION;
    }

    private String DESIGNATION;

    public String getPRESENT_ADD() {
        return PRESENT_ADD;
    }

    public void setPRESENT_ADD(String PRESENT_ADD) {
        this.PRESENT_ADD = PRESENT_ADD;
    }

    private String PRESENT_ADD;

    public String getIs_clt() {
        return is_clt;
    }

    public void setIs_clt(String is_clt) {
        this.is_clt = is_clt;
    }

    /**
     * Held as text, not a boolean, so it is read by string comparison and is null if never set.
     */
    private String is_clt;

    public String getPHOTO() {
        return PHOTO;
    }

    public void setPHOTO(String PHOTO) {
        this.PHOTO = PHOTO;
    }

    private String PHOTO;

    public String getSTAFF_NAME() {
        return STAFF_NAME;
    }

    public void setSTAFF_NAME(String STAFF_NAME) {
        this.STAFF_NAME = STAFF_NAME;
    }

    private String STAFF_NAME;


}
