/*
 * Pairs a Stattendanceparent array with the Strings OK and status, using plain getters and
 * setters.
 */
package com.obdavex.hariharsinghteacher.model;

public class CheckAttModel {
    private Stattendanceparent[] stattendanceparent;
    private String OK;
    private String status;

    /**
     * Returns the stored array, which is null until the setter assigns one, so callers must handle
     * null before iterating.
     */
    public Stattendanceparent[] getStattendanceparent() {
        return stattendanceparent;
    }

    public void setStattendanceparent(Stattendanceparent[] stattendanceparent) {
        this.stattendanceparent = stattendanceparent;
    }

    public String getOK() {
        return OK;
    }

    public void setOK(String OK) {
        this.OK = OK;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
