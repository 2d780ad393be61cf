/*
 * Pairs an ADMINATTENDANCE array with the Strings OK and status, all three starting null.
 */
package com.obdavex.hariharsinghteacher.model;

public class AttendenceModelss {
    private ADMINATTENDANCE[] ADMINATTENDANCE;
    private String OK;
    private String status;

    /**
     * The fully qualified return type names the same element type as the field, and the stored
     * array itself is returned, not a copy.
     */
    public com.obdavex.hariharsinghteacher.model.ADMINATTENDANCE[] getADMINATTENDANCE() {
        return ADMINATTENDANCE;
    }

    public void setADMINATTENDANCE(com.obdavex.hariharsinghteacher.model.ADMINATTENDANCE[] ADMINATTENDANCE) {
        this.ADMINATTENDANCE = ADMINATTENDANCE;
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
