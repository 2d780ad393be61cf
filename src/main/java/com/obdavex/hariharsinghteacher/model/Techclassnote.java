/*
 * Holds one class note as seven strings covering section, month, class, content, file name, date
 * and title, with no parsing or checks on any value.
 */
package com.obdavex.hariharsinghteacher.model;

public class Techclassnote {

    private String SECTION_N;
    private String MONTH_ID;
    private String CLASS_N;
    private String CONTENT;
    private String FILE_NAME;
    private String DATE1;
    private String H_TITLE;

    /**
     * Takes six of the seven fields in the order SECTION_N, MONTH_ID, CLASS_N, CONTENT, DATE1,
     * H_TITLE. FILE_NAME is not among them and stays null until setFILE_NAME is called.
     */
    public Techclassnote(String SECTION_N, String MONTH_ID, String CLASS_N, String CONTENT, String DATE1, String H_TITLE) {
        this.SECTION_N = SECTION_N;
        this.MONTH_ID = MONTH_ID;
        this.CLASS_N = CLASS_N;
        this.CONTENT = CONTENT;
        this.DATE1 = DATE1;
        this.H_TITLE = H_TITLE;
    }

    /**
     * Every field starts null, so callers must set each one they later read.
     */
    public Techclassnote() {
    }

    public String getSECTION_N() {
        return SECTION_N;
    }

    public void setSECTION_N(String SECTION_N) {
        this.SECTION_N = SECTION_N;
    }

    public String getMONTH_ID() {
        return MONTH_ID;
    }

    public void setMONTH_ID(String MONTH_ID) {
        this.MONTH_ID = MONTH_ID;
    }

    public String getCLASS_N() {
        return CLASS_N;
    }

    public void setCLASS_N(String CLASS_N) {
        this.CLASS_N = CLASS_N;
    }

    public String getCONTENT() {
        return CONTENT;
    }

    public void setCONTENT(String CONTENT) {
        this.CONTENT = CONTENT;
    }

    /**
     * Returns null for an instance built by either constructor unless setFILE_NAME has run first.
     */
    public String getFILE_NAME() {
        return FILE_NAME;
    }

    public void setFILE_NAME(String FILE_NAME) {
        this.FILE_NAME = FILE_NAME;
    }

    public String getDATE1() {
        return DATE1;
    }

    public void setDATE1(String DATE1) {
        this.DATE1 = DATE1;
    }

    public String getH_TITLE() {
        return H_TITLE;
    }

    public void setH_TITLE(String H_TITLE) {
        this.H_TITLE = H_TITLE;
    }
}
