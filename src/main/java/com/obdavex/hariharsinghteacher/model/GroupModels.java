/*
 * Carries an array of Groupdetail entries plus two plain strings, OK and status, all set and read
 * through simple accessors.
 */
package com.obdavex.hariharsinghteacher.model;

public class GroupModels {

    /**
     * Named like its element type, which Java allows since fields and types are kept apart; the
     * getter hands back this same array, so callers share it.
     */
    private Groupdetail[] Groupdetail;

    private String OK;

    private String status;

    public Groupdetail[] getGroupdetail() {
        return Groupdetail;
    }

    public void setGroupdetail(Groupdetail[] Groupdetail) {
        this.Groupdetail = Groupdetail;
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
