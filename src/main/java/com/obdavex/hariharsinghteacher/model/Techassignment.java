/*
 * Holds one assignment entry as nine independent strings, among them subject, group, class,
 * section, title and two date fields. An instance comes either fully populated from the
 * nine-argument constructor or empty from the no-argument one, with setters filling it in. Nothing
 * is parsed or validated, so each field keeps exactly the text or null it was given.
 */
package com.obdavex.hariharsinghteacher.model;

public class Techassignment {

    private String STRING1;
    private String group_name;
    private String SUBJECT_NAME;
    private String SECTION_N;
    private String DATE2;
    private String CLASS_N;
    private String T1;
    private String H_TITLE;
    private String DATE1;

    /**
     * Arguments bind by position in the order STRING1, group_name, SUBJECT_NAME, SECTION_N, DATE2,
     * CLASS_N, T1, H_TITLE, DATE1. Because all nine are strings, the compiler cannot catch a
     * swapped pair such as DATE1 and DATE2.
     */
    public Techassignment(String STRING1, String group_name, String SUBJECT_NAME, String SECTION_N, String DATE2, String CLASS_N, String T1, String H_TITLE, String DATE1) {
        this.STRING1 = STRING1;
        this.group_name = group_name;
        this.SUBJECT_NAME = SUBJECT_NAME;
        this.SECTION_N = SECTION_N;
        this.DATE2 = DATE2;
        this.CLASS_N = CLASS_N;
        this.T1 = T1;
        this.H_TITLE = H_TITLE;
        this.DATE1 = DATE1;
    }

    /**
     * Leaves every field null until its setter is called.
     */
    public Techassignment() {
    }

    public String getSTRING1() {
        return STRING1;
    }

    public void setSTRING1(String STRING1) {
        this.STRING1 = STRING1;
    }

    public String getGroup_name() {
        return group_name;
    }

    public void setGroup_name(String GROUP_NAME) {
        this.group_name = GROUP_NAME;
    }

    public String getSUBJECT_NAME() {
        return SUBJECT_NAME;
    }

    public void setSUBJECT_NAME(String SUBJECT_NAME) {
        this.SUBJECT_NAME = SUBJECT_NAME;
    }

    public String getSECTION_N() {
        return SECTION_N;
    }

    public void setSECTION_N(String SECTION_N) {
        this.SECTION_N = SECTION_N;
    }

    public String getDATE2() {
        return DATE2;
    }

    public void setDATE2(String DATE2) {
        this.DATE2 = DATE2;
    }

    public String getCLASS_N() {
        return CLASS_N;
    }

    public void setCLASS_N(String CLASS_N) {
        this.CLASS_N = CLASS_N;
    }

    public String getT1() {
        return T1;
    }

    public void setT1(String T1) {
        this.T1 = T1;
    }

    public String getH_TITLE() {
        return H_TITLE;
    }

    public void setH_TITLE(String H_TITLE) {
        this.H_TITLE = H_TITLE;
    }

    public String getDATE1() {
        return DATE1;
    }

    public void setDATE1(String DATE1) {
        this.DATE1 = DATE1;
    }
}
