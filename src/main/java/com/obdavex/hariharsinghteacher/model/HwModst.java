/*
 * Pairs an array of Techhomework entries with the strings OK and status, all reached through plain
 * accessors.
 */
package com.obdavex.hariharsinghteacher.model;

public class HwModst {

    /**
     * Starts null, and the getter returns the same array reference without copying it.
     */
    private Techhomework[] techhomework;

    private String OK;

    private String status;

    public Techhomework[] getTechhomework() {
        return techhomework;
    }

    public void setTechhomework(Techhomework[] techhomework) {
        this.techhomework = techhomework;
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
