/*
 * Holds one classwork entry as eight strings: the seven fields of Techhomework plus a second date,
 * DATE2. It can be built fully by the eight-argument constructor, or built empty by the
 * no-argument one and filled through setters. Values are kept exactly as given.
 */
package com.obdavex.hariharsinghteacher.model;

public class Techclasswork {

    private String SUBJECT_NAME;
    private String file_name;
    private String SECTION_N;
    private String DATE2;
    private String CLASS_N;
    private String T1;
    private String H_TITLE;
    private String DATE1;

    /**
     * Arguments bind by position in the order SUBJECT_NAME, file_name, SECTION_N, DATE2, CLASS_N,
     * T1, H_TITLE, DATE1. DATE2 sits before CLASS_N while DATE1 comes last, and swapping two of
     * these strings compiles without error.
     */
    public Techclasswork(String SUBJECT_NAME, String file_name, String SECTION_N, String DATE2, String CLASS_N, String T1, String H_TITLE, String DATE1) {
        this.SUBJECT_NAME = SUBJECT_NAME;
        this.file_name = file_name;
        this.SECTION_N = SECTION_N;
        this.DATE2 = DATE2;
        this.CLASS_N = CLASS_N;
        this.T1 = T1;
        this.H_TITLE = H_TITLE;
        this.DATE1 = DATE1;
    }

    /**
     * All eight fields begin as null.
     */
    public Techclasswork() {
    }

    public String getSUBJECT_NAME() {
        return SUBJECT_NAME;
    }

    public void setSUBJECT_NAME(String SUBJECT_NAME) {
        this.SUBJECT_NAME = SUBJECT_NAME;
    }

    public String getFile_name() {
        return file_name;
    }

    public void setFile_name(String file_name) {
        this.file_name = file_name;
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
