/*
 * Pairs an ADMINCLASS array with the Strings OK and status, using plain getters and setters.
 */
package com.obdavex.hariharsinghteacher.model;

public class Admincls {
    private ADMINCLASS[] ADMINCLASS;
    private String OK;
    private String status;

    /**
     * The fully qualified name denotes the same ADMINCLASS type the field is declared with, and
     * the returned array is the stored one, not a copy.
     */
    public com.obdavex.hariharsinghteacher.model.ADMINCLASS[] getADMINCLASS() {
        return ADMINCLASS;
    }

    public void setADMINCLASS(com.obdavex.hariharsinghteacher.model.ADMINCLASS[] ADMINCLASS) {
        this.ADMINCLASS = ADMINCLASS;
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
