/*
 * Holds seven string fields, rel7 and six that share names with Staffdetail, each with a getter
 * and setter. With no explicit constructor the default one leaves all fields null, so every value
 * comes from a setter call.
 */
package com.obdavex.hariharsinghteacher.model;

public class Stafflogin {
    private String rel7;

    public String getRel7() {
        return rel7;
    }

    public void setRel7(String rel7) {
        this.rel7 = rel7;
    }

    private String STAFF_ID;

    public String getSTAFF_ID() {
        return STAFF_ID;
    }

    public void setSTAFF_ID(String STAFF_ID) {
        this.STAFF_ID = STAFF_ID;
    }

    /**
     * A String, not a boolean, so checks on it are text comparisons, and a null means it was never
     * set.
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

    /**
     * Independent of Staffdetail's field of the same name; any copying between the two is left to
     * callers.
     */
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
