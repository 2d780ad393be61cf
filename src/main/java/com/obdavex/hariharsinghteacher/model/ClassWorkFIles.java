/*
 * Holds three Strings, classworkinsertwithfile, OK and status, each null until its setter runs;
 * nothing is validated or converted.
 */
package com.obdavex.hariharsinghteacher.model;

public class ClassWorkFIles {
    private String classworkinsertwithfile;
    private String OK;
    private String status;

    public String getClassworkinsertwithfile() {
        return classworkinsertwithfile;
    }

    /**
     * Stores the given value as it is, null included.
     */
    public void setClassworkinsertwithfile(String classworkinsertwithfile) {
        this.classworkinsertwithfile = classworkinsertwithfile;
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
