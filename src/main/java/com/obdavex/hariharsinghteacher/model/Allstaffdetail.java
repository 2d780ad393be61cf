/*
 * Holds a staff id and name pair as Strings, built either with both values or empty and filled by
 * setters.
 */
package com.obdavex.hariharsinghteacher.model;

public class Allstaffdetail {
    private String STAFF_ID;
    private String STAFF_NAME;

    public Allstaffdetail(String STAFF_ID, String STAFF_NAME) {
        this.STAFF_ID = STAFF_ID;
        this.STAFF_NAME = STAFF_NAME;
    }

    /**
     * Leaves both fields null until the setters run.
     */
    public Allstaffdetail() {
    }

    public String getSTAFF_ID() {
        return STAFF_ID;
    }

    public void setSTAFF_ID(String STAFF_ID) {
        this.STAFF_ID = STAFF_ID;
    }

    public String getSTAFF_NAME() {
        return STAFF_NAME;
    }

    public void setSTAFF_NAME(String STAFF_NAME) {
        this.STAFF_NAME = STAFF_NAME;
    }
}
