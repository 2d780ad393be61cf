/*
 * Keeps three strings, OK, classworkinsert and status; with no declared constructor, all start
 * null and are filled one by one through setters.
 */
package com.obdavex.hariharsinghteacher.model;

public class InsertClasswork {
    private String OK;

    private String classworkinsert;

    private String status;

    public String getOK() {
        return OK;
    }

    public void setOK(String OK) {
        this.OK = OK;
    }

    public String getClassworkinsert() {
        return classworkinsert;
    }

    public void setClassworkinsert(String classworkinsert) {
        this.classworkinsert = classworkinsert;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
