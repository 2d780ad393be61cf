/*
 * Holds an array of Staffdetail entries alongside the strings OK and status, exposed through plain
 * getters and setters.
 */
package com.obdavex.hariharsinghteacher.model;

public class ProfileModel {

    private String OK;

    /**
     * Null until set; the getter returns the same array, not a copy.
     */
    private Staffdetail[] staffdetail;

    private String status;

    public String getOK() {
        return OK;
    }

    public void setOK(String OK) {
        this.OK = OK;
    }

    public Staffdetail[] getStaffdetail() {
        return staffdetail;
    }

    public void setStaffdetail(Staffdetail[] staffdetail) {
        this.staffdetail = staffdetail;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
