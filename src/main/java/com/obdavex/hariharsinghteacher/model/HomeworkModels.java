/*
 * Bundles an array of Stuhomework entries with two strings, OK and status, exposed through plain
 * getters and setters.
 */
package com.obdavex.hariharsinghteacher.model;

public class HomeworkModels {

    /**
     * The getter returns this very array, so changes made by one caller are seen by every other
     * holder.
     */
    private Stuhomework[] stuhomework;

    private String OK;

    private String status;

    public Stuhomework[] getStuhomework() {
        return stuhomework;
    }

    public void setStuhomework(Stuhomework[] stuhomework) {
        this.stuhomework = stuhomework;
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
