/*
 * Holds one assignment record as thirteen String fields, covering the entry number and class
 * details, dates, title and group data. It can be built empty and filled field by field, or built
 * at once with all thirteen values in declaration order. Nothing is parsed or checked, so dates
 * stay as raw text and any field may be null.
 */
package com.obdavex.hariharsinghteacher.model;

public class Assignment {
    private String ENTRY_NO;
    private String CLASS_N;
    private String SECTION_N;
    private String SUBJECT_NAME;
    /**
     * DATE1 and DATE2 are plain Strings, and no ordering between them is enforced.
     */
    private String DATE1;
    private String DATE2;
    private String H_TITLE;
    private String T1;
    private String G_TYPE;
    private String GROUP_NAME;
    private String COMP_ID;
    private String STRING1;
    /**
     * Declared as a String, so any text is kept without numeric conversion.
     */
    private String INTs1;

    /**
     * Leaves every field null until its setter runs.
     */
    public Assignment() {
    }

    /**
     * Takes thirteen positional String parameters in field order, so swapped arguments compile
     * without error.
     */
    public Assignment(String ENTRY_NO, String CLASS_N, String SECTION_N, String SUBJECT_NAME, String DATE1, String DATE2, String h_TITLE, String t1, String g_TYPE, String GROUP_NAME, String COMP_ID, String STRING1, String INTs1) {
        this.ENTRY_NO = ENTRY_NO;
        this.CLASS_N = CLASS_N;
        this.SECTION_N = SECTION_N;
        this.SUBJECT_NAME = SUBJECT_NAME;
        this.DATE1 = DATE1;
        this.DATE2 = DATE2;
        // The parameters h_TITLE, t1 and g_TYPE differ in case from their fields, so these plain
        // assignments set the fields without needing this.
        H_TITLE = h_TITLE;
        T1 = t1;
        G_TYPE = g_TYPE;
        this.GROUP_NAME = GROUP_NAME;
        this.COMP_ID = COMP_ID;
        this.STRING1 = STRING1;
        this.INTs1 = INTs1;
    }

    public String getENTRY_NO() {
        return ENTRY_NO;
    }

    public void setENTRY_NO(String ENTRY_NO) {
        this.ENTRY_NO = ENTRY_NO;
    }

    public String getCLASS_N() {
        return CLASS_N;
    }

    public void setCLASS_N(String CLASS_N) {
        this.CLASS_N = CLASS_N;
    }

    public String getSECTION_N() {
        return SECTION_N;
    }

    public void setSECTION_N(String SECTION_N) {
        this.SECTION_N = SECTION_N;
    }

    public String getSUBJECT_NAME() {
        return SUBJECT_NAME;
    }

    public void setSUBJECT_NAME(String SUBJECT_NAME) {
        this.SUBJECT_NAME = SUBJECT_NAME;
    }

    public String getDATE1() {
        return DATE1;
    }

    public void setDATE1(String DATE1) {
        this.DATE1 = DATE1;
    }

    public String getDATE2() {
        return DATE2;
    }

    public void setDATE2(String DATE2) {
        this.DATE2 = DATE2;
    }

    public String getH_TITLE() {
        return H_TITLE;
    }

    /**
     * Uses the same case difference: the parameter h_TITLE is distinct from the field H_TITLE.
     */
    public void setH_TITLE(String h_TITLE) {
        H_TITLE = h_TITLE;
    }

    public String getT1() {
        return T1;
    }

    public void setT1(String t1) {
        T1 = t1;
    }

    public String getG_TYPE() {
        return G_TYPE;
    }

    public void setG_TYPE(String g_TYPE) {
        G_TYPE = g_TYPE;
    }

    public String getGROUP_NAME() {
        return GROUP_NAME;
    }

    public void setGROUP_NAME(String GROUP_NAME) {
        this.GROUP_NAME = GROUP_NAME;
    }

    public String getCOMP_ID() {
        return COMP_ID;
    }

    public void setCOMP_ID(String COMP_ID) {
        this.COMP_ID = COMP_ID;
    }

    public String getSTRING1() {
        return STRING1;
    }

    public void setSTRING1(String STRING1) {
        this.STRING1 = STRING1;
    }

    public String getINTs1() {
        return INTs1;
    }

    public void setINTs1(String INTs1) {
        this.INTs1 = INTs1;
    }
}
