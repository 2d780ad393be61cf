/*
 * Pairs a Homeclass array with the Strings OK and status, stored and returned as given with no
 * validation.
 */
package com.obdavex.hariharsinghteacher.model;

public class AdminHomeworkModel {
    private String OK;
    private Homeclass[] homeclass;
    private String status;

    public String getOK() {
        return OK;
    }

    public void setOK(String OK) {
        this.OK = OK;
    }

    public Homeclass[] getHomeclass() {
        return homeclass;
    }

    /**
     * Keeps the caller's array reference and accepts null.
     */
    public void setHomeclass(Homeclass[] homeclass) {
        this.homeclass = homeclass;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
