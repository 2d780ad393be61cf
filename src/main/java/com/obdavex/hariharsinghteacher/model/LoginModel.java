/*
 * Holds an array of Stafflogin entries with the strings OK and status, each reached only through
 * its getter and setter.
 */
package com.obdavex.hariharsinghteacher.model;

public class LoginModel {

    /**
     * Null until set; the stored array is shared with callers, not copied.
     */
    private Stafflogin[] stafflogin;

    private String OK;

    private String status;

    public Stafflogin[] getStafflogin() {
        return stafflogin;
    }

    public void setStafflogin(Stafflogin[] stafflogin) {
        this.stafflogin = stafflogin;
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
