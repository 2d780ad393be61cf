/*
 * Holds five strings, SUBJECT_NAME, T1, FILE_NAME, DATE1 and H_TITLE, each with a getter and
 * setter.
 */
package com.obdavex.hariharsinghteacher.model;

public class Stuhomework {
    private String SUBJECT_NAME;

    public String getSUBJECT_NAME() {
        return SUBJECT_NAME;
    }

    public void setSUBJECT_NAME(String SUBJECT_NAME) {
        this.SUBJECT_NAME = SUBJECT_NAME;
    }

    private String T1;

    public String getT1() {
        return T1;
    }

    public void setT1(String t1) {
        this.T1 = t1;
    }

    private String FILE_NAME;

    public String getFILE_NAME() {
        return FILE_NAME;
    }

    public void setFILE_NAME(String FILE_NAME) {
        this.FILE_NAME = FILE_NAME;
    }

    private String DATE1;

    public String getDATE1() {
        return DATE1;
    }

    public void setDATE1(String DATE1) {
        this.DATE1 = DATE1;
    }

    private String H_TITLE;

    public String getH_TITLE() {
        return H_TITLE;
    }

    public void setH_TITLE(String h_title) {
        this.H_TITLE = h_title;
    }

    /**
     * As the only constructor, it needs all five values up front; there is no no-argument form.
     * The values are positional Strings, so new Stuhomework("s","t","f","d","h") sets T1 to "t"
     * and DATE1 to "d".
     */
    public Stuhomework(String SUBJECT_NAME, String t1, String FILE_NAME, String DATE1, String h_title) {
        this.SUBJECT_NAME = SUBJECT_NAME;
        this.T1 = t1;
        this.FILE_NAME = FILE_NAME;
        this.DATE1 = DATE1;
        this.H_TITLE = h_title;
    }
}
