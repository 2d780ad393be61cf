/*
 * Holds one remark entry as six strings. It is created either fully by the six-argument
 * constructor or empty by the no-argument one and then filled through setters, with no checks on
 * any value.
 */
package com.obdavex.hariharsinghteacher.model;

public class Techremarks {

    private String SUBJECT_NAME;
    private String SECTION_N;
    private String CLASS_N;
    private String comp_id;
    private String T1;
    private String DATE1;

    /**
     * Arguments bind by position in the order SUBJECT_NAME, SECTION_N, CLASS_N, comp_id, T1,
     * DATE1. The lowercase comp_id here is reached through getComp_id, not through a COMP_ID
     * accessor as in Techcomplaint.
     */
    public Techremarks(String SUBJECT_NAME, String SECTION_N, String CLASS_N, String comp_id, String T1, String DATE1) {
        this.SUBJECT_NAME = SUBJECT_NAME;
        this.SECTION_N = SECTION_N;
        this.CLASS_N = CLASS_N;
        this.comp_id = comp_id;
        this.T1 = T1;
        this.DATE1 = DATE1;
    }

    /**
     * Leaves all six fields null.
     */
    public Techremarks() {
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

    public String getCLASS_N() {
        return CLASS_N;
    }

    public void setCLASS_N(String CLASS_N) {
        this.CLASS_N = CLASS_N;
    }

    public String getComp_id() {
        return comp_id;
    }

    public void setComp_id(String comp_id) {
        this.comp_id = comp_id;
    }

    public String getT1() {
        return T1;
    }

    public void setT1(String T1) {
        this.T1 = T1;
    }

    public String getDATE1() {
        return DATE1;
    }

    public void setDATE1(String DATE1) {
        this.DATE1 = DATE1;
    }
}
