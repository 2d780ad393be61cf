/*
 * Holds five strings, ADETAIL, ALU_ID, APICS, ANAME and ADATE, filled either by the full
 * constructor or through setters after the empty one.
 */
package com.obdavex.hariharsinghteacher.model;

public class Photoalbum {
    /**
     * Takes the five values in the same order the fields are declared; all are Strings, so the
     * compiler does not catch a swapped pair.
     */
    public Photoalbum(String ADETAIL, String ALU_ID, String APICS, String ANAME, String ADATE) {
        this.ADETAIL = ADETAIL;
        this.ALU_ID = ALU_ID;
        this.APICS = APICS;
        this.ANAME = ANAME;
        this.ADATE = ADATE;
    }

    /**
     * Leaves all five fields null.
     */
    public Photoalbum() {
    }

    private String ADETAIL;

    private String ALU_ID;

    private String APICS;

    private String ANAME;

    private String ADATE;

    public String getADETAIL() {
        return ADETAIL;
    }

    public void setADETAIL(String ADETAIL) {
        this.ADETAIL = ADETAIL;
    }

    public String getALU_ID() {
        return ALU_ID;
    }

    public void setALU_ID(String ALU_ID) {
        this.ALU_ID = ALU_ID;
    }

    public String getAPICS() {
        return APICS;
    }

    public void setAPICS(String APICS) {
        this.APICS = APICS;
    }

    public String getANAME() {
        return ANAME;
    }

    public void setANAME(String ANAME) {
        this.ANAME = ANAME;
    }

    public String getADATE() {
        return ADATE;
    }

    public void setADATE(String ADATE) {
        this.ADATE = ADATE;
    }
}
