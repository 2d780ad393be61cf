/*
 * Pairs a Classwclass array with the Strings OK and status; values are stored and returned
 * unchanged.
 */
package com.obdavex.hariharsinghteacher.model;

public class AdminClassWorkModel {
    private Classwclass[] Classwclass;
    private String OK;
    private String status;

    /**
     * Returns the stored array itself, so changing its elements changes what this holder exposes.
     */
    public com.obdavex.hariharsinghteacher.model.Classwclass[] getClasswclass() {
        return Classwclass;
    }

    public void setClasswclass(com.obdavex.hariharsinghteacher.model.Classwclass[] classwclass) {
        Classwclass = classwclass;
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
