/*
 * Pairs a Staffconfig array with the Strings OK and status, stored and returned as given.
 */
package com.obdavex.hariharsinghteacher.model;

public class ConfigModel {
    private Staffconfig[] staffconfig;
    private String OK;
    private String status;

    /**
     * Returns the stored array, or null if setStaffconfig was never called.
     */
    public Staffconfig[] getStaffconfig() {
        return staffconfig;
    }

    public void setStaffconfig(Staffconfig[] staffconfig) {
        this.staffconfig = staffconfig;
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
