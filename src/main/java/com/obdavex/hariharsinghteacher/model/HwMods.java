/*
 * Holds three strings, homeworkinsert, OK and status; only the implicit empty constructor exists,
 * so each is null until set.
 */
package com.obdavex.hariharsinghteacher.model;

public class HwMods {

    private String homeworkinsert;

    private String OK;

    private String status;

    public String getHomeworkinsert() {
        return homeworkinsert;
    }

    public void setHomeworkinsert(String homeworkinsert) {
        this.homeworkinsert = homeworkinsert;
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
