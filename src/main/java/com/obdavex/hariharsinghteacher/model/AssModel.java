/*
 * Pairs a Schassembly array with the Strings OK and status, stored and returned unchanged.
 */
package com.obdavex.hariharsinghteacher.model;

public class AssModel {
    private Schassembly[] schassembly;
    private String OK;
    private String status;

    public Schassembly[] getSchassembly() {
        return schassembly;
    }

    /**
     * Stores the array reference itself, so later edits to that array by the caller show through
     * the getter.
     */
    public void setSchassembly(Schassembly[] schassembly) {
        this.schassembly = schassembly;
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
