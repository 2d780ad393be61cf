/*
 * Wraps an array of TECHATTENDANCE entries with the strings OK and status, all read and written
 * through plain accessors.
 */
package com.obdavex.hariharsinghteacher.model;

public class MarkedAttendenceModel {

    /**
     * The field reuses its element type's name, which Java allows because fields and types live in
     * separate namespaces.
     */
    private TECHATTENDANCE[] TECHATTENDANCE;

    private String OK;

    private String status;

    public TECHATTENDANCE[] getTECHATTENDANCE() {
        return TECHATTENDANCE;
    }

    public void setTECHATTENDANCE(TECHATTENDANCE[] TECHATTENDANCE) {
        this.TECHATTENDANCE = TECHATTENDANCE;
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
