/*
 * Holds two strings, COMP_ID and AB_TYPE, with a getter and setter for each.
 */
package com.obdavex.hariharsinghteacher.model;

public class Stattendanceparent {

    private String COMP_ID;

    public String getCOMP_ID() {
        return COMP_ID;
    }

    public void setCOMP_ID(String COMP_ID) {
        this.COMP_ID = COMP_ID;
    }

    private String AB_TYPE;

    public String getAB_TYPE() {
        return AB_TYPE;
    }

    public void setAB_TYPE(String AB_TYPE) {
        this.AB_TYPE = AB_TYPE;
    }

    /**
     * As the only constructor, it requires both values at creation; there is no no-argument form.
     */
    public Stattendanceparent(String COMP_ID, String AB_TYPE) {
        this.COMP_ID = COMP_ID;
        this.AB_TYPE = AB_TYPE;
    }
}
