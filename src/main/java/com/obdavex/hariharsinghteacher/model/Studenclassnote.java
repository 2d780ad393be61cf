/*
 * Holds six strings, teacherid, MONTH_ID, CONTENT, FILE_NAME, DATE1 and H_TITLE, written by a
 * six-argument constructor or by setters and read by getters.
 */
package com.obdavex.hariharsinghteacher.model;

public class Studenclassnote {
    private String teacherid;

    public String getTeacherid() {
        return teacherid;
    }

    public void setTeacherid(String teacherid) {
        this.teacherid = teacherid;
    }

    public String getMONTH_ID() {
        return MONTH_ID;
    }

    public void setMONTH_ID(String MONTH_ID) {
        this.MONTH_ID = MONTH_ID;
    }

    public String getCONTENT() {
        return CONTENT;
    }

    public void setCONTENT(String CONTENT) {
        this.CONTENT = CONTENT;
    }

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

    public void setH_TITLE(String h_title) {
        this.H_TITLE = h_title;
    }

    private String MONTH_ID;

    /**
     * Leaves all six fields null.
     */
    public Studenclassnote(){
        super();
    }

    /**
     * Assigns in parameter order: new Studenclassnote("t","m","c","f","d","h") yields teacherid
     * "t", MONTH_ID "m", CONTENT "c", FILE_NAME "f", DATE1 "d" and H_TITLE "h".
     */
    public Studenclassnote(String teacherid, String MONTH_ID, String CONTENT, String FILE_NAME, String DATE1, String h_title) {
        this.teacherid = teacherid;
        this.MONTH_ID = MONTH_ID;
        this.CONTENT = CONTENT;
        this.FILE_NAME = FILE_NAME;
        this.DATE1 = DATE1;
        this.H_TITLE = h_title;
    }

    /**
     * This field and the three below are declared after the constructors. They have no
     * initializers, so these declarations do not reset values the constructor assigns.
     */
    private String CONTENT;

    private String FILE_NAME;

    private String DATE1;

    private String H_TITLE;
}
