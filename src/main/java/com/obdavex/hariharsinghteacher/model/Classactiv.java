/*
 * Holds one activity entry as seven Strings: four image values, a name, a detail text and a date.
 * All seven are set at once by the only constructor and can be replaced later through setters.
 */
package com.obdavex.hariharsinghteacher.model;

public class Classactiv {
    private String AIMG4;
    private String AIMG2;
    private String AIMG3;
    private String AIMG1;
    private String ACT_NAME;
    private String DETAIL;
    /**
     * The date is kept as raw text with no parsing.
     */
    private String ADATE;

    /**
     * The parameter order is AIMG4, AIMG2, AIMG3, AIMG1, which follows the field declarations
     * rather than numeric order. Because all are Strings, passing the images as 1, 2, 3, 4
     * compiles but stores the first one under AIMG4.
     */
    public Classactiv(String AIMG4, String AIMG2, String AIMG3, String AIMG1, String ACT_NAME, String DETAIL, String ADATE) {
        this.AIMG4 = AIMG4;
        this.AIMG2 = AIMG2;
        this.AIMG3 = AIMG3;
        this.AIMG1 = AIMG1;
        this.ACT_NAME = ACT_NAME;
        this.DETAIL = DETAIL;
        this.ADATE = ADATE;
    }

    public String getAIMG4() {
        return AIMG4;
    }

    public void setAIMG4(String AIMG4) {
        this.AIMG4 = AIMG4;
    }

    public String getAIMG2() {
        return AIMG2;
    }

    public void setAIMG2(String AIMG2) {
        this.AIMG2 = AIMG2;
    }

    public String getAIMG3() {
        return AIMG3;
    }

    public void setAIMG3(String AIMG3) {
        this.AIMG3 = AIMG3;
    }

    public String getAIMG1() {
        return AIMG1;
    }

    public void setAIMG1(String AIMG1) {
        this.AIMG1 = AIMG1;
    }

    public String getACT_NAME() {
        return ACT_NAME;
    }

    public void setACT_NAME(String ACT_NAME) {
        this.ACT_NAME = ACT_NAME;
    }

    public String getDETAIL() {
        return DETAIL;
    }

    public void setDETAIL(String DETAIL) {
        this.DETAIL = DETAIL;
    }

    public String getADATE() {
        return ADATE;
    }

    public void setADATE(String ADATE) {
        this.ADATE = ADATE;
    }
}
